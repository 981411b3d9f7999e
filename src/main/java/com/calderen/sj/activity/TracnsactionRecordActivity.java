/*
 * Shows one user's transaction records in a pull-to-refresh list. onCreate reads user_id from the
 * intent and makes the first request. onRefresh resets page to 0 and onLoadMore increments it, and
 * both then call tradeRecordList, which sends page, count and user_id to the "tradeRecordList"
 * service. The handler wsh stops both list indicators and appends the returned rows, clearing the
 * list first only for page 0. When a later page comes back empty or fails, it steps page back, so
 * the next load-more asks for that page again.
 */
package com.calderen.sj.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.gs.DataBean.TracnsactionBean;
import com.gs.adapter.TrancsactionAdapter;
import com.gs.task.CurrencyTask;
import com.gs.task.WebServicesHandler;
import com.gs.task.WebServicesMap;
import com.gs.util.GetNetWork;
import com.gs.util.ProgressUtil;
import com.gs.view.XListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 交易记录：某个用户（extra user_id）的收支流水，分页
 */
public class TracnsactionRecordActivity extends Activity implements View.OnClickListener,
		XListView.IXListViewListener {
	private XListView tr_xlv;
	private TextView tr_empty;
	private TrancsactionAdapter adapter;
	private ArrayList<TracnsactionBean> list = new ArrayList<TracnsactionBean>();
	private String user_id;
	/**
	 * Zero-based page index. onLoadMore moves it forward before the request, and the handler moves
	 * it back when that page returns nothing or fails.
	 */
	private int page = 0;
	private int count = 20;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tracnsaction_record);
		MapApps.addActivity(this);
		user_id = getIntent().getStringExtra("user_id");
		findViewById(R.id.tr_back).setOnClickListener(this);
		tr_empty = (TextView) findViewById(R.id.tr_empty);
		tr_xlv = (XListView) findViewById(R.id.tr_xlv);
		tr_xlv.setPullLoadEnable(true);
		tr_xlv.setPullRefreshEnable(true);
		tr_xlv.setXListViewListener(this);
		adapter = new TrancsactionAdapter(list, this);
		tr_xlv.setAdapter(adapter);
		tradeRecordList();
	}

	// 交易记录 参数：页码（从0起）、每页条数、用户ID
	private void tradeRecordList() {
		WebServicesMap servicesParameters = new WebServicesMap();
		servicesParameters.put("Integer", page);
		servicesParameters.put("Integer", count);
		servicesParameters.put("String", user_id);
		if (GetNetWork.getDecideNetwork(this)) {
			ProgressUtil.show(this, R.string.loading);
			new CurrencyTask("tradeRecordList", servicesParameters, wsh, this) {
			}.execute();
		} else {
			Intent intent = new Intent(this, NetworkPromptActivity.class);
			startActivity(intent);
		}
	}

	private WebServicesHandler wsh = new WebServicesHandler(this) {
		@Override
		public void successGetInfos(Context context, Map<String, Object> connMap, String methodName) {
			tr_xlv.stopRefresh();
			tr_xlv.stopLoadMore();
			List<Map<String, String>> rows = (List<Map<String, String>>) connMap.get("connList");
			// A refresh (page 0) replaces the list, and later pages append to it.
			if (page == 0) {
				list.clear();
			}
			// 第一行带方法名为没有数据
			if (rows.get(0).containsKey("tradeRecordList")) {
				// Returning here keeps the rows from earlier pages. For page 0 the list was
				// already cleared, so noInfos shows the empty label over an empty list.
				noInfos(context, methodName);
				return;
			}
			for (Map<String, String> map : rows) {
				// Each row becomes one bean with eight values in constructor order, and the map
				// keys must match the service's column names.
				list.add(new TracnsactionBean(map.get("user_name"), map.get("v_tjsjlx"), map.get("v_rjmc"),
						map.get("v_tjsj"), map.get("n_zffsid"), map.get("n_je"), map.get("n_ddztid"),
						map.get("n_id")));
			}
			tr_empty.setVisibility(View.GONE);
			adapter.notifyDataSetChanged();
		}

		@Override
		public void noInfos(Context context, String methodName) {
			tr_xlv.stopRefresh();
			tr_xlv.stopLoadMore();
			// 下一页没有数据时退回原页
			if (page != 0) {
				page--;
			} else {
				// When called from successGetInfos on page 0, the list was just cleared, so the
				// adapter is refreshed before the empty label is shown.
				adapter.notifyDataSetChanged();
				tr_empty.setVisibility(View.VISIBLE);
			}
		}

		@Override
		public void netWorkError(Context context, String methodName) {
			tr_xlv.stopRefresh();
			// Uses the same page rollback as noInfos, but leaves the list and the empty label as
			// they were.
			if (page != 0) {
				page--;
			}
			tr_xlv.stopLoadMore();
		}

		@Override
		public void getDataError(Context context, String methodName) {
			tr_xlv.stopRefresh();
			if (page != 0) {
				page--;
			}
			tr_xlv.stopLoadMore();
		}
	};

	@Override
	public void onRefresh() {
		// Example: after two load-mores page is 2. A refresh sets it to 0, so the next success
		// clears and refills the list.
		page = 0;
		tradeRecordList();
	}

	@Override
	public void onLoadMore() {
		// Example: from page 0 this requests page 1. If that page comes back empty, noInfos
		// returns page to 0.
		page++;
		tradeRecordList();
	}

	@Override
	public void onClick(View v) {
		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		MapApps.removeActivity(this);
	}
}
