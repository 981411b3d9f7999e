/*
 * Broadcasts push feedback intents with XGPushBaseReceiver.ACTION and checks the receiver's
 * effects after idle. Registration reads the voice setting. A shown notification whose custom
 * content has status Success is spoken and sends a refresh broadcast, while status Token logs out
 * and shows a toast.
 */
package com.gs.xinge;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.calderen.sj.ServerTest;
import com.calderen.sj.activity.MapApps;
import com.gs.util.UtilTool;
import com.iflytek.cloud.speech.SpeechSynthesizer;
import com.tencent.android.tpush.XGPushBaseReceiver;

import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class MsgReceiverTest extends ServerTest {

	private void feedback(Intent extras) {
		app.sendBroadcast(extras.setAction(XGPushBaseReceiver.ACTION));
		idle();
	}

	private Intent shown(String content, String custom) {
		return new Intent().putExtra(XGPushBaseReceiver.EXTRA_TYPE, XGPushBaseReceiver.TYPE_NOTIFACTION_SHOWED)
				.putExtra(XGPushBaseReceiver.EXTRA_TITLE, "新订单").putExtra(XGPushBaseReceiver.EXTRA_CONTENT, content)
				.putExtra(XGPushBaseReceiver.EXTRA_CUSTOM_CONTENT, custom);
	}

	@Test
	public void aSuccessNotificationIsSpokenAndRefreshesTheMapAndATokenOneLogsOut() {
		// spoken is static, so it is cleared to keep text from earlier tests out of the check.
		SpeechSynthesizer.spoken.clear();
		loginAs("2", "2", "3", "demo");
		// Stored before registration so the voice_name read at registration is xiaoqi.
		UtilTool.storeString(app, "VOICE_NAME", "xiaoqi");
		// 注册成功时读入语音设置
		feedback(new Intent().putExtra(XGPushBaseReceiver.EXTRA_TYPE, XGPushBaseReceiver.TYPE_REGISTER));
		feedback(shown("您有一条新订单", "{\"status\":\"Success\"}"));
		// The whole list equals one entry, so the text was spoken once and registration spoke
		// nothing.
		assertEquals("[您有一条新订单]", SpeechSynthesizer.spoken.toString());
		assertEquals("xiaoqi", MapApps.mSpeechSynthesizer.parameters.get("voice_name"));
		List<Intent> sent = shadowOf(app).getBroadcastIntents();
		Intent refresh = sent.get(sent.size() - 1);
		assertEquals("com.refresh.do", refresh.getAction());
		assertEquals("update", refresh.getStringExtra("Refresh"));

		// The same notification path with status Token leads to logout instead of speech and
		// refresh.
		feedback(shown("下线通知", "{\"status\":\"Token\"}"));
		assertEquals("", UtilTool.getUserStr(app, "USER_ID"));
		assertEquals("你的账号已在其他设备上登陆", ShadowToast.getTextOfLatestToast());
	}
}
