/*
 * Hosts four tab fragments in one activity and switches among them with a radio group whose
 * listener hides all four, shows the checked one and checks that a user is stored. onCreate finds
 * the fragments, builds two login dialogs and registers a "com.refresh.do" receiver; onResume
 * holds a wake lock, checks the token through a web service once per login and applies a pending
 * tab from biaoQian. Widgets and fragments sit in static fields so the static selectBiaoQian can
 * switch tabs from other code. A "Push" broadcast starts a ten-second timer whose messages go
 * through a handler to PushReceiver, and pressing back twice within two seconds reports online
 * time and leaves the app.
 */
package com.calderen.sj.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.gs.baidu.util.Located;
import com.gs.getui.PushReceiver;
import com.gs.googlemaps.util.GoogleLocationService;
import com.gs.task.CurrencyTask;
import com.gs.task.WebServicesHandler;
import com.gs.task.WebServicesMap;
import com.gs.util.GetNetWork;
import com.gs.util.UtilTool;
import com.gs.view.MyDialog;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

@SuppressWarnings("unused")
public class MainTabActivity_NEW extends FragmentActivity {
	/**
	 * Static, and reassigned on every onCreate, so selectBiaoQian always acts on the views of the
	 * most recently created instance.
	 */
	private static RadioGroup radio_group;
	private static RadioButton radio_one;
	private static RadioButton radio_two;
	private static RadioButton radio_three;
	private static RadioButton radio_four;
	private static Fragment[] fragment_group;
	private static FragmentManager manager;
	private static FragmentTransaction transaction;
	/**
	 * Pending tab number, 1 to 4, that the next onResume selects and then resets to 0; 0 means no
	 * tab is pending.
	 */
	public static int biaoQian = 0;
	public static String dcfs = "";
	public static int ddState = 0;
	private Intent intent;
	private WebServicesMap servicesParameters;
	private Bundle bundle;
	public static List<String> InSilence = new ArrayList<String>();
	private String user_id = "";
	private String dept_id = "";
	private String n_roleid = "";
	/**
	 * The first token result of "1" after onCreate only clears this flag; later ones show the
	 * login dialog.
	 */
	private boolean isOnce = true;
	private List<Map<String, Object>> list;
	private MyFilterBroadcastReciver receiver = new MyFilterBroadcastReciver();
	private PowerManager.WakeLock wakeLock = null;
	Timer timer;
	// 消息提示声音
	private AudioManager audio;
	private MyDialog login_dia;
	private Button login_can, login_y;

	/**
	 * Creates and acquires the lock only while the field is null, so the call in every onResume
	 * takes at most one lock; it is released only from onDestroy.
	 */
	private void acquireWakeLock() {
		if (wakeLock == null) {
			PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
			wakeLock = pm.newWakeLock(
					PowerManager.PARTIAL_WAKE_LOCK
							| PowerManager.ON_AFTER_RELEASE, getClass()
							.getCanonicalName());
			if (wakeLock != null) {
				wakeLock.acquire();
			}
		}
	}

