/*
 * Sends pass-through push payloads to PushReceiver as broadcasts and checks their effects: text in
 * SpeechSynthesizer.spoken, posted notifications, order list rows, started activities and logout.
 * The receiver handles a push off the test thread, so push polls a condition for up to ten
 * seconds, running idle between checks, and fails if the condition never holds. Before logging in,
 * quiet resets the static state that the receiver and the main tab share: the spoken list,
 * InSilence, MainDingDan.fragmentNO and the progress dialog.
 */
package com.gs.getui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.calderen.sj.ServerTest;
import com.calderen.sj.activity.MainTabActivity_NEW;
import com.calderen.sj.activity.R;
import com.gs.Fragment.MainDingDan;
import com.gs.util.ProgressUtil;
import com.gs.util.UtilTool;
import com.iflytek.cloud.speech.SpeechSynthesizer;

import java.util.Collections;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class PushReceiverTest extends ServerTest {

	@Before
	public void quiet() {
		ProgressUtil.pd = null;
		SpeechSynthesizer.spoken.clear();
		MainTabActivity_NEW.InSilence.clear();
		MainDingDan.fragmentNO = 0;
		loginAs("2", "2", "3", "demo");
	}

	/** 个推的透传消息 (action 10001); 它在自己的线程上处理, 等到 done 成立 */
	private void push(String json, Callable<Boolean> done) throws Exception {
		Bundle b = new Bundle();
		b.putInt("action", 10001);
		// The JSON goes in as UTF-8 bytes under payload, so the Chinese text reaches the receiver
		// intact.
		b.putByteArray("payload", json.getBytes("UTF-8"));
		app.sendBroadcast(new Intent(app, PushReceiver.class).putExtras(b));
		// The condition is checked before the first sleep, so an already handled push ends the
		// loop at once; end is fixed once, giving a 10000 ms limit.
		for (long end = System.currentTimeMillis() + 10000; !done.call(); Thread.sleep(10)) {
			assertTrue("推送未处理完", System.currentTimeMillis() < end);
			idle();
		}
		// A last idle runs any work posted by the step that made done true.
		idle();
	}

	/** 带标记的消息: 通知显示 content, 播报 said */
	private void marked(String mark, String content, String said) throws Exception {
		// The wait is on the notification, so the spoken text is checked only after the
		// notification has appeared; mark and content go into the JSON unescaped, so they must not
		// contain quotes.
		push("{\"method\":\"" + mark + "\",\"content\":\"" + content + "\"}", () -> notified(content));
		assertTrue(SpeechSynthesizer.spoken.contains(said));
	}

	private boolean notified(String text) {
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		for (Notification n : shadowOf(nm).getAllNotifications()) {
			// Every posted notification must carry EXTRA_TEXT, or toString on the null value
			// throws.
			if (text.equals(n.extras.getCharSequence(Notification.EXTRA_TEXT).toString())) {
				return true;
			}
		}
		return false;
	}

	private int rows(MainTabActivity_NEW main) {
		ListView list = (ListView) main.findViewById(R.id.dingDanList_sell);
		// Counts only data rows via the wrapped adapter, leaving out list headers and footers.
		return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount();
	}

	@Test
	public void aNewOrderIsSpokenAndRefreshesTheOpenOrderList() throws Exception {
		UtilTool.storeString(app, "login_click_dingdan", "true");
		ActivityController<MainTabActivity_NEW> c = Robolectric.buildActivity(MainTabActivity_NEW.class,
				new Intent(app, MainTabActivity_NEW.class).putExtra("currentIndex", "2")).setup();
		idle();
		// Two orders exist before the push; inserting order 3001 must raise the count to three.
		assertEquals(2, rows(c.get()));
		server.query("INSERT INTO INI_DINGDAN (N_DINGDANID, DEPT_ID_SJ, N_SJID, USER_ID, N_DDZTID, D_SCSJ) "
				+ "VALUES (3001, 2, 1, 3, 1, SYSDATE)");
		// 推送播报一次, 主页的定时提醒再播报一次
		push("{\"status\":\"Success\",\"title\":\"新订单\",\"content\":\"您有一条新订单\"}",
				() -> Collections.frequency(SpeechSynthesizer.spoken, "您有一条新订单") == 2 && rows(c.get()) == 3);
		// The tab label carries the order count, so it must read 3 once the list has refreshed.
		assertEquals("今日订单(3)", ((TextView) c.get().findViewById(R.id.radio_xz)).getText().toString());
		assertTrue(notified("您有一条新订单"));
		// 关闭主页, 定时提醒随之停止
		c.pause().stop().destroy();
	}

	@Test
	public void aTableOrderOpensTheOrdersTab() throws Exception {
		// N_TABLENUMBER and dcfs make this a table order; done waits for ddState to become "1" and
		// for the new-order phrase to be spoken.
		push("{\"status\":\"Success\",\"title\":\"新订单\",\"content\":\"3号桌下单\",\"N_TABLENUMBER\":\"3\",\"dcfs\":\"2\"}",
				() -> "1".equals(UtilTool.getString(app, "ddState")) && SpeechSynthesizer.spoken.contains("您有一条新订单"));
		// getNextStartedActivity returns the intent the receiver started, and the activity is then
		// built from it, so the tab it opens follows that intent and the stored INTENTDINGDAN.
		Intent next = shadowOf(app).getNextStartedActivity();
		assertEquals(MainTabActivity_NEW.class.getName(), next.getComponent().getClassName());
		assertEquals("1", UtilTool.getString(app, "INTENTDINGDAN"));
		MainTabActivity_NEW main = Robolectric.buildActivity(MainTabActivity_NEW.class, next).setup().get();
		idle();
		assertTrue(((RadioButton) main.findViewById(R.id.radio_two)).isChecked());
		assertEquals(2, rows(main));
	}

	@Test
	public void markedMessagesAreSpokenAndNotified() throws Exception {
		marked("postMyResume", "张三投递了简历", "您有一条新的招聘简历");
		marked("withCashFinish", "提现100元已到账", "您的提现申请已通过");
		marked("update_Ddzt_djz79", "订单1001已取消", "订单1001已取消");
		// Three marked pushes give three phrases in total, so each is spoken once and nothing else
		// is spoken.
		assertEquals(3, SpeechSynthesizer.spoken.size());
	}

	@Test
	public void aTokenPushLogsOutOnTheProfileTab() throws Exception {
		MainTabActivity_NEW main = Robolectric.buildActivity(MainTabActivity_NEW.class).setup().get();
		idle();
		// The wait is on the toast text; the logout checks follow once it has appeared.
		push("{\"status\":\"Token\",\"title\":\"下线通知\",\"content\":\"账号在其他设备登录\"}",
				() -> "你的账号已在其他设备上登陆".equals(ShadowToast.getTextOfLatestToast()));
		// After logout, USER_ID reads as empty and the profile tab shows the not-logged-in text.
		assertEquals("", UtilTool.getUserStr(app, "USER_ID"));
		assertEquals("您还没有登录，请先登录", ((TextView) main.findViewById(R.id.my_name)).getText().toString());
		assertTrue(notified("账号在其他设备登录"));
	}

}
