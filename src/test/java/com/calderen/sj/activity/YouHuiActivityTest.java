/*
 * Robolectric tests of the coupon screen against the test server. Each test logs in as the shop
 * user and builds YouHuiActivity. It then drives the screen's two lists through item clicks and
 * the dialog buttons those clicks raise. Finally it checks toasts, row counts or the INI_SJYHQ
 * rows the server now holds. Every helper reads the field a, so open must run first.
 */
package com.calderen.sj.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.calderen.sj.ServerTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** 优惠券管理 (MainBoCui 打开): 已发布 4 (过期, 已有人领), 3 (过期), 1 (未过期); 未发布 2 */
public class YouHuiActivityTest extends ServerTest {

	/**
	 * Activity under test. It is set by open and read by field, onPublished and the tests.
	 */
	private YouHuiActivity a;

	private void open() {
		loginAs("2", "2", "3", "demo");
		// setup runs create, start and resume. idle then lets the list loads finish before any
		// rows are counted.
		a = Robolectric.buildActivity(YouHuiActivity.class, new Intent(app, YouHuiActivity.class)).setup().get();
		idle();
	}

	private String sql(String q) throws Exception {
		// Takes the first column of the first result row, so q must return at least one row. A
		// COUNT query always does.
		return String.valueOf(server.query(q).get(0).values().iterator().next());
	}

	/** 点已发布列表第 row 行, 在弹出框里按 id 的按钮 */
	private void onPublished(int row, int id) {
		ListView lv = field("new_list");
		// The position is row + 1 because the list has a header at position 0, while rows counts
		// data rows only.
		lv.performItemClick(null, row + 1, 0);
		// ShadowDialog returns the latest dialog shown, which is the one this click just opened.
		ShadowDialog.getLatestDialog().findViewById(id).performClick();
		idle();
	}

	/** 两页的列表同一个 id, 按字段名取 */
	private ListView field(String name) {
		// Reads the private field by name because both pages' lists share one view id, so
		// findViewById can't tell them apart.
		return org.robolectric.util.ReflectionHelpers.getField(a, name);
	}

	private static int rows(ListView lv) {
		// Unwraps the HeaderViewListAdapter so the header is not counted.
		return ((HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter().getCount();
	}

	@Test
	public void deleteRefusesClaimedOrUnexpiredCoupons() throws Exception {
		open();
		assertEquals(3, rows(field("new_list")));
		// Published order is 4, 3, 1. Row 0 (coupon 4, claimed) and row 2 (coupon 1, unexpired)
		// are refused. Row 1 (coupon 3) is deleted, leaving 2 rows and no INI_SJYHQ row with
		// N_YHID 3.
		onPublished(0, R.id.dialog_delete);
		assertEquals("优惠券未过期或已有用户领取！", ShadowToast.getTextOfLatestToast());
		onPublished(2, R.id.dialog_delete);
		assertEquals("优惠券未过期或已有用户领取！", ShadowToast.getTextOfLatestToast());
		onPublished(1, R.id.dialog_delete);
		assertEquals(2, rows(field("new_list")));
		assertEquals("0", sql("SELECT COUNT(*) FROM INI_SJYHQ WHERE N_YHID = 3"));
	}

	@Test
	public void sendOutAPublishedCoupon() throws Exception {
		open();
		// Row 2 is coupon 1. Sending it out sets its N_FFCS to 1.
		onPublished(2, R.id.dialog_bendian);
		assertEquals("成功！", ShadowToast.getTextOfLatestToast());
		assertEquals("1", sql("SELECT N_FFCS FROM INI_SJYHQ WHERE N_YHID = 1"));
	}

	@Test
	public void addOpensTheCouponFormAndPublishMovesIt() throws Exception {
		open();
		a.findViewById(R.id.add_youhui).performClick();
		Intent add = shadowOf(a).getNextStartedActivity();
		assertEquals(TableAdd.class.getName(), add.getComponent().getClassName());
		// The form receives OP_ID as a string extra.
		assertEquals("88", add.getStringExtra("OP_ID"));
		// 未发布页: 点那张, 按 发布
		a.findViewById(R.id.history_youhui).performClick();
		idle();
		ListView lv = field("history_list");
		assertEquals(1, rows(lv));
		// Position 1 skips the header. The unpublished page holds only coupon 2, whose N_FBZT
		// becomes 1 after the dialog's xiugaimingcheng button is pressed.
		lv.performItemClick(null, 1, 0);
		ShadowDialog.getLatestDialog().findViewById(R.id.xiugaimingcheng).performClick();
		idle();
		assertEquals("1", sql("SELECT N_FBZT FROM INI_SJYHQ WHERE N_YHID = 2"));
	}

	@Test
	public void aCouponWithAMaximumOfNoneIsListedWithoutProgress() throws Exception {
		// Runs before open, so the list is built from N_SHUL 0 for coupon 1.
		server.query("UPDATE INI_SJYHQ SET N_SHUL = 0 WHERE N_YHID = 1");
		open();
		ListView lv = field("new_list");
		assertEquals(3, rows(lv));
		// This goes through the header adapter, so position 3 is the last data row: coupon 1 in
		// the order 4, 3, 1.
		View row = lv.getAdapter().getView(3, null, lv);
		assertEquals(View.GONE, row.findViewById(R.id.JinDu).getVisibility());
	}
}