	/**
	 * The field is nulled only after a real release, so acquireWakeLock can create a fresh lock
	 * afterwards.
	 */
	private void releaseWakeLock() {
		if (wakeLock != null && wakeLock.isHeld()) {
			wakeLock.release();
			wakeLock = null;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, which is why it is the first call after super.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.hometabhost);

		// 将实例加入到类集合中,使用户可以退出程序
		MapApps.addActivity(this);

		// 初始化数据
		initData();
		// 设置Fragment导航
		setFragmentIndicator();
		isOnce = true;
		enroll();

		audio = (AudioManager) this.getSystemService(AUDIO_SERVICE);
		// Boosts audio when the ringer is silent or vibrate, or normal with music volume under 5;
		// for example, normal ringer at volume 3 calls ringAndVibrate.
		if (audio.getRingerMode() != AudioManager.RINGER_MODE_NORMAL
				|| (audio.getRingerMode() == AudioManager.RINGER_MODE_NORMAL && audio
						.getStreamVolume(AudioManager.STREAM_MUSIC) < 5)) {
			ringAndVibrate(audio);
		}

		// Shown by CheckUser and by the token check; both buttons dismiss it and refresh the
		// current tab, and only the yes button opens Login.
		login_dia = MyDialog.createDialog(this, R.layout.login_dialog);
		login_can = (Button) login_dia.findViewById(R.id.login_cannel);
		login_y = (Button) login_dia.findViewById(R.id.login_yes);

		login_can.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (login_dia != null && login_dia.isShowing()) {
					login_dia.dismiss();
					clearFragmentData();
				}
			}
		});
		login_y.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				login_dia.dismiss();
				clearFragmentData();
				Intent intent = new Intent(MainTabActivity_NEW.this,
						Login.class);
				startActivity(intent);
			}
		});

		// An optional "currentIndex" extra picks the starting tab: "2" selects tab two, while "0",
		// empty or "null" keep the default; a non-numeric value makes parseInt throw.
		intent = getIntent();
		String currentIndex = intent.getStringExtra("currentIndex");
		if (currentIndex != null && !"".equals(currentIndex)
				&& !"null".equals(currentIndex)) {
			int aa = Integer.parseInt(currentIndex);
			if (aa != 0) {
				// Cleared so the following onResume does not select the same tab again.
				biaoQian = 0;
				selectBiaoQian(aa);
			}
		}

		// Blanked on start; the announcement timer stops only when it reads "0", which onDestroy
		// writes.
		UtilTool.storeString(MainTabActivity_NEW.this, "WCLDDSL", "");
	}

	@Override
	protected void onStop() {
		super.onStop();
		UtilTool.storeString(this, "OnStop", "true");
	}

	@Override
	protected void onResume() {
		super.onResume();
		acquireWakeLock();
		UtilTool.storeString(this, "OnStop", "false");
		// onPause repeats the same network check, so page start and end calls pair up when
		// connectivity does not change between them.
		if (GetNetWork.getDecideNetwork(MainTabActivity_NEW.this)) {
			MobclickAgent.onPageStart("首页"); // 统计页面
			MobclickAgent.onResume(this); // 统计时长
		}
		// The token check runs once per login flag from Splashy_New, and only when initData read a
		// non-empty user id.
		if (Splashy_New.is_login && user_id != null && !user_id.equals("")) {
			loadData();
			Splashy_New.is_login = false;
		}
		if (biaoQian != 0) {
			selectBiaoQian(biaoQian);
			biaoQian = 0;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (GetNetWork.getDecideNetwork(MainTabActivity_NEW.this)) {
			MobclickAgent.onPageEnd("首页"); // 统计页面
			MobclickAgent.onPause(this); // 保证 onPageEnd 在onPause 之前调用
		}
	}

	@Override
	protected void onDestroy() {
		// Writing "0" makes any running announcement timer cancel itself on its next tick.
		UtilTool.storeString(MainTabActivity_NEW.this, "WCLDDSL", "0");
		releaseWakeLock();
		Intent intent = new Intent(this, Located.class);
		stopService(intent);
		Intent intent1 = new Intent(this, GoogleLocationService.class);
		stopService(intent1);
		// The field is nulled so the receiver is unregistered at most once.
		if (receiver != null) {
			unregisterReceiver(receiver);
			receiver = null;
		}
		InSilence.clear();
		super.onDestroy();
	}

	/**
	 * Puts audio in ringtone mode with a normal ringer; if music volume is under 7 it sets two
	 * thirds of the maximum with integer division, for example a maximum of 15 gives 10.
	 */
	private void ringAndVibrate(AudioManager audio) {
		audio.setMode(AudioManager.MODE_RINGTONE);
		audio.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
		if (audio.getStreamVolume(AudioManager.STREAM_MUSIC) < 7) {
			int currentVoice = audio
					.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
			audio.setStreamVolume(AudioManager.STREAM_MUSIC, (currentVoice / 3) * 2, 0);
		}
	}

	/**
	 * 退出程序
	 */
	private static Boolean isExit = false;
	private static Boolean hasTask = false;
	Timer tExit = new Timer();
	/**
	 * Not scheduled. onKeyDown schedules a fresh task on each first back press, because a
	 * java.util.TimerTask can be scheduled only once and a second schedule throws
	 * IllegalStateException.
	 */
	TimerTask task = new TimerTask() {
		@Override
		public void run() {
			isExit = false;
			hasTask = true;
		}
	};

	/**
	 * 保证按两次退出程序
	 */

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// First press sets isExit, shows the toast and, while hasTask is false, schedules a
			// fresh task that clears isExit after 2000 ms; a second press in that window takes the
			// exit branch.
			if (!isExit) {
				isExit = true;
				Toast.makeText(this, "再按一次退出程序",
						Toast.LENGTH_SHORT).show();
				if (!hasTask) {
					tExit.schedule(new TimerTask() {
						@Override
						public void run() {
							isExit = false;
						}
					}, 2000);
				}
			} else {
				intent = new Intent(this, Login.class);
				stopService(intent);

				// 获得当前时间
				String startUserId = getSharedPreferences("user_id_time",
						MODE_PRIVATE).getString("startUserId", "");
				// Online time is reported only when a start user id is stored and is not the text
				// "null".
				if (startUserId != null && !"null".equals(startUserId)
						&& !"".equals(startUserId)) {
					String startTime = getSharedPreferences("user_id_time",
							MODE_PRIVATE).getString("startTime", "");
					SimpleDateFormat formatter = new SimpleDateFormat(
							"yyyy-MM-dd HH:mm:ss");
					Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
					String endTime = formatter.format(curDate);
					// 计算xxx在线的时间
					getZXTime(startUserId, startTime, endTime, null);
				}

				// Goes to the home screen first, then closes the tracked activities through
				// MapApps and finishes this one.
				intent = new Intent(Intent.ACTION_MAIN);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.addCategory(Intent.CATEGORY_HOME);
				startActivity(intent); // 退出程序前切换至手机桌面
				MapApps.closeActivity();
				finish();
			}
		}

		return false;

	}

	/**
	 * Checking a button fires the group listener, which does the switch; positions outside 1 to 4
	 * are ignored. Tab two is unchecked first when already checked so the listener runs again and
	 * reshows it. Throws NullPointerException if no instance has run onCreate.
	 */
	public static void selectBiaoQian(int position) {
		System.out.println("==info==MianTabAcitivity==Main==select==>");
		if (position == 1) {
			radio_one.setChecked(true);
		} else if (position == 2) {
			if (radio_two.isChecked()) {
				radio_group.clearCheck();
				radio_two.setChecked(true);
			} else {
				radio_two.setChecked(true);
			}
		} else if (position == 3) {
			radio_three.setChecked(true);
		} else if (position == 4) {
			radio_four.setChecked(true);
		}
	}

	private MyDialog login_dialog;
	private Button login_cannel;
	private Button login_yes;

	/**
	 * Builds the second dialog, which the receiver shows on a "show" broadcast; its yes button
	 * opens Login without clearing tab data.
	 */
	private void getDialog() {
		login_dialog = MyDialog
				.createDialog(this, R.layout.login_again_dialog);
		login_cannel = (Button) login_dialog.findViewById(R.id.login_cannel);
		login_yes = (Button) login_dialog.findViewById(R.id.login_yes);

		login_cannel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (login_dialog != null && login_dialog.isShowing()) {
					login_dialog.dismiss();
				}
			}
		});
		login_yes.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				login_dialog.dismiss();
				Intent intent = new Intent(MainTabActivity_NEW.this,
						Login.class);
				startActivity(intent);
			}
		});
	}

	private void setFragmentIndicator() {
		radio_group = (RadioGroup) findViewById(R.id.radio_group);
		radio_one = (RadioButton) findViewById(R.id.radio_one);
		radio_two = (RadioButton) findViewById(R.id.radio_two);
		radio_three = (RadioButton) findViewById(R.id.radio_three);
		radio_four = (RadioButton) findViewById(R.id.radio_four);

		radio_group
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						// Every change starts by hiding all four fragments; only a matched case
						// shows one and commits, and commitAllowingStateLoss lets this run even
						// after state is saved.
						transaction = manager.beginTransaction()
								.hide(fragment_group[0])
								.hide(fragment_group[1])
								.hide(fragment_group[2])
								.hide(fragment_group[3]);
						switch (checkedId) {
						// Each tab case stores INTENTDINGDAN ("1" only for tab two), shows its
						// fragment, runs CheckUser, and if that tab's login-click flag is "true"
						// sets its refresh flag and calls the fragment's onResume directly.
						case R.id.radio_one:
							UtilTool.storeString(
									MainTabActivity_NEW.this,
									"INTENTDINGDAN", "");
							transaction.show(fragment_group[0])
									.commitAllowingStateLoss();
							CheckUser("1");
							if ("true".equals(UtilTool.getString(
									MainTabActivity_NEW.this,
									"login_click_map"))) {
								UtilTool.storeString(
										MainTabActivity_NEW.this,
										"isRefresh_map", "true");
								fragment_group[0].onResume();
							}
							break;
						case R.id.radio_two:
							UtilTool.storeString(
									MainTabActivity_NEW.this,
									"INTENTDINGDAN", "1");
							// clearCheck in selectBiaoQian also fires this listener with radio_two
							// unchecked; this guard keeps that pass from showing the tab.
							if (radio_two.isChecked()) {
								transaction.show(fragment_group[1])
										.commitAllowingStateLoss();
								CheckUser("2");
								if ("true".equals(UtilTool.getString(
										MainTabActivity_NEW.this,
										"login_click_dingdan"))) {
									UtilTool.storeString(
											MainTabActivity_NEW.this,
											"isRefresh_dingdan", "true");
									fragment_group[1].onResume();
								}
							}
							break;
						case R.id.radio_three:
							UtilTool.storeString(
									MainTabActivity_NEW.this,
									"INTENTDINGDAN", "");
							transaction.show(fragment_group[2])
									.commitAllowingStateLoss();
							CheckUser("3");
							if ("true".equals(UtilTool.getString(
									MainTabActivity_NEW.this,
									"login_click_money"))) {
								UtilTool.storeString(
										MainTabActivity_NEW.this,
										"isRefresh_money", "true");
								fragment_group[2].onResume();
							}
							break;
						case R.id.radio_four:
							UtilTool.storeString(
									MainTabActivity_NEW.this,
									"INTENTDINGDAN", "");
							transaction.show(fragment_group[3])
									.commitAllowingStateLoss();
							CheckUser("4");
							if ("true".equals(UtilTool.getString(
									MainTabActivity_NEW.this,
									"login_again_bocui"))) {
								UtilTool.storeString(
										MainTabActivity_NEW.this,
										"isRefresh_bocui", "true");
								fragment_group[3].onResume();
							}
							break;
						// Reached with -1 from clearCheck; the hiding transaction is built but
						// never committed.
						default:
							break;
						}
					}
				});
	}

	private void initData() {
		// Fragments come from the layout by id; array slots 0 to 3 match tabs 1 to 4, which
		// clearFragmentData relies on through fragmentNO - 1.
		fragment_group = new Fragment[4];
		manager = getSupportFragmentManager();
		fragment_group[0] = manager.findFragmentById(R.id.fragement_map);
		fragment_group[1] = manager.findFragmentById(R.id.fragement_dingdan);
		fragment_group[2] = manager.findFragmentById(R.id.fragement_money);
		fragment_group[3] = manager.findFragmentById(R.id.fragement_bocui);
		transaction = manager.beginTransaction().hide(fragment_group[0])
				.hide(fragment_group[1]).hide(fragment_group[2])
				.hide(fragment_group[3]);
		// The fourth fragment is shown at start, matching the default fragmentNO of 4.
		transaction.show(fragment_group[3]).commitAllowingStateLoss();

		user_id = UtilTool.getUserStr(MainTabActivity_NEW.this, "USER_ID");
		dept_id = UtilTool.getUserStr(MainTabActivity_NEW.this, "DEPT_ID");
		n_roleid = UtilTool.getUserStr(MainTabActivity_NEW.this, "N_ROLEID");
		// Must run here so login_dialog exists before the receiver registered by enroll can show
		// it.
		getDialog();
	}

	// 计算xxx在线的时间
	public synchronized void getZXTime(String user_id, String startTime,
			String endTime, String str) {
		// Sent as "recordLineTime" with the user id, start and end times and a null; wsh does
		// nothing with the reply for this method.
		WebServicesMap param = new WebServicesMap();
		param.put("String", user_id);
		param.put("String", startTime);
		param.put("String", endTime);
		param.put("String", null);
		if (GetNetWork.getDecideNetwork(MainTabActivity_NEW.this)) {
			new CurrencyTask("recordLineTime", param, wsh,
					this) {
			}.execute();

		} else {
			Intent intent = new Intent(MainTabActivity_NEW.this,
					NetworkPromptActivity.class);
			startActivity(intent);
		}
	}

	/**
	 * Sends the user id and stored token as "judgeUser_TokenOrNull"; the reply is read in
	 * wsh.successGetInfos. Without network it opens NetworkPromptActivity instead.
	 */
	private synchronized void loadData() {// 判断token是否失效
		servicesParameters = new WebServicesMap();
		servicesParameters.put("String", user_id);
		String token = UtilTool.getString(this, "Splash_New_Token_Lp");
		servicesParameters.put("String", token);
		if (GetNetWork.getDecideNetwork(MainTabActivity_NEW.this)) {

			new CurrencyTask("judgeUser_TokenOrNull",
					servicesParameters, wsh, this) {
			}.execute();

		} else {
			Intent intent = new Intent(MainTabActivity_NEW.this,
					NetworkPromptActivity.class);
			startActivity(intent);
		}
	}

	private void updateIsOnline(String user_id, int n_isonline) {
		servicesParameters = new WebServicesMap();
		// The stored user id must be numeric, or parseInt throws NumberFormatException.
		servicesParameters.put("Integer", Integer.parseInt(user_id));
		servicesParameters.put("Integer", n_isonline);
		String token = UtilTool.getString(MainTabActivity_NEW.this,
				"Splash_New_Token_Lp");
		servicesParameters.put("String", token);
		servicesParameters.put("String", 1);

		if (GetNetWork.getDecideNetwork(MainTabActivity_NEW.this)) {
			new CurrencyTask("updateIsOnlineNewPlatform",
					servicesParameters, wsh, this) {
			}.execute();

		} else {
			Intent intent = new Intent(MainTabActivity_NEW.this,
					NetworkPromptActivity.class);
			startActivity(intent);
		}
	}

	/**
	 * Records the tab in fragmentNO for clearFragmentData and in "action_number", then rereads
	 * USER_ID; when it is empty the login dialog opens and all stored user fields are wiped.
	 */
	private void CheckUser(String number) {// 判断用户是否登录
		fragmentNO = Integer.valueOf(number);
		UtilTool.storeString(this, "action_number", number);// 标记menu哪个按钮下
		user_id = UtilTool.getUserStr(MainTabActivity_NEW.this, "USER_ID");
		if (user_id.equals("")) {
			login_dia.show();
			clearUserData();
		}
	}

	/**
	 * Messages with arg1 TIME pass their text to PushReceiver.synthetizeInSilence on the
	 * thread that created this activity.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.arg1) {
			case TIME:
				System.out.println("=======285:" + msg.obj.toString());
				PushReceiver.synthetizeInSilence(msg.obj.toString(),
						MainTabActivity_NEW.this);
				break;
			}
		}
	};
	/**
	 * Tab number 1 to 4 last set by CheckUser; clearFragmentData indexes fragment_group with it
	 * minus one.
	 */
	private int fragmentNO = 4; // 开始时显示第四个页签

	/**
	 * Of the four callbacks only successGetInfos acts, and only for "judgeUser_TokenOrNull".
	 */
	WebServicesHandler wsh = new WebServicesHandler(this) {

		@Override
		public void noInfos(Context t, String methodName) {
		}

		@Override
		public void netWorkError(Context t, String methodName) {
		}

		@Override
		public void successGetInfos(Context t, Map<String, Object> connMap,
				String methodName) {
			if ("judgeUser_TokenOrNull".equals(methodName)) {
				list = (List<Map<String, Object>>) connMap.get("connList");
				// Reads "token" from the first row; "1" after the first such reply shows the login
				// dialog, wipes the user and sets every tab's login-click flag.
				if (list != null
						&& list.get(0).get("token").equals("1")) {
					if (!isOnce) {
						login_dia.show();
						clearUserData();
						reLoginClick(t);
					} else {
						isOnce = false;
					}
				}
			}
		}

		@Override
		public void getDataError(Context t, String methodName) {

		}
	};

	/**
	 * Blanks ten stored user keys, so the next CheckUser finds an empty USER_ID.
	 */
	private void clearUserData() {
		UtilTool.storeUser(MainTabActivity_NEW.this, "my_psw", "");
		UtilTool.storeUser(MainTabActivity_NEW.this, "USER_ID", "");
		UtilTool.storeUser(MainTabActivity_NEW.this, "N_CLAIM", "");
		UtilTool.storeUser(MainTabActivity_NEW.this, "DEPT_ID", "");
		UtilTool.storeUser(MainTabActivity_NEW.this, "N_ROLEID", "");
		UtilTool.storeUser(MainTabActivity_NEW.this, "USER_NAME", "");
		UtilTool.storeUser(MainTabActivity_NEW.this, "REAL_NAME", "");
		UtilTool.storeUser(MainTabActivity_NEW.this, "DEPT_NAME", "");
		UtilTool.storeUser(MainTabActivity_NEW.this, "my_user_name", "");
		UtilTool.storeUser(MainTabActivity_NEW.this, "V_EXTENSIONID", "");
	}

	/**
	 * Marks all four tabs so that selecting each later sets its refresh flag and calls its
	 * onResume.
	 */
	private void reLoginClick(Context tt) {
		UtilTool.storeString(tt, "login_click_map", "true");
		UtilTool.storeString(tt, "login_again_bocui", "true");
		UtilTool.storeString(tt, "login_click_dingdan", "true");
		UtilTool.storeString(tt, "login_click_money", "true");
	}

	/**
	 * Sets the refresh flag of the tab in fragmentNO and calls that fragment's onResume directly;
	 * fragmentNO must stay within 1 to 4.
	 */
	private void clearFragmentData() {
		switch (fragmentNO) {
		case 1:
			UtilTool.storeString(MainTabActivity_NEW.this, "isRefresh_map",
					"true");
			break;
		case 2:
			UtilTool.storeString(MainTabActivity_NEW.this,
					"isRefresh_dingdan", "true");
			break;
		case 3:
			UtilTool.storeString(MainTabActivity_NEW.this, "isRefresh_money",
					"true");
			break;
		case 4:
			UtilTool.storeString(MainTabActivity_NEW.this, "isRefresh_bocui",
					"true");
			break;
		default:
			break;
		}
		fragment_group[fragmentNO - 1].onResume();
	}

	/**
	 * Runs once from onCreate, creating and registering a new receiver for "com.refresh.do".
	 */
	private void enroll() {
		// Assigned again here so the receiver that is registered is the same one onDestroy
		// unregisters.
		receiver = new MyFilterBroadcastReciver();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.refresh.do");
		registerReceiver(receiver, intentFilter); // 注册广播筛选器
	}

	/**
	 * "show" opens the re-login dialog, "Push" restarts the announcement timer, and any other
	 * extra is ignored.
	 */
	private class MyFilterBroadcastReciver extends BroadcastReceiver {

		@Override
		public void onReceive(Context arg0, Intent intent) {
			String author = intent.getStringExtra("Refresh");
			if ("show".equals(author)) {
				login_dialog.show();
			} else if ("Push".equals(author)) {// 新订单推送: 开始定时播报
				intent();
			}
		}
	}

	@SuppressWarnings("unused")
	private static final int TIME = 1;

	/**
	 * Cancels any earlier timer so only one runs, then starts a task at once and every 10 s. The
	 * first tick posts a fixed text; later ticks read WCLDDSL, stopping on "0" and otherwise
	 * posting its count, for example "3" gives a three-order message.
	 */
	private void intent() {
		if (timer != null) {
			timer.cancel();
		}
		timer = new Timer();
		TimerTask task_new = new TimerTask() {
			// Per task, so each restart posts the fixed first text again.
			boolean flag = true;

			@Override
			public void run() {
				if (flag) {
					Message message = new Message();
					message.obj = "您有一条新订单";
					message.arg1 = TIME;
					handler.sendMessage(message);
					flag = false;
				} else {
					if ("0".equals(UtilTool.getString(
							MainTabActivity_NEW.this, "WCLDDSL"))) {
						timer.cancel();
					} else {
						Message message = new Message();
						message.obj = ("您有"
								+ UtilTool.getString(MainTabActivity_NEW.this,
										"WCLDDSL") + "条新订单");
						message.arg1 = TIME;
						handler.sendMessage(message);
					}
				}
			}
		};
		timer.schedule(task_new, 0, 10 * 1000);
	}

}
