/*
 * Signs the user in with name, password and the saved push token, then stores the reply as the
 * session. login checks that both fields are filled and sends userLanding. The handler wsh checks
 * the first reply row for USER_ID and copies each USER_KEYS value into user storage. It also saves
 * the typed credentials for prefilling, records DataBaseType and the login start time, and marks
 * each tab to reload. After success it opens the main tab page unless the intent action is "idea",
 * and it finishes in both cases. Every handler callback first hides the progress dialog that login
 * opened.
 */
package com.calderen.sj.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.Toast;

import com.gs.task.CurrencyTask;
import com.gs.task.WebServicesHandler;
import com.gs.task.WebServicesMap;
import com.gs.util.GetNetWork;
import com.gs.util.ProgressUtil;
import com.gs.util.StrUtils;
import com.gs.util.UtilTool;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * 登录
 */
public class Login extends Activity implements View.OnClickListener {
	/** 登录成功后从应答行存下的用户信息 */
	private static final String[] USER_KEYS = { "USER_ID", "DEPT_ID", "N_ROLEID", "USER_NAME", "REAL_NAME",
			"DEPT_NAME", "N_CLAIM", "V_EXTENSIONID", "N_YDSHID", "head_url", "HASSHOP", "SJSHZT", "LSSJ_QYID",
			"N_COMPANYID", "SJ_OPID", "N_XMID", "user_pwd_zf", "V_ROLENAME" };
	private EditText et_user;
	private EditText et_psw;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.login);
		MapApps.addActivity(this);
		et_user = (EditText) findViewById(R.id.login_et_user);
		et_psw = (EditText) findViewById(R.id.login_et_psw);
		// 记住的账号和密码
		et_user.setText(UtilTool.getUserStr(this, "my_user_name"));
		et_psw.setText(UtilTool.getUserStr(this, "my_psw"));
		findViewById(R.id.login_back).setOnClickListener(this);
		findViewById(R.id.login_btn).setOnClickListener(this);
		findViewById(R.id.login_tv_forget).setOnClickListener(this);
		findViewById(R.id.login_tv_xieyi).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.login_back:
			finish();
			break;
		case R.id.login_btn:
			login();
			break;
		case R.id.login_tv_forget:
			startActivity(new Intent(this, ForgetPswActivity.class));
			break;
		case R.id.login_tv_xieyi:
			startActivity(new Intent(this, YongHuXY.class));
			break;
		}
	}

	private void login() {
		// Both values are trimmed, so input made only of spaces counts as empty.
		String name = et_user.getText().toString().trim();
		String psw = et_psw.getText().toString().trim();
		if ("".equals(name)) {
			Toast.makeText(this, "请输入用户名", Toast.LENGTH_SHORT).show();
			return;
		}
		if ("".equals(psw)) {
			Toast.makeText(this, "请输入密码", Toast.LENGTH_SHORT).show();
			return;
		}
		// 用户名, 密码, 推送token(单点登录校验用)
		WebServicesMap servicesParameters = new WebServicesMap();
		servicesParameters.put("String", name);
		servicesParameters.put("String", psw);
		servicesParameters.put("String", UtilTool.getString(this, "Splash_New_Token_Lp"));
		if (GetNetWork.getDecideNetwork(this)) {
			ProgressUtil.show(this, R.string.loading);
			new CurrencyTask("userLanding", servicesParameters, wsh, this) {
			}.execute();
		} else {
			startActivity(new Intent(this, NetworkPromptActivity.class));
		}
	}

	private WebServicesHandler wsh = new WebServicesHandler(this) {

		@SuppressWarnings("unchecked")
		@Override
		public void successGetInfos(Context context, Map<String, Object> connMap, String methodName) {
			ProgressUtil.hide();
			List<Map<String, Object>> list = (List<Map<String, Object>>) connMap.get("connList");
			Map<String, Object> row = list.get(0);
			// 用户名或密码不对时应答行没有USER_ID
			if (!StrUtils.isNotNull((String) row.get("USER_ID"))) {
				Toast.makeText(Login.this, "用户名或密码错误", Toast.LENGTH_SHORT).show();
				return;
			}
			// Each key is copied from the row as it is; a key missing from the row is passed on as
			// null.
			for (String key : USER_KEYS) {
				UtilTool.storeUser(Login.this, key, (String) row.get(key));
			}
			// Taken from the input fields, not from the reply, so the next launch prefills exactly
			// what was typed, trimmed.
			UtilTool.storeUser(Login.this, "my_user_name", et_user.getText().toString().trim());
			UtilTool.storeUser(Login.this, "my_psw", et_psw.getText().toString().trim());
			// DataBaseType is written to IP_Info, the same preferences file that holds the server
			// address.
			SharedPreferences.Editor ipInfo = getSharedPreferences(MapApps.IP_Info, 0).edit();
			ipInfo.putString("DataBaseType", (String) row.get("DataBaseType"));
			ipInfo.commit();
			// 退出时据此记录在线时长
			SharedPreferences.Editor time = getSharedPreferences("user_id_time", MODE_PRIVATE).edit();
			time.putString("startUserId", (String) row.get("USER_ID"));
			// Local time in yyyy-MM-dd HH:mm:ss form, stored next to startUserId.
			time.putString("startTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
			time.commit();
			// Static flag on the splash page that marks the session as logged in.
			Splashy_New.is_login = true;
			// 新用户登录后各标签页各重新加载一次
			for (String key : new String[] { "login_click_map", "login_click_dingdan", "login_click_money", "login_again_bocui" }) {
				UtilTool.storeString(Login.this, key, "true");
			}
			Toast.makeText(Login.this, "登录成功", Toast.LENGTH_SHORT).show();
			// 从意见反馈来的回到反馈页, 其余进入主页
			if (!"idea".equals(getIntent().getAction())) {
				Intent intent = new Intent(Login.this, MainTabActivity_NEW.class);
				// CLEAR_TOP together with SINGLE_TOP reuses an existing main page and finishes the
				// pages above it, instead of stacking a new one.
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
				startActivity(intent);
			}
			// In the "idea" case, finishing alone returns the user to the page that opened login.
			finish();
		}

		@Override
		public void noInfos(Context context, String methodName) {
			ProgressUtil.hide();
			// A no-data reply is reported the same way as wrong credentials.
			Toast.makeText(Login.this, "用户名或密码错误", Toast.LENGTH_SHORT).show();
		}

		@Override
		public void netWorkError(Context context, String methodName) {
			ProgressUtil.hide();
			Toast.makeText(Login.this, R.string.netWorkError, Toast.LENGTH_SHORT).show();
		}

		@Override
		public void getDataError(Context context, String methodName) {
			ProgressUtil.hide();
			Toast.makeText(Login.this, R.string.getDataError, Toast.LENGTH_SHORT).show();
		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		MapApps.removeActivity(this);
	}
}
