/*
 * Tests the stock-out list screen against the stub server: the counts in the two tab labels, the
 * number of list rows, and opening the first sheet to mark it shipped. shipTheFirst checks that
 * the detail rows match the server's line items for that sheet and that the sheet's N_LQZT becomes
 * "2" after marking. The second test first has a shop submit a sheet, then logs in as the admin
 * and ships that sheet.
 */
package com.calderen.sj.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.calderen.sj.ServerTest;
import com.gs.util.ProgressUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** 我的 → 备货列表: 本部门及其下各店的配货单, 未出库/已出库, 打开一张并标记出库 */
public class BeiHuoListActivityTest extends ServerTest {

	private int rows(ListView lv) {
		// The ListView's adapter wraps the real adapter together with header and footer items;
		// counting the wrapped adapter leaves those out.
		return ((HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter().getCount();
	}

	/** 打开列表第一张 (最新的), 它是配货单 sheet: 明细一商品一行; 标记出库 */
	private void shipTheFirst(BeiHuoListActivity a, String sheet) throws Exception {
		ListView lv = (ListView) a.findViewById(R.id.beihuo_xlv);
		// Position 1 is clicked to open the first sheet, so one item comes before the rows in this
		// list.
		lv.performItemClick(null, 1, 0);
		// The started intent is built into the detail activity by hand, because Robolectric
		// records it but does not launch it.
		Intent next = shadowOf(a).getNextStartedActivity();
		BeiHuoDetailActivity d = Robolectric.buildActivity(BeiHuoDetailActivity.class, next).setup().get();
		idle();
		// The expected row count comes from the server's own line items for the sheet, so the test
		// follows whatever data the stub holds.
		assertEquals(server.query("SELECT * FROM TBL_CHUHUO_MX WHERE N_CHXXID = ?", sheet).size(),
				rows((ListView) d.findViewById(R.id.beihuodetail_xlv)));
		// isShown is true only when the view and all its ancestors are visible.
		assertTrue(d.findViewById(R.id.tv_biaojichuku).isShown());
		d.findViewById(R.id.tv_biaojichuku).performClick();
		idle();
		assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
		// 出库后不再提供标记出库
		assertFalse(d.findViewById(R.id.tv_biaojichuku).isShown());
		// The assertion expects the status column to equal the string "2".
		assertEquals("2", server.query("SELECT N_LQZT FROM TBL_CHUHUO WHERE N_CHXXID = ?", sheet).get(0).get("N_LQZT"));
	}

	private BeiHuoListActivity open() {
		BeiHuoListActivity a = Robolectric.buildActivity(BeiHuoListActivity.class,
				new Intent(app, BeiHuoListActivity.class)).setup().get();
		idle();
		return a;
	}

	private static String tab(BeiHuoListActivity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void aStockOutIsOpenedAndMarkedShipped() throws Exception {
		ProgressUtil.pd = null;
		loginAs("2", "2", "3", "demo");
		BeiHuoListActivity a = open();
		// The tab labels show counts in parentheses; with this login there is one sheet in each
		// state.
		assertEquals("未出库(1)", tab(a, R.id.tv_weichuku));
		assertEquals("已出库(1)", tab(a, R.id.tv_yichuku));
		assertEquals(1, rows((ListView) a.findViewById(R.id.beihuo_xlv)));
		// Sheet id "1" is the single list row in the server's data for this login.
		shipTheFirst(a, "1");
	}

	/** 店铺在 自提统计 提交今天的配货单; 管理员 (平台, 店铺的上级部门) 的备货列表里有它, 出库 */
	@Test
	public void theAdminListsAndShipsTheSheetAShopSubmitted() throws Exception {
		ProgressUtil.pd = null;
		loginAs("2", "2", "3", "demo");
		ZiTiTongJiActivity shop = Robolectric.buildActivity(ZiTiTongJiActivity.class).setup().get();
		idle();
		shop.findViewById(R.id.tv_tijiaopeihuodan).performClick();
		idle();
		// The highest N_CHXXID is taken to be the sheet just submitted; it is read as text to
		// match the query parameter.
		String sheet = server.query("SELECT TO_CHAR(MAX(N_CHXXID)) N FROM TBL_CHUHUO").get(0).get("N") + "";

		// loginAs overwrites all four user values and the database type, so none of the shop's
		// session carries over.
		loginAs("1", "1", "JHXT_GISGLY", "admin");
		BeiHuoListActivity a = open();
		assertEquals("未出库(2)", tab(a, R.id.tv_weichuku));
		assertEquals(2, rows((ListView) a.findViewById(R.id.beihuo_xlv)));
		// The new sheet is expected first in the list, since the list opens with the newest sheet.
		shipTheFirst(a, sheet);
	}
}
