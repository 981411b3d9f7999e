/*
 * Shows a paged, pull-to-refresh list of user balances and opens a transaction-record screen for
 * the tapped user. Each load goes through getMyBalanceList, which sends the current page and page
 * size as a myBalanceList request. The reply reaches wsh, where getBean turns rows into
 * UserYueBean entries and adapterDeal redraws through handler. page is shared state: onRefresh
 * resets it to 0, onLoadMore advances it, and failed or empty later loads step it back so the next
 * load-more retries the same page.
 */
package com.calderen.sj.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

import com.gs.DataBean.UserYueBean;
import com.gs.adapter.UserYuEAdapter;
import com.gs.task.CurrencyTask;
import com.gs.task.WebServicesHandler;
import com.gs.task.WebServicesMap;
import com.gs.util.GetNetWork;
import com.gs.util.ProgressUtil;
import com.gs.util.UtilTool;
import com.gs.view.XListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 用户 余额 
 *
 */
public class UserYuEActivity extends Activity implements View.OnClickListener,XListView.IXListViewListener,AdapterView.OnItemClickListener{
	private XListView tr_xlv_yue;
	private UserYuEAdapter adapter;
	private final int ADAPTER_REFUSH = 123;
	/**
	 * Zero-based page index sent with each request; count is the page size of 20 rows.
	 */
	private int page = 0;
	private int count = 20;
	/**
	 * Backing list shared with the adapter; it is cleared only when a page-0 reply arrives, so
	 * later pages append to it.
	 */
	private ArrayList<UserYueBean> list = new ArrayList<UserYueBean>();
	private String user_id;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_useryue);
		findView();
		getUser_2();
		getMyBalanceList();
	}

	private void findView() {
		findViewById(R.id.useryue_back).setOnClickListener(this);
		tr_xlv_yue = (XListView) findViewById(R.id.tr_xlv_yue);
		//设置上拉加载
        tr_xlv_yue.setPullLoadEnable(true);
        //设置下拉刷新
        tr_xlv_yue.setPullRefreshEnable(true);
        //设置刷新和加载监听
        tr_xlv_yue.setXListViewListener(UserYuEActivity.this);
        tr_xlv_yue.setHeadViewVisible(true);
        tr_xlv_yue.setIsHasData(true);
       //添加ITEM点击事件
        tr_xlv_yue.setOnItemClickListener(this);
        
	}
	
	private void getUser_2() {
		user_id = UtilTool.getUserStr(this, "USER_ID");
	}

	private void getMyBalanceList(){
		ProgressUtil.show(this, R.string.loading);
		WebServicesMap servicesParameters = new WebServicesMap();
		servicesParameters.put("Integer", page);
		servicesParameters.put("Integer", count);
		setData(servicesParameters, "myBalanceList");
	}
	private void setData(WebServicesMap servicesParameters, String MethodNames) {
		// Without a network the spinner is hidden, the network prompt screen opens and this list
		// closes.
		if (GetNetWork.getDecideNetwork(this)) {
			CurrencyTask ct = new CurrencyTask(MethodNames, servicesParameters,
					wsh, this) {
			};
			ct.execute();
		} else {
			ProgressUtil.hide();
			Intent intent = new Intent(this, NetworkPromptActivity.class);
			startActivity(intent);
			finish();
		}
	}
	private WebServicesHandler wsh = new WebServicesHandler(this) {
		@Override
		public void successGetInfos(Context context,
				Map<String, Object> connMap, String methodName) {
			if("myBalanceList".equals(methodName)){
				List<Map<String, String>> list = (List<Map<String, String>>)connMap.get("connList");
				System.out.println("ccc==="+list);
				getBean(list);
				adapterDeal();
			}
		}
		
		@Override
		public void noInfos(Context context, String methodName) {
			System.out.println("zzz===noInfos");
			// An empty reply for a later page steps page back and just stops the loading
			// indicators; on page 0 the list is emptied so stale rows disappear.
			if(page != 0){
				page --;
				handler.sendEmptyMessage(ADAPTER_REFUSH);
			} else {
				list.clear();
				adapterDeal();
			}
		}
		
		@Override
		public void netWorkError(Context context, String methodName) {
			System.out.println("zzz===netWorkError");
			loadFailed();
		}
		
		@Override
		public void getDataError(Context context, String methodName) {
			System.out.println("zzz===getDataError");
			loadFailed();
		}
	};
	/**
	 * ADAPTER_REFUSH stops both pull indicators and redraws the adapter; the load paths post this
	 * message instead of touching the views directly.
	 */
	@SuppressLint("HandlerLeak") 
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case ADAPTER_REFUSH:
				tr_xlv_yue.stopLoadMore();
				tr_xlv_yue.stopRefresh();
				adapter.notifyDataSetChanged();
				break;

			default:
				break;
			}
		}
	};
	private void loadFailed() {
		// Undoes the advance from onLoadMore: if page 3 fails, page returns to 2, so the next
		// load-more asks for page 3 again.
		if(page != 0){
			page --;
		}
		tr_xlv_yue.stopLoadMore();
		tr_xlv_yue.stopRefresh();
	}
	private void getBean(List<Map<String, String>> ltbt_list){
		
		// A page-0 reply replaces the rows; any other page adds to the end.
		if(page == 0){
			list.clear();
		}
		
		
		for (int i = 0; i < ltbt_list.size(); i++) {
			Map<String, String> map  = ltbt_list.get(i);
			String user_name = map.get("user_name");
			String picname=map.get("FORMERPICNAME");
			picname=picnames(picname);
			
			String n_tel = map.get("n_tel");
			String total = map.get("total");
			String n_roleid = map.get("n_roleid");
			String user_id = map.get("user_id");
			String dept_id = map.get("dept_id");
			
			
			UserYueBean userYueBean = 
					new UserYueBean(user_name,picname, n_tel, total, n_roleid, user_id, dept_id);
			list.add(userYueBean);
		}
		
	}

	private String picnames(String pic) {
		// Keeps the text before the first "###": "a.jpg###b.jpg" gives "a.jpg", and a value
		// without the separator is returned whole.
		String pics="";
		String[] urls=pic.split("###");
		pics=urls[0];
		return pics;
	}
	
	private void adapterDeal() {
		// Created on the first delivered result and reused after that, since it holds the same
		// list object that getBean fills.
		if(adapter == null){
			adapter = new UserYuEAdapter(list,this);
			tr_xlv_yue.setAdapter(adapter);
		}
		handler.sendEmptyMessage(ADAPTER_REFUSH);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.useryue_back:
			finish();
			break;
		}
	}
	@Override
	public void onRefresh() {
		page = 0;
		getMyBalanceList();
	}
	@Override
	public void onLoadMore() {
		page ++;
		getMyBalanceList();
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View view, int i, long arg3) {
		// The clicked position is one past the row's index in list, so position 1 opens
		// list.get(0); that user's id is passed on as user_id.
		UserYueBean userYueBean = list.get(i-1);
		Intent intent = new Intent(this,TracnsactionRecordActivity.class);
		String username_id = userYueBean.getUser_id();
		intent.putExtra("user_id", username_id);
		startActivity(intent);
	}
	
	
}
