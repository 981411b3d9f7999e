/*
 * Handles broadcasts from the push service. For action 10001, set_data parses the JSON payload on
 * a new thread. It speaks text through the shared speech synthesizer, posts notifications, and
 * either starts MainTabActivity_NEW or sends refresh broadcasts. For action 10002, the client id
 * is stored and reported to the server through updateIsOnline when the stored pushmarker is "1".
 * Speech requests that arrive while the synthesizer is talking go into
 * MainTabActivity_NEW.InSilence, and the listener's onCompleted plays them one after another.
 * Voice settings live in static fields that getVoice refreshes on every broadcast.
 */
package com.gs.getui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.gs.Fragment.MainDingDan;
import com.gs.net.InitService;
import com.gs.task.CurrencyTask;
import com.gs.task.WebServicesHandler;
import com.gs.task.WebServicesMap;
import com.gs.util.GetNetWork;
import com.gs.util.MyNotificationUtil;
import com.gs.util.MyNotificationUtil_new;
import com.gs.util.StrUtils;
import com.gs.util.UtilTool;
import com.calderen.sj.activity.MainTabActivity_NEW;
import com.calderen.sj.activity.MapApps;
import com.calderen.sj.activity.NetworkPromptActivity;
import com.iflytek.cloud.speech.SpeechError;
import com.iflytek.cloud.speech.SpeechSynthesizer;
import com.iflytek.cloud.speech.SynthesizerListener;

import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 推送广播接收器
 */
public class PushReceiver extends BroadcastReceiver {
	/**
	 * Assigned in onReceive after getVoice runs; the handler uses it for its toast and for speech.
	 */
	private Context context;
	private Timer timer;
	private TimerTask task;
	private WebServicesMap servicesParameters;//传参
	/**
	 * These settings are static so that the static synthetizeInSilence can read them; getVoice
	 * overwrites them at the start of every onReceive.
	 */
	private static String volume;
	private static String name = "";
	private static String voice = "";
	/**
	 * TIME and TOAST are the arg1 codes that handler switches on.
	 */
	private static final int TIME = 1;
	private static final int TOAST = 2;
	/**
	 * Shared with MapApps and re-read on each broadcast; synthetizeInSilence creates one only if
	 * it is still null.
	 */
	private static SpeechSynthesizer mSpeechSynthesizer;
	/**
	 * Holds the stored INTENTDINGDAN flag, which set_data sets to "1" after it has started the
	 * main activity for an order.
	 */
	private String IsDingDan;


	@Override
	public void onReceive(Context context, Intent intent) {
		mSpeechSynthesizer = MapApps.mSpeechSynthesizer;
		getVoice(context);
		// 初始化
		this.context = context;
		Bundle bundle = intent.getExtras();
		switch (bundle.getInt("action")) {
			// Payload handling runs on a new thread, so any UI work it needs, such as speech for a
			// new order, goes back through handler.
			case 10001:
				//接收个推消息
				// 获取透传(payload)数据
				new Thread(new Runnable() {
					@Override
					public void run() {
						set_data(context, bundle);
						Thread.interrupted();
					}
				}).start();
				break;
			case 10002:
				//  接收cid
				String cid = bundle.getString("clientid");
				String marker = UtilTool.getString(context,"pushmarker");
				if("1".equals(marker)){
					// The cid is used only when it is non-null, is not the text "null" or empty,
					// and is longer than 20 characters; InitService is stopped before that in both
					// branches.
					if(cid != null && !"null".equals(cid) && !"".equals(cid) && cid.length() > 20){
						//将获取到的cid传递给服务器
						Intent intent1 = new Intent(context,
								InitService.class);
						context.stopService(intent1);
						String user_id = UtilTool.getUserStr(context,
								"USER_ID");
						if(cid.length() > 20){
							UtilTool.storeString(context, "Splash_New_Token_Lp", cid);
						}

						String onceTime = UtilTool.getString(context,"OnceTime");
						// OnceTime is reset to "" before reporting, and "" also passes this test,
						// so every later valid cid with a logged-in user reports again.
						if("oncetime".equals(onceTime) || "".equals(onceTime)){
							if(user_id != null && !"null".equals(user_id) && cid.length() > 20
									&& !"".equals(user_id)){
								UtilTool.storeString(context, "OnceTime", "");
								// Integer.parseInt throws NumberFormatException if the stored
								// USER_ID is not numeric.
								updateIsOnline(context,
										Integer.parseInt(user_id), cid);
							}
						}
					}
				}else{
					Intent intent1 = new Intent(context,
							InitService.class);
					context.stopService(intent1);
				}

				break;
			default:
				break;
		}
	}

