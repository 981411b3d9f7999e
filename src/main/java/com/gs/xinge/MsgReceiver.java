/*
 * Reacts to push notifications: when one is shown, a JSON status in its custom content decides
 * between reading the text aloud and broadcasting a refresh, or wiping the stored login data
 * because the account signed in elsewhere. Speech settings live in static fields that getVoice
 * fills from stored preferences with defaults, so they outlive a single receiver instance. A
 * successful registration and the first spoken notification both trigger getVoice. The synthesizer
 * is taken from MapApps, and synthetizeInSilence creates one itself if that is null.
 */
package com.gs.xinge;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.gs.util.UtilTool;
import com.calderen.sj.activity.MapApps;
import com.iflytek.cloud.speech.SpeechError;
import com.iflytek.cloud.speech.SpeechSynthesizer;
import com.iflytek.cloud.speech.SynthesizerListener;
import com.tencent.android.tpush.XGPushBaseReceiver;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushRegisterResult;
import com.tencent.android.tpush.XGPushShowedResult;
import com.tencent.android.tpush.XGPushTextMessage;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 继承XGPushBaseReceiver的类,用于接收反馈消息and通知点击事件等
 *<br>
 * onRegisterResult:注册结果
 *<br>
 * onUnregisterResult:反注册
 *<br>
 * onSetTagResult:设置标签
 *<br>
 * onDeleteTagResult:删除标签
 *<br>
 * onTextMessage:接收文本消息
 *<br>
 * onNotifactionShowedResult:通知气泡显示
 *<br>
 * onNotifactionClickedResult:通知被点击
 * 
 */
public class MsgReceiver extends XGPushBaseReceiver {
	// 声明语音对象
		private static SpeechSynthesizer mSpeechSynthesizer;
		// 声音大小
		private static String volume;
		/**
		 * These fields are set only by getVoice, which runs after a successful registration, or
		 * before speaking if volume is still null.
		 */
		private static String name = "";
		private static String voice = "";
	// 语音合成回调
		private static SynthesizerListener synthesizerListener = new SynthesizerListener() {
			@Override
			public void onSpeakBegin() {
			}

			@Override
			public void onSpeakPaused() {
			}

			@Override
			public void onSpeakResumed() {
			}

			@Override
			public void onBufferProgress(int percent, int beginPos, int endPos,
					String info) {
			}

			// Errors reported here are ignored, like every other callback of this listener, so
			// speaking is fire and forget.
			@Override
			public void onCompleted(SpeechError error) {
			}

			@Override
			public void onSpeakProgress(int percent, int beginPos, int endPos) {
			}
		};

	@Override
	public void onRegisterResult(Context context, int errorCode, XGPushRegisterResult message) {
		if (context == null || message == null) {
			return ;
		}
		String text = "";
		
		// Error code 0 means success; only then is the shared synthesizer picked up and the voice
		// settings loaded.
		if (errorCode == 0) {
			text = message + "注册成功";
			// 使用已创建的语音合成对象
			mSpeechSynthesizer = MapApps.mSpeechSynthesizer;
			getVoice(context);

		} else {
			text = message + "注册失败，错误码："+ errorCode;
		}
	}
	
	private void getVoice(Context context) {
        // Each setting falls back when missing or empty: voice name "xiaoyan", pitch "50" and
        // volume "50".
        volume = UtilTool.getString(context, "SEEKBAR.Install");
        name = UtilTool.getString(context, "VOICE_NAME");
        voice = UtilTool.getString(context, "SEEKBAR.VOICE");
        
		if (name == null || "".equals(name)) {//没有设置过slider
			 name = "xiaoyan";
		}
		if (voice == null || "".equals(voice)) {//没有设置过slider
			voice = "50";
		}
		if (volume == null || "".equals(volume)) {//没有设置过slider
			volume = "50";
		}
	}
	
	@Override
	public void onUnregisterResult(Context context, int errorCode) {
	}
	
	@Override
	public void onSetTagResult(Context context, int errorCode, String tagName) {
	}
	
	@Override
	public void onDeleteTagResult(Context context, int errorCode, String tagName) {
	}
	
	@Override
	public void onTextMessage(Context context, XGPushTextMessage message) {
	}
		
