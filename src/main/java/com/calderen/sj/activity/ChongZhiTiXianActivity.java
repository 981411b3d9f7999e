/*
 * Shows a paged list of withdrawal records and switches between pending (type 1) and completed
 * (type 2) records. Each fetch goes through getCustomerWithCashRecord with the current page,
 * pageCount and type. Each result arrives in wsh.successGetInfos, which appends the rows to
 * list_new, the list the adapter displays. isClear marks that the next successful fetch should
 * replace the shown rows instead of appending to them, and is_load_flag stops load-more requests
 * from overlapping. Tapping a pending row's completion button calls UpdateApply, and when that
 * succeeds the list reloads from page 0.
 */
package com.calderen.sj.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gs.task.CurrencyTask;
import com.gs.task.WebServicesHandler;
import com.gs.task.WebServicesMap;
import com.gs.util.GetNetWork;
import com.gs.util.ProgressUtil;
import com.gs.util.StrUtils;
import com.gs.util.UtilTool;
import com.gs.view.XListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ChongZhiTiXianActivity extends Activity implements
		XListView.IXListViewListener, View.OnClickListener {
	/**
	 * True while no load-more is in flight. onLoadMore sets it to false, and each handler callback
	 * sets it back to true.
	 */
	boolean is_load_flag = true;
	private List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
	private List<Map<String, Object>> list_update = new ArrayList<Map<String, Object>>();
	/**
	 * Rows accumulated across pages and passed to the adapter. It is cleared only inside a
	 * successful fetch that follows a reset.
	 */
	private List<Map<String, Object>> list_new = new ArrayList<Map<String, Object>>();
	private ImageView iv_chongzhitixianback;
	private TextView tv_dcltx, tv_ywctx;
	private XListView chongzhitixian_lv;

	/**
	 * Zero-based page index, sent with pageCount (20 rows per page).
	 */
	private int page = 0;
	private String dept_id;
	private int pageCount = 20;
	private TiXianListAdapter tixianAdapter;
	/**
	 * Set by refresh, tab switch or status update. It is consumed by the next successful fetch, so
	 * old rows stay visible until new ones arrive.
	 */
	private boolean isClear = false;
	/**
	 * 1 sends "withCash" (pending) and 2 sends "withCashed" (completed). It also decides whether
	 * rows show the completion button.
	 */
	private int type = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chongzhitixian);
		iv_chongzhitixianback=(ImageView) findViewById(R.id.iv_chongzhitixianback);
		tv_dcltx = (TextView) findViewById(R.id.tv_dcltx);
		tv_ywctx = (TextView) findViewById(R.id.tv_ywctx);
		tv_dcltx.setOnClickListener(this);
		tv_ywctx.setOnClickListener(this);
		iv_chongzhitixianback.setOnClickListener(this);
		chongzhitixian_lv = (XListView) findViewById(R.id.chongzhitixian_lv);
		dept_id = UtilTool.getUserStr(this, "DEPT_ID");

		// 刚进该标题页面时显示的信息
		getCustomerWithCashRecord();

		// 适配器
		tixianAdapter = new TiXianListAdapter(this, list_new, type);
		chongzhitixian_lv.setAdapter(tixianAdapter);
		/* 设置下拉刷新和加载更多可使用 */
		chongzhitixian_lv.setPullLoadEnable(true);
		chongzhitixian_lv.setPullRefreshEnable(true);
		chongzhitixian_lv.setXListViewListener(this);
		chongzhitixian_lv.setHeadViewVisible(true);
		chongzhitixian_lv.setIsHasData(true);
		chongzhitixian_lv.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// 滑动到倒数第二项时显示加载更多
				if (view.getLastVisiblePosition() == view.getCount() - 2) {
					chongzhitixian_lv.setPullLoadEnable(true);
					chongzhitixian_lv.setFootViewVisible(true);
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// 数据不足一屏时隐藏底部加载栏
				if (totalItemCount > 2 && visibleItemCount == totalItemCount) {
					chongzhitixian_lv.setFootViewVisible(false);
					chongzhitixian_lv.setIsHasData(false);
				}
			}

		});
	}

	WebServicesHandler wsh = new WebServicesHandler(this) {

		@Override
		public void netWorkError(Context context, String methodName) {
			// Rolls back a failed load-more so the next attempt asks for the same page. For
			// example, page 1 becomes 2, the request fails, and page returns to 1. A failed
			// refresh (page 0) is left alone.
			if (!is_load_flag && page > 0
					&& "getCustomerWithCashRecord".equals(methodName)) {
				page -= 1;
			}
			is_load_flag = true;
			chongzhitixian_lv.stopRefresh();
			chongzhitixian_lv.stopLoadMore();
		}

		@Override
		public void noInfos(Context context, String methodName) {
			// Here page is not rolled back. Only the in-flight flag and the refresh and load
			// indicators are reset.
			is_load_flag = true;
			chongzhitixian_lv.stopRefresh();
			chongzhitixian_lv.stopLoadMore();
		}

		@Override
		public void successGetInfos(Context context,
				Map<String, Object> connMap, String methodName) {

			if ("getCustomerWithCashRecord".equals(methodName)) {
				is_load_flag = true;
				chongzhitixian_lv.stopRefresh();
				chongzhitixian_lv.stopLoadMore();
				if (list != null) {
					list.clear();
				}
				// The field is cleared and then replaced by the response's connList.
				list = (List<Map<String, Object>>) connMap.get("connList");
				// The clear happens only after a successful response, so a failed refresh keeps
				// the old rows on screen.
				if (isClear) {
					isClear = false;
					list_new.clear();
				}

				if (list != null) {
					// Expects the first connList entry to carry a "data" key holding this page's
					// rows, which are appended in server order.
					List<Map<String, Object>> date = (List<Map<String, Object>>) list
							.get(0).get("data");
					list_new.addAll(date);
					tixianAdapter.notifyData(list_new, type);
				}
				System.out.println("=====getCustomerTaskRecord===+_+_+_+_+_"
						+ String.valueOf(list));

			} else if ("updateApplyStutas".equals(methodName)) {
				if (list_update != null) {
					list_update.clear();
				}
				// The update result is only logged. The list then reloads from page 0 with
				// clearing, so the changed record leaves the pending view.
				list_update = (List<Map<String, Object>>) connMap
						.get("connList");

				System.out
						.println("=====updateApplyStutas===+_+_+_+_+_"
								+ String.valueOf(list_update));
				page = 0;
				isClear = true;
				getCustomerWithCashRecord();
			}

		}

		@Override
		public void getDataError(Context context, String methodName) {
			if (!is_load_flag && page > 0
					&& "getCustomerWithCashRecord".equals(methodName)) {
				page -= 1;
			}
			is_load_flag = true;
			chongzhitixian_lv.stopRefresh();
			chongzhitixian_lv.stopLoadMore();
		}

	};

	// 更新提现申请状态
	public void UpdateApply(String fid) {
		// Parameters are added in order as an operator id, the record id passed in, and the status
		// value "2".
		ProgressUtil.show(ChongZhiTiXianActivity.this, R.string.loading);
		WebServicesMap servicesParameters = new WebServicesMap();
		servicesParameters
				.put("String", MapApps.int_OP_ID_value_131 + "");
		servicesParameters.put("String", fid);
		servicesParameters.put("String", "2");
		// Without a network connection no request is sent, and NetworkPromptActivity is opened
		// instead.
		if (GetNetWork.getDecideNetwork(this)) {
			CurrencyTask pageinfo = new CurrencyTask("updateApplyStutas",
					servicesParameters, wsh, this) {
			};
			pageinfo.execute();
		} else {
			Intent intentd = new Intent(this, NetworkPromptActivity.class);
			this.startActivity(intentd);
		}
	}

	/**
	 * 异步获取提现记录
	 */
	public void getCustomerWithCashRecord() {
		ProgressUtil.show(ChongZhiTiXianActivity.this, R.string.loading);
		WebServicesMap servicesParameters = new WebServicesMap();
		// Parameters in order are the page index, the page size, the status keyword from type, and
		// a null String.
		servicesParameters.put("Integer", page);// 当前页码
		servicesParameters.put("Integer", pageCount);// 每页条数
		if (type == 1) {// 待处理
			servicesParameters.put("String", "withCash");
		} else {// 已完成
			servicesParameters.put("String", "withCashed");
		}
		servicesParameters.put("String", null);

		if (GetNetWork.getDecideNetwork(this)) {

			CurrencyTask pageinfo = new CurrencyTask(
					"getCustomerWithCashRecord", servicesParameters, wsh, this) {
			};
			pageinfo.execute();
		} else {

			Intent intentd = new Intent(this, NetworkPromptActivity.class);
			this.startActivity(intentd);
		}
	}

	@Override
	public void onRefresh() {
		// Restarts from page 0 and replaces the current rows once the response arrives.
		page = 0;
		isClear = true;
		getCustomerWithCashRecord();

	}

	@Override
	public void onLoadMore() {
		// Ignores load-more while a previous one is in flight. The page is advanced before the
		// request, and the failure handlers undo it.
		if (is_load_flag) {
			is_load_flag = false;
			page += 1;
			getCustomerWithCashRecord();
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_chongzhitixianback:
			finish();
			break;
		case R.id.tv_dcltx:
			// Switching tabs resets paging, highlights the chosen tab in red and refetches. The
			// rows are replaced only after the fetch succeeds.
			type = 1;
			isClear = true;
			page = 0;
			tv_dcltx.setTextColor(getResources().getColor(R.color.red));
			tv_ywctx.setTextColor(getResources().getColor(R.color.black));
			getCustomerWithCashRecord();
			break;
		case R.id.tv_ywctx:
			page = 0;
			type = 2;
			isClear = true;
			tv_dcltx.setTextColor(getResources().getColor(R.color.black));
			tv_ywctx.setTextColor(getResources().getColor(R.color.red));
			getCustomerWithCashRecord();
			break;
		}
	}

	/**
	 * Caches a row's text views in the row's tag, so recycled rows skip findViewById.
	 */
	class ViewHolder {
		TextView tv_txname, tv_txsjh, tv_txmoney, tv_txsj, tixianwancheng,
				tv_txmingcheng;

	}

	/**
	 * Holds a reference to the activity's list_new rather than a copy, so rows appended there
	 * appear after notifyData.
	 */
	class TiXianListAdapter extends BaseAdapter {
		private Context context;
		private List<Map<String, Object>> list;
		private int type;

		public TiXianListAdapter(Context context,
				List<Map<String, Object>> list, int type) {
			this.context = context;// 上下文
			this.list = list;// 得到的总数据
			this.type = type;
		}

		/**
		 * 重新给数组赋值，并刷新适配器
		 */
		public void notifyData(List<Map<String, Object>> list, int type) {
			// Replacing both fields before notifyDataSetChanged makes rows already on screen pick
			// up a new type too.
			this.list = list;
			this.type = type;
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return list != null ? list.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {

			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder;
			if (convertView == null) {
				convertView = (LinearLayout) LayoutInflater.from(context)
						.inflate(R.layout.chongzhitixian_item, null);

				viewHolder = new ViewHolder();// 对应item中的控件
				viewHolder.tv_txname = (TextView) convertView
						.findViewById(R.id.tv_txname);
				viewHolder.tv_txsjh = (TextView) convertView
						.findViewById(R.id.tv_txsjh);
				viewHolder.tv_txmoney = (TextView) convertView
						.findViewById(R.id.tv_txmoney);
				viewHolder.tv_txsj = (TextView) convertView
						.findViewById(R.id.tv_txsj);
				viewHolder.tixianwancheng = (TextView) convertView
						.findViewById(R.id.tixianwancheng);
				viewHolder.tv_txmingcheng = (TextView) convertView
						.findViewById(R.id.tv_txmingcheng);

				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}

			// Rows whose V_TXLX equals the Alipay transfer label show that label and Alipay
			// captions. Every other row is shown as a WeChat transfer. Both branches read V_ZFBH,
			// userName, N_TXJE and V_TXSJ through toString, so each row needs all of them to be
			// non-null.
			String V_TXLX = list.get(position).get("V_TXLX").toString();
			if (StrUtils.isNotNull(V_TXLX) && "支付宝转账".equals(V_TXLX)) {
				viewHolder.tv_txname.setText(list.get(position).get("V_TXLX")
						.toString());
				viewHolder.tv_txsjh.setText("支付宝:"
						+ list.get(position).get("V_ZFBH").toString());
				viewHolder.tv_txmingcheng.setText("支付宝名称:"
						+ list.get(position).get("userName").toString());
				viewHolder.tv_txmoney.setText(list.get(position).get("N_TXJE")
						.toString()
						+ "元");
				viewHolder.tv_txsj.setText(list.get(position).get("V_TXSJ")
						.toString());
			} else {
				viewHolder.tv_txname.setText("微信转账");
				viewHolder.tv_txsjh.setText("微信:"
						+ list.get(position).get("V_ZFBH").toString());
				viewHolder.tv_txmingcheng.setText("微信名称:"
						+ list.get(position).get("userName").toString());
				viewHolder.tv_txmoney.setText(list.get(position).get("N_TXJE")
						.toString()
						+ "元");
				viewHolder.tv_txsj.setText(list.get(position).get("V_TXSJ")
						.toString());
			}

			// 根据类型设置是否显示提现完成按钮
			if (type == 1) {
				viewHolder.tixianwancheng.setVisibility(View.VISIBLE);
			} else if (type == 2) {
				viewHolder.tixianwancheng.setVisibility(View.GONE);
			}

			// The listener is set again on every bind, so a recycled row submits the N_TXID of the
			// position it currently shows.
			viewHolder.tixianwancheng
					.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View view) {
							UpdateApply(list.get(position).get("N_TXID")
									.toString());
						}
					});

			return convertView;
		}
	}
}