	private String readContent = "";
	/**
	 * Created when the receiver is constructed, so it is bound to that thread's looper; set_data,
	 * running on a worker thread, posts here.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.arg1) {
				case TOAST:
					Toast.makeText(context,
							"你的账号已在其他设备上登陆", Toast.LENGTH_SHORT).show();
					break;
				case TIME:
					System.out.println("=======285:" + msg.obj.toString());
					synthetizeInSilence(msg.obj.toString(),context);
					break;
				default:
					break;
			}
		}
	};

	// 解析透传数据，播报并通知
	private void set_data(Context context, Bundle bundle) {
		// The payload bytes are decoded with the platform's default charset.
		byte[] payload = bundle.getByteArray("payload");
		IsDingDan = UtilTool.getString(context,"INTENTDINGDAN");
		int notifyId;

		if (payload != null) {
			String data = new String(payload);
			String state = "", content = "";
			String dcfs = "";
			boolean tableOrder = false;
			// The id is taken from the current time.
			notifyId = (int) System.currentTimeMillis();
			try {
				JSONObject obj = new JSONObject(data);

				System.out.println("========data====>>>"+data);
				// Each test looks for the marker anywhere in the whole JSON text, values included,
				// and the first branch that matches wins.
				if(obj.toString().contains("postMyResume")){
					synthetizeInSilence("您有一条新的招聘简历",context);
					new MyNotificationUtil_new(context,obj.getString("content"),null,notifyId).sendNotification();
				}else if(obj.toString().contains("withCashNoFinish")){
					synthetizeInSilence("您的提现申请未通过",context);
					new MyNotificationUtil_new(context,obj.getString("content"),null,notifyId).sendNotification();
				}else if(obj.toString().contains("withCashFinish")){
					synthetizeInSilence("您的提现申请已通过",context);
					new MyNotificationUtil_new(context,obj.getString("content"),null,notifyId).sendNotification();
				}else if(obj.toString().contains("shopCheckPass")){
					synthetizeInSilence("您的审核信息已通过",context);
					new MyNotificationUtil_new(context,obj.getString("content"),null,notifyId).sendNotification();
				}else if(obj.toString().contains("shopCheckNoPass")){
					synthetizeInSilence("您的审核信息未通过",context);
					new MyNotificationUtil_new(context,obj.getString("content"),null,notifyId).sendNotification();
				}else if(obj.toString().contains("postMyCashApply")){
					synthetizeInSilence("您有一条提现审核信息",context);
					new MyNotificationUtil_new(context,obj.getString("content"),null,notifyId).sendNotification();
				}else if(obj.toString().contains("update_Ddzt_djz77") ||obj.toString().contains("update_Ddzt_djz78")
						||obj.toString().contains("update_Ddzt_djz79") ||obj.toString().contains("update_Ddzt_djz80")
						||obj.toString().contains("update_Ddzt_djz81")){
					synthetizeInSilence(obj.getString("content"),context);
					new MyNotificationUtil_new(context,obj.getString("content"),null,notifyId).sendNotification();
				}else if(obj.toString().contains("update_Ddzffs89")){//支付变更推送
					synthetizeInSilence(obj.getString("content"),context);
					new MyNotificationUtil_new(context,obj.getString("content"),null,notifyId).sendNotification();
				}else if(obj.toString().contains("managerCheckNoPass")){//商家审核未通过
					synthetizeInSilence(obj.getString("content"),context);
					new MyNotificationUtil_new(context,obj.getString("content"),null,notifyId).sendNotification();
				}else if(obj.toString().contains("managerCheckPass")){
					synthetizeInSilence(obj.getString("content"),context);
					new MyNotificationUtil_new(context,obj.getString("content"),null,notifyId).sendNotification();
				}else if(obj.toString().contains("innerOrderServerPush")){
					synthetizeInSilence(obj.getString("content"),context);
					new MyNotificationUtil_new(context,obj.getString("content"),null,notifyId).sendNotification();
				}else {
					// If status is missing, getString throws and control jumps to the empty catch
					// with state still "", so none of the state handling below runs.
					state = obj.getString("status");

					//消息嵌套的推送,催单的标识
					if(obj.toString().contains("type")){
						String type = obj.getString("type");
						if(type.equals("business") || type.equals("user")){
							synthetizeInSilence(obj.getString("content"),context);
							new MyNotificationUtil_new(context,obj.getString("content"),null,notifyId).sendNotification();
							// For a business or user type, the main activity opens on tab 4 and
							// the method returns before any status handling.
							sendInforBoCui(context,4);
							return;
						}
					}

					if ("Token".equals(state)) {
						// The result is unused, but the call still needs a title key; without one,
						// JSONException skips everything that follows.
						obj.getString("title");
						content = obj.getString("content");
						new MyNotificationUtil(context,
								content,MainTabActivity_NEW.class, notifyId)
								.sendNotification();
					} else {
						obj.getString("title");
						content = obj.getString("content");
						new MyNotificationUtil(context,
								content,MainTabActivity_NEW.class, notifyId)
								.sendNotification();
						// dcfs falls back to "1" when the key is absent or holds JSON null.
						if(obj.isNull("dcfs")){
							dcfs = "1";
						}else{
							dcfs = obj.getString("dcfs");
						}
						//判断是否为桌台订单
						if (!"".equals(obj.getString("N_TABLENUMBER"))){
							// The first time (flag unset), the main activity is started and the
							// flag set to "1"; after that, only a refresh broadcast is sent.
							if (!StrUtils.isNotNull(IsDingDan)) {
								MainTabActivity_NEW.dcfs = "";
								sendInformationForNewIndent(context,dcfs);
								UtilTool.storeString(context,"INTENTDINGDAN","1");
							} else {
								sendMainDingDan(context, "");
							}
							UtilTool.storeString(context, "ddState", "1");
							tableOrder = true;
						}
					}
				}


			} catch (JSONException e) {
			}
			// For a Success status, the order is: a "Push" refresh broadcast, the new-order speech
			// through handler, an "update" refresh broadcast, and then, for non-table orders, an
			// activity start or a list refresh.
			if ("Success".equals(state)) {
				MainDingDan.fragmentNO = 0;
				readContent = UtilTool.getString(context, "WCLDDSL");
				sendInformations(context);
				Message msg = new Message();
				msg.obj = "您有一条新订单";
				msg.arg1 = TIME;
				handler.sendMessage(msg);
				sendInformation(context);
				if (!tableOrder && !StrUtils.isNotNull(IsDingDan)) {
					MainTabActivity_NEW.dcfs = "";
					sendInformationForNewIndent(context,dcfs);
					UtilTool.storeString(context,"INTENTDINGDAN","1");
				} else if (!tableOrder) {
					sendMainDingDan(context, "");
				}
				// A table order keeps the ddState of "1" set above; other orders end with "0".
				UtilTool.storeString(context, "ddState",
						tableOrder ? "1" : "0");
			} else if ("Token".equals(state)) {

				// A Token status logs the user out: stored user fields are blanked, the WCLDDSL
				// count is reset to "0", a broadcast goes out and handler shows a toast.
				UtilTool.storeUser(context, "USER_NAME", "");
				UtilTool.storeUser(context, "USER_ID", "");
				UtilTool.storeUser(context, "N_YDSHID", "");
				UtilTool.storeUser(context, "N_CLAIM", "");
				UtilTool.storeUser(context, "DEPT_ID", "");
				UtilTool.storeUser(context, "REAL_NAME", "");
				UtilTool.storeUser(context, "DEPT_NAME", "");
				UtilTool.storeUser(context, "N_ROLEID", "");
				UtilTool.storeUser(context, "V_EXTENSIONID", "");
				UtilTool.storeUser(context, "my_psw", "");
				UtilTool.storeUser(context, "my_user_name", "");
				UtilTool.storeString(context, "WCLDDSL", "0");
				sendIsBoCui(context);
				if (timer != null) {
					timer.cancel();
				}
				Message msg = new Message();
				msg.arg1 = TOAST;
				handler.sendMessage(msg);
			}
		}
	}


	private void getVoice(Context context){
		volume = UtilTool.getString(context, "SEEKBAR.Install");
		// 语音名字
		name = UtilTool.getString(context, "VOICE_NAME");
		// 声音音调
		voice = UtilTool.getString(context, "SEEKBAR.VOICE");
		// A setting that is missing, blank or the text "null" falls back to a default: voice
		// xiaoyan, pitch 50 and volume 50.
		if (name == null || "".equals(name.trim())
				|| "null".equals(name.trim())) {
			name = "xiaoyan";
		}
		if (voice == null || "".equals(voice.trim())
				|| "null".equals(voice.trim())) {
			voice = "50";
		}
		if (volume == null || "".equals(volume.trim())
				|| "null".equals(volume.trim())) {
			volume = "50";
		}
	}

	/**
	 * 讯飞合成语音
	 */
	public static void synthetizeInSilence(String text,Context context) {
		// 1.创建SpeechSynthesizer对象
		if (mSpeechSynthesizer == null)
			mSpeechSynthesizer = SpeechSynthesizer.createSynthesizer(context);
		// 2.合成参数设置
		mSpeechSynthesizer.setParameter("voice_name", name);//设置发音人
		// The speed is fixed at 50; the other three parameters come from the static fields that
		// getVoice last set.
		mSpeechSynthesizer.setParameter("speed", "50");//设置语速
		mSpeechSynthesizer.setParameter("volume", volume);//设置音量，范围0~100
		mSpeechSynthesizer.setParameter("pitch", voice);//设置语调

		// 3.开始合成，正在播报时加入队列
		synchronized (PushReceiver.class) {
			// Locking on the class keeps this check-and-start from interleaving with onCompleted
			// taking the next item off the queue, so two texts never start together.
			if (mSpeechSynthesizer.isSpeaking()) {
				MainTabActivity_NEW.InSilence.add(text);
			} else {
				mSpeechSynthesizer.startSpeaking(text, synthesizerListener);
			}
		}
	}

