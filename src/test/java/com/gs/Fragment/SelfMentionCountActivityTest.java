/*
 * Logs in, opens the pick-up statistics screen against the test database, and checks two things:
 * the groups it lists, and what the submit button writes to the shipment tables. The group helper
 * reads beans through the list's header wrapper, so index 0 is the first data group and never a
 * header view. The view field must be set before group is called, either by host or by the test
 * itself, or findViewById throws on null.
 */
package com.gs.Fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.calderen.sj.ServerTest;
import com.calderen.sj.activity.R;
import com.calderen.sj.activity.SelfMentionCountActivity2;
import com.calderen.sj.activity.ZiTiTongJiActivity;
import com.gs.DataBean.SelfMentionCountBean;
import com.gs.util.ProgressUtil;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** 我的 → 自提统计: 今日各商户要备的菜与合计, 提交配货单 */
public class SelfMentionCountActivityTest extends ServerTest {

	private View view;

	@Before
	public void logIn() {
		// ProgressUtil.pd is static, so it is reset before each test; otherwise a value left by
		// the previous test would still be there.
		ProgressUtil.pd = null;
		loginAs("2", "2", "3", "demo");
	}

	private void host(Fragment f) {
		FragmentActivity a = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		// commitNow adds the fragment at once instead of queueing the transaction, so getView
		// below sees its inflated layout after idle has run any posted work.
		a.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
		idle();
		view = f.getView();
	}

	private SelfMentionCountBean group(int i) {
		ListView lv = (ListView) view.findViewById(R.id.selfcount_xlv);
		// getItem goes to the wrapped adapter, which skips header and footer positions, so i
		// counts data groups only.
		return (SelfMentionCountBean) ((HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter().getItem(i);
	}

	@Test
	public void todaysPickUpListIsShownAndSubmitted() throws Exception {
		ZiTiTongJiActivity a = Robolectric.buildActivity(ZiTiTongJiActivity.class).setup().get();
		idle();
		// getRootView climbs from the list to the window's root, so the group helper and the
		// button lookups below search the whole screen.
		view = a.findViewById(R.id.selfcount_xlv).getRootView();
		assertEquals("今日预定总量", group(0).getNametitle());
		assertTrue(view.findViewById(R.id.tv_tijiaopeihuodan).isShown());
		assertFalse(view.findViewById(R.id.tv_tijiaotishi).isShown());
		// The click only starts the submit; idle runs the queued work so the toast and database
		// checks see its result.
		view.findViewById(R.id.tv_tijiaopeihuodan).performClick();
		idle();
		assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
		// 1002 的拍黄瓜今天送
		assertEquals(1, server.query("SELECT * FROM TBL_CHUHUO_MX x JOIN TBL_CHUHUO h ON h.N_CHXXID = x.N_CHXXID "
				+ "WHERE h.DEPT_ID = 2 AND h.D_TJSJ >= TRUNC(SYSDATE) AND x.N_SHANGPINID = 3").size());
		// 提交后按钮隐去, 显示已提交的提示
		assertFalse(view.findViewById(R.id.tv_tijiaopeihuodan).isShown());
		assertTrue(view.findViewById(R.id.tv_tijiaotishi).isShown());
		// isFinishing is checked straight after the click with no idle, so finish has to happen
		// inside the click handler itself.
		view.findViewById(R.id.selfcount_back).performClick();
		assertTrue(a.isFinishing());
	}

	@Test
	public void theSecondPageLeavesTodaysListToBeSubmitted() throws Exception {
		// 再开 20 家分店, 各有今天的一单酸梅汤: 一页 20 组, 第二页只有最后一家
		server.query("INSERT INTO TBL_MEISHI (FID, DEPT_ID, V_SHANGJIANAME) SELECT X + 1, 2, '分店' || X FROM SYSTEM_RANGE(1, 20)");
		// Orders 3001..3020 point at those branches through N_SJID = X + 1 and are dated SYSDATE
		// so they count as today's.
		server.query("INSERT INTO INI_DINGDAN (N_DINGDANID, DEPT_ID_SJ, N_SJID, USER_ID, N_DDZTID, D_SCSJ) "
				+ "SELECT 3000 + X, 2, X + 1, 3, 1, SYSDATE FROM SYSTEM_RANGE(1, 20)");
		// Each order gets one dish with N_CAIDANID 99, quantity 1 at price 6, so the last
		// assertion can pick these lines out by that id.
		server.query("INSERT INTO INI_DINGDAN_CAI (N_GUANXIID, N_DINGDANID, N_CAIDANID, V_CAIMING, N_SPJG, N_SHUL) "
				+ "SELECT 3000 + X, 3000 + X, 99, '酸梅汤', 6, 1 FROM SYSTEM_RANGE(1, 20)");
		ZiTiTongJiActivity a = Robolectric.buildActivity(ZiTiTongJiActivity.class).setup().get();
		idle();
		view = a.findViewById(R.id.selfcount_xlv).getRootView();
		ListView lv = (ListView) view.findViewById(R.id.selfcount_xlv);
		// The last position of the header-wrapped adapter is the footer row, so getCount() - 1
		// reaches it however many groups page one held.
		lv.getAdapter().getView(lv.getAdapter().getCount() - 1, null, lv).performClick(); // 查看更多
		idle();
		assertEquals("今日预定总量", group(0).getNametitle());
		// Index 20 comes after the total and 分店1..分店19 of page one, and group(0) is still the
		// total, so page two was appended, not swapped in.
		assertEquals("分店20", group(20).getNametitle());
		view.findViewById(R.id.tv_tijiaopeihuodan).performClick();
		idle();
		assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
		// 配货单是演示餐厅今天的菜, 不是分店20 的酸梅汤
		assertEquals(1, server.query("SELECT * FROM TBL_CHUHUO_MX x JOIN TBL_CHUHUO h ON h.N_CHXXID = x.N_CHXXID "
				+ "WHERE h.DEPT_ID = 2 AND h.D_TJSJ >= TRUNC(SYSDATE) AND x.N_SHANGPINID = 3").size());
		assertEquals(0, server.query("SELECT * FROM TBL_CHUHUO_MX WHERE N_SHANGPINID = 99").size());
	}

	@Test
	public void theTwinShowsTheLastWeekOnceItIsPicked() {
		host(new SelfMentionCountActivity2());
		// ShadowAlertDialog.getLatestAlertDialog returns the most recently shown alert dialog,
		// which is the picker this click opened.
		view.findViewById(R.id.selfcount_select_date).performClick();
		AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
		picker.findViewById(2).performClick(); // 最近一周
		picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals("演示餐厅", group(0).getNametitle());
		assertEquals(12.0, group(0).getZshu(), 0);
	}
}
