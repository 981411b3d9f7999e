/*
 * Drives four listing screens of the demo shop through one shared round trip in listOpenAddDelete:
 * open the screen, count its data rows, tap the first row and check the detail intent, tap add and
 * check the TableAdd intent, then long-press the first row and confirm the delete. The helper
 * returns the built activity so a test can make further checks. After each round trip, a server
 * query confirms the deleted row is gone. A third test cuts the network and checks that the
 * software screen opens the network prompt and keeps its footer clickable.
 */
package com.calderen.sj.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.calderen.sj.ServerTest;
import com.gs.util.ProgressUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** MainBoCui 的房源 (142)、学校 (141)、软件 (130)、新闻 (157): 列出本店的, 点开, 新增, 长按删除 */
public class FangYuanActivityTest extends ServerTest {

	/** 开列表, 断言行数, 点第一行得详情, 点新增得 TableAdd, 长按第一行删除; 返回页面 */
	private <T extends Activity> T listOpenAddDelete(Class<T> screen, int listId, int addId, String op, String table,
			String action, String fid, int rows) throws Exception {
		// setup() takes the activity through create, start and resume, so its list load has begun
		// before idle().
		T page = Robolectric.buildActivity(screen, new Intent(app, screen)).setup().get();
		idle();
		ListView list = (ListView) page.findViewById(listId);
		// count() is used instead of getCount() because the adapter also counts header and footer
		// views.
		assertEquals(rows, count(list));

		list.performItemClick(null, 1, 1);
		// getNextStartedActivity pops intents in the order they were started, so each intent must
		// be read before the next click starts another.
		Intent detail = shadowOf(page).getNextStartedActivity();
		assertEquals(DataDetailPage.class.getName(), detail.getComponent().getClassName());
		assertEquals(action, detail.getAction());
		assertEquals(op, detail.getStringExtra("OP_ID"));
		assertEquals(fid, detail.getStringExtra("FID"));

		page.findViewById(addId).performClick();
		Intent add = shadowOf(page).getNextStartedActivity();
		assertEquals(TableAdd.class.getName(), add.getComponent().getClassName());
		assertEquals(op, add.getStringExtra("OP_ID"));
		assertEquals(table, add.getStringExtra("tableName"));

		// The long-click handler is called directly with a null view; the del_btn in its dialog
		// then confirms the removal.
		list.getOnItemLongClickListener().onItemLongClick(list, null, 1, 1);
		ShadowDialog.getLatestDialog().findViewById(R.id.del_btn).performClick();
		idle();
		// With rows = 1 this expects an empty list, with rows = 2 one remaining row.
		assertEquals(rows - 1, count(list));
		return page;
	}

	private static int count(ListView list) {
		// Example: an adapter of 4 with one header and one footer gives 2 data rows.
		return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	@Test
	public void housesAndColleges() throws Exception {
		loginAs("2", "2", "3", "demo");
		listOpenAddDelete(FangYuanActivity.class, R.id.fangyuan_lv, R.id.fangyuan_btn_add, "142", "TBL_ZF_HOUSE",
				"fangyuan", "1", 1);
		// The shrinking list alone is not enough: the row must also be gone from the server.
		assertEquals(0, server.query("SELECT * FROM TBL_ZF_HOUSE WHERE N_HOUSEID = 1").size());
		listOpenAddDelete(XueXiaoActivity.class, R.id.xuexiao_lv, R.id.xuexiao_btn_add, "141", "TBL_ZF_COLLEGE",
				"xuexiao", "1", 1);
		assertEquals(0, server.query("SELECT * FROM TBL_ZF_COLLEGE").size());
	}

	@Test
	public void softwareWithLowBalanceBannerAndNews() throws Exception {
		loginAs("2", "2", "3", "demo");
		// A zero balance is what the layout_yuebuzu visibility check on the returned activity
		// relies on.
		server.query("UPDATE USER_USERS SET N_BALANCE = 0 WHERE USER_ID = 2");
		RuanJianActivity rj = listOpenAddDelete(RuanJianActivity.class, R.id.ruanjian_lv, R.id.ruanjian_btn_add, "130",
				"TBL_APPRJB", "ruanjian", "1", 1);
		assertEquals(View.VISIBLE, rj.findViewById(R.id.layout_yuebuzu).getVisibility());
		assertEquals(0, server.query("SELECT * FROM TBL_APPRJB WHERE FID = 1").size());
		// News starts with two rows and a detail FID of 151; the table extra is expected as
		// "TBL_news" while the server query below uses TBL_NEWS.
		listOpenAddDelete(NewsActivity.class, R.id.news_xlv_news, R.id.news_btn_add, "157", "TBL_news", "news",
				"151", 2);
		assertEquals(0, server.query("SELECT * FROM TBL_NEWS WHERE FID = 151").size());
	}

	@Test
	public void softwareOpenedOfflinePromptsForTheNetworkAndStopsLoading() throws Exception {
		loginAs("2", "2", "3", "demo");
		// Clearing the active network and switching airplane mode on together make the device look
		// offline.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		Settings.System.putInt(app.getContentResolver(), Settings.System.AIRPLANE_MODE_ON, 1);
		RuanJianActivity rj = Robolectric.buildActivity(RuanJianActivity.class, new Intent(app, RuanJianActivity.class))
				.setup().get();
		idle();
		// Starting offline must not leave ProgressUtil.pd showing, and must start
		// NetworkPromptActivity instead.
		assertFalse(ProgressUtil.pd != null && ProgressUtil.pd.isShowing());
		Intent prompt = shadowOf(rj).getNextStartedActivity();
		assertEquals(NetworkPromptActivity.class.getName(), prompt.getComponent().getClassName());
		// 仍没有网络时点 查看更多: 脚布局回到 查看更多, 可再点
		ListView lv = (ListView) rj.findViewById(R.id.ruanjian_lv);
		// The footer is the adapter's last position; getView builds it without any layout pass.
		ViewGroup footer = (ViewGroup) lv.getAdapter().getView(lv.getAdapter().getCount() - 1, null, lv);
		footer.performClick();
		assertEquals("查看更多", ((TextView) footer.getChildAt(0)).getText().toString());

		// 提示页的飞行模式一行打开系统的飞行模式设置
		ActivityController<NetworkPromptActivity> p = Robolectric.buildActivity(NetworkPromptActivity.class, prompt).setup();
		assertEquals(View.VISIBLE, p.get().findViewById(R.id.layout_feixing).getVisibility());
		p.get().findViewById(R.id.layout_fei).performClick();
		assertEquals(Settings.ACTION_AIRPLANE_MODE_SETTINGS, shadowOf(p.get()).getNextStartedActivity().getAction());
		p.destroy();
	}
}