	/**
	 * 合成回调监听。
	 */
	private static SynthesizerListener synthesizerListener = new SynthesizerListener() {
		@Override
		public void onSpeakBegin() {

		}

		@Override
		public void onBufferProgress(int percent, int beginPos, int endPos,
									 String info) {

		}

		@Override
		public void onSpeakPaused() {

		}

		@Override
		public void onSpeakResumed() {

		}

		@Override
		public void onSpeakProgress(int percent, int beginPos, int endPos) {

		}

		@Override
		public void onCompleted(SpeechError error) {

			synchronized (PushReceiver.class) {
				// Each completed utterance, with or without an error, starts the oldest queued
				// text and removes it, so the queue drains in first-in, first-out order.
				if (MainTabActivity_NEW.InSilence.size() > 0) {
					mSpeechSynthesizer.startSpeaking(
							MainTabActivity_NEW.InSilence.get(0), synthesizerListener);
					MainTabActivity_NEW.InSilence.remove(0);
				}
			}
		}
	};

	/**
	 * Sends com.refresh.do with Refresh=update; sendInformations sends the same action with
	 * Refresh=Push.
	 */
	private static void sendInformation(Context context){
		Intent intent = new Intent();
		intent.setAction("com.refresh.do");
		intent.putExtra("Refresh", "update");
		context.sendBroadcast(intent);
	}

