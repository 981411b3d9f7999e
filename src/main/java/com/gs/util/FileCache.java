/*
 * Disk side of the image cache. Files live in an imgcache folder under the app's external cache
 * directory, with names derived from the image URL.
 */
package com.gs.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import android.graphics.Bitmap;

import com.calderen.sj.activity.MapApps;

/**
 * 图片文件缓存: 应用外部缓存目录下的 imgcache
 */
public class FileCache {

	/** 地址对应的缓存文件 */
	static File getFile(String url) {
		// Every character other than letters, digits, ".", "_" and "-" becomes "_", so "a/b" and
		// "a:b" share a file.
		return new File(new File(MapApps.mDemoApp.getExternalCacheDir(), "imgcache"),
				url.replaceAll("[^A-Za-z0-9._-]", "_"));
	}

	/** 下载图片, 失败时为 null */
	public static Bitmap getBitmapNet(String url) {
		// Downloads straight from the network and does not read or write the cache.
		return ImgUtil.downloadImageByUrl_ApacheClient(url, null);
	}

	/** 保存图片到缓存目录 */
	public void savaBmpData(String url, Bitmap bitmap) throws IOException {
		File file = getFile(url);
		// The folder is created before writing so the first save does not fail.
		file.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(file);
		// Saved as JPEG at quality 90, so any transparency is lost.
		bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
		out.close();
	}
}
