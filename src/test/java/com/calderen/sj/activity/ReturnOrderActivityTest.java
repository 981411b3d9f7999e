/*
 * Checks the two tabs of the refund order screen and marking a returned order as refunded. Order
 * 1006 is first set to status 11 in the test database.
 */
package com.calderen.sj.activity;

import static org.junit.Assert.assertEquals;

import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.calderen.sj.ServerTest;
import com.gs.util.ProgressUtil;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ReturnOrderActivityTest extends ServerTest {

	@Test
	public void listsRefundOrdersInTwoTabsAndMarksOneRefunded() throws Exception {
		// The static progress dialog field is cleared before the screen is built.
		ProgressUtil.pd = null;
		loginAs("2", "2", "3", "demo");
		// 退货完成, 待标记为已经退款
		server.query("UPDATE INI_DINGDAN SET N_DDZTID = 11 WHERE N_DINGDANID = 1006");
		ReturnOrderActivity a = Robolectric.buildActivity(ReturnOrderActivity.class).setup().get();
		idle();
		ListView list = (ListView) a.findViewById(R.id.returnorder_xlv);
		assertEquals("待处理(2)", ((TextView) a.findViewById(R.id.tv_daichuli)).getText().toString());
		assertEquals("已退换(1)", ((TextView) a.findViewById(R.id.tv_yituihuan)).getText().toString());
		// The list adapter is wrapped for header views, so counts are read from the wrapped
		// adapter.
		assertEquals(2, ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount());

		a.findViewById(R.id.tv_yituihuan).performClick();
		idle();
		assertEquals(1, ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount());
		// Position 1 is the single row of the refunded tab after the header. Its button moves
		// order 1006 from status 11 to 5 and removes it from the tab.
		list.getAdapter().getView(1, null, list).findViewById(R.id.tv_shanchu).performClick();
		idle();
		assertEquals("5", server.query("SELECT N_DDZTID FROM INI_DINGDAN WHERE N_DINGDANID = 1006").get(0).get("N_DDZTID"));
		assertEquals(0, ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount());
	}
}
