/*
 * Opens the goods detail page for dish 1 of the demo merchant as the statistics tab does, then
 * checks the name, price, sales count and the five reviews shown. From there it follows the
 * more-reviews button into the full review list and the name row into the goods description. It
 * presses the map button twice. The first press waits for the shop record to load before it starts
 * the map screen; the second opens the map at once. Both presses carry the shop name and end in
 * the no-coordinates toast.
 */
package com.calderen.sj.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.calderen.sj.ServerTest;
import com.gs.util.ProgressUtil;
import com.gs.util.UtilTool;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

/** 统计页签的评价打开的商品: 名称、价格、销量、前五条评价; 全部评价、详情与地图 */
public class DataDetailPage_GoodsTest extends ServerTest {

	@Test
	public void aGoodsRecordShowsItsReviewsDescriptionAndMap() {
		// Drops any progress dialog an earlier test left in the static field; ProgressUtil.hide()
		// at the end clears the one this test leaves.
		ProgressUtil.pd = null;
		loginAs("2", "2", "3", "demo");
		// 我的 页签所存的店铺
		UtilTool.storeUser(app, "LSSJ_QYID", "1");
		Bundle b = new Bundle();
		b.putString("OP_ID", MapApps.OP_ID_value_9);
		b.putString("FID", "1");
		b.putString("tableName", MapApps.TABLE_NAME);
		b.putString("layerCode", "false");
		b.putString("showdetailFlag", "yes");
		b.putString("sj_dept_id", "2");
		Intent intent = new Intent(app, DataDetailPage_Goods.class).putExtras(b).setAction("caidan");
		DataDetailPage_Goods a = Robolectric.buildActivity(DataDetailPage_Goods.class, intent).setup().get();
		idle();
		assertEquals("宫保鸡丁", ((TextView) a.findViewById(R.id.tv_shangpin)).getText().toString());
		assertEquals("28", ((TextView) a.findViewById(R.id.tv_xianjia)).getText().toString());
		assertEquals("销量3笔", ((TextView) a.findViewById(R.id.tv_xiaoliang)).getText().toString());
		// The page shows five reviews, while the full list further down holds six, so the cap can
		// be seen.
		assertEquals(5, ((ListView) a.findViewById(R.id.lv_pingjia)).getAdapter().getCount());

		a.findViewById(R.id.btn_gengduo).performClick();
		Intent more = shadowOf(a).getNextStartedActivity();
		assertEquals("1", more.getStringExtra("FID"));
		SearchPingLunActivity all = Robolectric.buildActivity(SearchPingLunActivity.class, more).setup().get();
		idle();
		ListView allList = (ListView) all.findViewById(R.id.searchpinglun_xlv);
		// The review list wraps its adapter with header and footer views, so the count is taken
		// from the wrapped adapter.
		assertEquals(6, ((HeaderViewListAdapter) allList.getAdapter()).getWrappedAdapter().getCount());

		a.findViewById(R.id.Rel_shangpinname).performClick();
		Intent detail = shadowOf(a).getNextStartedActivity();
		assertEquals("V_SPXX", detail.getStringExtra("V_HYYCTP"));
		GoodsDetailsActivity d = Robolectric.buildActivity(GoodsDetailsActivity.class, detail).setup().get();
		idle();
		ViewGroup text = (ViewGroup) d.findViewById(R.id.goodsdetails_container);
		assertEquals("精选鸡腿肉, 现炒花生", ((TextView) text.getChildAt(0)).getText().toString());

		assertTrue(a.findViewById(R.id.maintop_button_right).isShown());
		a.findViewById(R.id.maintop_button_right).performClick();
		// idle() lets the shop-record request finish, and the map screen is started after that.
		idle();
		// 第一次点时店铺记录还没取来: 取来后带着它打开地图, 第二次直接带着; 演示餐厅没有坐标
		Intent map = shadowOf(a).getNextStartedActivity();
		assertEquals(MapLabel.class.getName(), map.getComponent().getClassName());
		assertEquals("9", map.getStringExtra("OP_ID"));
		assertEquals("演示餐厅", ((List<Map>) map.getExtras().getParcelableArrayList("list_mapapp").get(0)).get(0).get("V_QYMC"));
		// Setting up the map screen with the list it was passed is enough to raise its toast for a
		// record without coordinates.
		Robolectric.buildActivity(MapLabel.class, map).setup();
		assertEquals("暂无坐标", ShadowToast.getTextOfLatestToast());
		// Resets the toast record, so the second assertion sees a new toast and not the first one.
		ShadowToast.reset();
		// 店铺记录不改商品页
		assertEquals("销量3笔", ((TextView) a.findViewById(R.id.tv_xiaoliang)).getText().toString());
		// No idle() is needed here: the shop record from the first press is already there, so the
		// map intent starts straight away.
		a.findViewById(R.id.maintop_button_right).performClick();
		map = shadowOf(a).getNextStartedActivity();
		assertEquals("演示餐厅", ((List<Map>) map.getExtras().getParcelableArrayList("list_mapapp").get(0)).get(0).get("V_QYMC"));
		Robolectric.buildActivity(MapLabel.class, map).setup();
		assertEquals("暂无坐标", ShadowToast.getTextOfLatestToast());
		ProgressUtil.hide();
	}
}
