/*
 * Builds an XListView with two rows and both pull actions on, sizes it to 480×800, and checks when
 * its listener fires. Footer clicks call onLoadMore once per load until stopLoadMore, and never
 * once setIsHasData(false) is set. A touch drag calls onRefresh only when it is pulled far enough.
 */
package com.gs.view;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class XListViewTest {

	private XListView list;
	private final StringBuilder calls = new StringBuilder();

	@Before
	public void setUp() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		list = new XListView(activity, null);
		activity.setContentView(list);
		list.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, new String[] { "a", "b" }));
		list.setPullLoadEnable(true);
		list.setPullRefreshEnable(true);
		list.setXListViewListener(new XListView.IXListViewListener() {
			public void onRefresh() {
				calls.append("refresh;");
			}
			public void onLoadMore() {
				calls.append("more;");
			}
		});
		// Measured and laid out by hand, since no window draws it; the drags below run within this
		// 800 px height.
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 800);
	}

	private View footer() {
		// getView with a null convertView builds a fresh footer view on each call.
		return list.getAdapter().getView(list.getCount() - 1, null, list);
	}

	@Test
	public void theFooterLoadsMoreOncePerLoadAndNotWithoutData() {
		footer().performClick();
		// A second click while a load is running is ignored, so calls still holds one entry.
		footer().performClick();
		assertEquals("more;", calls.toString());
		list.stopLoadMore();
		footer().performClick();
		assertEquals("more;more;", calls.toString());
		list.stopLoadMore();
		// With no more data flagged, a click after stopLoadMore does not reach onLoadMore.
		list.setIsHasData(false);
		footer().performClick();
		assertEquals("more;more;", calls.toString());
	}

	private void touch(int action, float y) {
		long now = SystemClock.uptimeMillis();
		// x is fixed at 100 and metaState at 0; only y varies between events.
		MotionEvent ev = MotionEvent.obtain(now, now, action, 100, y, 0);
		list.onTouchEvent(ev);
		ev.recycle();
	}

	@Test
	public void aLongPullRefreshesAndAShortOneDoesNot() {
		touch(MotionEvent.ACTION_DOWN, 10);
		// A 20 px drag is too short to refresh.
		touch(MotionEvent.ACTION_MOVE, 30);
		touch(MotionEvent.ACTION_UP, 30);
		assertEquals("", calls.toString());
		touch(MotionEvent.ACTION_DOWN, 10);
		// Moves from 50 to 810 in 40 px steps, 20 moves in all, so the drag covers 800 px in small
		// increments.
		for (int y = 50; y <= 810; y += 40) {
			touch(MotionEvent.ACTION_MOVE, y);
		}
		touch(MotionEvent.ACTION_UP, 810);
		assertEquals("refresh;", calls.toString());
	}
}
