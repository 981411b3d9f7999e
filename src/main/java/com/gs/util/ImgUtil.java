/*
 * Loads remote images into ImageViews asynchronously, downloads and uploads images over
 * HttpURLConnection, and handles local gallery images. img first checks BitmapCache and shows the
 * default drawable. It then records the wanted URL in requests and downloads on AsyncTask's thread
 * pool. The result is posted to the main thread and applied only if that view still wants the same
 * URL. Downloads and uploads address the server given by MapApps and report failure as null or
 * false rather than throwing. The remaining helpers turn gallery results into file paths and
 * decode, scale or redraw bitmaps.
 */
package com.gs.util;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.WeakHashMap;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.ImageView;

import com.calderen.sj.activity.MapApps;
import com.calderen.sj.activity.R;

/**
 * 图片的加载、下载和上传。
 * 服务器给出的图片地址是相对服务器根目录的路径(如 "img/a1.jpg")或完整的 http 地址。
 */
public class ImgUtil {

	/**
	 * Decoded bitmaps are posted back to the UI thread through this handler, because views may
	 * only be touched there.
	 */
	private static Handler mainHandler = new Handler(Looper.getMainLooper());
	/** 每个 ImageView 最后一次要显示的地址, 列表行复用时旧的下载结果不再显示 */
	private static Map<ImageView, String> requests = new WeakHashMap<ImageView, String>();

	public static void img(String url, ImageView view) {
		img(url, view, R.drawable.nopic);
	}

	/** 头像 */
	public static void imgHead(String url, ImageView view) {
		img(url, view, R.drawable.myself_head_img);
	}

