/*
 * Transparent overlay that draws a red crosshair at its own centre, sized in density-independent
 * units so it looks the same on every screen.
 */
package com.gs.baidu.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

/**
 * 盖在地图上的透明层：在中间画一个十字准星，标出地图中心（即要选的位置）。
 */
public class CanvasView extends View {

	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	/** height：调用者量出的标题栏高度加上余量，这里不需要 */
	public CanvasView(Context context, int height) {
		super(context);
		paint.setColor(Color.RED);
		// A stroke of 3 dp, converted to pixels with the screen density; at density 2 it is 6 px.
		paint.setStrokeWidth(3 * context.getResources().getDisplayMetrics().density);
		paint.setStyle(Paint.Style.STROKE);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float x = getWidth() / 2f;
		float y = getHeight() / 2f;
		float r = 12 * getResources().getDisplayMetrics().density;
		canvas.drawCircle(x, y, r, paint);
		canvas.drawLine(x - 2 * r, y, x + 2 * r, y, paint);
		canvas.drawLine(x, y - 2 * r, x, y + 2 * r, paint);
	}
}
