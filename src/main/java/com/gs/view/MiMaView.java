/*
 * Draws COUNT boxes across the width, each box as tall as it is wide by default, and puts a dot in
 * the first numCrile boxes. setNumCrile stores the count and invalidates the view so it redraws.
 * The view takes no input itself, so its owner tracks the typed digits and calls setNumCrile.
 */
package com.gs.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 六位支付密码框：画6个格子，已输入几位就在前几格画圆点。
 */
public class MiMaView extends View {

	private static final int COUNT = 6;
	private int numCrile = 0;
	private Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private Paint mDotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public MiMaView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mBorderPaint.setStyle(Paint.Style.STROKE);
		mBorderPaint.setStrokeWidth(2);
		mBorderPaint.setColor(Color.GRAY);
		mDotPaint.setColor(Color.BLACK);
	}

	/** 已输入的位数 */
	public void setNumCrile(int num) {
		numCrile = num;
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
		// The requested height is one box width, so 600 px wide gives 100 px high, unless the
		// parent's spec forces another height.
		setMeasuredDimension(width, resolveSize(width / COUNT, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// The 1 px inset on each side keeps the 2 px stroke, which straddles the edge, inside the
		// view.
		float w = (getWidth() - 2) / (float) COUNT;
		float h = getHeight() - 2;
		for (int i = 0; i < COUNT; i++) {
			canvas.drawRect(1 + i * w, 1, 1 + (i + 1) * w, 1 + h, mBorderPaint);
			// A count above 6 fills every box, and a negative count fills none.
			if (i < numCrile) {
				// For example, a 100 by 100 box gets a dot of radius about 16.7.
				canvas.drawCircle(1 + i * w + w / 2, 1 + h / 2, Math.min(w, h) / 6, mDotPaint);
			}
		}
	}
}
