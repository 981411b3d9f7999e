/*
 * A long press on a row arms dragPosition. While it is armed, onTouchEvent takes over the touch
 * stream, and each move onto another row swaps the two rows through the adapter and follows the
 * dragged row to its new index. Lifting or cancelling the touch disarms it, and normal list
 * scrolling resumes.
 */
package com.gs.DragList;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.gs.adapter.GuangGaoPaiXuAdapter;

/**
 * 排序列表：长按一行后拖动，这一行跟着手指移到别的位置（改的是GuangGaoPaiXuAdapter.listMap的顺序）。
 */
public class DragListView_GuangGao extends ListView {

	private int dragPosition = INVALID_POSITION;// 正在拖动的行

	public DragListView_GuangGao(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				// Returning true consumes the long press, so no item click follows it.
				dragPosition = position;
				return true;
			}
		});
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (dragPosition == INVALID_POSITION) {
			return super.onTouchEvent(ev);
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_MOVE:
			int position = pointToPosition((int) ev.getX(), (int) ev.getY());
			if (position != INVALID_POSITION && position != dragPosition) {
				GuangGaoPaiXuAdapter adapter = (GuangGaoPaiXuAdapter) getAdapter();
				// Example: dragging row 2 over row 3 swaps them and sets dragPosition to 3, and
				// moving on over row 4 then swaps 3 and 4. The adapter must be a
				// GuangGaoPaiXuAdapter, or the cast throws.
				adapter.exchange(dragPosition, position);
				adapter.notifyDataSetChanged();
				dragPosition = position;
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			dragPosition = INVALID_POSITION;
			break;
		}
		return true;
	}
}
