/*
 * Offers a screen for restoring a connection: the user can turn on Wi-Fi or mobile data, or leave
 * airplane mode, while background threads poll the result and post message codes to the UI
 * Handler. Turning on Wi-Fi or mobile data starts getNetState, which checks every 2.5 s while
 * isRun is true. On a connection it shows a toast and finishes; on the eighth check without one it
 * resets the switches and shows non_notify. Leaving airplane mode starts getFeiXin, which checks
 * every 0.5 s while isFeiRun is true; onDestroy clears both flags so the loops end.
 */
package com.calderen.sj.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.gs.util.GetNetWork;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Timer;
import java.util.TimerTask;

//網絡設置(页)
public class NetworkPromptActivity extends Activity implements View.OnClickListener {
	private ImageView iv_wifi;
	private ImageView iv_netdata;
	private Button btn_wifi;
	private Button btn_netdata;
	private TextView btn_quxiao;
	private LinearLayout layout_wifi;
	private LinearLayout layout_netdata;
	private TextView btn_queding;
	private LinearLayout conn_notify;
	private LinearLayout non_notify;
	private TextView btn_guanbi;
	private LinearLayout layout_fei;
	/**
	 * Shared by both polling threads and the timer task; each send first stores a new Message
	 * here.
	 */
	private Message message;
	private int nettime;
	/**
	 * Volatile because these flags are written on the UI thread and read by the polling loops.
	 */
	private volatile boolean isRun = true;
	/**
	 * Set true by the running network loop and cleared by the 10010 case; it stops repeated taps
	 * from starting a second network polling thread.
	 */
	private boolean isThread = false;
	private LinearLayout layout_feixing;
	private ImageView iv_feixing;
	private Button btn_feixing;
	/**
	 * Only the airplane polling loop sets this, and nothing here sets it back to false, so after
	 * the first airplane poll has started, later taps start no other.
	 */
	private boolean isFeiThread = false;
	private volatile boolean isFeiRun = true;
	private int feitime;
	private int isAirplaneMode;
	// 飞行模式未能关闭时置为true
	boolean isFeixin = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.networkprompt);
		initView();
		// If airplane mode is on at start, the airplane panel replaces the connection panel.
		if (getAirplaneMode(NetworkPromptActivity.this)) {
			conn_notify.setVisibility(View.GONE);
			layout_feixing.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void onDestroy() {
		isRun = false;
		isFeiRun = false;
		super.onDestroy();
	}

	private void initView() {
		iv_wifi = (ImageView) findViewById(R.id.iv_wifi);
		iv_netdata = (ImageView) findViewById(R.id.iv_netdata);
		btn_wifi = (Button) findViewById(R.id.btn_wifi);
		btn_netdata = (Button) findViewById(R.id.btn_netdata);
		btn_quxiao = (TextView) findViewById(R.id.btn_quxiao);
		layout_wifi = (LinearLayout) findViewById(R.id.layout_wifi);
		layout_netdata = (LinearLayout) findViewById(R.id.layout_netdata);
		btn_queding = (TextView) findViewById(R.id.btn_queding);
		btn_guanbi = (TextView) findViewById(R.id.btn_guanbi);
		conn_notify = (LinearLayout) findViewById(R.id.conn_notify);
		non_notify = (LinearLayout) findViewById(R.id.non_notify);
		layout_fei = (LinearLayout) findViewById(R.id.layout_fei);
		layout_feixing = (LinearLayout) findViewById(R.id.layout_feixing);
		btn_queding.setOnClickListener(this);
		layout_wifi.setOnClickListener(this);
		layout_netdata.setOnClickListener(this);
		btn_quxiao.setOnClickListener(this);
		layout_fei.setOnClickListener(this);
		btn_guanbi.setOnClickListener(this);
		iv_feixing = (ImageView) findViewById(R.id.iv_feixing);
		btn_feixing = (Button) findViewById(R.id.btn_feixing);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_queding:
			non_notify.setVisibility(View.GONE);
			// Returns to the airplane panel when that panel led to non_notify (isFeixin),
			// otherwise to the connection panel; isRun is re-armed so a later network poll can
			// loop.
			if (isFeixin) {
				isFeixin = false;
				layout_feixing.setVisibility(View.VISIBLE);
				conn_notify.setVisibility(View.GONE);
			} else {
				conn_notify.setVisibility(View.VISIBLE);
				layout_feixing.setVisibility(View.GONE);
			}
			isRun = true;
			break;
		case R.id.layout_wifi:
			toggleWiFi(NetworkPromptActivity.this, true);
			if (!isThread) {
				getNetState();
			}
			iv_wifi.setBackgroundResource(R.drawable.wifiselected);
			btn_wifi.setBackgroundResource(R.drawable.kai);
			break;
		case R.id.layout_netdata:
			toggleMobileData(NetworkPromptActivity.this, true);
			if (!isThread) {
				getNetState();
			}
			iv_netdata.setBackgroundResource(R.drawable.yidongwangluoselected);
			btn_netdata.setBackgroundResource(R.drawable.kai);
			break;
		case R.id.btn_quxiao:
			finish();
			break;
		case R.id.layout_fei:
			// Passes false to turn airplane mode off; getFeiXin then polls the setting to see when
			// it actually changes.
			setAirplaneModeOn(NetworkPromptActivity.this, false);
			if (!isFeiThread) {
				getFeiXin();
			}
			iv_feixing.setBackgroundResource(R.drawable.feixingmoshi);
			btn_feixing.setBackgroundResource(R.drawable.guan);
			break;
		case R.id.btn_guanbi:
			finish();
			break;
		default:
			break;
		}
	}

	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			// Stops the network loop, reports success and closes the screen.
			case 10086:
				isRun = false;
				Toast.makeText(NetworkPromptActivity.this, "网络连接成功",
						Toast.LENGTH_SHORT).show();
				finish();
				break;
			// Sent on the eighth failed check: stops the loop, clears isThread so a later tap can
			// poll again, and turns both switches back to their off images.
			case 10010:
				isRun = false;
				isThread = false;
				iv_wifi.setBackgroundResource(R.drawable.wifi);
				btn_wifi.setBackgroundResource(R.drawable.guan);
				iv_netdata.setBackgroundResource(R.drawable.yidongwangluo);
				btn_netdata.setBackgroundResource(R.drawable.guan);
				conn_notify.setVisibility(View.GONE);
				non_notify.setVisibility(View.VISIBLE);
				break;
			// Airplane mode is off: stops its loop, then after 4000 ms checks the network on a
			// Timer thread. If it is still offline, isRun is re-armed, 10013 brings back the
			// connection panel and network polling starts from that timer thread.
			case 10011:
                isFeiRun=false;
				Toast.makeText(NetworkPromptActivity.this, "飞行模式已关闭，正在打开网络",
						Toast.LENGTH_SHORT).show();
				
				final Timer timer = new Timer();
				timer.schedule(new TimerTask() {
					@Override
					public void run() {
						// Cancelling the timer inside its only task makes it a one-shot, letting
						// its thread end.
						timer.cancel();
						if (!GetNetWork.getDecideNetwork(NetworkPromptActivity.this)) {
							isRun = true;
							message = new Message();
							message.what = 10013;
							handler.sendMessage(message);
							getNetState();
						}
					}
				}, 4000);

				break;
			case 10012:
				// Makes the confirm button lead back to the airplane panel rather than to the
				// connection panel.
				isFeixin = true;
				conn_notify.setVisibility(View.GONE);
				non_notify.setVisibility(View.VISIBLE);
				iv_feixing.setBackgroundResource(R.drawable.feixingmoshiselected);
				btn_feixing.setBackgroundResource(R.drawable.kai);
				layout_feixing.setVisibility(View.GONE);				
				break;
			case 10013:
				layout_feixing.setVisibility(View.GONE);
				conn_notify.setVisibility(View.VISIBLE);
				break;
			default:
				break;
			}
		}
	};

	// 开一个线程判断网络连接状态
	private void getNetState() {
		// nettime restarts at each call; the 10010 case fires only when it equals exactly 8, that
		// is about 20 s (8 × 2.5 s) after start without a connection.
		nettime = 0;
		new Thread(new Runnable() {
			@Override
			public void run() {
				while (isRun) {
					isThread = true;
					nettime++;
					try {
						Thread.sleep(2500);
					} catch (InterruptedException e) {
					}
					// Once connected, 10086 is sent on every iteration until the handler clears
					// isRun.
					if (GetNetWork.getDecideNetwork(NetworkPromptActivity.this)) {
						message = new Message();
						message.what = 10086;
						handler.sendMessage(message);
					} else if (nettime == 8) {
						message = new Message();
						message.what = 10010;
						handler.sendMessage(message);
					}
				}
			}
		}).start();

	}
	// 开一个线程判断飞行模式状态
		private void getFeiXin() {
			// feitime restarts at each call; if airplane mode is still on at the second check
			// (about 1 s), 10012 is sent.
			feitime = 0;
			new Thread(new Runnable() {
				@Override
				public void run() {
					while (isFeiRun) {
						isFeiThread = true;
						feitime++;
						try {
							Thread.sleep(500);
						} catch (InterruptedException e) {
						}
						if (!getAirplaneMode(NetworkPromptActivity.this)) {
							message = new Message();
							message.what = 10011;
							handler.sendMessage(message);
						} else if (feitime == 2) {
							message = new Message();
							message.what = 10012;
							handler.sendMessage(message);
						}
					}
				}
			}).start();

		}
	
	/**
	 * 设置wifi
	 * 
	 * @param context
	 * @param enabled
	 *            是否开启wifi
	 */
	private void toggleWiFi(Context context, boolean enabled) {
		WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		wm.setWifiEnabled(enabled);// 设置是否开启WIFI

	}

	/**
	 * 设置移动网络
	 * 
	 * @param context
	 * @param enabled
	 *            是否开启移动网络
	 */
	private void toggleMobileData(Context context, boolean enabled) {
		// 设置打开移动网络需要系统权限
		ConnectivityManager conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Reaches ConnectivityManager's private mService field and invokes its
		// setMobileDataEnabled by reflection; every listed exception is caught and ignored, so the
		// method returns normally either way.
		Field iConMgrField;
		try {
			iConMgrField = Class.forName(conMgr.getClass().getName()).getDeclaredField("mService");
			iConMgrField.setAccessible(true);
			Object iConMgr = iConMgrField.get(conMgr);
			Class<?> iConMgrClass = Class.forName(iConMgr.getClass().getName());
			Method setMobileDataEnabledMethod = iConMgrClass.getDeclaredMethod("setMobileDataEnabled", Boolean.TYPE);
			setMobileDataEnabledMethod.setAccessible(true);
			setMobileDataEnabledMethod.invoke(iConMgr, enabled);

		} catch (ClassNotFoundException e) {
		} catch (NoSuchFieldException e) {
		} catch (SecurityException e) {
		} catch (NoSuchMethodException e) {
		} catch (IllegalArgumentException e) {
		} catch (IllegalAccessException e) {
		} catch (InvocationTargetException e) {
		}
	}

	// 设置飞行模式
	private void setAirplaneModeOn(Context context, boolean enabling) {
		// From Android 4.2 an app may neither write this setting nor send its broadcast, so the
		// system's airplane mode screen is opened for the user to switch it.
		if (Build.VERSION.SDK_INT >= 17) {
			context.startActivity(new Intent(Settings.ACTION_AIRPLANE_MODE_SETTINGS));
			return;
		}
		// Below API 17 the setting is written directly (1 for on, 0 for off), and the change is
		// then broadcast with the new state.
		Settings.System.putInt(context.getContentResolver(), Settings.System.AIRPLANE_MODE_ON, enabling ? 1 : 0);
		// 广播飞行模式信号的改变，让相应的程序可以处理。
		Intent intent = new Intent("android.intent.action.AIRPLANE_MODE");
		intent.putExtra("state", enabling);
		context.sendBroadcast(intent);
	}

	/**
	 * 判断是否开启了飞行模式
	 * 
	 * @param context
	 * @return true 表示开启
	 */
	@SuppressWarnings("deprecation")
	private boolean getAirplaneMode(Context context) {
		// Reads the system-wide setting, which defaults to 0 (off) when absent, and also keeps the
		// raw value in isAirplaneMode.
		isAirplaneMode = Settings.System.getInt(context.getContentResolver(), Settings.System.AIRPLANE_MODE_ON, 0);
		return isAirplaneMode == 1;
	}
}
