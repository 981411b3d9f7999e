/*
 * Lists order records for the filters passed in by the launching intent, one page of 20 at a time,
 * with pull-to-refresh and load-more. onCreate wires the list, reads the filters in getUser_2 and
 * makes the first countSenderDingdan request. onRefresh and onLoadMore repeat that request with
 * page reset or raised. Results arrive in wsh, which fills list through getBean. Success, errors
 * and empty later pages all post ADAPTER_REFUSH to handler, which stops the indicators and
 * notifies the adapter. An empty first page swaps the list for the no-data layout.
 */
package com.calderen.sj.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import com.gs.DataBean.OrderRecordBean;
import com.gs.adapter.OrderRecordAdapter;
import com.gs.task.CurrencyTask;
import com.gs.task.WebServicesHandler;
import com.gs.task.WebServicesMap;
import com.gs.util.GetNetWork;
import com.gs.util.ProgressUtil;
import com.gs.view.XListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class OrderRecordActivity extends Activity implements View.OnClickListener, XListView.IXListViewListener,
		AdapterView.OnItemClickListener {

	private RelativeLayout relat_nodata;
	private XListView orderrecord_xlv;
	private OrderRecordAdapter adapter;

	/**
	 * Page index sent by countSenderDingdan. Load-more raises it first, and errors or an empty
	 * later page lower it back, so after a failed page 3 it returns to 2.
	 */
	private int page = 0;
	// 每页多少条数据
	private int count = 20;
	// 刷新列表的消息
	private final int ADAPTER_REFUSH = 123;

	private String user_id; // 当前用户id
	private String zffs;
	private String datetime;
	private String type;
	private String deptid;

	private ArrayList<OrderRecordBean> list = new ArrayList<OrderRecordBean>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_orderrecord);

		findview();

		// Filters are read before the first request, which sends all of them.
		getUser_2();
		countSenderDingdan();

	}

	private void findview() {

		findViewById(R.id.orderrecord_back).setOnClickListener(this);
		relat_nodata = (RelativeLayout) findViewById(R.id.relat_nodata);

		orderrecord_xlv = (XListView) findViewById(R.id.orderrecord_xlv);
		orderrecord_xlv.setPullLoadEnable(true);
		orderrecord_xlv.setPullRefreshEnable(true);
		orderrecord_xlv.setXListViewListener(this);
		orderrecord_xlv.setHeadViewVisible(true);
		orderrecord_xlv.setIsHasData(true);
		orderrecord_xlv.setOnItemClickListener(this);
		orderrecord_xlv.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// 滚动到最后一行
				if (view.getLastVisiblePosition() == view.getCount() - 2) {
					orderrecord_xlv.setPullLoadEnable(true);
					orderrecord_xlv.setFootViewVisible(true);
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				if (totalItemCount > 2 && visibleItemCount == totalItemCount) {
					orderrecord_xlv.setFootViewVisible(false);
					orderrecord_xlv.setIsHasData(false);
				}
			}
		});

	}

	/** 接收intent传的数据 */

	private void getUser_2() {
		user_id = getIntent().getStringExtra("userid");
		zffs = getIntent().getStringExtra("ZFFS");
		datetime = getIntent().getStringExtra("datetime");
		type = getIntent().getStringExtra("type");
		deptid = getIntent().getStringExtra("deptid");
	}

	/** 加载数据 */
	private void countSenderDingdan() {
		WebServicesMap webServicesParameters = new WebServicesMap();
		// Parameters are added in this order: page, page size, then the five intent values; any of
		// those is null if the intent lacked that extra.
		webServicesParameters.put("Integer", page);
		webServicesParameters.put("Integer", count);
		webServicesParameters.put("String", user_id);
		webServicesParameters.put("String", datetime);
		webServicesParameters.put("String", zffs);
		webServicesParameters.put("String", type);
		webServicesParameters.put("String", deptid);

		setData(webServicesParameters, "countSenderDingdan");
	}

	private void setData(WebServicesMap webServicesParameters, String MethodNames) {
		// Offline, no request is made: the prompt screen opens and this activity finishes.
		if (GetNetWork.getDecideNetwork(this)) {
			new CurrencyTask(MethodNames, webServicesParameters, wsh, OrderRecordActivity.this) {
			}.execute();
		} else {
			ProgressUtil.hide();
			Intent intent = new Intent(this, NetworkPromptActivity.class);
			startActivity(intent);
			finish();
		}
	}

	/** 调取接口 WebServicesHandler **/
	WebServicesHandler wsh = new WebServicesHandler(this) {
		@Override
		public void netWorkError(Context context, String methondName) {
			System.out.println("=======" + "netWorkError");
			// Undoes onLoadMore's increment so the same page is retried; the message then stops
			// the indicators.
			if (page != 0) {
				page = page - 1;// 页码减一
			}
			handler.sendEmptyMessage(ADAPTER_REFUSH);
		}

		@Override
		public void getDataError(Context context, String methondName) {
			System.out.println("=======" + "getDataError");
			if (page != 0) {
				page = page - 1;// 页码减一
			}
			handler.sendEmptyMessage(ADAPTER_REFUSH);
		}

		@Override
		public void noInfos(Context context, String methondName) {
			System.out.println("======" + "noInfos");
			// An empty later page means no more rows, so the page steps back and the list stays.
			// An empty first page shows the no-data view instead.
			if (page != 0) {
				page = page - 1;// 页码减一
				handler.sendEmptyMessage(ADAPTER_REFUSH);
			} else {
				relat_nodata.setVisibility(View.VISIBLE);
				orderrecord_xlv.setVisibility(View.GONE);
			}
		}

		@SuppressWarnings("unchecked")
		@Override
		public void successGetInfos(Context context, Map<String, Object> connMap, String methondName) {
			List<Map<String, String>> list;
			// 获取订单记录列表
			if ("countSenderDingdan".equals(methondName)) {
				list = (List<Map<String, String>>) connMap.get("connList");
				System.out.println("=====" + list);
				getBean(list);// 处理数据给ArrayList<bean>
				adapterDeal();
				// Reverses a no-data state left by an earlier empty first page.
				relat_nodata.setVisibility(View.GONE);
				orderrecord_xlv.setVisibility(View.VISIBLE);
			}
		}
	};

	private void getBean(List<Map<String, String>> list) {
		// Refresh replaces the rows; later pages append theirs.
		if (page == 0) {// 刷新
			this.list.clear();
		}
		for (int i = 0; i < list.size(); i++) {
			Map<String, String> map = list.get(i);
			String N_ZFFSID = map.get("N_ZFFSID");// 支付方式
			String N_DINGDANID = map.get("N_DINGDANID");// 订单id
			String D_CJSJ = map.get("D_CJSJ");// 下单时间
			String N_SJFK = map.get("N_SJFK");// 实际付款

			OrderRecordBean bean = new OrderRecordBean(N_ZFFSID, N_DINGDANID, D_CJSJ, N_SJFK);

			this.list.add(bean);
		}

	}

	private void adapterDeal() {
		if (adapter == null) {
			adapter = new OrderRecordAdapter(list, this);
			orderrecord_xlv.setAdapter(adapter);
		}
		// Goes through handler, the same path the error callbacks use, so the refresh and
		// load-more indicators are stopped in one place.
		handler.sendEmptyMessage(ADAPTER_REFUSH);
	}

	/**
	 * Built as a field while the activity is constructed, so it uses the main thread's looper and
	 * touches views on that thread.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case ADAPTER_REFUSH:

				orderrecord_xlv.stopLoadMore();
				orderrecord_xlv.stopRefresh();

				// adapter is still null until a page has loaded, e.g. when the very first request
				// fails.
				if (adapter != null) {
					adapter.notifyDataSetChanged();
				}
				break;
			default:
				break;
			}
		}

	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.orderrecord_back:
			finish();
			break;

		default:
			break;
		}
	}

	@Override
	public void onRefresh() {
		page = 0;
		countSenderDingdan();
	}

	@Override
	public void onLoadMore() {
		page++;
		countSenderDingdan();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// List positions are one ahead of indexes in list, e.g. position 1 opens the first record.
		OrderRecordBean bean = list.get(position - 1);
		Intent intent = new Intent(OrderRecordActivity.this, DingDanXingQing.class);

		String dingdanid = bean.getN_dingdanid();// 订单id
		intent.putExtra("ddid", dingdanid);
		startActivity(intent);
	}
}
