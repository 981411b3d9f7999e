/*
 * Lets the user reorder a list of records passed in by the caller and sends the new order to a web
 * service. onCreate reads the records and the ADMIN mode from the intent, then fills the drag
 * list. The save button reads the dragged order from the adapter's shared listMap, joins one id
 * per row and calls one of three request methods. Each request runs through CurrencyTask, and its
 * result comes back to the wsh handler, which closes the screen when the service reports success.
 */
package com.calderen.sj.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.gs.DragList.DragListView_GuangGao;
import com.gs.adapter.GuangGaoPaiXuAdapter;
import com.gs.task.CurrencyTask;
import com.gs.task.WebServicesHandler;
import com.gs.task.WebServicesMap;
import com.gs.util.GetNetWork;
import com.gs.util.StrUtils;
import com.gs.util.UtilTool;
import com.calderen.sj.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GuangGaPaiXuActivity extends Activity {
	private DragListView_GuangGao ggpx_dl;
	private Button btn_tupian;
	private List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
	private GuangGaoPaiXuAdapter adapter;
	private String admintype;
	private ImageView ggpx_iv_back;
	private String dept_id;	
	private String user_id;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_guang_ga_pai_xu);		
		Intent intent = getIntent();
		// The department and user ids are read once here and used later as request arguments, by
		// updateGoodClassificationOrder and updateMainidOrder respectively.
		dept_id = UtilTool.getUserStr(this, "DEPT_ID");
		user_id = UtilTool.getUserStr(this, "USER_ID");
		list = (List<Map<String, Object>>) intent.getSerializableExtra("lists");//获取广告排序的list
		TextView tv_title=(TextView) findViewById(R.id.tv_title);
		admintype = intent.getStringExtra("ADMIN");
		// ADMIN "2" and "3" also pick the request sent on save; any other value, null included,
		// keeps the default title and uses the picture-order request.
		if (StrUtils.isNotNull(admintype)&&admintype.equals("2")) {
			tv_title.setText("种类顺序");
		}else if(StrUtils.isNotNull(admintype)&&admintype.equals("3")){
			tv_title.setText("大类排序");
		}
		// initUI must run first, because initData sets the adapter on the ggpx_dl view that initUI
		// looks up.
		initUI();
		initData();
	}

	private void initData() {
		adapter = new GuangGaoPaiXuAdapter(this,list,admintype);
		ggpx_dl.setAdapter(adapter);
	}

	private void initUI() {
		ggpx_dl=(DragListView_GuangGao) findViewById(R.id.ggpx_dl);
		btn_tupian=(Button)findViewById(R.id.btn_tupian);
		btn_tupian.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The order is read from the adapter's static listMap, not from this activity's
				// list field, so it reflects the rows as dragged. Each id is followed by "@@": for
				// example, ids 5 then 9 give "5@@9@@", and an empty list gives "".
				if (StrUtils.isNotNull(admintype)&&admintype.equals("2")) {
					//采购商品分类排序接口
					String ids="";
					for (int t = 0; t < GuangGaoPaiXuAdapter.listMap.size(); t++) {
						ids+=GuangGaoPaiXuAdapter.listMap.get(t).get("PKID")+"@@";
					}					
					updateGoodClassificationOrder(ids);
				}else if (StrUtils.isNotNull(admintype)&&admintype.equals("3")) {
					//采购商品大类排序接口
					String ids="";
					for (int t = 0; t < GuangGaoPaiXuAdapter.listMap.size(); t++) {
						ids+=GuangGaoPaiXuAdapter.listMap.get(t).get("n_mainid")+"@@";
					}					
					updateMainidOrder(ids);
				}else{
					//图片排序接口
					String ids="";
					for (int t = 0; t < GuangGaoPaiXuAdapter.listMap.size(); t++) {
						ids+=GuangGaoPaiXuAdapter.listMap.get(t).get("N_PICID")+"@@";
					}					
					date(ids);
				}
			}
		});
		ggpx_iv_back=(ImageView)findViewById(R.id.ggpx_iv_back);
		ggpx_iv_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				finish();
				
			}
		});
		
	}