	private static void sendInformations(Context context){
		Intent intent = new Intent();
		intent.setAction("com.refresh.do");
		intent.putExtra("Refresh", "Push");
		context.sendBroadcast(intent);
	}

	/**
	 * Sends com.refresh.myself with no extras.
	 */
	private static void sendIsBoCui(Context context){
		Intent intents = new Intent();
		intents.setAction("com.refresh.myself");
		context.sendBroadcast(intents);
	}

	// 刷新主界面的list
	private static void sendMainDingDan(Context context, String classname) {
		// Stores both flags as "true" before broadcasting com.refresh.DingDan; every call in this
		// class passes "" as the dingdan extra.
		UtilTool.storeString(context, "login_click_dingdan", "true");
		UtilTool.storeString(context, "isRefresh_dingdan", "true");
		Intent in = new Intent();
		in.setAction("com.refresh.DingDan");
		in.putExtra("dingdan", classname);
		context.sendBroadcast(in);
	}
	/**
	 * 上报在线状态
	 */
	private void updateIsOnline(final Context mContext, int userId, String token) {
		servicesParameters = new WebServicesMap();
		// Four values are put in the order userId, 1, token, 1, with the keys "Integer" and
		// "String" each used twice.
		servicesParameters.put("Integer", userId);
		servicesParameters.put("Integer", 1);
		servicesParameters.put("String", token);
		servicesParameters.put("String", 1);
		// Without a network, NetworkPromptActivity is started and nothing is sent to the server.
		if (GetNetWork.getDecideNetwork(mContext)) {
			CurrencyTask currencyTask = new CurrencyTask("updateIsOnlineNewPlatform", servicesParameters,wsh, mContext) {
			};
			currencyTask.execute();
		} else {
			Intent intent = new Intent(mContext, NetworkPromptActivity.class);
			mContext.startActivity(intent);
		}
	}

