/*
 * Rotates a bitmap into a new, filtered bitmap using a Matrix; e.g. 90 degrees turns a 200x100
 * bitmap into 100x200.
 */
package com.gs.util;

import android.graphics.Bitmap;
import android.graphics.Matrix;

public class Rotate_utils {

	/** 旋转图片, degrees 为正时顺时针 */
	public static Bitmap rotateBitmap(Bitmap bitmap, int degrees) {
		Matrix matrix = new Matrix();
		matrix.postRotate(degrees);
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
	}
}
