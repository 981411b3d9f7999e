/*
 * Searches orders through the text field's search action, first with a name that matches nothing
 * and then with one that matches, and opens a result.
 */
package com.calderen.sj.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.calderen.sj.ServerTest;
import com.gs.util.ProgressUtil;

import org.junit.Test;
import org.robolectric.Robolectric;

public class SearchOrderListActivityTest extends ServerTest {

	@Test
	public void searchFindsOrdersByNameAndOpensOne() {
		ProgressUtil.pd = null;
		loginAs("2", "2", "3", "demo");
		SearchOrderListActivity a = Robolectric.buildActivity(SearchOrderListActivity.class).setup().get();
		EditText field = (EditText) a.findViewById(R.id.dingdansearch);
		field.setText("没有这个人");
		// The search runs on the keyboard's search action, not on a button.
		field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		idle();
		// An empty result shows the no-data view.
		assertEquals(View.VISIBLE, a.findViewById(R.id.relat_nodata).getVisibility());

		field.setText("王先生");
		field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		idle();
		ListView list = (ListView) a.findViewById(R.id.searchorder_xlv);
		assertEquals(View.VISIBLE, list.getVisibility());
		// The adapter is not unwrapped here, so this is the raw adapter count.
		assertEquals(3, list.getAdapter().getCount());
		View row = list.getAdapter().getView(1, null, list);
		assertEquals("订单号：1001", ((TextView) row.findViewById(R.id.tv_searchorder)).getText().toString());
		// Clicking position 1 opens DingDanXingQing with that row's order id as "ddid".
		list.performItemClick(row, 1, 0);
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(DingDanXingQing.class.getName(), next.getComponent().getClassName());
		assertEquals("1001", next.getStringExtra("ddid"));
	}
}
