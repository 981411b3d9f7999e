/*
 * Drives the merchant ad-lottery balance screen and the pay-password screen against the test
 * server, then checks both the on-screen text and the server's database rows. Each test logs in,
 * opens an activity with the extras it needs, types or clicks, and reads toasts and balances after
 * idle(). A transfer moves money from the user's balance in USER_USERS to the shop's balance in
 * TBL_SJGG only when the pay password matches.
 */
package com.calderen.sj.activity;

import static com.calderen.sj.activity.WalletTest.next;
import static com.calderen.sj.activity.WalletTest.rows;
import static com.calderen.sj.activity.WalletTest.start;
import static com.calderen.sj.activity.WalletTest.value;
import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.calderen.sj.ServerTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** 广告抽奖余额: 余额与排行, 钱包转入 (支付密码), 费用明细; 设置与修改支付密码 */
public class DrawBalanceTest extends ServerTest {

	/**
	 * Starts the balance screen through WalletTest.start with a head_url extra set.
	 */
	private DrawBalanceActivity open() {
		return start(DrawBalanceActivity.class, new Intent(app, DrawBalanceActivity.class).putExtra("head_url", "x.jpg"));
	}

	/**
	 * State 0 is the first-time flow that asks for the new password twice; state 1 first checks
	 * the old password, as the two password tests below show.
	 */
	private ChagePayPassWordActivity payPassword(int state) {
		return start(ChagePayPassWordActivity.class, new Intent(app, ChagePayPassWordActivity.class).putExtra("state", state));
	}

	/**
	 * Reads a view's text; a view that is not a TextView makes the cast throw ClassCastException.
	 */
	private String text(android.app.Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void theBalanceRankingAndFundRecordsAreShown() {
		loginAs("2", "2", "3", "demo");
		DrawBalanceActivity a = open();
		assertEquals("广告余额25.00元", text(a, R.id.drawbalance_yue));
		assertEquals("当前排名:2", text(a, R.id.tv_dqpm));
		assertEquals("钱包转入充值(1288.50)", text(a, R.id.tv_qbzrcz));
		// The ranking list must show two rows, and so must the cost-detail list opened below.
		assertEquals(2, rows(a, R.id.drawbalance_xlv).getCount());
		a.findViewById(R.id.drawbalance_costdetail).performClick();
		// The click only records an intent; the detail page is started from that intent by hand.
		DrawDetailActivity d = start(DrawDetailActivity.class, next(a, DrawDetailActivity.class));
		assertEquals(2, rows(d, R.id.drawdetail_xlv).getCount());
	}

	@Test
	public void walletMoneyMovesInOnlyWithTheRightPayPassword() throws Exception {
		loginAs("2", "2", "3", "demo");
		DrawBalanceActivity a = open();
		a.findViewById(R.id.tv_qbzrcz).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.tramsfer_et)).setText("20");
		EditText pwd = (EditText) dialog.findViewById(R.id.tramsfer_goneet);
		// No button is pressed: entering the six-digit password alone submits the transfer of 20.
		pwd.setText("111111");
		idle();
		assertEquals("转入失败！支付密码错误", ShadowToast.getTextOfLatestToast());
		// A wrong password leaves the shop balance at 25.
		assertEquals("25", value(server, "SELECT N_BALANCE FROM TBL_SJGG WHERE DEPT_ID = 2"));
		pwd.setText("123456");
		idle();
		// With the right password the 20 moves: 25 + 20 = 45 on the shop, and 1288.5 - 20 = 1268.5
		// left in the wallet shown earlier as 1288.50.
		assertEquals("转入成功！", ShadowToast.getTextOfLatestToast());
		assertEquals("45", value(server, "SELECT N_BALANCE FROM TBL_SJGG WHERE DEPT_ID = 2"));
		assertEquals("1268.5", value(server, "SELECT N_BALANCE FROM USER_USERS WHERE USER_ID = 2"));
	}

	@Test
	public void aPayPasswordTypedBeforeTheAmountIsRefused() throws Exception {
		loginAs("2", "2", "3", "demo");
		DrawBalanceActivity a = open();
		a.findViewById(R.id.tv_qbzrcz).performClick();
		EditText pwd = (EditText) ShadowDialog.getLatestDialog().findViewById(R.id.tramsfer_goneet);
		// A password digit typed before any amount is refused, the field is cleared, and the shop
		// balance stays at 25.
		pwd.setText("1");
		assertEquals("请先输入金额！", ShadowToast.getTextOfLatestToast());
		assertEquals("", pwd.getText().toString());
		assertEquals("25", value(server, "SELECT N_BALANCE FROM TBL_SJGG WHERE DEPT_ID = 2"));
	}

	@Test
	public void thePayPasswordIsChangedAfterTheOldOneIsChecked() throws Exception {
		loginAs("2", "2", "3", "demo");
		// DrawBalanceActivity 的 "修改支付密码" (已设置过时 state 1)
		ChagePayPassWordActivity c = payPassword(1);
		EditText pwd = (EditText) c.findViewById(R.id.chagepay);
		// The old password is checked first; a wrong one only shows a toast.
		pwd.setText("111111");
		idle();
		assertEquals("密码输入错误", ShadowToast.getTextOfLatestToast());
		pwd.setText("123456");
		idle();
		assertEquals("请输入您的新密码", text(c, R.id.changepay_tvtip));
		// The new password is typed twice, and the second entry is the confirmation.
		pwd.setText("654321");
		pwd.setText("654321");
		idle();
		assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
		assertEquals("654321", value(server, "SELECT V_PAYPWD FROM USER_USERS WHERE USER_ID = 2"));
	}

	@Test
	public void aNewPayPasswordMustBeTypedTheSameTwice() throws Exception {
		loginAs("3", "2", "8", "waiter");
		// State 0 skips the old-password step and goes straight to entering the new password
		// twice.
		EditText pwd = (EditText) payPassword(0).findViewById(R.id.chagepay);
		pwd.setText("111111");
		pwd.setText("222222");
		// The mismatch toast is read right after the second entry, without calling idle().
		assertEquals("两次密码不一致", ShadowToast.getTextOfLatestToast());
		pwd.setText("333333");
		pwd.setText("333333");
		idle();
		assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
		assertEquals("333333", value(server, "SELECT V_PAYPWD FROM USER_USERS WHERE USER_ID = 3"));
	}
}