/**
 * 商品大类排序接口
 * ids  分类id
 */

public void updateMainidOrder(String ids){
		
		// Arguments are put in the order ids, user id, empty string, each under the same key
		// "String".
		WebServicesMap param = new WebServicesMap();
		param.put("String", ids);
		param.put("String", user_id);
		param.put("String", "");
		// With no network, no request is sent and a prompt screen opens instead, so the new order
		// is not saved.
		if (GetNetWork.getDecideNetwork(GuangGaPaiXuActivity.this)) {
			new CurrencyTask("updateMainidOrder", param, wsh,
					GuangGaPaiXuActivity.this) {

			}.execute();

		} else {// 如果没有网络就打开提示页面
			Intent intent = new Intent(GuangGaPaiXuActivity.this,
					NetworkPromptActivity.class);
			startActivity(intent);
		}
	}
	/**
	 * 
	 * 图片排序接口
	 * 
	 */
	public void date(String ids) {
		WebServicesMap param = new WebServicesMap();
		param.put("String", ids);
		if (GetNetWork.getDecideNetwork(GuangGaPaiXuActivity.this)) {
			new CurrencyTask("updateAdvertiseOrder", param, wsh,
					GuangGaPaiXuActivity.this) {

			}.execute();

		} else {// 如果没有网络就打开提示页面
			Intent intent = new Intent(GuangGaPaiXuActivity.this,
					NetworkPromptActivity.class);
			startActivity(intent);
		}
	}

	/**
	 * 分类排序接口
	 * 
	 */
	public synchronized void updateGoodClassificationOrder(String ids) {
		WebServicesMap param = new WebServicesMap();
		// Here the department id goes before ids, unlike updateMainidOrder, and the third argument
		// is null.
		param.put("String", dept_id);
		param.put("String", ids);
		param.put("String", null);
		if (GetNetWork.getDecideNetwork(GuangGaPaiXuActivity.this)) {
			new CurrencyTask("updateGoodClassificationOrder", param, wsh,
					GuangGaPaiXuActivity.this) {

			}.execute();
		} else {// 如果没有网络就打开提示页面
			Intent intent = new Intent(GuangGaPaiXuActivity.this,
					NetworkPromptActivity.class);
			startActivity(intent);
		}
	}
	
	/**
	 * Created along with the activity, so it already exists when any request method passes it to
	 * CurrencyTask; methodName tells it which request answered.
	 */
	private WebServicesHandler wsh = new WebServicesHandler(
			GuangGaPaiXuActivity.this) {

		@Override
		public void successGetInfos(Context context,
				Map<String, Object> connMap, String methodName) {
			if ("updateAdvertiseOrder".equals(methodName)) {
				// This replaces the list field with the reply, and success requires the first
				// row's "status" to equal "true".
				list = (List<Map<String, Object>>) connMap.get("connList");
				if (list.get(0).get("status").equals("true")) {
					finish();
				}else {
					Toast.makeText(GuangGaPaiXuActivity.this, "系统繁忙！", 1000).show();
				}
          
			}if ("updateGoodClassificationOrder".equals(methodName)||"updateMainidOrder".equals(methodName)) {
				// This local list shadows the field, and success only needs the first row's text
				// to contain "true".
				List<Map<String, String>> list = (List<Map<String, String>>) connMap
						.get("connList");
				if (list.get(0).toString().contains("true")) {
					finish();
				} else {
					Toast.makeText(GuangGaPaiXuActivity.this,
									"系统繁忙！", 1000).show();
				}
			}
			
		}
		// This and the two error callbacks below only log, leaving the screen open with no message
		// to the user.
		@Override
		public void noInfos(Context context, String methodName) {
			Log.e("ccc", "+++++++noInfos+++++");
		}

		@Override
		public void netWorkError(Context context, String methodName) {
			Log.e("ccc", "+++++++netWorkError+++++");

		}

		@Override
		public void getDataError(Context context, String methodName) {
			Log.e("ccc", "+++++++getDataError+++++");
		}
	};
}