	/**
	 * 异步加载图片; 地址为空或 "null" 时显示默认图
	 */
	public static void img(final String url, final ImageView view, int defaultResId) {
		// An empty address also clears any pending request, so a late download can't overwrite the
		// default image.
		if (url == null || "".equals(url) || "null".equals(url)) {
			requests.remove(view);
			view.setImageResource(defaultResId);
			return;
		}
		Bitmap cached = BitmapCache.getInstance().getBitmap(url);
		// A recycled cached bitmap can't be drawn, so it is treated as a cache miss and downloaded
		// again.
		if (cached != null && !cached.isRecycled()) {
			requests.remove(view);
			view.setImageBitmap(cached);
			return;
		}
		// The default is shown first so that a reused list row never keeps the previous item's
		// picture while loading.
		view.setImageResource(defaultResId);
		requests.put(view, url);
		AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
			@Override
			public void run() {
				// Runs off the UI thread. On failure it returns null, the default image stays and
				// the request entry is left in place.
				final Bitmap bitmap = downloadImageByUrl_ApacheClient(url, null);
				if (bitmap == null) {
					return;
				}
				// The bitmap is cached even if the view has moved on, so the next request for this
				// URL is served at once.
				BitmapCache.getInstance().addCacheBitmap(url, bitmap);
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						// Drops stale results. E.g. a row asked for a.jpg and then b.jpg; when
						// a.jpg arrives, requests holds b.jpg, so a.jpg is ignored.
						if (url.equals(requests.get(view))) {
							requests.remove(view);
							view.setImageBitmap(bitmap);
						}
					}
				});
			}
		});
	}

	/** 相对路径接到服务器地址后面 */
	private static String fullUrl(String url) {
		// Any address starting with "http" (so https too) is kept. Otherwise the relative path is
		// appended to the server URL as is, e.g. "img/a1.jpg" becomes server URL + "img/a1.jpg".
		return url.startsWith("http") ? url : MapApps.getServerUrl(MapApps.mDemoApp) + url;
	}

	/**
	 * 同步下载图片, 失败时返回 null (isYuMing: 服务器是否用域名, 地址已由设置得出, 不再需要)
	 */
	public static Bitmap downloadImageByUrl_ApacheClient(String url, String isYuMing) {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(fullUrl(url)).openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(30000);
			try {
				// Any status other than 200 gives null, and decodeStream also returns null for
				// data it can't decode.
				if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
					return null;
				}
				InputStream in = conn.getInputStream();
				Bitmap bitmap = BitmapFactory.decodeStream(in);
				in.close();
				return bitmap;
			} finally {
				// The finally block disconnects on every path, including the early return.
				conn.disconnect();
			}
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * 上传图片: localPath 为本地路径, 用作文件名; url 参数调用方多传的也是本地路径, 上传地址用 MapApps.PC_IMGURL2
	 */
	public static boolean uploadFile_ApacheClient(Context context, int OP_ID, String field, String fid,
			String action, String localPath, String url, Bitmap bitmap) {
		// The file name is the last path segment, e.g. "/sdcard/DCIM/p1.jpg" gives "p1.jpg";
		// context and url are not used.
		return upload(OP_ID, field, fid, action, new File(localPath).getName(), localPath, bitmap);
	}

	public static boolean uploadFile_ApacheClient3(Context context, int OP_ID, String field, String fid,
			String action, String localPath, String url, Bitmap bitmap) {
		return upload(OP_ID, field, fid, action, new File(localPath).getName(), localPath, bitmap);
	}

	/** 上传图片: fileName 为保存的文件名, imgUrl 为本地路径 */
	public static Boolean uploadFile(Context context, int OP_ID, String field, String fid,
			String action, String fileName, String imgUrl, Bitmap bitmap) {
		return upload(OP_ID, field, fid, action, fileName, imgUrl, bitmap);
	}

	/**
	 * POST 图片(JPEG)到 PC_IMGURL2?OP_ID=&field=&fid=&action=&name=; bitmap 为 null 时发本地文件; 200 为成功
	 */
	private static boolean upload(int OP_ID, String field, String fid, String action, String name,
			String localPath, Bitmap bitmap) {
		try {
			// The whole body is built in memory first, so a missing file fails with false before
			// any connection is opened.
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			if (bitmap != null) {
				// Compresses to JPEG at quality 90.
				bitmap.compress(Bitmap.CompressFormat.JPEG, 90, body);
			} else {
				InputStream in = new FileInputStream(localPath);
				byte[] buffer = new byte[8192];
				for (int n; (n = in.read(buffer)) > 0;) {
					body.write(buffer, 0, n);
				}
				in.close();
			}
			// String.valueOf turns a null argument into "null", so encode never receives null;
			// each value is UTF-8 URL-encoded.
			String query = "?OP_ID=" + OP_ID + "&field=" + URLEncoder.encode(String.valueOf(field), "UTF-8")
					+ "&fid=" + URLEncoder.encode(String.valueOf(fid), "UTF-8")
					+ "&action=" + URLEncoder.encode(String.valueOf(action), "UTF-8")
					+ "&name=" + URLEncoder.encode(String.valueOf(name), "UTF-8");
			HttpURLConnection conn = (HttpURLConnection) new URL(MapApps.PC_IMGURL2 + query).openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(30000);
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "image/jpeg");
			try {
				OutputStream out = conn.getOutputStream();
				out.write(body.toByteArray());
				out.close();
				// Only HTTP 200 counts as success; any exception, including a timeout, becomes
				// false.
				return conn.getResponseCode() == HttpURLConnection.HTTP_OK;
			} finally {
				conn.disconnect();
			}
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * 相册返回的图片 → 文件路径
	 */
	public static String getImagePath(Context context, Intent data) {
		Uri uri = data.getData();
		// content URIs are resolved through MediaStore's DATA column, giving null when the cursor
		// is null or empty. Other schemes return the URI path directly.
		if ("content".equals(uri.getScheme())) {
			String path = null;
			Cursor cursor = context.getContentResolver().query(uri,
					new String[] { MediaStore.Images.Media.DATA }, null, null, null);
			if (cursor != null) {
				if (cursor.moveToFirst()) {
					path = cursor.getString(0);
				}
				cursor.close();
			}
			return path;
		}
		return uri.getPath();
	}

	/**
	 * 按约 480x800 缩小解码本地图片
	 */
	public static Bitmap getSmallBitmap(String path) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// The first pass reads only the dimensions, without allocating pixels.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		int inSampleSize = 1;
		// Doubles the factor while both halved sizes stay at least 480x800. E.g. for 2000x3000,
		// factor 2 gives 1000x1500, which passes; factor 4 would give 500x750, and 750 < 800, so
		// inSampleSize stays 2.
		while (options.outWidth / (inSampleSize * 2) >= 480 && options.outHeight / (inSampleSize * 2) >= 800) {
			inSampleSize *= 2;
		}
		options.inSampleSize = inSampleSize;
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(path, options);
	}

	/**
	 * 按比例缩放图片
	 */
	public static Drawable zoomDrawable(Drawable drawable, float scale) {
		// Clamped to at least 1 because createBitmap rejects zero or negative sizes, which a tiny
		// scale or a drawable with no intrinsic size would produce. E.g. 100x50 at 0.5 gives
		// 50x25.
		int width = Math.max(1, (int) (drawable.getIntrinsicWidth() * scale));
		int height = Math.max(1, (int) (drawable.getIntrinsicHeight() * scale));
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		drawable.setBounds(0, 0, width, height);
		drawable.draw(canvas);
		return new BitmapDrawable(Resources.getSystem(), bitmap);
	}
}