	@Override
	public void onNotifactionShowedResult(Context context, XGPushShowedResult notifiShowedRlt) {
		// 使用已创建的语音合成对象
		mSpeechSynthesizer = MapApps.mSpeechSynthesizer;
		// The synthesizer field was already refreshed from MapApps above, even when this check
		// returns early.
		if (context == null || notifiShowedRlt == null) {
			return ;
		}
        String info = notifiShowedRlt.getContent();
        // 存储数据
        XGNotification notific=new XGNotification();
		notific.setMsg_id(notifiShowedRlt.getMsgId());
		notific.setTitle(notifiShowedRlt.getTitle());
		notific.setContent(info);
			//添加更新时间戳
			SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");     
			// Timestamp in the pattern year-month-day hour:minute:second, using the device's
			// default time zone.
			String date = formatter.format(Calendar.getInstance().getTime());
			notific.setUpdate_time(date);
			System.out.println("====info===notifiShowedRlt.toString():"+notifiShowedRlt.toString());
		
		//status:成功或者token被顶
		String status =null;
			String custom=notifiShowedRlt.getCustomContent();
			// status=Success；成功通知
			// status=Token;token被顶。重新登陆
			try {
				// If the custom content is not valid JSON or lacks "status", the exception is
				// printed and status stays null, so neither branch below runs.
				org.json.JSONObject obj=new org.json.JSONObject(custom);
				status=obj.getString("status");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// Settings are loaded here if no registration has filled volume yet; the text is
			// spoken before the refresh broadcast goes out.
			if("Success".equals(status)){//成功通知
				//朗读通知内容
				if (volume == null) {
					getVoice(context);
				}
				synthetizeInSilence(info,context);
				//发送刷新广播
				sendInformation(context);
			}else if("Token".equals(status)){//被挤号了
				//清空本地保存的用户信息
				String token="";
				String user_id="";
				String n_claim="";
				String dept_id="";
				String real_name="";
				String dept_name="";
				String n_roleid="";
				String extensionId="";
				String password="";
				String user_name="";
				String n_ydshid="";
				// Every user key, the saved password and the remembered account name are
				// overwritten with empty strings; USER_NAME receives the empty token.
				UtilTool.storeUser(context, "USER_NAME", token);
				UtilTool.storeUser(context, "USER_ID", user_id);
				UtilTool.storeUser(context, "N_CLAIM", n_claim);
		    	UtilTool.storeUser(context, "DEPT_ID", dept_id);
		    	UtilTool.storeUser(context, "REAL_NAME", real_name);
		    	UtilTool.storeUser(context, "DEPT_NAME", dept_name);
		    	UtilTool.storeUser(context, "N_ROLEID", n_roleid);
		    	UtilTool.storeUser(context, "V_EXTENSIONID", extensionId);
		    	//保持密码
				UtilTool.storeUser(context, "my_psw", password);
				//记住账号
				UtilTool.storeUser(context, "my_user_name", user_name);
				UtilTool.storeUser(context, "N_YDSHID", n_ydshid);
		    	Toast.makeText(context, "你的账号已在其他设备上登陆", Toast.LENGTH_SHORT).show();
			}
		}
	
	@Override
	public void onNotifactionClickedResult(Context context, XGPushClickedResult clickedResult) {
		System.out.println("========>通知被点击了");
	}
	
	private static void synthetizeInSilence(String string, Context context) {
		// Falls back to creating a synthesizer when MapApps had none.
		if (mSpeechSynthesizer == null) {
			mSpeechSynthesizer = SpeechSynthesizer.createSynthesizer(context);
		}
		mSpeechSynthesizer.setParameter("voice_name", name);// 设置发音人
		mSpeechSynthesizer.setParameter("speed", "50");// 设置语速
		mSpeechSynthesizer.setParameter("volume", volume);// 设置音量，范围0~100
		mSpeechSynthesizer.setParameter("pitch", voice); // 设置语调
		mSpeechSynthesizer.startSpeaking(string, synthesizerListener);
	}
	
	// 发送刷新广播
	private static void sendInformation(Context context) {
		Intent intent = new Intent();
		// Any receiver registered for this action gets the intent with the extra Refresh set to
		// update.
		intent.setAction("com.refresh.do"); // 过滤器名称
		intent.putExtra("Refresh", "update");
		context.sendBroadcast(intent);
	}
}
