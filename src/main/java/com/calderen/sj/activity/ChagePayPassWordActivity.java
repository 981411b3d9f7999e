/*
 * Sets or changes a six-digit payment password, typed into an EditText and shown as dots by a
 * MiMaView. The state field drives the flow: in state 1 the typed old password is checked by
 * pwdIsOrNotTrue, and on a true flag changeState switches to state 0. In state 0 the first six
 * digits are stored as newpass, and a second matching entry sends updateUserPayPwd. The intent
 * extra "state" picks the starting mode. The wsh callbacks clear the input on failure, and the
 * activity finishes after any update response.
 */
package com.calderen.sj.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.gs.task.CurrencyTask;
import com.gs.task.WebServicesHandler;
import com.gs.task.WebServicesMap;
import com.gs.util.GetNetWork;
import com.gs.util.ProgressUtil;
import com.gs.util.UtilTool;
import com.gs.view.MiMaView;

import java.util.List;
import java.util.Map;

/**
 * 支付密码修改
 * 
 */
public class ChagePayPassWordActivity extends Activity implements
		View.OnClickListener {
	private TextView changepay_tvtip; // 提示
	private MiMaView chagepay_mima;
	private EditText chagepay;
	private String newpass,oldpass;
	/**
	 * 1 means the old password is being verified and 0 means a new one is being entered;
	 * getIntentForState overwrites this value.
	 */
	private int state = 1;
	/**
	 * Used only in state 0, where it is true while the first of the two new-password entries is
	 * awaited.
	 */
	private boolean isFisrt = true; // 判断是否是第一次输入
	private String user_id;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_changepaypassword);
		findView();
		// findView must run before getIntentForState, which sets text on changepay_tvtip.
		getUser_2();
		getIntentForState();
	}

	private void findView() {
		findViewById(R.id.changepay_back).setOnClickListener(this);
		chagepay_mima = (MiMaView) findViewById(R.id.chagepay_mima);
		chagepay = (EditText) findViewById(R.id.chagepay);
		chagepay.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence cs, int start, int before,
					int count) {
				int i = cs.length();
				// Every change updates the dot count, including the drop to 0 when the field is
				// cleared.
				chagepay_mima.setNumCrile(i);
				// Nothing is sent or compared until exactly six characters are present.
				if (i == 6) {
					if (state == 1) { // code判断用户输入旧密码是否正确
						oldpass = cs.toString();
						pwdIsOrNotTrue();
					} else {
						if (isFisrt) { // 判断是否是第一次输入code 记录输入的第一次的字符串
							// changeState stores this entry as newpass and clears the field, ready
							// for the confirmation entry.
							changeState(cs.toString());
						} else {
							// newpass was stored by changeState on the first entry.
							if (newpass.equals(cs.toString())) { // 判断code新旧密码是否相等
								updateUserPayPwd();
							} else {
								Toast.makeText(ChagePayPassWordActivity.this,
										"两次密码不一致", Toast.LENGTH_SHORT)
										.show();
								// On a mismatch the user starts over from the first new-password
								// entry.
								isFisrt = true; // 重新进行输入code
								chagepay.setText(""); // 清空
								changepay_tvtip.setText("请输入您的新支付密码");
							}
						}
					}
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		chagepay_mima.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				chagepay.requestFocus();
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.showSoftInput(chagepay, InputMethodManager.SHOW_FORCED);
			}
		});
		changepay_tvtip = (TextView) findViewById(R.id.changepay_tvtip);
	}
	
	private void getUser_2() {
		user_id = UtilTool.getUserStr(this, "USER_ID");    // 用户id
	}

	
	/**
	 * 0:设置密码,1:修改密码
	 */
	private void getIntentForState() {
		// Defaults to 0 (set a new password) when the extra is absent.
		state = getIntent().getIntExtra("state", 0);
		if (state == 0) {
			changepay_tvtip.setText("请输入您的密码");
		} else {
			changepay_tvtip.setText("请输入您的旧密码");
		}
	}

	
	/**
	 * 支付密码是否正确
	 */
	private void pwdIsOrNotTrue() {
		WebServicesMap servicesParameters = new WebServicesMap();  // 设置属性
		servicesParameters.put("String", user_id);
		servicesParameters.put("String", oldpass);
		setData(servicesParameters, "pwdIsOrNotTrue");
	}
	
	/**
	 * 更新密码
	 */
	private void updateUserPayPwd() {
		WebServicesMap servicesParameters = new WebServicesMap();  // 设置属性
		servicesParameters.put("String", user_id);            //--------- 用户id
		servicesParameters.put("String", newpass);
		servicesParameters.put("String", null);
		setData(servicesParameters, "updateUserPayPwd");
	}

	private void setData(WebServicesMap servicesParameters,String MethodNames) {
		if (GetNetWork.getDecideNetwork(this)) {
			new CurrencyTask(MethodNames,servicesParameters, wsh, this){}.execute();
		} else {
			ProgressUtil.hide();;
			Intent intent=new Intent(this, NetworkPromptActivity.class);
			startActivity(intent);
			finish();
		}
	}
	

	private WebServicesHandler wsh = new WebServicesHandler(this) {
		@Override
		public void getDataError(Context arg0, String arg1) {
			System.err.println("zzz++getDataError");
			// Clearing lets the user retype; state is unchanged, so the same step is repeated.
			chagepay.setText("");
			Toast.makeText(ChagePayPassWordActivity.this, "请求失败,请重试", Toast.LENGTH_SHORT).show();
		}

		@Override
		public void netWorkError(Context arg0, String arg1) {
			System.err.println("zzz++netWorkError");
			chagepay.setText("");
			Toast.makeText(ChagePayPassWordActivity.this, "网络异常,请重试", Toast.LENGTH_SHORT).show();
		}

		@Override
		public void noInfos(Context arg0, String arg1) {
			System.err.println("zzz++noInfos");
			chagepay.setText("");
			Toast.makeText(ChagePayPassWordActivity.this, "请求失败,请重试", Toast.LENGTH_SHORT).show();
		}

		@Override
		public void successGetInfos(Context arg0, Map<String, Object> conn, String s) {
			if ("pwdIsOrNotTrue".equals(s)) {   // 判断密码是否正确
				List<Map<String, String>> list = (List<Map<String, String>>) conn
						.get("connList");
				System.err.println("zzz" + list);
				// Only the flag in the first returned row is read, and only the exact string
				// "true" passes.
				String flag = list.get(0).get("flag");
				if ("true".equals(flag)) {
					// null is fine here because the state 1 branch of changeState ignores its
					// argument.
					changeState(null);
				} else {
					chagepay.setText("");
					Toast.makeText(ChagePayPassWordActivity.this, "密码输入错误", Toast.LENGTH_SHORT).show();
				}
			}else if("updateUserPayPwd".equals(s)){
				List<Map<String, String>> list = (List<Map<String, String>>) conn.get("connList");
				String flag = list.get(0).get("flag");
				if ("true".equals(flag)) {
					Toast.makeText(ChagePayPassWordActivity.this, "修改成功", Toast.LENGTH_SHORT).show();
					// Records in user storage that the payment password has been changed.
					UtilTool.storeUser(ChagePayPassWordActivity.this, "user_pwd_zf", "1");  // 修改了支付密码
				} else {
					chagepay.setText("");
					Toast.makeText(ChagePayPassWordActivity.this, "修改失败", Toast.LENGTH_SHORT).show();
				}
				// The activity closes whether the update succeeded or failed.
				finish();
			}
		}
	};

	/**
	 * 更改当前密码的状态
	 */
	private void changeState(String password) {
		// In state 0 the isFisrt guard means only the first entry is recorded as newpass.
		if (state == 0) {
			if(isFisrt){
				isFisrt = false;
				newpass = password; // 记录第一次的密码
				changepay_tvtip.setText("请确认您的密码");
			}
		} else if (state == 1) {
			// Once the old password is verified, the flow moves to new-password mode with a fresh
			// first entry.
			state = 0;
			changepay_tvtip.setText("请输入您的新密码");
			isFisrt = true;
		}
		// Clearing the field also resets the MiMaView dots through onTextChanged.
		chagepay.setText("");
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.changepay_back:
			finish();
			break;
		}
	}
}
