/*
 * Turns an extra upward drag past the bottom into a pull distance. Each move at the bottom updates
 * change and reports it. When the finger lifts, the view reports whether the full CHANGE_NUM was
 * reached and then resets. setload must be called before any touch, because loadMore is called
 * without a null check.
 */
package com.gs.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * 滑到底部后继续上拉：change()报告上拉的距离（最多CHANGE_NUM），松手时load(是否拉够了)。
 */
public class LoadScrollView extends ScrollView {

	/** 上拉到这个距离（像素）松手就加载 */
	public static final float CHANGE_NUM = 150;

	public interface LoadMore {
		void load(boolean isload);

		void change(float change);
	}

	private LoadMore loadMore;
	/**
	 * -1 means no finger is down; the first MOVE then takes its own Y, so the first delta is zero.
	 */
	private float mLastY = -1;
	private float change = 0;

	public LoadScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setload(LoadMore loadMore) {
		this.loadMore = loadMore;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastY = ev.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			if (mLastY == -1) {
				mLastY = ev.getY();
			}
			float deltaY = ev.getY() - mLastY;
			mLastY = ev.getY();
			// At the bottom means the visible window reaches the end of the single child.
			boolean atBottom = getChildCount() > 0 && getScrollY() + getHeight() >= getChildAt(0).getHeight();
			// Once change is positive, every move is taken, even downward ones, so dragging back
			// down shrinks change toward 0.
			if (change > 0 || atBottom && deltaY < 0) {
				// Half the finger movement counts, and the result is held in 0..150; for example,
				// dragging up 100 px from 120 gives 120 + 50 = 170, which is clamped to 150.
				change = Math.max(0, Math.min(CHANGE_NUM, change - deltaY / 2));
				loadMore.change(change);
				// 底部留白变高后保持在最底下
				post(new Runnable() {
					@Override
					public void run() {
						// Posting defers the scroll until the change handler has taken effect;
						// ScrollView clamps Integer.MAX_VALUE to the bottom.
						scrollTo(0, Integer.MAX_VALUE);
					}
				});
				// Returning true stops ScrollView from scrolling on this move.
				return true;
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			mLastY = -1;
			if (change > 0) {
				// Only exactly 150 counts as enough, which the clamp guarantees once the pull
				// reaches that far.
				loadMore.load(change == CHANGE_NUM);
				change = 0;
				return true;
			}
			break;
		}
		return super.onTouchEvent(ev);
	}
}
