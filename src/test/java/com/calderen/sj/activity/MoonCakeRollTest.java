/*
 * Walks the mooncake voucher screen. The claimed tab shows a count of three and lists two rows,
 * shipping a voucher needs both the courier and the tracking field, and the remaining row opens
 * its batch page. Reads against the test database confirm the shipped ticket's new state and its
 * tracking number.
 */
package com.calderen.sj.activity;

import static com.calderen.sj.activity.WalletTest.next;
import static com.calderen.sj.activity.WalletTest.rows;
import static com.calderen.sj.activity.WalletTest.start;
import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.calderen.sj.ServerTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** 月饼券: 按状态列出, 填快递单号发货, 一批的券 */
public class MoonCakeRollTest extends ServerTest {

	@Test
	public void aClaimedVoucherShipsOnlyWithATrackingNumberAndABatchOpens() throws Exception {
		loginAs("2", "2", "3", "demo");
		MoonCakeRollActivity a = start(MoonCakeRollActivity.class);
		assertEquals("已认领(3)", ((TextView) a.findViewById(R.id.tv_yilingqu)).getText().toString());
		assertEquals(2, rows(a, R.id.mooncakeroll_xlv).getCount());
		((ListView) a.findViewById(R.id.mooncakeroll_xlv)).performItemClick(null, 1, 1);
		Dialog d = ShadowDialog.getLatestDialog();
		// Confirming the ship dialog with both fields empty only raises a toast, and the test
		// checks nothing else before filling them in.
		d.findViewById(R.id.pay_yes).performClick();
		assertEquals("数据不能为空！", ShadowToast.getTextOfLatestToast());
		((EditText) d.findViewById(R.id.ed_wlgs)).setText("顺丰");
		((EditText) d.findViewById(R.id.ed_kdh)).setText("SF1");
		d.findViewById(R.id.pay_yes).performClick();
		idle();
		// Ticket 2 is the row at position 1. Shipping moves it to state "3", which drops it from
		// this list, so the count goes from 2 to 1.
		Map<String, Object> t = server.query("SELECT N_LQZTID, N_ORDER FROM TBL_MOONCAKE WHERE N_TICKETID = 2").get(0);
		assertEquals("3", t.get("N_LQZTID"));
		assertEquals("SF1", t.get("N_ORDER"));
		assertEquals(1, rows(a, R.id.mooncakeroll_xlv).getCount());

		rows(a, R.id.mooncakeroll_xlv).getView(0, null, null).findViewById(R.id.tv_ckxq).performClick();
		// The detail button passes the batch id as "plid", and the batch page lists both vouchers
		// of that batch.
		Intent in = next(a, MoonCakeRoll_PLActivity.class);
		assertEquals("PL1", in.getStringExtra("plid"));
		MoonCakeRoll_PLActivity p = start(MoonCakeRoll_PLActivity.class, in);
		assertEquals(2, rows(p, R.id.mooncakeroll_xlv).getCount());
	}
}
