/*
 * Removes one URL's image from both caches through a lazily created single instance.
 */
package com.gs.util;

/**
 * 清除某个地址的缓存图片(文件和内存)
 */
public class FileCache2 {

	private static FileCache2 instance;

	public static synchronized FileCache2 getInstance() {
		if (instance == null) {
			instance = new FileCache2();
		}
		return instance;
	}

	public void clearImgByImgUrl(String url) {
		// The file path comes from the same name mapping as FileCache, so URLs that map to the
		// same name are cleared together; a file that does not exist is simply skipped.
		FileCache.getFile(url).delete();
		BitmapCache.getInstance().removeBitmap(url);
	}
}
