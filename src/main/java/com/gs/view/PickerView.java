/*
 * Shows a list of strings as a vertical wheel. onDraw places each item relative to
 * mCurrentSelected at the centre, shifted by mMoveLen, and shrinks and fades items the farther
 * they are from the centre. Each touch move adds to mMoveLen and steps the selection whenever the
 * drag passes half a row, carrying the remainder forward. On release the offset snaps to zero and
 * the listener receives the selected text. setData resets the selection to the first item.
 */
package com.gs.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 竖直滚动的选择器：中间一行是选中项，上下拖动换选中项，松手时回调onSelect。
 */
public class PickerView extends View {

	public interface onSelectListener {
		void onSelect(String text);
	}

	private static final int SHOW_COUNT = 5;// 同时显示的行数

	private List<String> mDataList = new ArrayList<String>();
	private int mCurrentSelected = 0;
	private float mItemHeight;
	private float mMoveLen = 0;// 拖动的偏移
	private float mLastY;
	private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private onSelectListener mSelectListener;

	public PickerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = context.getResources().getDisplayMetrics().density;
		// Rows are 40 dp high, so at density 2 each row is 80 px.
		mItemHeight = 40 * density;
		mPaint.setTextAlign(Paint.Align.CENTER);
	}

	public void setOnSelectListener(onSelectListener listener) {
		mSelectListener = listener;
	}

	public void setData(List<String> datas) {
		// The list is stored, not copied, so later changes the caller makes to it show on the next
		// redraw.
		mDataList = datas;
		mCurrentSelected = 0;
		invalidate();
	}

	public void setSelected(int selected) {
		// There is no range check; selected must be a valid index, or getmCurrentSelected throws.
		mCurrentSelected = selected;
		invalidate();
	}

	public String getmCurrentSelected() {
		// Returns null when the list is empty.
		return mDataList.isEmpty() ? null : mDataList.get(mCurrentSelected);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				resolveSize((int) (mItemHeight * SHOW_COUNT), heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float density = getResources().getDisplayMetrics().density;
		float centerY = getHeight() / 2f;
		for (int i = 0; i < mDataList.size(); i++) {
			float y = centerY + (i - mCurrentSelected) * mItemHeight + mMoveLen;
			float distance = Math.abs(y - centerY) / mItemHeight;// 离中间几行
			// SHOW_COUNT / 2 is integer division and gives 2, so items more than 3 rows from the
			// centre are skipped.
			if (distance > SHOW_COUNT / 2 + 1) {
				continue;
			}
			// One row away, scale is 1 - 1/3, about 0.67, which gives text of about 17.3 dp at
			// alpha 196; three rows away it is 12 dp at alpha 80.
			float scale = Math.max(0, 1 - distance / (SHOW_COUNT / 2 + 1));
			mPaint.setTextSize((12 + 8 * scale) * density);
			mPaint.setColor(Color.argb((int) (80 + 175 * scale), 0x33, 0x33, 0x33));
			Paint.FontMetrics fm = mPaint.getFontMetrics();
			// Shifting by half of ascent plus descent centres the glyphs vertically on y.
			canvas.drawText(mDataList.get(i), getWidth() / 2f, y - (fm.ascent + fm.descent) / 2, mPaint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastY = event.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			mMoveLen += event.getY() - mLastY;
			mLastY = event.getY();
			// 拖过半行就换一项
			while (mMoveLen > mItemHeight / 2 && mCurrentSelected > 0) {
				// With 80 px rows, a 100 px downward drag moves up one item and leaves a 20 px
				// offset; at the first item the loop stops, so the offset keeps growing until
				// release drops it.
				mCurrentSelected--;
				mMoveLen -= mItemHeight;
			}
			// Upward drags step forward the same way and stop at the last item.
			while (mMoveLen < -mItemHeight / 2 && mCurrentSelected < mDataList.size() - 1) {
				mCurrentSelected++;
				mMoveLen += mItemHeight;
			}
			invalidate();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Zeroing the offset snaps the wheel onto the selected row without animation.
			mMoveLen = 0;
			invalidate();
			// The listener is called on every release, even after a tap that changed nothing.
			if (mSelectListener != null && !mDataList.isEmpty()) {
				mSelectListener.onSelect(mDataList.get(mCurrentSelected));
			}
			break;
		}
		// Always returning true keeps this view receiving the MOVE and UP events of any gesture it
		// saw start.
		return true;
	}
}
