/*
 * Shows the splash layout for 1.5 seconds. It then opens the login screen when no USER_ID is
 * stored; otherwise it sets is_login and opens the main tab screen. Either way it finishes itself.
 */
package com.calderen.sj.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;

import com.gs.util.UtilTool;

/**
 * 启动页: 稍停片刻, 已登录进入主页, 否则进入登录页
 */
public class Splashy_New extends Activity {
	/** 刚登录(或自动登录)为true, 主页据此校验一次token后复位 */
	public static boolean is_login = false;
	private Handler handler = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_splashy_new);
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				Intent intent;
				// An empty stored USER_ID counts as logged out.
				if ("".equals(UtilTool.getUserStr(Splashy_New.this, "USER_ID"))) {
					intent = new Intent(Splashy_New.this, Login.class);
				} else {
					is_login = true;
					intent = new Intent(Splashy_New.this, MainTabActivity_NEW.class);
				}
				startActivity(intent);
				finish();
			}
		}, 1500);
	}

	@Override
	protected void onDestroy() {
		// Removing pending callbacks stops the delayed navigation if the splash screen is
		// destroyed within the 1.5 seconds.
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}
}
