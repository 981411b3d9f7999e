/*
 * Process-wide LRU cache of bitmaps that evicts the least recently used entries once the total
 * size passes an eighth of the heap limit.
 */
package com.gs.util;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * 图片内存缓存, 键为图片地址或本地路径
 */
public class BitmapCache {

	private static BitmapCache instance;
	private LruCache<String, Bitmap> cache;

	private BitmapCache() {
		// 可用内存的八分之一, 以 KB 计
		cache = new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 1024 / 8)) {
			@Override
			protected int sizeOf(String key, Bitmap bitmap) {
				// Sizes are in KB to match the limit. With a 64 MB heap the limit is 8192 KB, so
				// two 1024×1024 ARGB_8888 bitmaps (4096 KB each) fill it.
				return bitmap.getByteCount() / 1024;
			}
		};
	}

	/**
	 * Synchronized so that concurrent first calls still create a single instance.
	 */
	public static synchronized BitmapCache getInstance() {
		if (instance == null) {
			instance = new BitmapCache();
		}
		return instance;
	}

	public Bitmap getBitmap(String key) {
		return cache.get(key);
	}

	public void addCacheBitmap(String key, Bitmap bitmap) {
		cache.put(key, bitmap);
	}

	public void removeBitmap(String key) {
		cache.remove(key);
	}

	public void cleanCache() {
		cache.evictAll();
	}
}
