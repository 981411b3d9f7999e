/*
 * Lets the signed-in user change their password. onCreate reads the stored user and department
 * ids, and findView places the password form inside the shared main layout and wires the back icon
 * and save button to onClick. Saving checks the three fields locally, then sends an updateUserPwd
 * request through a CurrencyTask, and the outcome arrives in the wsh handler. On success the new
 * password is stored, the login screen opens and this screen closes; every other outcome only
 * shows a toast.
 */
package com.calderen.sj.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.gs.task.CurrencyTask;
import com.gs.task.WebServicesHandler;
import com.gs.task.WebServicesMap;
import com.gs.util.GetNetWork;
import com.gs.util.UtilTool;

import java.util.List;
import java.util.Map;

/**
 * 修改密码
 *
 */
public class UpdateUserPwdActivity extends Activity implements View.OnClickListener{
	private WebServicesMap servicesParameters;
	private TextView maintop_title;
	private ImageView maintop_iv_back;
	private Button update_btn_save;
	private EditText update_edt_ymm,update_edt_xmm,update_edt_qrmm;
	private String user_id="",dept_id=""; 
	private List<Map<String,Object>> list;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The no-title feature has to be requested before setContentView, because Android rejects
		// window features once content has been set.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.main);
		// Registered with MapApps here and removed again in onDestroy.
		MapApps.addActivity(this);
		user_id = UtilTool.getUserStr(this, "USER_ID");
		dept_id = UtilTool.getUserStr(this, "DEPT_ID");
		findView();
	}

	public void findView(){
		// The form is inflated separately and appended to main_tab_container, so its fields are
		// looked up on layoutView while the title bar views come from the activity's own layout.
		LinearLayout layoutView = (LinearLayout) LayoutInflater.from(this)
				.inflate(R.layout.updateuserpwd, null);
		LinearLayout linearLayout = (LinearLayout) findViewById(R.id.main_tab_container);
		linearLayout.addView(layoutView);
		
		maintop_title = (TextView) findViewById(R.id.maintop_title);
		maintop_title.setVisibility(View.VISIBLE);
		maintop_title.setText("修改密码");
		maintop_iv_back = (ImageView) findViewById(R.id.maintop_iv_back);
		maintop_iv_back.setVisibility(View.VISIBLE);
		maintop_iv_back.setOnClickListener(this);
		
		update_edt_ymm = (EditText) layoutView.findViewById(R.id.update_edt_ymm);
		update_edt_xmm = (EditText) layoutView.findViewById(R.id.update_edt_xmm);
		update_edt_qrmm= (EditText) layoutView.findViewById(R.id.update_edt_qrmm);
		
		update_btn_save = (Button) layoutView.findViewById(R.id.update_btn_save);
		update_btn_save.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.maintop_iv_back: // 返回
			this.finish();
			break;
			
		case R.id.update_btn_save:
			UpdateUserPwd();
			break;	
		} 
	}
	
	//修改密码
	public synchronized void UpdateUserPwd() {
		// All three inputs are trimmed, so a field holding only spaces counts as empty.
		String ymm=update_edt_ymm.getText().toString().trim();
		String xmm=update_edt_xmm.getText().toString().trim();
		String qrmm=update_edt_qrmm .getText().toString().trim();
		
			// Checks run in order and only the first failure is reported: with old "abc", new
			// "123" and confirm "124" the empty checks pass and the mismatch toast appears;
			// nothing is sent unless every check passes.
			if (ymm==null||ymm.equals("")||ymm.length()==0) {
				Toast.makeText(this, "原密码不能为空", Toast.LENGTH_LONG).show();
			}
			else if (xmm==null||xmm.equals("")||xmm.length()==0) {
				Toast.makeText(this, "新密码不能为空", Toast.LENGTH_LONG).show();
			}
			else if (qrmm==null||qrmm.equals("")||qrmm.length()==0) {
				Toast.makeText(this, "确认新密码不能为空", Toast.LENGTH_LONG).show();
			}
			else if (!xmm.equals(qrmm)) {
				Toast.makeText(this, "两次新密码输入不一致", Toast.LENGTH_LONG).show();
			}
			else {
				// A fresh map is built per attempt, filled with user id, old password, then new
				// password, each tagged String.
				servicesParameters = new WebServicesMap();
				servicesParameters.put("String", user_id);
				servicesParameters.put("String", ymm);
				servicesParameters.put("String", xmm);
				// Without a network no request is sent and the network prompt screen opens
				// instead.
				if (GetNetWork.getDecideNetwork(this)) {
					CurrencyTask ct = new CurrencyTask("updateUserPwd",
							servicesParameters, wsh, this) {
					};
					ct.execute();
				} else {
					Intent intent = new Intent(UpdateUserPwdActivity.this,
							NetworkPromptActivity.class);
					startActivity(intent);
				}

			}
	}
	
	private WebServicesHandler wsh = new WebServicesHandler(this) {
		
		@Override
		public void successGetInfos(Context context,
				Map<String, Object> connMap, String methodName) {
			if("updateUserPwd".equals(methodName)){
				// Only the first row's flag is read: "0" means the old password was rejected,
				// "true" means success, and any other value gives the generic failure toast; a
				// null list gives no feedback at all.
				list = (List<Map<String, Object>>) connMap.get("connList");
				if(list !=null ){
					if(list.get(0).get("flag").equals("0")){
						 Toast.makeText(UpdateUserPwdActivity.this, "原密码输入不正确", Toast.LENGTH_SHORT).show();
					}else if(list.get(0).get("flag").equals("true")){
						// The new password is saved locally under my_psw, Login is started with
						// the action changePsw, and this activity finishes so Back does not return
						// to the form.
						UtilTool.storeUser(UpdateUserPwdActivity.this,"my_psw", update_edt_xmm.getText().toString());
						Toast.makeText(UpdateUserPwdActivity.this.getBaseContext(),"密码修改成功",Toast.LENGTH_LONG).show();
						Intent intnet = new Intent(UpdateUserPwdActivity.this, Login.class);
						intnet.setAction("changePsw");
						startActivity(intnet);
						UpdateUserPwdActivity.this.finish();
					}else{
						 Toast.makeText(UpdateUserPwdActivity.this, "密码修改失败", Toast.LENGTH_SHORT).show();
					}
				}
			}
		}

		@Override
		public void noInfos(Context context, String methodName) {
			Toast toast = Toast.makeText(UpdateUserPwdActivity.this, "数据返回为空",
					Toast.LENGTH_SHORT);
			toast.show();
		}

		@Override
		public void getDataError(Context context, String methodName) {
			Toast toast = Toast.makeText(UpdateUserPwdActivity.this, "数据异常，请重试",
					Toast.LENGTH_SHORT);
			toast.show();
		}

		@Override
		public void netWorkError(Context context, String methodName) {
			Toast toast = Toast.makeText(UpdateUserPwdActivity.this,
					"请检查您的网络设置", Toast.LENGTH_SHORT);
			toast.show();
		}
	};
	 @Override
		protected void onDestroy() {
			MapApps.removeActivity(this);
			super.onDestroy();
		}
	
}
