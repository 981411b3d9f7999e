/*
 * Exercises the administrator's review screens against the test database: shop review with its row
 * actions and paging, approval and rejection of merchant and butler applications, area filtering,
 * download claim review, news review and branch online time. Extra pending records are seeded
 * before each test, and most screens are opened through open(), which logs in as administrator and
 * then calls idle(). The helpers unwrap header adapters and read list rows as maps, so assertions
 * compare row fields and database values. The online-time lists are the exception, since their
 * adapter gives no row data and their text is read instead.
 */
package com.calderen.sj.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Adapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.calderen.sj.ServerTest;
import com.gs.util.UtilTool;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** 审核: 综合审核 (店铺)、商家/管家申请、下载审核、新闻审核、分店在线时长; 均以管理员登录 */
public class ShenHeTest extends ServerTest {

	/** 待审核的记录: 新用户 15 (新开小馆, 平台的分店) 在海淀区的商户申请 152, 用户 3 的管家申请 153,
	 * 第二份安装凭证 152; 演示餐厅今天在线 8 小时 */
	@Before
	public void seedPending() throws Exception {
		// The online row runs from 01:00 to 09:00 today: 9/24 minus 1/24 of a day is 8 hours,
		// which the online lists show as 8 hours 0 minutes.
		for (String sql : new String[] {
				"INSERT INTO SYS_DEPT VALUES (15, '新开小馆', 1, NULL)",
				"INSERT INTO USER_USERS (USER_ID, USER_NAME, DEPT_ID, N_ROLEID) VALUES (15, 'shop15', 15, '3')",
				"INSERT INTO INI_SJSQ_QY (N_QYID, DEPT_ID, USER_ID, V_QYMC, N_SQZTID, N_SHI, N_XIAN)"
						+ " VALUES (152, 15, 15, '新开小馆', 1, '11010000', '11010800')",
				"INSERT INTO INI_APPLY_BUSINESSMANAGER (FID, DEPT_ID, USER_ID, V_NAME, V_TEL, N_SQZTID, N_SHI, N_XIAN)"
						+ " VALUES (153, 2, 3, '小李', '13800000003', 1, '11010000', '11010800')",
				"INSERT INTO TBL_RJ_AZSH (N_AZSHID, N_RJID, USER_ID, N_TESTTYPE, N_ZT) VALUES (152, 1, 3, 1, 1)",
				"INSERT INTO USER_LINETIME VALUES (2, TRUNC(SYSDATE) + 1.0 / 24, TRUNC(SYSDATE) + 9.0 / 24)" }) {
			server.query(sql);
		}
	}

	/**
	 * Logs in again on every call, so screens opened later in the same test still run as
	 * administrator; a null intent means a plain one for the class.
	 */
	private <T extends Activity> T open(Class<T> c, Intent intent) {
		loginAs("1", "1", "JHXT_GISGLY", "admin");
		T a = Robolectric.buildActivity(c, intent == null ? new Intent(app, c) : intent).setup().get();
		idle();
		return a;
	}

