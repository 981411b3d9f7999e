/*
 * Fills in the ad-publishing form for each ad type, submits it against the test server and checks
 * the single row it adds to TBL_GUANGGAO. The helpers drive the same steps a user would: a picture
 * comes back as a gallery result, start and end dates come from date-picker dialogs, and the
 * merchant or coupon choice runs its picker activity and hands the result back with receiveResult.
 * Each test calls open first, which builds the page into the shared field a.
 */
package com.calderen.sj.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.inputmethod.EditorInfo;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;

import com.calderen.sj.ServerTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.Map;

/** 发布广告 (FaBuGuangGaoActivity 打开, extra type 1 满屏 2 首页 3 定向 4 优惠券): 图片、时间、投放目标 */
public class FaBuGuangGaoTest extends ServerTest {

	/**
	 * Set by open, and every helper acts on it, so open must run first.
	 */
	private FaBuGuangGaoYe_Activity a;

	private void open(String type) {
		loginAs("2", "2", "3", "demo");
		Intent intent = new Intent(app, FaBuGuangGaoYe_Activity.class).putExtra("type", type);
		a = Robolectric.buildActivity(FaBuGuangGaoYe_Activity.class, intent).setup().get();
	}

	/** 从相册选一张图 (请求 109) */
	private void pickPicture() throws Exception {
		// An 8x8 JPEG is written to the cache as ad.jpg, and the saved ad's V_PICTURE is then
		// expected to be img/ad.jpg.
		File jpg = new File(app.getCacheDir(), "ad.jpg");
		try (FileOutputStream out = new FileOutputStream(jpg)) {
			Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		// The result is passed straight to onActivityResult with request 109, without any gallery
		// activity running.
		a.onActivityResult(109, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(jpg)));
	}

	/** 开始今天, 结束下一年的同一天 */
	private void period() {
		a.findViewById(R.id.tv_kaishishijian).performClick();
		// The start date is kept at the picker's initial value by pressing the negative button
		// without changing anything.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		idle();
		a.findViewById(R.id.tv_jieshushijian).performClick();
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		DatePicker p = (DatePicker) d.findViewById(R.id.datepicker);
		// The end date is the picker's year plus one, with the same month and day.
		p.updateDate(p.getYear() + 1, p.getMonth(), p.getDayOfMonth());
		d.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		idle();
	}

	/** 投放商户: 打开热门商户页, 点第一行 (演示餐厅), 结果回到本页 */
	private void chooseMerchant() {
		a.findViewById(R.id.linear_sqsousuo).performClick();
		// The click must have started the merchant page for a result, and its intent is reused to
		// build that page.
		ShadowActivity.IntentForResult req = shadowOf(a).getNextStartedActivityForResult();
		RenMenShangHuActitvity r = Robolectric.buildActivity(RenMenShangHuActitvity.class, req.intent).setup().get();
		idle();
		ListView lv = (ListView) r.findViewById(R.id.remen_xlv);
		// Item position 1 is clicked as the first row; the page must finish with result code 8888,
		// and the intent it set is delivered back to the form.
		lv.performItemClick(null, 1, 0);
		assertEquals(8888, shadowOf(r).getResultCode());
		shadowOf(a).receiveResult(req.intent, 8888, shadowOf(r).getResultIntent());
	}

	private Map<String, Object> newAd() throws Exception {
		// Exactly one ad with N_PICID above 3 must exist, so a submission that adds no row, or two
		// rows, fails the test.
		List<Map<String, Object>> rows = server.query("SELECT * FROM TBL_GUANGGAO WHERE N_PICID > 3");
		assertEquals(1, rows.size());
		return rows.get(0);
	}

