package com.calderen.sj.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.calderen.sj.ServerTest;

import java.util.Map;

import pay.PayService;

import stubserver.StubServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** 我的钱包 (余额, 充值与消费记录), 充值, 所有用户余额与交易记录, 提现审核 */
public class WalletTest extends ServerTest {

	/** XListView 包着的数据适配器 */
	static ListAdapter rows(Activity a, int id) {
		// The list is wrapped in a HeaderViewListAdapter, so unwrapping counts data rows only; the
		// cast fails if the list has no header or footer wrapper.
		return ((HeaderViewListAdapter) ((ListView) a.findViewById(id)).getAdapter()).getWrappedAdapter();
	}

	static <T extends Activity> T start(Class<T> c) {
		return start(c, new Intent(RuntimeEnvironment.getApplication(), c));
	}

	static <T extends Activity> T start(Class<T> c, Intent in) {
		// Idling after setup lets posted work, such as loaded list data, land before the caller
		// checks the screen.
		T a = Robolectric.buildActivity(c, in).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return a;
	}

	static Intent next(Activity a, Class<?> expected) {
		// Takes the next recorded started intent and asserts its target class; with nothing
		// started, the dereference throws.
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(expected.getName(), next.getComponent().getClassName());
		return next;
	}

	static Object value(StubServer server, String sql) throws Exception {
		// Reads the first column of the first row, so it suits single-column queries and throws
		// when the query returns no rows.
		return server.query(sql).get(0).values().iterator().next();
	}

	/** 充值页: 填金额, 选付法, 确认 */
	static void topUp(ChongZhiActivity cz, String money, int way) {
		((EditText) cz.findViewById(R.id.cz_money)).setText(money);
		// way is the id of one payment radio button, e.g. cz_rb_zfb, cz_rb_yl or cz_rb_wx.
		cz.findViewById(way).performClick();
		cz.findViewById(R.id.cz_queding).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void theBalanceTopUpsAndSpendingAreShownAndUnpaidTopUpsChangeNothing() throws Exception {
		loginAs("2", "2", "3", "demo");
		MyWallet a = start(MyWallet.class);
		// The balance shows two decimals, while the server keeps N_BALANCE as 1288.5.
		assertEquals("余额1288.50元", ((TextView) a.findViewById(R.id.tv_yue)).getText().toString());
		assertEquals(2, rows(a, R.id.list_lv).getCount());
		a.findViewById(R.id.tv_fkjl).performClick();
		idle();
		assertEquals(1, rows(a, R.id.list_lv).getCount());

		a.findViewById(R.id.tv_cz).performClick();
		Intent in = next(a, ChongZhiActivity.class);
		assertEquals("1288.50", in.getStringExtra("Mymoney"));
		ChongZhiActivity cz = start(ChongZhiActivity.class, in);
		// Both an empty amount and "0" are refused with the same toast; resetting clears it so the
		// next pass cannot pass on an old toast.
		for (String money : new String[] { "", "0" }) {
			topUp(cz, money, R.id.cz_rb_zfb);
			assertEquals("请输入充值金额", ShadowToast.getTextOfLatestToast());
			ShadowToast.reset();
		}
		// 付款替身答未付: 记下未付的充值, 余额不变
		topUp(cz, "66.6", R.id.cz_rb_yl);
		assertEquals("充值失败", ShadowToast.getTextOfLatestToast());
		topUp(cz, "50", R.id.cz_rb_wx);
		assertEquals("充值失败", ShadowToast.getTextOfLatestToast());
		assertEquals("1288.5", value(server, "SELECT N_BALANCE FROM USER_USERS WHERE USER_ID = 2"));
		// The seed holds wallet records up to N_ID 4, so ids above it are exactly the two top-ups
		// made here, each listed as amount, N_ZFFSID and N_DDZTID.
		assertEquals("66.6 1 1,50 7 1", value(server, "SELECT LISTAGG(N_JE || ' ' || N_ZFFSID || ' ' || N_DDZTID, ',')"
				+ " WITHIN GROUP (ORDER BY N_ID) FROM TBL_WALLET_RECORD WHERE N_ID > 4"));
		a.findViewById(R.id.tv_czjl).performClick();
		idle();
		// Still two rows, so the unpaid top-ups are not listed; after a paid one the other test
		// sees three.
		assertEquals(2, rows(a, R.id.list_lv).getCount());
	}

	@Test
	public void aPaidTopUpIsCreditedAndShownInTheWallet() throws Exception {
		loginAs("2", "2", "3", "demo");
		MyWallet a = start(MyWallet.class);
		a.findViewById(R.id.tv_cz).performClick();
		ChongZhiActivity cz = start(ChongZhiActivity.class, next(a, ChongZhiActivity.class));
		PayService.answerPaidOnce();
		topUp(cz, "66.6", R.id.cz_rb_yl);
		assertEquals("充值成功", ShadowToast.getTextOfLatestToast());
		assertTrue(cz.isFinishing());
		a.findViewById(R.id.tv_czjl).performClick();
		idle();
		// 1288.50 + 66.6 = 1355.10; the new top-up is item 0, so the newest record comes first.
		assertEquals("余额1355.10元", ((TextView) a.findViewById(R.id.tv_yue)).getText().toString());
		assertEquals(3, rows(a, R.id.list_lv).getCount());
		assertEquals("银联充值", ((Map<?, ?>) rows(a, R.id.list_lv).getItem(0)).get("V_ZFZTNAME"));
	}

	@Test
	public void everyUsersBalanceIsListedAndARowOpensThatUsersTransactions() {
		loginAs("1", "1", "JHXT_GISGLY", "admin");
		UserYuEActivity a = start(UserYuEActivity.class);
		ListView lv = (ListView) a.findViewById(R.id.tr_xlv_yue);
		// Three users are listed; row 1 belongs to user 2, whose id the transaction screen
		// receives.
		assertEquals(3, rows(a, R.id.tr_xlv_yue).getCount());
		lv.performItemClick(null, 1, 1);
		Intent in = next(a, TracnsactionRecordActivity.class);
		assertEquals("2", in.getStringExtra("user_id"));
		TracnsactionRecordActivity t = start(TracnsactionRecordActivity.class, in);
		// 钱包流水 4 条 + 提现 2 条
		assertEquals(6, rows(t, R.id.tr_xlv).getCount());
	}

	@Test
	public void pendingWithdrawalsAreListedAndOneIsMarkedDone() throws Exception {
		loginAs("1", "1", "JHXT_GISGLY", "admin");
		ChongZhiTiXianActivity a = start(ChongZhiTiXianActivity.class);
		ListAdapter ad = rows(a, R.id.chongzhitixian_lv);
		assertEquals(2, ad.getCount());
		// Marking the first pending withdrawal done sets its N_ZT to 2 and drops it from the
		// pending list, which goes from 2 rows to 1.
		ad.getView(0, null, null).findViewById(R.id.tixianwancheng).performClick();
		idle();
		assertEquals("2", value(server, "SELECT N_ZT FROM TBL_TIXIAN WHERE N_TXID = 1"));
		assertEquals(1, rows(a, R.id.chongzhitixian_lv).getCount());
		// tv_ywctx switches the list to another view, which shows 2 rows.
		a.findViewById(R.id.tv_ywctx).performClick();
		idle();
		assertEquals(2, rows(a, R.id.chongzhitixian_lv).getCount());
	}
}
