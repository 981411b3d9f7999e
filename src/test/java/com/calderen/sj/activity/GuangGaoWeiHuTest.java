/*
 * Covers the ad screens against the test server: the shop's own targeted ads, the admin
 * maintenance list with its picture change, reorder and approval, and a category slot application.
 * rows() counts only data rows by unwrapping the HeaderViewListAdapter. sql() reads the first
 * value of the first result row as a string, so assertions compare counts and single columns
 * directly. admin() and cateringSlot() build the screens that several tests start from; admin()
 * also switches to the admin login, so tests using it need no login of their own.
 */
package com.calderen.sj.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.calderen.sj.ServerTest;
import com.gs.adapter.GuangGaoPaiXuAdapter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;

/** 我的广告 (YiChuangGuangGaoActivity), 管理员的广告维护 (AdminGuangGaoWeiHu, 排序, 审核) 与大类广告位申请 */
public class GuangGaoWeiHuTest extends ServerTest {

	/**
	 * Unwrapping skips header and footer views; the cast fails on a list that has none, since its
	 * adapter is then not wrapped.
	 */
	private static int rows(ListView lv) {
		return ((HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter().getCount();
	}

	private String sql(String q) throws Exception {
		// Example: SELECT COUNT(*) returning one row whose value is 0 gives "0"; an empty result
		// throws on get(0).
		return String.valueOf(server.query(q).get(0).values().iterator().next());
	}

	@Test
	public void myTargetedAdsListedAndOneDeleted() throws Exception {
		loginAs("2", "2", "3", "demo");
		Intent intent = new Intent(app, YiChuangGuangGaoActivity.class).putExtra("type", "3");
		YiChuangGuangGaoActivity a = Robolectric.buildActivity(YiChuangGuangGaoActivity.class, intent).setup().get();
		idle();
		ListView lv = (ListView) a.findViewById(R.id.xListView);
		assertEquals(1, rows(lv));
		// 点行 (第 0 行是头) 出删除框, 按删除
		lv.performItemClick(null, 1, 0);
		ShadowDialog.getLatestDialog().findViewById(R.id.del_btn).performClick();
		idle();
		assertEquals("删除成功！", ShadowToast.getTextOfLatestToast());
		assertEquals(0, rows(lv));
		// Besides the toast and the list, the ad row itself must be gone on the server.
		assertEquals("0", sql("SELECT COUNT(*) FROM TBL_GUANGGAO WHERE N_PICID = 2"));
	}

	private AdminGuangGaoWeiHu admin() {
		loginAs("1", "1", "JHXT_GISGLY", "admin");
		AdminGuangGaoWeiHu a = Robolectric.buildActivity(AdminGuangGaoWeiHu.class, new Intent(app, AdminGuangGaoWeiHu.class))
				.setup().get();
		idle();
		return a;
	}

	/** 在播的只有审核通过的: 等待审核的与驳回的首页广告不在其中 */
	@Test
	public void adminSeesRunningAdsAndOpensTheShop() throws Exception {
		// Both inserted rows share N_TFLX 1 with the running ads but differ in N_CANUSE, so a
		// count of 2 shows they are left out.
		server.query("INSERT INTO TBL_GUANGGAO (N_PICID, DEPT_ID, FID, N_TFLX, N_CANUSE, N_SORT) VALUES (5, 2, 1, 1, 0, 0), "
				+ "(6, 2, 1, 1, 2, 0)");
		AdminGuangGaoWeiHu a = admin();
		ListView lv = (ListView) a.findViewById(R.id.lv_date_item);
		assertEquals(2, lv.getAdapter().getCount());
		// This list has no header, so position 0 is its first ad.
		lv.performItemClick(null, 0, 0);
		idle();
		Intent shop = shadowOf(a).getNextStartedActivity();
		assertEquals(GoodsShow2.class.getName(), shop.getComponent().getClassName());
		assertEquals("1", shop.getStringExtra("SHANGJIAID"));
	}

	@Test
	public void adminReplacesAPicture() throws Exception {
		AdminGuangGaoWeiHu a = admin();
		ListView lv = (ListView) a.findViewById(R.id.lv_date_item);
		// 长按第一条, 选 修改 (换图), 从相册选
		lv.getOnItemLongClickListener().onItemLongClick(lv, null, 0, 0);
		ShadowDialog.getLatestDialog().findViewById(R.id.xiugaimingcheng).performClick();
		// A real 8×8 JPEG is written to the cache so the picture change has a readable file.
		File jpg = new File(app.getCacheDir(), "new_ad.jpg");
		try (FileOutputStream out = new FileOutputStream(jpg)) {
			Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		// onActivityResult is called directly with the file's Uri as data, instead of going
		// through a gallery app.
		a.onActivityResult(109, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(jpg)));
		idle();
		// Only the file name is kept, under the img/ prefix stored in V_PICTURE.
		assertEquals("img/new_ad.jpg", sql("SELECT V_PICTURE FROM TBL_GUANGGAO WHERE N_PICID = 1"));
	}

	@Test
	public void adminReordersTheAds() throws Exception {
		AdminGuangGaoWeiHu a = admin();
		a.findViewById(R.id.btn_paixu).performClick();
		Intent sort = shadowOf(a).getNextStartedActivity();
		assertEquals("1", sort.getStringExtra("ADMIN"));
		GuangGaPaiXuActivity p = Robolectric.buildActivity(GuangGaPaiXuActivity.class, sort).setup().get();
		// 拖动后的顺序: 第二条到了最前
		Collections.reverse(GuangGaoPaiXuAdapter.listMap);
		p.findViewById(R.id.btn_tupian).performClick();
		idle();
		// Saving finishes the sort screen, and the lowest N_SORT among type 1 ads now belongs to
		// N_PICID 3.
		assertTrue(p.isFinishing());
		assertEquals("3", sql("SELECT N_PICID FROM TBL_GUANGGAO WHERE N_TFLX = 1 ORDER BY N_SORT"));
	}

	/** 大类维护 → 餐饮的 广告维护: 该大类广告位的申请 */
	private ShenQingGuangGaoYe_Activity cateringSlot() {
		DaLeiActivity d = Robolectric.buildActivity(DaLeiActivity.class, new Intent(app, DaLeiActivity.class)).setup().get();
		idle();
		ListView lv = (ListView) d.findViewById(R.id.dalei_lv);
		((HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter().getView(1, null, lv)
				.findViewById(R.id.dalei_guangaoweihui).performClick();
		ShenQingGuangGaoYe_Activity s = Robolectric.buildActivity(ShenQingGuangGaoYe_Activity.class,
				GoodsManageTest.next(d, ShenQingGuangGaoYe_Activity.class)).setup().get();
		idle();
		return s;
	}

	/** 等待审核的大类广告位申请: 只改结束日期就能提交, 也能删除 */
	@Test
	public void aWaitingCategorySlotApplicationIsChangedAndDeleted() throws Exception {
		loginAs("1", "1", "JHXT_GISGLY", "admin");
		// Oracle TRUNC(SYSDATE) puts the start at today's midnight and the end ten days later, so
		// the application is current whenever the test runs.
		server.query("INSERT INTO TBL_GUANGGAO (N_PICID, FID, N_TFLX, D_START, D_END, N_CANUSE, N_SORT, N_ADDRESS_TYPE) "
				+ "VALUES (4, 2, 3, TRUNC(SYSDATE), TRUNC(SYSDATE) + 10, 0, 4, 3)");
		ShenQingGuangGaoYe_Activity s = cateringSlot();
		s.findViewById(R.id.sq_end).performClick();
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// DatePickerDialog months are zero-based, so 0 is January.
		picker.updateDate(2030, 0, 31);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		s.findViewById(R.id.sq_submit).performClick();
		idle();
		assertEquals("提交成功，等待审核", ShadowToast.getTextOfLatestToast());
		// The picked end day is stored with its last second, 23:59:59.
		assertEquals("2030-01-31 23:59:59", sql("SELECT TO_CHAR(D_END, 'yyyy-mm-dd hh24:mi:ss') FROM TBL_GUANGGAO WHERE N_PICID = 4"));

		// A fresh screen reads the saved application back, and the delete button must be visible
		// on it.
		s = cateringSlot();
		assertEquals(View.VISIBLE, s.findViewById(R.id.sq_delete).getVisibility());
		s.findViewById(R.id.sq_delete).performClick();
		idle();
		assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
		assertEquals("0", sql("SELECT COUNT(*) FROM TBL_GUANGGAO WHERE N_PICID = 4"));
	}

	@Test
	public void adminPassesAWaitingAd() throws Exception {
		AdminGuangGaoWeiHu a = admin();
		a.findViewById(R.id.btn_shenheguanggaoye).performClick();
		ShenHeGuangGaoActivity s = Robolectric.buildActivity(ShenHeGuangGaoActivity.class,
				shadowOf(a).getNextStartedActivity()).setup().get();
		idle();
		ListView lv = (ListView) s.findViewById(R.id.shgg_xlv);
		assertEquals(1, rows(lv));
		// Position 1 is the first data row behind the header; the positive button approves it,
		// which sets N_CANUSE to 1.
		lv.performItemClick(null, 1, 0);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals("1", sql("SELECT N_CANUSE FROM TBL_GUANGGAO WHERE N_PICID = 2"));
	}
}
