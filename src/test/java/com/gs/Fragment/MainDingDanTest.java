/*
 * Robolectric tests of the orders tab. Before each test, logIn resets static state, logs in and
 * sets the reload flag. openOrdersTab then builds MainTabActivity_NEW on tab "2". Tests read the
 * three lists' data rows and tab labels, load the next page, open an order, reload after a
 * broadcast and delete a finished order by long press. They also check that MainDingDan2 shows the
 * same lists.
 */
package com.gs.Fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.Button;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.calderen.sj.ServerTest;
import com.calderen.sj.activity.DingDanXingQing;
import com.calderen.sj.activity.MainTabActivity_NEW;
import com.calderen.sj.activity.R;
import com.gs.util.ProgressUtil;
import com.gs.util.UtilTool;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class MainDingDanTest extends ServerTest {

	private Activity main;

	@Before
	public void logIn() {
		// ProgressUtil.pd and MainDingDan.fragmentNO are static, so they are reset here to keep
		// one test's state out of the next.
		ProgressUtil.pd = null;
		loginAs("2", "2", "3", "demo");
		// Login 之后订单页签重新加载一次
		UtilTool.storeString(app, "login_click_dingdan", "true");
		MainDingDan.fragmentNO = 0;
	}

	/** 主页, 由 currentIndex 选中订单页签 */
	private void openOrdersTab() {
		// currentIndex is passed as a string, "2".
		Intent intent = new Intent(app, MainTabActivity_NEW.class).putExtra("currentIndex", "2");
		main = Robolectric.buildActivity(MainTabActivity_NEW.class, intent).setup().get();
		idle();
	}

	private ListView list(int id) {
		return (ListView) main.findViewById(id);
	}

	private int rows(int id) {
		// Counts only data rows, leaving out the header and footer.
		return ((HeaderViewListAdapter) list(id).getAdapter()).getWrappedAdapter().getCount();
	}

	private String text(int id) {
		return ((TextView) main.findViewById(id)).getText().toString();
	}

	private void showTab(int label) {
		// After the switch, the pager is measured with unspecified specs.
		main.findViewById(label).performClick();
		idle();
		((ViewPager) main.findViewById(R.id.vp_mj_order)).measure(0, 0);
	}

	@Test
	public void eachOrderListShowsItsCountsAndPagesOn() throws Exception {
		// Adds ten of today's orders, 2001 to 2010, for dept 2 with status 1. The today count
		// becomes 12, but the first page shows only 10 rows.
		server.query("INSERT INTO INI_DINGDAN (N_DINGDANID, DEPT_ID_SJ, N_SJID, USER_ID, N_DDZTID, D_SCSJ) "
				+ "SELECT 2000 + X, 2, 1, 3, 1, SYSDATE FROM SYSTEM_RANGE(1, 10)");
		openOrdersTab();
		assertEquals("今日订单(12)", text(R.id.radio_xz));
		assertEquals("预约订单(1)", text(R.id.randio_yjd));
		assertEquals("已完成(1)", text(R.id.radio_ywc));
		assertEquals(10, rows(R.id.dingDanList_sell));
		ListView today = list(R.id.dingDanList_sell);
		// The adapter's last position is the footer. Clicking it loads the next page, which brings
		// the rows to 12.
		today.getAdapter().getView(today.getAdapter().getCount() - 1, null, today).performClick();
		idle();
		assertEquals(12, rows(R.id.dingDanList_sell));

		showTab(R.id.randio_yjd);
		assertEquals(1, rows(R.id.dingDanList_sell1));
		showTab(R.id.radio_ywc);
		assertEquals(1, rows(R.id.dingDanList_sell2));
	}

	@Test
	public void tappingAnOrderOpensItAndABroadcastReloads() throws Exception {
		openOrdersTab();
		ListView today = list(R.id.dingDanList_sell);
		// Position 1 is the first data row after the header: order 1002, opened with op_id "1".
		today.performItemClick(null, 1, 0);
		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals(DingDanXingQing.class.getName(), next.getComponent().getClassName());
		assertEquals("1002", next.getStringExtra("ddid"));
		assertEquals("1", next.getStringExtra("op_id"));

		// Status 9 moves order 1002 out of today's list. After the reload broadcast, today drops
		// to 1 row and the 预约 count rises to 2.
		server.query("UPDATE INI_DINGDAN SET N_DDZTID = 9 WHERE N_DINGDANID = 1002");
		app.sendBroadcast(new Intent("com.refresh.DingDan"));
		idle();
		assertEquals(1, rows(R.id.dingDanList_sell));
		assertEquals("预约订单(2)", text(R.id.randio_yjd));
	}

	@Test
	public void longPressDeletesAFinishedOrder() throws Exception {
		openOrdersTab();
		showTab(R.id.radio_ywc);
		ListView done = list(R.id.dingDanList_sell2);
		// Calls the long-click listener directly with position 1, which is the finished order
		// 1004.
		done.getOnItemLongClickListener().onItemLongClick(done, null, 1, 0);
		((Button) ShadowAlertDialog.getLatestDialog().findViewById(R.id.dingdan_delete_ok_btn)).performClick();
		idle();
		assertEquals("订单删除成功", ShadowToast.getTextOfLatestToast());
		// The row stays in the table with N_SJSC set to 1, and the finished count drops to 0.
		assertEquals("1", server.query("SELECT N_SJSC FROM INI_DINGDAN WHERE N_DINGDANID = 1004").get(0).get("N_SJSC"));
		assertEquals("已完成(0)", text(R.id.radio_ywc));
	}

	@Test
	public void myOrdersOpensTheSameLists() {
		// MainDingDan2 is built on its own, not through the tab activity, and shows today's 2
		// orders.
		main = Robolectric.buildActivity(MainDingDan2.class).setup().get();
		idle();
		assertEquals(2, rows(R.id.dingDanList_sell));
		assertEquals("今日订单(2)", text(R.id.radio_xz));
	}
}
