/*
 * Feedback screen: the send button needs a stored user id and non-blank feedback text. It then
 * reads the app version and checks the network before searchData posts the "saveSuggestBack" call
 * through a CurrencyTask. Its outcome is reported to the handler `wsh`, which shows a toast and,
 * on success, clears both inputs. A missing user id opens the login screen instead, and the
 * activity is added to the MapApps registry on create and removed on destroy.
 */
package com.calderen.sj.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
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
import com.gs.util.RequestUtils;
import com.gs.util.UtilTool;

import java.util.List;
import java.util.Map;

/**
 *  意见反馈页面
 */
public class IdeaBackActivity extends Activity {
	
	private LinearLayout top_left;
	private TextView top_title;
	private Button top_right;
	private EditText idea_edit;
	private EditText user_name;
	
	/**
	 * Values gathered by the send click and read by searchData when it builds the request.
	 */
	private String USER_ID,V_FKNR,V_DIANHUA,version;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		MapApps.addActivity(this);
		setContentView(R.layout.idea_back_activity);
		
		initView();
	}
	
	private void initView(){
		top_left = (LinearLayout)findViewById(R.id.top_back_left);
		top_title = (TextView)findViewById(R.id.center_title);
		top_right = (Button)findViewById(R.id.save_right_btn);
		top_title.setText("意见反馈");
		top_left.setVisibility(View.GONE);
		top_right.setVisibility(View.VISIBLE);
		top_right.setText("发送");
		top_right.setBackgroundResource(R.drawable.send_bg);
		
		idea_edit = (EditText)findViewById(R.id.idea_edit);
		user_name = (EditText)findViewById(R.id.user_name_edit);
		setClick();
	}
	
	private void setClick(){
		
		top_right.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// The user id is read again on every click, so logging in and returning here takes
				// effect without restarting the screen.
				USER_ID = UtilTool.getUserStr(IdeaBackActivity.this, "USER_ID");
				if(USER_ID!=null && !USER_ID.equals("")){
				if(idea_edit.getText().toString().trim().equals("") || idea_edit.getText().toString().trim()==null){
					Toast.makeText(IdeaBackActivity.this, "反馈内容不为空！", Toast.LENGTH_SHORT).show();
				}else{
					V_FKNR = idea_edit.getText().toString().trim();
					// The contact field is optional and may be sent empty.
					V_DIANHUA = user_name.getText().toString().trim();
					// Any exception from reading the version or starting the request is printed
					// and nothing further happens for that click.
					try {
						version = RequestUtils.getVersionName(IdeaBackActivity.this);
						if(GetNetWork.getDecideNetwork(IdeaBackActivity.this)){
							searchData();
						}else{
							Intent intent = new Intent(IdeaBackActivity.this, NetworkPromptActivity.class);
							startActivity(intent);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				}else{
					Toast.makeText(IdeaBackActivity.this, "请先登陆！", Toast.LENGTH_SHORT).show();
					Intent intent = new Intent(IdeaBackActivity.this, Login.class);
					// The Login intent carries the action "idea", set on its launch intent.
					intent.setAction("idea");
					startActivity(intent);
				}
			}
		});
	}
	
	/**
	 * Sends six values, each put under the key "String", in this order: feedback text, contact,
	 * user id, version, "1" and an empty string.
	 */
	public synchronized void searchData() {

		WebServicesMap servicesParameters = new WebServicesMap();
		servicesParameters.put("String", V_FKNR);
		servicesParameters.put("String", V_DIANHUA);
		servicesParameters.put("String", USER_ID);
		servicesParameters.put("String", version);
		servicesParameters.put("String", "1");
		servicesParameters.put("String", "");

		// The network is checked again here, since searchData is public and may be called without
		// the click handler's check.
		if (GetNetWork.getDecideNetwork(this)) {

			new CurrencyTask("saveSuggestBack", servicesParameters, wsh, IdeaBackActivity.this) {
			}.execute();
		} else {
			Intent intent = new Intent(IdeaBackActivity.this, NetworkPromptActivity.class);
			startActivity(intent);
		}

	}

	
	@SuppressWarnings("unchecked")
	private WebServicesHandler wsh = new WebServicesHandler(this) {

		public void successGetInfos(Context context,
				Map<String, Object> connMap, String methodName) {

			// The reply arrives as a list of row maps under "connList".
			List<Map<String, Object>> list = (List<Map<String, Object>>) connMap
					.get("connList");

				if("saveSuggestBack".equals(methodName)){
					
					// Success is read from the "bool" string of the first row; only "true" shows
					// the toast and clears the inputs, and any other value shows nothing.
					String flag = (String) list.get(0).get("bool");
					if(flag.equals("true")){
						
						Toast.makeText(IdeaBackActivity.this, "发送成功！", Toast.LENGTH_SHORT).show();
						
						idea_edit.setText("");
						user_name.setText("");
					}
				}
				
			
		}

		// The three error callbacks only show a toast and leave the typed feedback in place so it
		// can be sent again.
		public void noInfos(Context context, String methodName) {
			Toast.makeText(IdeaBackActivity.this, "数据返回为空", Toast.LENGTH_SHORT).show();
		}

		public void netWorkError(Context context, String methodName) {
			Toast.makeText(IdeaBackActivity.this, "请检查您的网络设置！", Toast.LENGTH_SHORT).show();
		}

		public void getDataError(Context context, String methodName) {
			Toast.makeText(IdeaBackActivity.this, "数据异常，请重试！", Toast.LENGTH_SHORT).show();

		}
	};
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removes this activity from the registry it joined in onCreate.
		MapApps.removeActivity(this);
	}

}
