/*
 * Robolectric tests of the statistics tab. open logs in, sets the reload flag, builds
 * MainTabActivity_NEW on tab "3" and returns the MainXiaoShouTongJi fragment. One test checks the
 * sales and review lists, and that a review row opens DataDetailPage_Goods with its ids. The other
 * test holds AsyncTask work in a list so that two loads can answer out of order.
 */
package com.gs.Fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.calderen.sj.ServerTest;
import com.calderen.sj.activity.DataDetailPage_Goods;
import com.calderen.sj.activity.MainTabActivity_NEW;
import com.calderen.sj.activity.MapApps;
import com.calderen.sj.activity.R;
import com.gs.util.ProgressUtil;
import com.gs.util.UtilTool;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.List;

/** 第三个页签 (统计): 登录后打开即加载销售统计; 评价一行打开商品 */
public class MainXiaoShouTongJiTest extends ServerTest {

	private FragmentActivity main;

	/** 登录后打开统计页签 */
	private MainXiaoShouTongJi open() {
		// pd is static, so it is cleared before each open.
		ProgressUtil.pd = null;
		loginAs("2", "2", "3", "demo");
		// Login 之后各页签重新加载一次
		UtilTool.storeString(app, "login_click_money", "true");
		Intent intent = new Intent(app, MainTabActivity_NEW.class).putExtra("currentIndex", "3");
		main = Robolectric.buildActivity(MainTabActivity_NEW.class, intent).setup().get();
		idle();
		return (MainXiaoShouTongJi) main.getSupportFragmentManager().findFragmentById(R.id.fragement_money);
	}

	@Test
	public void theStatisticsTabShowsSalesAndAReviewOpensItsGoods() {
		View tab = open().getView();
		ListView sales = (ListView) tab.findViewById(R.id.dingDanList_sell);
		assertEquals(1, ((HeaderViewListAdapter) sales.getAdapter()).getWrappedAdapter().getCount());

		tab.findViewById(R.id.radio_pl).performClick();
		idle();
		ListView reviews = (ListView) tab.findViewById(R.id.dingDanList_sell2);
		// The first page of reviews has 10 rows.
		assertEquals(10, ((HeaderViewListAdapter) reviews.getAdapter()).getWrappedAdapter().getCount());
		// Position 1 skips the header. The extras carry OP_ID from MapApps.OP_ID_value_9, FID "1"
		// and sj_dept_id "2".
		reviews.performItemClick(null, 1, 0);
		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals(DataDetailPage_Goods.class.getName(), next.getComponent().getClassName());
		assertEquals(MapApps.OP_ID_value_9, next.getStringExtra("OP_ID"));
		assertEquals("1", next.getStringExtra("FID"));
		assertEquals("2", next.getStringExtra("sj_dept_id"));
	}

	@Test
	public void aTabOpenedWhileAPageLoadsWaitsForItsOwnRows() {
		MainXiaoShouTongJi f = open();
		f.getView().findViewById(R.id.radio_pl).performClick();
		idle();
		List<Runnable> sent = new ArrayList<Runnable>();
		// From here on, AsyncTasks are queued into sent instead of being run, so the test decides
		// when each one answers.
		ShadowPausedAsyncTask.overrideExecutor(sent::add);
		// Queues the next review page first. Switching to sales then queues the sales load, so
		// sent[0] is reviews and sent[1] is sales.
		f.onLoadMore();
		f.getView().findViewById(R.id.radio_xs).performClick();
		// 评价的下一页先答, 销售页签仍在等自己的
		sent.get(0).run();
		idle();
		// Only the review page has answered so far, and the progress dialog is still showing.
		assertTrue(ProgressUtil.pd != null && ProgressUtil.pd.isShowing());
		// Once the sales load answers, the sales list holds its single row and none of the review
		// rows.
		sent.get(1).run();
		idle();
		ListView sales = (ListView) f.getView().findViewById(R.id.dingDanList_sell);
		assertEquals(1, ((HeaderViewListAdapter) sales.getAdapter()).getWrappedAdapter().getCount());
	}
}
