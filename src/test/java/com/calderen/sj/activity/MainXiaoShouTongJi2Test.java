/*
 * Opens the sales statistics screen for the demo shop before each test and works its three tabs:
 * sales, spending and reviews. rows() unwraps a tab's list adapter, and cell() reads the
 * activity's mai2_listMap, which holds the current tab's rows. openRecords clicks a row, checks
 * the OrderRecordActivity extras passed as key/value pairs, and returns the number of orders the
 * record list shows. The last test holds async tasks in a list so their replies can be run out of
 * order.
 */
package com.calderen.sj.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.calderen.sj.ServerTest;
import com.gs.util.ProgressUtil;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;


/** 我的 → 销售统计: 三个页签, 销售与消费的行打开订单记录, 评价可回复 */
public class MainXiaoShouTongJi2Test extends ServerTest {

	/**
	 * Built fresh by open() for each test.
	 */
	private MainXiaoShouTongJi2 a;

	@Before
	public void open() {
		ProgressUtil.pd = null;
		loginAs("2", "2", "3", "demo");
		a = Robolectric.buildActivity(MainXiaoShouTongJi2.class, new Intent(app, MainXiaoShouTongJi2.class)).setup().get();
		idle();
	}

	private BaseAdapter rows(int list) {
		return (BaseAdapter) ((HeaderViewListAdapter) ((ListView) a.findViewById(list)).getAdapter()).getWrappedAdapter();
	}

	/** 当前页签第 row 行的值 */
	private String cell(int row, String key) {
		// Reads the activity's own list, not the adapter, so it follows whichever tab loaded last.
		return (String) a.mai2_listMap.get(row).get(key);
	}

	/** 点第 row 行, 打开订单记录并答出它列出的订单数 */
	private int openRecords(int list, int row, String... extras) {
		ListView lv = (ListView) a.findViewById(list);
		// row + 1 skips the list header at position 0.
		lv.performItemClick(null, row + 1, 0);
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(OrderRecordActivity.class.getName(), next.getComponent().getClassName());
		// extras alternate key and value; an odd count throws on the missing value.
		for (int i = 0; i < extras.length; i += 2) {
			assertEquals(extras[i + 1], next.getStringExtra(extras[i]));
		}
		OrderRecordActivity records = Robolectric.buildActivity(OrderRecordActivity.class, next).setup().get();
		idle();
		// The wrapped count includes two positions that are not orders, so 4 positions give 2
		// orders.
		return ((HeaderViewListAdapter) ((ListView) records.findViewById(R.id.orderrecord_xlv)).getAdapter()).getCount() - 2;
	}

	@Test
	public void salesAndSpendingRowsOpenTheirOrderRecords() {
		assertEquals(1, rows(R.id.dingDanList_sell).getCount());
		assertEquals("演示餐厅", cell(0, "V_SHANGJIANAME"));
		assertEquals("86", cell(0, "orderPrice"));
		assertEquals(2, openRecords(R.id.dingDanList_sell, 0, "userid", "1", "type", "6"));

		a.findViewById(R.id.randio_xf).performClick();
		idle();
		assertEquals("waiter", cell(0, "USER_NAME"));
		assertEquals("86", cell(0, "singleOrderPrice"));
		assertEquals(2, openRecords(R.id.dingDanList_sell1, 0, "userid", "3", "deptid", "2", "type", "5"));
	}

	@Test
	public void reviewsPageOnAndAnAnswerIsSaved() throws Exception {
		a.findViewById(R.id.radio_pl).performClick();
		idle();
		BaseAdapter reviews = rows(R.id.dingDanList_sell2);
		// The first review page holds 10 rows; onLoadMore appends the remaining 2.
		assertEquals(10, reviews.getCount());
		a.onLoadMore();
		idle();
		assertEquals(12, reviews.getCount());

		// 第一条评价有两张图、还没有回复: 点图看大图, 再按 "评论"
		View row = reviews.getView(0, null, (ListView) a.findViewById(R.id.dingDanList_sell2));
		// The image tagged "0" opens the viewer with the row's images.
		row.findViewWithTag("0").performClick();
		Intent big = shadowOf(app).getNextStartedActivity();
		assertEquals(ViewPagerActivity.class.getName(), big.getComponent().getClassName());
		// The first element of listBigImgUrl is itself the list of both image paths, compared by
		// its printed form.
		assertEquals("[img/pj1.jpg, img/pj2.jpg]", ((java.util.List<?>) big.getExtras().get("listBigImgUrl")).get(0).toString());
		row.findViewById(0x0102).performClick();
		idle();
		// The reply box is a PopupWindow, read from the application's shadow rather than from the
		// activity.
		View pop = shadowOf(app).getLatestPopupWindow().getContentView();
		pop.findViewById(R.id.pl_add_tiJiao).performClick();
		// An empty reply only shows a toast; text is then set and submitted again.
		assertEquals("评论内容不能为空", ShadowToast.getTextOfLatestToast());
		((EditText) pop.findViewById(R.id.pinglunneirong)).setText("欢迎再来");
		pop.findViewById(R.id.pl_add_tiJiao).performClick();
		idle();
		assertEquals("欢迎再来", server.query("SELECT V_SJHFPJNR FROM TBL_PINGJIA WHERE N_PJID = 1").get(0).get("V_SJHFPJNR"));
	}

	@Test
	public void aTabOpenedWhileAPageLoadsWaitsForItsOwnRows() {
		a.findViewById(R.id.radio_pl).performClick();
		idle();
		List<Runnable> sent = new ArrayList<Runnable>();
		// Tasks are collected instead of run, so the next review page and the sales tab's load can
		// be answered in either order.
		ShadowPausedAsyncTask.overrideExecutor(sent::add);
		a.onLoadMore();
		a.findViewById(R.id.radio_xs).performClick();
		// 评价的下一页先答, 销售页签仍在等自己的
		sent.get(0).run();
		idle();
		// ProgressUtil.pd must still be showing while the sales tab's own task has not run.
		assertTrue(ProgressUtil.pd != null && ProgressUtil.pd.isShowing());
		sent.get(1).run();
		idle();
		// Once its own task runs, the sales tab shows its single row rather than the late review
		// data.
		assertEquals(1, rows(R.id.dingDanList_sell).getCount());
		assertEquals("演示餐厅", cell(0, "V_SHANGJIANAME"));
	}
}