	@Test
	public void fullScreenAdWithPicture() throws Exception {
		open("1");
		pickPicture();
		a.findViewById(R.id.add_guanggaoshenqing).performClick();
		idle();
		Map<String, Object> ad = newAd();
		assertEquals("1", ad.get("N_TFLX"));
		assertEquals("img/ad.jpg", ad.get("V_PICTURE"));
		// After a full-screen submission the form opens GuangGaoGanLiActivity and finishes.
		assertEquals(GuangGaoGanLiActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		assertTrue(a.isFinishing());
	}

	@Test
	public void homeAdForAnArea() throws Exception {
		open("2");
		// 没选图片
		a.findViewById(R.id.add_guanggaoshenqing).performClick();
		// Submitting without a picture is refused with a toast.
		assertEquals("请先选择广告图片再进行申请", ShadowToast.getTextOfLatestToast());
		pickPicture();
		period();
		// 投放范围: 地区页选了北京市
		a.findViewById(R.id.linear_sqsousuo).performClick();
		ShadowActivity.IntentForResult req = shadowOf(a).getNextStartedActivityForResult();
		assertEquals(GuangGaoLeiXingActivity.class.getName(), req.intent.getComponent().getClassName());
		// The area page is not run; its result 7777, with the province name and code 110000, is
		// handed back directly, and the code lands in N_SHENG.
		shadowOf(a).receiveResult(req.intent, 7777, new Intent().putExtra("sheng", "北京市").putExtra("shengcode", "110000"));
		a.findViewById(R.id.add_guanggaoshenqing).performClick();
		idle();
		Map<String, Object> ad = newAd();
		assertEquals("1", ad.get("N_TFLX"));
		assertEquals("110000", ad.get("N_SHENG"));
		assertEquals("1", ad.get("N_TFFW"));
		assertEquals("img/ad.jpg", ad.get("V_PICTURE"));
		assertEquals(YiChuangGuangGaoActivity.class.getName(),
				shadowOf(a).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void targetedAdForAMerchant() throws Exception {
		open("3");
		pickPicture();
		period();
		a.findViewById(R.id.add_guanggaoshenqing).performClick();
		// A targeted ad submitted before a merchant is chosen is refused.
		assertEquals("请选择广告投放的商区热门商户", ShadowToast.getTextOfLatestToast());
		chooseMerchant();
		a.findViewById(R.id.add_guanggaoshenqing).performClick();
		idle();
		Map<String, Object> ad = newAd();
		assertEquals("3", ad.get("N_TFLX"));
		// The chosen merchant's FID, 1, is stored with the ad.
		assertEquals("1", ad.get("FID"));
		assertEquals("img/ad.jpg", ad.get("V_PICTURE"));
	}

	/** 热门商户页: 搜不到的关键字不换掉列表, 再点列表的第一行仍选中演示餐厅 */
	@Test
	public void aSearchWithoutMatchKeepsTheMerchantsChoosable() {
		open("3");
		a.findViewById(R.id.linear_sqsousuo).performClick();
		RenMenShangHuActitvity r = Robolectric.buildActivity(RenMenShangHuActitvity.class,
				shadowOf(a).getNextStartedActivityForResult().intent).setup().get();
		idle();
		EditText entry = (EditText) r.findViewById(R.id.ta_entry);
		entry.setText("没有这家");
		// The search action is fired directly on the entry field with a keyword that matches
		// nothing.
		entry.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		idle();
		((ListView) r.findViewById(R.id.remen_xlv)).performItemClick(null, 1, 0);
		// The list still holds the original merchants, so row 1 returns FID 1 with result code
		// 8888.
		assertEquals(8888, shadowOf(r).getResultCode());
		assertEquals("1", shadowOf(r).getResultIntent().getStringExtra("FID"));
	}

	@Test
	public void couponAdWithAChosenCoupon() throws Exception {
		open("4");
		period();
		chooseMerchant();
		// 选优惠券: 优惠券页点第一张, 以 9999 回来
		a.findViewById(R.id.rel_yhj).performClick();
		ShadowActivity.IntentForResult req = shadowOf(a).getNextStartedActivityForResult();
		YouHuiGuangGaoActivity y = Robolectric.buildActivity(YouHuiGuangGaoActivity.class, req.intent).setup().get();
		idle();
		ListView lv = (ListView) y.findViewById(R.id.yhgg_list);
		// Here position 0 is clicked; the coupon page must finish with 9999, and its intent goes
		// back to the form.
		lv.performItemClick(null, 0, 0);
		assertEquals(9999, shadowOf(y).getResultCode());
		shadowOf(a).receiveResult(req.intent, 9999, shadowOf(y).getResultIntent());
		a.findViewById(R.id.add_guanggaoshenqing).performClick();
		idle();
		Map<String, Object> ad = newAd();
		assertEquals("4", ad.get("N_TFLX"));
		// The chosen coupon's id, 4, is stored as N_YHID, and the form finishes.
		assertEquals("4", ad.get("N_YHID"));
		assertTrue(a.isFinishing());
	}
}