	/**
	 * Lists with header views wrap their adapter; this returns the inner one so that positions and
	 * counts cover data rows only.
	 */
	private static ListAdapter adapter(ListView lv) {
		ListAdapter la = lv.getAdapter();
		return la instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) la).getWrappedAdapter() : la;
	}

	/** 列表各行中 key 的值 */
	private static List<Object> column(Adapter la, String key) {
		// A null adapter gives an empty list, and every item must be a Map or the cast fails.
		List<Object> out = new ArrayList<Object>();
		for (int i = 0; la != null && i < la.getCount(); i++) {
			out.add(((Map<?, ?>) la.getItem(i)).get(key));
		}
		return out;
	}

	private Object one(String sql, Object... params) throws Exception {
		// Returns the first column of the first row; an empty result throws.
		return server.query(sql, params).get(0).values().iterator().next();
	}

	private int num(String sql, Object... params) throws Exception {
		// String.valueOf lets both numeric and text column values be parsed.
		return Integer.parseInt(String.valueOf(one(sql, params)));
	}

	/** 店铺列表第 row 行的操作按钮 label */
	static void clickShopAction(DianPuShenHeActivity a, int row, String label) {
		// Builds the row view afresh and finds the action grid inside it. It clicks the item whose
		// text equals label and then runs the queued main looper work. An unknown label fails the
		// test.
		ListView lv = (ListView) a.findViewById(R.id.xv_xlvdianpu);
		GridView gv = (GridView) adapter(lv).getView(row, null, lv).findViewById(R.id.gv_dianpu);
		for (int i = 0; i < gv.getAdapter().getCount(); i++) {
			if (label.equals(gv.getAdapter().getItem(i))) {
				gv.performItemClick(gv.getAdapter().getView(i, null, gv), i, i);
				shadowOf(Looper.getMainLooper()).idle();
				return;
			}
		}
		throw new AssertionError("no " + label);
	}

	@Test
	public void listsShopsByStateAndPagesOn() throws Exception {
		DianPuShenHeActivity a = open(DianPuShenHeActivity.class, null);
		ListView lv = (ListView) a.findViewById(R.id.xv_xlvdianpu);
		// The pending tab holds the seeded application 152.
		assertTrue(column(adapter(lv), "n_qyid").contains("152"));
		a.findViewById(R.id.tv_yshsj).performClick();
		idle();
		// On the listed tab, the first row is shop 1.
		assertEquals("1", column(adapter(lv), "n_shangjiaid").get(0));
		// 用户: 每页 15 个, 上拉接着取下一页
		server.query("INSERT INTO USER_USERS (USER_ID, USER_NAME, N_ROLEID) SELECT 200 + X, 'u' || X, '8' FROM SYSTEM_RANGE(1, 16)");
		a.findViewById(R.id.tv_mjyh).performClick();
		idle();
		assertEquals(15, adapter(lv).getCount());
		a.onLoadMore();
		idle();
		// After one more page, the list holds every user in the table.
		assertEquals(num("SELECT COUNT(*) FROM USER_USERS"), adapter(lv).getCount());
	}

	@Test
	public void putsShopOffAndOnShelfAndDeletesIt() throws Exception {
		DianPuShenHeActivity a = open(DianPuShenHeActivity.class, null);
		a.findViewById(R.id.tv_yshsj).performClick();
		idle();
		clickShopAction(a, 0, "店铺下架");
		assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
		assertEquals(0, num("SELECT N_SFYX FROM TBL_MEISHI WHERE FID = 1"));
		// Row 0 is still shop 1 after going off the shelf, so the same row is used to put it back.
		clickShopAction(a, 0, "店铺上架");
		assertEquals(1, num("SELECT N_SFYX FROM TBL_MEISHI WHERE FID = 1"));
		clickShopAction(a, 0, "删除店铺");
		ShadowDialog.getLatestDialog().findViewById(R.id.pay_yes).performClick();
		idle();
		assertEquals(0, num("SELECT COUNT(*) FROM TBL_MEISHI WHERE FID = 1"));
		// Deleting the shop also removes the menu rows of department 2.
		assertEquals(0, num("SELECT COUNT(*) FROM TBL_CAIDAN WHERE DEPT_ID = 2"));
	}

	@Test
	public void aDeletedShopLeavesTheList() throws Exception {
		DianPuShenHeActivity a = open(DianPuShenHeActivity.class, null);
		a.findViewById(R.id.tv_yshsj).performClick();
		idle();
		ListView lv = (ListView) a.findViewById(R.id.xv_xlvdianpu);
		// The count is taken before deletion so that the drop can be checked as exactly one.
		int shown = adapter(lv).getCount();
		clickShopAction(a, 0, "删除店铺");
		android.app.Dialog confirm = ShadowDialog.getLatestDialog();
		confirm.findViewById(R.id.pay_yes).performClick();
		idle();
		assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
		assertEquals(shown - 1, adapter(lv).getCount());
		assertTrue(!column(adapter(lv), "n_shangjiaid").contains("1"));
		// The confirm dialog is dismissed once the delete has gone through.
		assertTrue(!confirm.isShowing());
	}

	@Test
	public void opensShopsStatisticsQualificationAndTransactions() {
		DianPuShenHeActivity a = open(DianPuShenHeActivity.class, null);
		a.findViewById(R.id.tv_yshsj).performClick();
		idle();
		clickShopAction(a, 0, "统计管理");
		Intent count = shadowOf(a).getNextStartedActivity();
		assertEquals(CountManagerActivity.class.getName(), count.getComponent().getClassName());
		// Statistics and transactions receive the shop owner's user id "2"; qualification opens
		// the record with OP_ID "20".
		assertEquals("2", count.getStringExtra("user_id"));
		clickShopAction(a, 0, "资质信息");
		Intent record = shadowOf(a).getNextStartedActivity();
		assertEquals(DataDetailPage.class.getName(), record.getComponent().getClassName());
		assertEquals("1", record.getStringExtra("FID"));
		assertEquals("20", record.getStringExtra("OP_ID"));
		clickShopAction(a, 0, "交易记录");
		Intent trade = shadowOf(a).getNextStartedActivity();
		assertEquals(TracnsactionRecordActivity.class.getName(), trade.getComponent().getClassName());
		assertEquals("2", trade.getStringExtra("user_id"));
	}

	/** 申请列表 → 详情页通过; 再从详情页驳回 (先不填原因) */
	private void approveAndReject(Class<? extends Activity> list, String id, String other, String table, String key,
			String opId) throws Exception {
		// The list intent carries the administrator role as n_roleid.
		Activity a = open(list, new Intent(app, list).putExtra("n_roleid", "JHXT_GISGLY"));
		ListView lv = (ListView) a.findViewById(R.id.shenghe_lv);
		List<Object> ids = column(lv.getAdapter(), "id");
		assertTrue(ids.contains(id));
		// The other kind of application must not appear in this list.
		assertTrue(!ids.contains(other));
		// The item's index in the adapter is used as its click position, which relies on this list
		// having no header.
		lv.performItemClick(null, ids.indexOf(id), 0);
		Intent detail = shadowOf(a).getNextStartedActivity();
		assertEquals(id, detail.getStringExtra("lssj_qyid"));
		DataDetailPage page = Robolectric.buildActivity(DataDetailPage.class, detail).setup().get();
		idle();
		page.findViewById(R.id.btn_shenhe).performClick();
		idle();
		// Approval sets N_SQZTID to 2.
		assertEquals(2, num("SELECT N_SQZTID FROM " + table + " WHERE " + key + " = ?", id));
		// 一次点击: 回复到达时报告结果并回到申请列表
		assertEquals("审核成功！", ShadowToast.getTextOfLatestToast());
		assertEquals(list.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
		assertTrue(page.isFinishing());

		// The record is put back to state 1 and the page rebuilt from the same intent, so the
		// rejection starts from a pending record.
		server.query("UPDATE " + table + " SET N_SQZTID = 1 WHERE " + key + " = ?", id);
		page = Robolectric.buildActivity(DataDetailPage.class, detail).setup().get();
		idle();
		page.findViewById(R.id.btn_bohui).performClick();
		Intent bohui = shadowOf(page).getNextStartedActivity();
		// The reject button opens ShenHeBoHui with this list's OP_ID.
		assertEquals(opId, bohui.getStringExtra("OP_ID"));
		ShenHeBoHui b = Robolectric.buildActivity(ShenHeBoHui.class, bohui).setup().get();
		b.findViewById(R.id.bohui_btn).performClick();
		// An empty reason is refused with a toast.
		assertEquals("请输入驳回原因", ShadowToast.getTextOfLatestToast());
		((EditText) b.findViewById(R.id.bohui_et_reason)).setText("资料不全");
		b.findViewById(R.id.bohui_btn).performClick();
		idle();
		assertEquals("驳回成功！", ShadowToast.getTextOfLatestToast());
		Map<String, Object> row = server.query("SELECT N_SQZTID, V_SHSBYY FROM " + table + " WHERE " + key + " = ?", id).get(0);
		// Rejection sets the state to 3 and stores the reason in V_SHSBYY.
		assertEquals("3", String.valueOf(row.get("N_SQZTID")));
		assertEquals("资料不全", row.get("V_SHSBYY"));
	}

	@Test
	public void approvesAndRejectsMerchantApplication() throws Exception {
		// isClick is static, so it is reset before the screen is built.
		ShenHeZhuangTaiActivity.isClick = false;
		approveAndReject(ShenHeZhuangTaiActivity.class, "152", "153", "INI_SJSQ_QY", "N_QYID", "20");
	}

	@Test
	public void approvesAndRejectsButlerApplication() throws Exception {
		GuanJiaShenHeZhuangTaiActivity.isClick = false;
		approveAndReject(GuanJiaShenHeZhuangTaiActivity.class, "153", "152", "INI_APPLY_BUSINESSMANAGER", "FID", "188");
	}

	/** SearchNavigation 选好地区后带 NAME 重开列表: 只列该县的申请 (onResume 不再取消筛选) */
	@Test
	public void filtersApplicationsByArea() {
		ShenHeZhuangTaiActivity.isClick = false;
		// The city is stored with UtilTool.storeString before the list is opened with a county
		// NAME.
		UtilTool.storeString(app, "city", "北京市");
		Intent dongcheng = new Intent(app, ShenHeZhuangTaiActivity.class).setAction("ShenHeZhuangTaiActivity")
				.putExtra("NAME", "东城区").putExtra("n_roleid", "JHXT_GISGLY");
		ShenHeZhuangTaiActivity a = open(ShenHeZhuangTaiActivity.class, dongcheng);
		// No seeded application lies in the first county, so the list is empty.
		assertEquals(0, ((ListView) a.findViewById(R.id.shenghe_lv)).getAdapter().getCount());
		// A copy of the intent with only NAME replaced lists application 152.
		ShenHeZhuangTaiActivity b = open(ShenHeZhuangTaiActivity.class, new Intent(dongcheng).putExtra("NAME", "海淀区"));
		assertTrue(column(((ListView) b.findViewById(R.id.shenghe_lv)).getAdapter(), "id").contains("152"));
	}

	@Test
	public void approvesAndRejectsDownloadClaims() throws Exception {
		XiaZaiShenHeActivity a = open(XiaZaiShenHeActivity.class, null);
		ListView lv = (ListView) a.findViewById(R.id.xiazaishenhe_lv);
		List<Object> ids = column(adapter(lv), "N_AZSHID");
		// The row of claim 1 is found by its id rather than by position.
		int i = ids.indexOf("1");
		adapter(lv).getView(i, null, lv).findViewById(R.id.tv_wancheng).performClick();
		idle();
		assertEquals(2, num("SELECT N_ZT FROM TBL_RJ_AZSH WHERE N_AZSHID = 1"));
		// 列表重取, 只剩 152
		assertEquals(ids.size() - 1, adapter(lv).getCount());
		i = column(adapter(lv), "N_AZSHID").indexOf("152");
		adapter(lv).getView(i, null, lv).findViewById(R.id.tv_butongguo).performClick();
		idle();
		// Rejecting claim 152 sets N_ZT to 3.
		assertEquals(3, num("SELECT N_ZT FROM TBL_RJ_AZSH WHERE N_AZSHID = 152"));
	}

	/** 截图凭证只有一张图 (名字里没有 ###) 时照样显示 */
	@Test
	public void aDownloadClaimWithOneScreenshotIsShown() throws Exception {
		// V_PICTURE holds one path, and the row must still show its picture view.
		server.query("UPDATE TBL_RJ_AZSH SET V_PICTURE = 'img/shot.jpg' WHERE N_AZSHID = 152");
		XiaZaiShenHeActivity a = open(XiaZaiShenHeActivity.class, null);
		ListView lv = (ListView) a.findViewById(R.id.xiazaishenhe_lv);
		int i = column(adapter(lv), "N_AZSHID").indexOf("152");
		View row = adapter(lv).getView(i, null, lv);
		assertEquals(View.VISIBLE, row.findViewById(R.id.iv_xzshpic).getVisibility());
	}

	@Test
	public void approvesAndRejectsNews() throws Exception {
		NewsActivity a = open(NewsActivity.class, new Intent(app, NewsActivity.class).putExtra("shenhe", "true"));
		ListView lv = (ListView) a.findViewById(R.id.news_xlv_news);
		ListAdapter la = adapter(lv);
		// Two news items await review.
		assertEquals(2, la.getCount());
		la.getView(0, null, lv).findViewById(R.id.tv_newsok).performClick();
		idle();
		assertEquals("操作成功！", ShadowToast.getTextOfLatestToast());
		// The same adapter object is read again and holds one row after the approval.
		assertEquals(1, la.getCount());
		la.getView(0, null, lv).findViewById(R.id.tv_newsno).performClick();
		idle();
		assertEquals("2", String.valueOf(one("SELECT N_SHZT FROM TBL_NEWS WHERE FID = 151")));
		// The first item, 151, was approved to 2 and the second, 152, was rejected to 3.
		assertEquals("3", String.valueOf(one("SELECT N_SHZT FROM TBL_NEWS WHERE FID = 152")));
	}

	/** 商家自己的新闻资讯 (MainBoCui 的 新闻资讯 如此打开): 行里没有 通过/不通过 */
	@Test
	public void aMerchantsOwnNewsOffersNoReview() {
		loginAs("2", "2", "3", "demo");
		NewsActivity a = Robolectric.buildActivity(NewsActivity.class, new Intent(app, NewsActivity.class)
				.putExtra("OP_ID", "157").putExtra("tableName", "TBL_news").putExtra("layerCode", "false")).setup().get();
		idle();
		ListView lv = (ListView) a.findViewById(R.id.news_xlv_news);
		View row = adapter(lv).getView(0, null, lv);
		// Walks from the approve button up to the row and passes as soon as the button or any
		// parent is not visible; if all of them are visible, the test fails.
		for (View v = row.findViewById(R.id.tv_newsok); v != row; v = (View) v.getParent()) {
			if (v.getVisibility() != View.VISIBLE) {
				return;
			}
		}
		throw new AssertionError("通过 shown");
	}

	/** 各行显示的文字 (在线统计的适配器不给出行数据) */
	private static String shown(ListView lv) {
		// Reads the id and name text views of each row and joins them as "id name;".
		StringBuilder sb = new StringBuilder();
		for (int i = 0; lv.getAdapter() != null && i < lv.getAdapter().getCount(); i++) {
			View row = lv.getAdapter().getView(i, null, lv);
			sb.append(((TextView) row.findViewById(R.id.sjid)).getText()).append(' ')
					.append(((TextView) row.findViewById(R.id.sjname)).getText()).append(';');
		}
		return sb.toString();
	}

	/** 在线统计从 "我的" 打开 */
	@Test
	public void showsBranchesOnlineTime() {
		MainTabActivity_NEW main = open(MainTabActivity_NEW.class, null);
		main.findViewById(R.id.zxtj_relativeLayout).performClick();
		// The intent started by the main tab's online-time entry opens ZaiXianTongJi.
		ZaiXianTongJi a = open(ZaiXianTongJi.class, shadowOf(main).getNextStartedActivity());
		String all = shown((ListView) a.findViewById(R.id.zxtj_list));
		// The row text must match exactly, including the double space in the time.
		assertTrue(all, all.contains("演示餐厅 8时  0分;"));
		a.findViewById(R.id.zxtj_dabiao).performClick();
		// The target button's started intent opens FDTimeSupervise.
		FDTimeSupervise f = open(FDTimeSupervise.class, shadowOf(a).getNextStartedActivity());
		ListView fl = (ListView) f.findViewById(R.id.showListView);
		// 未达标 (不足 8 小时) / 达标
		assertTrue(shown(fl), shown(fl).contains("新开小馆 0时  0分;"));
		assertTrue(!shown(fl).contains("演示餐厅"));
		f.findViewById(R.id.daySearch).performClick();
		idle();
		// After daySearch, the 8-hour restaurant is listed.
		assertTrue(shown(fl), shown(fl).contains("演示餐厅 8时  0分;"));
	}
}
