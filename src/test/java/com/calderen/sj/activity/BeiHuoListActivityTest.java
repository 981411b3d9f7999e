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

/** 我的 → 备货列表: 未出库/已出库, 打开一张并标记出库 */
public class BeiHuoListActivityTest extends ServerTest {

	private int rows(ListView lv) {
		return ((HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter().getCount();
	}

	@Test
	public void aStockOutIsOpenedAndMarkedShipped() throws Exception {
		ProgressUtil.pd = null;
		loginAs("2", "2", "3", "demo");
		BeiHuoListActivity a = Robolectric.buildActivity(BeiHuoListActivity.class,
				new Intent(app, BeiHuoListActivity.class)).setup().get();
		idle();
		assertEquals("未出库(1)", ((TextView) a.findViewById(R.id.tv_weichuku)).getText().toString());
		assertEquals("已出库(1)", ((TextView) a.findViewById(R.id.tv_yichuku)).getText().toString());
		ListView lv = (ListView) a.findViewById(R.id.beihuo_xlv);
		assertEquals(1, rows(lv));

		lv.performItemClick(null, 1, 0);
		Intent next = shadowOf(a).getNextStartedActivity();
		BeiHuoDetailActivity d = Robolectric.buildActivity(BeiHuoDetailActivity.class, next).setup().get();
		idle();
		assertEquals(2, rows((ListView) d.findViewById(R.id.beihuodetail_xlv)));
		assertTrue(d.findViewById(R.id.tv_biaojichuku).isShown());
		d.findViewById(R.id.tv_biaojichuku).performClick();
		idle();
		assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
		// 出库后不再提供标记出库
		assertFalse(d.findViewById(R.id.tv_biaojichuku).isShown());
		assertEquals("2", server.query("SELECT N_LQZT FROM TBL_CHUHUO WHERE N_CHXXID = 1").get(0).get("N_LQZT"));
	}
}