	/**
	 * Every callback is empty, so the result of the online-status task is ignored.
	 */
	WebServicesHandler wsh = new WebServicesHandler(context) {

		// 无返回数据
		@Override
		public void noInfos(Context context, String taskName) {
		}

		// 请求成功
		@Override
		public void successGetInfos(Context context,
									Map<String, Object> connMap, String taskName) {
		}

		// 网络错误
		@Override
		public void netWorkError(Context context, String taskName) {
		}

		// 数据解析错误
		@Override
		public void getDataError(Context context, String taskName) {
		}
	};

	private static void sendInformationForNewIndent(Context context,String dcfs) {
		UtilTool.storeString(context, "login_click_dingdan", "true");
		// The static biaoQian (2) and dcfs are set before the start, so MainTabActivity_NEW can
		// read them when it opens; FLAG_ACTIVITY_NEW_TASK is required because a receiver context
		// is not an activity.
		MainTabActivity_NEW.biaoQian = 2;
		MainTabActivity_NEW.dcfs = dcfs;
		Intent intent = new Intent(context, MainTabActivity_NEW.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		context.startActivity(intent);
	}
	private static void sendInforBoCui(Context context,int BiaoQian) {
		// Works like sendInformationForNewIndent, but uses the given tab index (4 from set_data)
		// and leaves dcfs unchanged.
		MainTabActivity_NEW.biaoQian = BiaoQian;
		Intent intent = new Intent(context, MainTabActivity_NEW.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		context.startActivity(intent);
	}
}
