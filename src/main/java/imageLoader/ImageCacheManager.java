/*
 * Adapts the app's BitmapCache singleton to Volley's ImageLoader.ImageCache, so Volley image
 * requests read and write that same cache with the URL as key. getInstance creates one shared
 * adapter on first use, under a class lock.
 */
package imageLoader;

import android.graphics.Bitmap;

import com.android.volley.toolbox.ImageLoader;
import com.gs.util.BitmapCache;

/**
 * Volley 图片缓存, 存在 BitmapCache 中
 */
public class ImageCacheManager implements ImageLoader.ImageCache {

	private static ImageCacheManager instance;

	public static synchronized ImageCacheManager getInstance() {
		if (instance == null) {
			instance = new ImageCacheManager();
		}
		return instance;
	}

	@Override
	public Bitmap getBitmap(String url) {
		return BitmapCache.getInstance().getBitmap(url);
	}

	@Override
	public void putBitmap(String url, Bitmap bitmap) {
		BitmapCache.getInstance().addCacheBitmap(url, bitmap);
	}
}
