/*
 * Checks the statistics screen for the demo merchant against the test server. lastWeek() logs in,
 * opens the screen and chooses a preset range in the date dialog; each test needs this before it
 * reads the list. The first test reads the per-user table of payment methods and follows one row
 * into the order-record screen, checking the filters it passes. The second switches to a year
 * without orders and checks that the list empties and the no-data warning appears.
 */
package com.calderen.sj.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.calderen.sj.ServerTest;
import com.gs.util.DateFormatUtil;
import com.gs.util.ProgressUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import java.text.SimpleDateFormat;
import java.util.Date;

/** 我的 → 统计管理: 选最近一周, 每人每种收款方式一行, 点一行看那些订单 */
public class CountManagerActivityTest extends ServerTest {

	/** 商家打开统计管理, 选最近一周 */
	private CountManagerActivity lastWeek() {
		// Clears the static progress dialog so that a dialog from an earlier test does not carry
		// over into this screen.
		ProgressUtil.pd = null;
		loginAs("2", "2", "3", "demo");
		CountManagerActivity a = Robolectric.buildActivity(CountManagerActivity.class,
				new Intent(app, CountManagerActivity.class)).setup().get();
		idle();
		a.findViewById(R.id.btn_select_date).performClick();
		AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
		picker.findViewById(2).performClick(); // 最近一周
		picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		return a;
	}

	@Test
	public void theWeekShowsEachPaymentMethodAndARowOpensItsOrders() {
		CountManagerActivity a = lastWeek();
		assertEquals("最近一周", ((TextView) a.findViewById(R.id.btn_select_date)).getText().toString());

		ListView lv = (ListView) a.findViewById(R.id.deliver_list);
		ListAdapter users = ((HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter();
		assertEquals(1, users.getCount());
		TableLayout grid = (TableLayout) users.getView(0, null, lv).findViewById(R.id.count_manager_datagrid);
		// The table has one header row plus one row for each payment method used in the week, two
		// here.
		assertEquals(3, grid.getChildCount()); // 表头 + 支付宝 + 现金
		TableRow alipay = (TableRow) grid.getChildAt(1);
		// The displayed label is cut short with .., so the assertion compares the shown text and
		// not the full name. Column 3 holds 57 for this method in the seed orders.
		assertEquals("支付宝支..", ((TextView) alipay.getChildAt(1)).getText().toString());
		assertEquals("57", ((TextView) alipay.getChildAt(3)).getText().toString());

		alipay.performClick();
		Intent next = shadowOf(a).getNextStartedActivity();
		String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		// The expected start of the range is built from today's date with a midnight time, so the
		// test does not depend on a fixed date. ZFFS and type are passed as strings.
		assertEquals(DateFormatUtil.StringforDate(today) + " 00:00:00", next.getStringExtra("datetime"));
		assertEquals("3", next.getStringExtra("ZFFS"));
		assertEquals("2", next.getStringExtra("type"));
		OrderRecordActivity records = Robolectric.buildActivity(OrderRecordActivity.class, next).setup().get();
		idle();
		ListView orders = (ListView) records.findViewById(R.id.orderrecord_xlv);
		assertEquals("订单号:1004", ((TextView) orders.getAdapter().getView(1, null, orders).findViewById(R.id.tr_rjmc)).getText().toString());
		// The list adds a header and a footer, so three entries mean one order, 1004, at position
		// 1.
		assertEquals(3, orders.getAdapter().getCount()); // 页头 + 1004 + 页脚
	}

	@Test
	public void aYearWithNoOrdersClearsTheRowsOfTheWeekBefore() {
		CountManagerActivity a = lastWeek();
		ListView lv = (ListView) a.findViewById(R.id.deliver_list);
		ListAdapter users = ((HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter();
		assertEquals(1, users.getCount());

		// 按年, 十年前: 没有订单
		a.findViewById(R.id.btn_select_date).performClick();
		AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
		// Option id 4 switches the dialog to the year mode. The year picker is then found by going
		// from that option up to its grandparent and taking the first child of that view's second
		// child, which follows the dialog's layout.
		picker.findViewById(4).performClick();
		ViewGroup pickers = (ViewGroup) ((ViewGroup) picker.findViewById(4).getParent().getParent()).getChildAt(1);
		NumberPicker year = (NumberPicker) pickers.getChildAt(0);
		// The earliest year has no orders. The adapter the test already holds must drop to zero
		// rows, which shows the list is cleared in place and not replaced.
		year.setValue(year.getMinValue());
		picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals(0, users.getCount());
		assertEquals(View.VISIBLE, a.findViewById(R.id.count_manager_nodata_warn).getVisibility());
	}
}
