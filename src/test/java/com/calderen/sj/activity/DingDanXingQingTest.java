/*
 * Tests the order detail screen against the test server for the demo merchant's delivery, dine-in
 * and house orders. setUp() logs in, points the printer output at a temporary file through a
 * system property, and binds the local print service so that printing ends up in that file.
 * tearDown() undoes both and clears the static Bluetooth service. open() starts the screen with an
 * order id and an op id, as the order list does. text(), texts() and order() read what the screen
 * shows and what the database holds, and printedText() reads the printed output as GBK.
 */
package com.calderen.sj.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.calderen.sj.ServerTest;
import com.gprinter.service.GpPrintService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

public class DingDanXingQingTest extends ServerTest {

	/**
	 * Temporary file that receives the printer output; it is created for each test and deleted in
	 * tearDown().
	 */
	private File printed;

	@Before
	public void setUp() throws Exception {
		loginAs("2", "2", "3", "demo");
		printed = File.createTempFile("printer", ".out");
		// The file's path goes into the stub.printer.out property, and printedText() later reads
		// the same file.
		System.setProperty("stub.printer.out", printed.getPath());
		// 系统把本地的 GpPrintService 绑给 connection()
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, GpPrintService.class),
				Robolectric.setupService(GpPrintService.class).onBind(null));
	}

	@After
	public void tearDown() {
		// The Bluetooth service is held in a static field, so it is cleared to keep one test's
		// connection from reaching the next test.
		PrintXiaoPiaoActivity.mBTService = null;
		System.clearProperty("stub.printer.out");
		printed.delete();
	}

	/** 如订单列表所开 */
	private Activity open(String ddid, String opId) {
		Intent intent = new Intent(app, DingDanXingQing.class).putExtra("op_id", opId).putExtra("ddid", ddid);
		Activity a = Robolectric.buildActivity(DingDanXingQing.class, intent).setup().get();
		idle();
		return a;
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** 一个布局里所有文字, 以 | 相连 */
	private static String texts(View v) {
		if (v instanceof TextView) {
			// Each TextView's text ends with |, so a row reads like 宫保鸡丁|1|28.0元| and each
			// contains() check matches whole fields.
			return ((TextView) v).getText() + "|";
		}
		String s = "";
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			s += texts(((ViewGroup) v).getChildAt(i));
		}
		return s;
	}

	private Object order(String col, String ddid) throws Exception {
		// The column name is joined into the SQL, while the order id is bound as a parameter. The
		// call returns the first row's value and fails if the order does not exist.
		return server.query("SELECT " + col + " FROM INI_DINGDAN WHERE N_DINGDANID = ?", ddid).get(0).get(col);
	}

	private String printedText() throws Exception {
		// The printer output is GBK bytes, so it is decoded as GBK for the Chinese item names to
		// match.
		return new String(Files.readAllBytes(printed.toPath()), "GBK");
	}

	private static void click(Activity a, int id) {
		a.findViewById(id).performClick();
	}

	@Test
	public void opensDeliveryDeskAndHouseOrdersWithLinesAndTotals() {
		Activity a = open("1001", "1");
		// 送货单只显示自己的内容, 没有房源和堂食的字段
		assertTrue(a.findViewById(R.id.order_number).isShown());
		// Each order type shows only its own section, so the house and dine-in fields are hidden
		// for a delivery order.
		assertFalse(a.findViewById(R.id.fangyuan_cjsj).isShown() || a.findViewById(R.id.dnorder_number).isShown());
		assertEquals("1001", text(a, R.id.order_number));
		// The total shown, 62.00, is higher than the item sum of 52.00 that ends the lines.
		assertEquals("62.00", text(a, R.id.order_ZJ));
		assertEquals("货到付款", text(a, R.id.order_zffs));
		String lines = texts(a.findViewById(R.id.Linlayout_spxx));
		assertTrue(lines, lines.contains("宫保鸡丁|1|28.0元|") && lines.contains("鱼香肉丝|1|24.0元|"));
		assertTrue(lines, lines.endsWith("消费金额：52.00元|"));

		a = open("1002", "1");
		assertTrue(a.findViewById(R.id.dnorder_number).isShown());
		assertFalse(a.findViewById(R.id.fangyuan_cjsj).isShown() || a.findViewById(R.id.order_number).isShown());
		lines = texts(a.findViewById(R.id.dn_spxq));
		assertTrue(lines, lines.contains("拍黄瓜|1|12|12|") && lines.contains("鱼香肉丝|1|24|24|"));
		assertEquals("消费金额：36.00元", text(a, R.id.tv_xiaofeijine));

		// Op id 142 selects the house layout; 3 months at 2000 a month give 6000.00.
		a = open("1101", "142");
		assertTrue(a.findViewById(R.id.fangyu_number).isShown());
		assertFalse(a.findViewById(R.id.order_number).isShown() || a.findViewById(R.id.detial_jd).isShown());
		assertEquals("1101", text(a, R.id.fangyu_number));
		assertEquals("3月", text(a, R.id.fangyuan_zuqi));
		assertEquals("2000/月", text(a, R.id.fangyuan_fprice));
		assertEquals("1000.00", text(a, R.id.fangyuan_dingjin));
		assertEquals("6000.00", text(a, R.id.fangyuan_fwf));
		assertEquals("6000.00", text(a, R.id.fangyuan_allpirce));
		assertEquals("确认接单", text(a, R.id.fangyuan_qrjd));
		// 人民币的房源没有汇率
		assertEquals(View.GONE, a.findViewById(R.id.fangyuan_huilv).getVisibility());
	}

	@Test
	public void houseBookingsInDollarsAndPoundsShowTheirRate() throws Exception {
		// 汇率服务答 100 外币兑人民币; 总价 = 3 月 × 2000 × 汇率
		server.query("UPDATE TBL_ZF_HOUSE SET V_MONETARYSYMBOL = ? WHERE N_HOUSEID = 101", "$");
		Activity a = open("1101", "142");
		// The rate is shown rounded to two decimals, but the total uses the full rate: 42631.20 /
		// 6000 = 7.1052, and 54318.00 / 6000 = 9.053 for the pound below.
		assertEquals("7.11", text(a, R.id.fangyuan_huilv));
		assertEquals(View.VISIBLE, a.findViewById(R.id.iv_huilv).getVisibility());
		assertEquals("42631.20", text(a, R.id.fangyuan_allpirce));

		server.query("UPDATE TBL_ZF_HOUSE SET V_MONETARYSYMBOL = ? WHERE N_HOUSEID = 101", "￡");
		a = open("1101", "142");
		assertEquals("9.05", text(a, R.id.fangyuan_huilv));
		assertEquals("54318.00", text(a, R.id.fangyuan_allpirce));
	}

	@Test
	public void acceptsCancelsAndFinishesOrders() throws Exception {
		Activity a = open("1001", "1");
		// Accepting writes status 9 and the logged-in user 2 as acceptor, then finishes the
		// screen.
		click(a, R.id.detial_jd);
		idle();
		assertEquals("9", order("N_DDZTID", "1001"));
		assertEquals("2", order("ACCEPT_USERID", "1001"));
		assertTrue(a.isFinishing());
		// 接单时前台打印机打出本单的热菜
		assertTrue(printedText().contains("宫保鸡丁"));

		// A new screen is opened each time because the previous action finished the old one.
		// Cancelling needs the confirm button in the dialog and writes status 20.
		a = open("1001", "1");
		click(a, R.id.detial_cannel1);
		ShadowDialog.getLatestDialog().findViewById(R.id.dingdan_cancel_ok_btn).performClick();
		idle();
		assertEquals("20", order("N_DDZTID", "1001"));

		a = open("1003", "1");
		// Finishing order 1003 writes status 8. House order 1101 is accepted through its own
		// button and gets status 9, like the delivery order.
		click(a, R.id.detial_over);
		idle();
		assertEquals("8", order("N_DDZTID", "1003"));

		a = open("1101", "142");
		click(a, R.id.fangyuan_qrjd);
		idle();
		assertEquals("9", order("N_DDZTID", "1101"));
	}

	@Test
	public void acceptsAFastDeskOrderOnTheChosenDeskAndMarksADishServed() throws Exception {
		Activity a = open("1002", "1");
		click(a, R.id.detial_jd);
		idle();
		// For a dine-in order, accepting first shows a desk-picker popup, and the order is
		// accepted only after that popup is confirmed.
		View popup = shadowOf(app).getLatestPopupWindow().getContentView();
		// 把选择器往上拨一行: A1 → A2
		View picker = popup.findViewById(R.id.picker_ssz);
		long t = SystemClock.uptimeMillis();
		// Down, move and up at one timestamp form a 50-pixel drag, which the picker turns into a
		// step of one row.
		picker.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 100, 0));
		picker.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, 50, 0));
		picker.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, 50, 0));
		popup.findViewById(R.id.zhuohao_ok).performClick();
		idle();
		assertEquals("9", order("N_DDZTID", "1002"));
		assertEquals("A2", order("N_TABLENUMBER", "1002"));
		assertTrue(a.isFinishing());
		// 前台打印机只配了热菜
		assertTrue(printedText().contains("鱼香肉丝"));
		assertFalse(printedText().contains("拍黄瓜"));

		a = open("1002", "1");
		ViewGroup row = (ViewGroup) ((ViewGroup) a.findViewById(R.id.dn_spxq)).getChildAt(0);
		row.getChildAt(0).performClick();
		idle();
		assertEquals("1", server.query("SELECT N_ZT FROM INI_DINGDAN_CAI WHERE N_GUANXIID = 3").get(0).get("N_ZT"));
	}

	private View xiuGaiRow(Activity x, int i) {
		ListView list = (ListView) x.findViewById(R.id.xiugailist);
		// populateItems lays out the list so its rows exist as children; without it, getChildAt
		// returns null.
		shadowOf(list).populateItems();
		return list.getChildAt(i);
	}

	@Test
	public void changesAnItemQuantityAndRefusesRemovingMoreThanTheOrderHolds() throws Exception {
		Activity a = open("1001", "1");
		click(a, R.id.btn_xiugai);
		Intent edit = shadowOf(a).getNextStartedActivity();
		Activity x = Robolectric.buildActivity(XiuGaiCaiDan.class, edit).setup().get();
		xiuGaiRow(x, 0).findViewById(R.id.btup).performClick();
		click(x, R.id.btn_tijiao);
		idle();
		assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
		assertEquals("2", server.query("SELECT N_SHUL FROM INI_DINGDAN_CAI WHERE N_GUANXIID = 1").get(0).get("N_SHUL"));
		assertEquals("90", order("N_SJFK", "1001"));

		// 这期间订单里的鱼香肉丝已被减掉
		server.query("UPDATE INI_DINGDAN_CAI SET N_SHUL = 0 WHERE N_GUANXIID = 2");
		x = Robolectric.buildActivity(XiuGaiCaiDan.class, edit).setup().get();
		xiuGaiRow(x, 1).findViewById(R.id.btdown).performClick();
		click(x, R.id.btn_tijiao);
		idle();
		assertEquals("数量太大不够移除！", ShadowToast.getTextOfLatestToast());
		assertFalse(x.isFinishing());
	}

	/** 取消勾选后又加上的数量照样提交, 不把整项删掉 */
	@Test
	public void anUncheckedItemCountedUpAgainKeepsItsNewQuantity() throws Exception {
		Activity a = open("1001", "1");
		click(a, R.id.btn_xiugai);
		Activity x = Robolectric.buildActivity(XiuGaiCaiDan.class, shadowOf(a).getNextStartedActivity()).setup().get();
		View row = xiuGaiRow(x, 0);
		CheckBox box = (CheckBox) row.findViewById(R.id.isCheckBox);
		// Checking and then unchecking sets the row to zero; two presses of up then give 2, and
		// that 2 is what gets saved.
		box.setChecked(true);
		box.setChecked(false);// 取消勾选: 数量归零
		row.findViewById(R.id.btup).performClick();
		row.findViewById(R.id.btup).performClick();
		click(x, R.id.btn_tijiao);
		idle();
		assertEquals("2", server.query("SELECT N_SHUL FROM INI_DINGDAN_CAI WHERE N_GUANXIID = 1").get(0).get("N_SHUL"));
	}

	@Test
	public void givesADiscount() throws Exception {
		Activity a = open("1002", "1");
		click(a, R.id.tv_rebate);
		Activity z = Robolectric.buildActivity(ZheKouActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
		// The switch turns on the discount input. Applying 80 to the 36.00 order gives 28.8, and
		// both lines store the rate 80.
		click(z, R.id.iv_kaiguan);
		((EditText) z.findViewById(R.id.ed_input)).setText("80");
		click(z, R.id.zhekou_btn_add);
		idle();
		assertTrue(z.isFinishing());
		assertEquals("28.8", order("N_SJFK", "1002"));
		assertEquals(2, server.query("SELECT 1 FROM INI_DINGDAN_CAI WHERE N_DINGDANID = 1002 AND N_DISCOUNTRATE = 80")
				.size());
	}

	@Test
	public void switchesAFailedPaymentToCashAndCallsTheCustomer() throws Exception {
		DingDanXingQing a = (DingDanXingQing) open("1002", "1");
		// 支付 SDK 答支付失败
		a.mHandler.obtainMessage(1, "resultStatus={4000};memo={};result={}").sendToTarget();
		idle();
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(alert.isShowing());
		alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals("6", order("N_ZFFSID", "1002"));
		assertEquals("9", order("N_DDZTID", "1002"));

		Activity b = open("1001", "1");
		click(b, R.id.order_shrDh);
		// The customer phone field starts a direct call intent with a tel: URI.
		Intent call = shadowOf(b).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:13900000001", call.getDataString());
	}

	@Test
	public void printsTheReceiptOnTheBluetoothAndNetworkPrinters() throws Exception {
		// Setting one copy and pressing connect on the print settings screen prepares the
		// Bluetooth printer before the receipt is printed.
		Activity p = Robolectric.buildActivity(PrintXiaoPiaoActivity.class).setup().get();
		((EditText) p.findViewById(R.id.print_fenshu)).setText("1");
		click(p, R.id.print_connect);

		Activity a = open("1001", "1");
		click(a, R.id.tv_dayinxiaopiao);
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_zddy).performClick();
		String out = printedText();
		assertTrue(out, out.contains("宫保鸡丁") && out.contains("鱼香肉丝"));
		// 蓝牙小票 (一位小数) 与网络打印机 (两位小数) 的合计
		assertTrue(out, out.contains("消费金额:52.0\n"));
		assertTrue(out, out.contains("消费金额:52.00\n"));
	}

	@Test
	public void aDeliveryOrderWithoutFreightAndWithACouponOpens() throws Exception {
		// With freight set to null and coupon 1 attached, the screen must still open, and the
		// coupon line shows minus 10.00.
		server.query("UPDATE INI_DINGDAN SET N_SJYF = NULL, N_YHID = '1' WHERE N_DINGDANID = 1001");
		Activity a = open("1001", "1");
		assertEquals("优惠券:-10.00元", text(a, R.id.tv_waimaiyhj));
		assertEquals("1001", text(a, R.id.order_number));
	}

	@Test
	public void printsTheItemsOfEveryAddDishGroup() throws Exception {
		server.query("UPDATE INI_DINGDAN_CAI SET N_DCTYPE = 1 WHERE N_GUANXIID = 2");
		Activity a = open("1001", "1");
		click(a, R.id.tv_dayinxiaopiao);
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_zddy).performClick();
		String out = printedText();
		assertTrue(out, out.contains("宫保鸡丁") && out.contains("鱼香肉丝"));
	}

	@Test
	public void printingBeforeThePrintServiceConnectsReportsThePrinter() throws Exception {
		// When the print service cannot be bound, printing reports the configured network printer
		// as not connected and asks whether to try again.
		shadowOf(app).declareComponentUnbindable(new ComponentName(app, GpPrintService.class));
		Activity a = open("1001", "1");
		click(a, R.id.tv_dayinxiaopiao);
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_zddy).performClick();
		assertEquals("您有127.0.0.1,9100、打印机没有连接成功，需要再次尝试连接吗？",
				((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_payment)).getText().toString());
	}
}
