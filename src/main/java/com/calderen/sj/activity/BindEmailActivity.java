/*
 * Binds an email address to an account. The button handler checks that the account name is
 * non-empty and that the email is non-empty and contains "@", then loadData sends the email,
 * account name and stored user id to the "addYx" service through CurrencyTask. The reply reaches
 * wsh, which reads the isuser, isyx and bool flags from the first result row, shows the outcome in
 * a toast, and closes the screen when the bind succeeds.
 */
package com.calderen.sj.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.gs.task.CurrencyTask;
import com.gs.task.WebServicesHandler;
import com.gs.task.WebServicesMap;
import com.gs.util.GetNetWork;
import com.gs.util.ProgressUtil;
import com.gs.util.UtilTool;

import java.util.List;
import java.util.Map;

public class BindEmailActivity extends Activity {

	private LinearLayout top_back;
	private TextView top_title;
	private EditText bind_user_name, bind_email_num;
	private Button bind_btn;
	private String user_id;
	private List<Map<String, Object>> list;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.bind_email_activity);
		user_id = UtilTool.getUserStr(BindEmailActivity.this, "USER_ID");
		initView();
	}

	private void initView() {
		top_back = (LinearLayout) findViewById(R.id.top_back_left);
		top_title = (TextView) findViewById(R.id.center_title);
		top_title.setText("绑定邮箱");
		bind_user_name = (EditText) findViewById(R.id.bind_user_name);
		bind_email_num = (EditText) findViewById(R.id.bind_email_num);
		bind_btn = (Button) findViewById(R.id.bind_btn);
		setClick();
	}

	private void setClick() {
		top_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		bind_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				String name_value = bind_user_name.getText().toString();
				String email_value = bind_email_num.getText().toString();
				// Checks run in order: account name, then email present, then the "@" test. Only
				// that one character is checked, so "a@" passes on to loadData.
				if (name_value != null && !"".equals(name_value)) {
					if (email_value != null && !"".equals(email_value)) {
						if (!email_value.contains("@")) {
							Toast.makeText(BindEmailActivity.this,
									"请输入正确邮箱账号", Toast.LENGTH_SHORT).show();
						} else {
							loadData();
						}
					}else  {
						Toast.makeText(BindEmailActivity.this, "邮箱不为空",Toast.LENGTH_SHORT).show();
					}
				}else {
					Toast.makeText(BindEmailActivity.this, "账号不为空",Toast.LENGTH_SHORT).show();
				}
			}
		});
		// Tapping the email field with an empty account name only shows a reminder; it does not
		// stop typing in the field.
		bind_email_num.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				String name_value = bind_user_name.getText().toString();
				if (name_value == null || "".equals(name_value)) {
					Toast.makeText(BindEmailActivity.this, "账号不为空",
							Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	/**
	 * wsh 网络请求返回数据
	 */
	private WebServicesHandler wsh = new WebServicesHandler(BindEmailActivity.this) {
		@Override
		public void successGetInfos(Context context,
				Map<String, Object> connMap, String methodName) {
			// The result is stored in the field before the method name is checked.
			list = (List<Map<String, Object>>) connMap.get("connList");
			if ("addYx".equals(methodName)) {
				if (list != null) {
					Object isuser = list.get(0).get("isuser");
					// The flags are compared with the string "true". User existence is checked
					// first, then isyx, where any other value means the email is already bound,
					// then bool for the bind itself.
					if (isuser.equals("true")) {
						Object isyx = list.get(0).get("isyx");
						if (isyx.equals("true")) {
							Object bool = list.get(0).get("bool");
							if (bool.equals("true")) {
								Toast.makeText(BindEmailActivity.this,
										"绑定成功！", Toast.LENGTH_SHORT).show();
								finish();
							} else {
								Toast.makeText(BindEmailActivity.this,
										"绑定失败，请重试！", Toast.LENGTH_SHORT).show();
							}
						} else {
							Toast.makeText(BindEmailActivity.this, "此邮箱已经被绑定！",
									Toast.LENGTH_SHORT).show();
						}

					} else {
						Toast.makeText(BindEmailActivity.this, "该用户不存在！",
								Toast.LENGTH_SHORT).show();
					}
				}
			}
		}

		@Override
		public void noInfos(Context context, String methodName) {
			Toast.makeText(BindEmailActivity.this, "数据返回为空",
					Toast.LENGTH_SHORT).show();
		}

		@Override
		public void netWorkError(Context context, String methodName) {
			Toast.makeText(BindEmailActivity.this, "请检查您的网络设置",
					Toast.LENGTH_SHORT).show();
		}

		@Override
		public void getDataError(Context context, String methodName) {
			Toast.makeText(BindEmailActivity.this, "数据异常，请重试",
					Toast.LENGTH_SHORT).show();
		}
	};

	/**
	 * The web service takes the email, account name and user id in that order. The progress dialog
	 * is shown before the network check, so the no-network branch hides it again.
	 */
	private synchronized void loadData() {
		ProgressUtil.show(BindEmailActivity.this, "数据加载中，请稍候...");
		WebServicesMap servicesParameters = new WebServicesMap();
		servicesParameters.put("String", bind_email_num.getText().toString());

		servicesParameters.put("String", bind_user_name.getText().toString());
		servicesParameters.put("String", user_id);

		// Unlike the list screen, this form stays open under the network prompt, so the user comes
		// back to what they typed.
		if (GetNetWork.getDecideNetwork(BindEmailActivity.this)) {
			new CurrencyTask("addYx", servicesParameters, wsh, BindEmailActivity.this) {
			}.execute();
		} else {
			ProgressUtil.hide();
			Intent intent = new Intent(this, NetworkPromptActivity.class);
			startActivity(intent);
		}
	}

}
