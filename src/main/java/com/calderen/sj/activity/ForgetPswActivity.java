/*
 * Resets the password of type state after checking the login password again. onClick validates the
 * three inputs, and setNewPassword sends the user id, login password, new password and state to
 * the server. wsh reads the first row's flag: true stores a local flag and closes the screen, 0
 * clears the login field for another try, and anything else shows a failure.
 */
package com.calderen.sj.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.gs.task.CurrencyTask;
import com.gs.task.WebServicesHandler;
import com.gs.task.WebServicesMap;
import com.gs.util.GetNetWork;
import com.gs.util.ProgressUtil;
import com.gs.util.UtilTool;

import java.util.List;
import java.util.Map;

/**
 * 忘记支付密码（extra state=1）：用登录密码验证身份后设置新的6位支付密码
 */
public class ForgetPswActivity extends Activity implements View.OnClickListener {
	private EditText forget_login_psw, forget_new_psw, forget_new_psw2;
	/**
	 * Password type sent to the server; 1 when the extra is missing.
	 */
	private int state;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_forget_psw);
		MapApps.addActivity(this);
		state = getIntent().getIntExtra("state", 1);
		forget_login_psw = (EditText) findViewById(R.id.forget_login_psw);
		forget_new_psw = (EditText) findViewById(R.id.forget_new_psw);
		forget_new_psw2 = (EditText) findViewById(R.id.forget_new_psw2);
		findViewById(R.id.forget_back).setOnClickListener(this);
		findViewById(R.id.forget_queding).setOnClickListener(this);
	}

	// 重设密码 参数：用户ID、登录密码、新密码、类型（1 支付密码）
	private void setNewPassword(String loginPsw, String newPsw) {
		WebServicesMap servicesParameters = new WebServicesMap();
		servicesParameters.put("String", UtilTool.getUserStr(this, "USER_ID"));
		servicesParameters.put("String", loginPsw);
		servicesParameters.put("String", newPsw);
		// Sent as text, so 1 becomes "1".
		servicesParameters.put("String", state + "");
		if (GetNetWork.getDecideNetwork(this)) {
			ProgressUtil.show(this, R.string.loading);
			new CurrencyTask("setNewPassword", servicesParameters, wsh, this) {
			}.execute();
		} else {
			Intent intent = new Intent(this, NetworkPromptActivity.class);
			startActivity(intent);
		}
	}

	private WebServicesHandler wsh = new WebServicesHandler(this) {
		@Override
		public void successGetInfos(Context context, Map<String, Object> connMap, String methodName) {
			// Only setNewPassword uses this handler, so methodName is not checked; the reply must
			// contain a first row.
			List<Map<String, String>> list = (List<Map<String, String>>) connMap.get("connList");
			String flag = list.get(0).get("flag");
			if ("true".equals(flag)) {
				UtilTool.storeUser(ForgetPswActivity.this, "user_pwd_zf", "1"); // 已设置支付密码
				Toast.makeText(ForgetPswActivity.this, "支付密码设置成功", Toast.LENGTH_SHORT).show();
				finish();
			} else if ("0".equals(flag)) {
				forget_login_psw.setText("");
				Toast.makeText(ForgetPswActivity.this, "登录密码错误", Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(ForgetPswActivity.this, "设置失败", Toast.LENGTH_SHORT).show();
			}
		}

		// The failure callbacks only show a toast and keep the input, so the user can press
		// confirm again.
		@Override
		public void noInfos(Context context, String methodName) {
			Toast.makeText(ForgetPswActivity.this, "设置失败", Toast.LENGTH_SHORT).show();
		}

		@Override
		public void netWorkError(Context context, String methodName) {
			Toast.makeText(ForgetPswActivity.this, "网络信号不佳", Toast.LENGTH_SHORT).show();
		}

		@Override
		public void getDataError(Context context, String methodName) {
			Toast.makeText(ForgetPswActivity.this, "设置失败", Toast.LENGTH_SHORT).show();
		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.forget_back:
			finish();
			break;
		case R.id.forget_queding:
			// Inputs are not trimmed, so spaces count as characters.
			String loginPsw = forget_login_psw.getText().toString();
			String newPsw = forget_new_psw.getText().toString();
			if ("".equals(loginPsw)) {
				Toast.makeText(this, "请输入登录密码", Toast.LENGTH_SHORT).show();
			} else if (newPsw.length() != 6) {
				Toast.makeText(this, "支付密码为6位数字", Toast.LENGTH_SHORT).show();
			} else if (!newPsw.equals(forget_new_psw2.getText().toString())) {
				Toast.makeText(this, "两次密码不一致", Toast.LENGTH_SHORT).show();
			} else {
				setNewPassword(loginPsw, newPsw);
			}
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		MapApps.removeActivity(this);
	}
}
