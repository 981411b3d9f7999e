/*
 * Shows the user's balance and a paged list of either top-up records (type 1) or consumption
 * records (type 2), fetched by CurrencyTask web calls whose results all arrive in the shared
 * WebServicesHandler wsh. The fields page, type, isClear and is_load_flag are shared between the
 * request methods and the callbacks. Tab clicks and pull-to-refresh reset page to 0 and set
 * isClear, so the next matching success empties list_new before appending. Load-more increments
 * page and blocks further loads until a callback resets is_load_flag. Each success appends the
 * "data" list of connList's first element to list_new and refreshes the adapter, which picks row
 * fields by type.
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
import com.gs.util.UtilTool;
import com.gs.view.XListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

//我的余额（页），“充值记录”与“消费记录”
public class MyYuEActivity extends Activity implements XListView.IXListViewListener,
		View.OnClickListener {
	private ImageView iv_czye;
	private TextView tv_cz;
	private TextView tv_yue;
	private TextView tv_czjl;
	private TextView tv_fkjl;

	private XListView list_lv;
	private YuEListAdapter yueAdapter;
	/**
	 * False only while a load-more request is in flight; every handler callback sets it back to
	 * true, so onLoadMore ignores repeated triggers until the previous page has answered.
	 */
	boolean is_load_flag = true;
	/**
	 * list holds the raw connList of the latest response, while list_new accumulates the displayed
	 * rows across pages and is the very list the adapter holds.
	 */
	private List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
	private List<Map<String, Object>> list_new = new ArrayList<Map<String, Object>>();
	private String dept_id;
	/**
	 * Zero-based page index sent as the first request parameter; pageCount (20) is sent as the
	 * page size.
	 */
	private int page = 0;
	private int pageCount = 20;
	/**
	 * Set by refresh and tab switches so that the next successful response of the matching type
	 * replaces the shown rows instead of appending to them.
	 */
	private boolean isClear = false;
	private String MyMoney;
	/**
	 * 1 selects top-up records and 2 consumption records; it chooses both the web method and the
	 * adapter's row fields.
	 */
	private int type = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myyue);

		iv_czye = (ImageView) findViewById(R.id.iv_czye);
		tv_cz = (TextView) findViewById(R.id.tv_cz);
		tv_yue = (TextView) findViewById(R.id.tv_yue);
		tv_czjl = (TextView) findViewById(R.id.tv_czjl);
		tv_fkjl = (TextView) findViewById(R.id.tv_fkjl);

		tv_cz.setOnClickListener(this);
		tv_czjl.setOnClickListener(this);
		tv_fkjl.setOnClickListener(this);
		iv_czye.setOnClickListener(this);

		list_lv = (XListView) findViewById(R.id.list_lv);
		dept_id = UtilTool.getUserStr(MyYuEActivity.this, "DEPT_ID");
		// Loads page 0 of the top-up records, since type starts at 1, together with the balance.
		getTopUPRecord();
		// The adapter receives list_new itself, so later addAll calls on list_new followed by
		// notifyData show the new rows.
		yueAdapter = new YuEListAdapter(this, list_new, type);
		list_lv.setAdapter(yueAdapter);
		list_lv.setPullLoadEnable(true);
		list_lv.setPullRefreshEnable(true);
		list_lv.setXListViewListener(this);
		list_lv.setHeadViewVisible(true);
		list_lv.setIsHasData(true);
		list_lv.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// When scrolling settles with the last visible position at count minus 2 (e.g.
				// count 22, position 20), load-more and the footer are switched back on.
				if (view.getLastVisiblePosition() == view.getCount() - 2) {
					list_lv.setPullLoadEnable(true);
					list_lv.setFootViewVisible(true);

				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// When more than two items are present and all of them are visible at once, the
				// footer is hidden and the list is marked as having no more data.
				if (totalItemCount > 2
						&& visibleItemCount == totalItemCount) {
					list_lv.setFootViewVisible(false);
					list_lv.setIsHasData(false);
				}
			}
		});
	}

	WebServicesHandler wsh = new WebServicesHandler(this) {
		@Override
		public void successGetInfos(Context context,
				Map<String, Object> connMap, String method) {
			if ("getTopUPRecord".equals(method)) {
				is_load_flag = true;
				list_lv.stopRefresh();
				list_lv.stopLoadMore();
				if (list != null) {
					// Clears the previous raw response before the reference is replaced; list_new
					// is a separate list, so the displayed rows are unaffected.
					list.clear();
				}
				list = (List<Map<String, Object>>) connMap.get("connList");
				// The balance comes from the first element of connList and is shown only when it
				// carries myMoney; e.g. 12.5 is formatted by %.2f as "12.50".
				if (list != null && list.get(0).containsKey("myMoney")) {
					double money = Double.parseDouble(list.get(0).get("myMoney")
							.toString());
					// 将小数点后的后两位四舍五入
					MyMoney = String.format("%.2f", money);
					tv_yue.setText("余额" + MyMoney + "元");
				}

				// Both the clear and the append require type to match the method that answered, so
				// a top-up response arriving after a switch to consumption records leaves list_new
				// untouched.
				if (isClear && type == 1) {
					isClear = false;
					list_new.clear();
				}
				if (list != null && type == 1) {
					// One page of rows sits under the "data" key of connList's first element and
					// is added after the rows of earlier pages.
					List<Map<String, Object>> date = (List<Map<String, Object>>) list
							.get(0).get("data");
					list_new.addAll(date);
					yueAdapter.notifyData(list_new, type);
				}
				System.out.println("=====getTopUPRecord===+_+_+_+_+_" + list);
			} else if ("getCustomerCompleteTask".equals(method)) {
				is_load_flag = true;
				list_lv.stopRefresh();
				list_lv.stopLoadMore();
				if (list != null) {
					list.clear();
				}
				list = (List<Map<String, Object>>) connMap.get("connList");
				System.out.println("======getCustomerCompleteTask==+_+_+_+_+_"
						+ list);
				if (isClear && type == 2) {
					isClear = false;
					list_new.clear();
				}
				if (list != null && type == 2) {
					List<Map<String, Object>> date = (List<Map<String, Object>>) list
							.get(0).get("data");
					list_new.addAll(date);
					yueAdapter.notifyData(list_new, type);
				}
			}
		}

		@Override
		public void noInfos(Context context, String method) {
			// An empty result only stops the refresh and load-more indicators; page keeps its
			// advanced value.
			is_load_flag = true;
			list_lv.stopRefresh();
			list_lv.stopLoadMore();
			
		}

		@Override
		public void getDataError(Context context, String method) {
			// A failed load-more (is_load_flag still false) undoes the increment made in
			// onLoadMore; e.g. a failed request for page 3 sets page back to 2, so the next
			// load-more asks for page 3 again.
			if (!is_load_flag && page > 0) {
				page--;
			}
			is_load_flag = true;
			list_lv.stopRefresh();
			list_lv.stopLoadMore();
			
		}

		@Override
		public void netWorkError(Context context, String method) {
			if (!is_load_flag && page > 0) {
				page--;
			}
			is_load_flag = true;
			list_lv.stopRefresh();
			list_lv.stopLoadMore();
			
		}

	};

	// 查詢余額、充值記錄
	// 参数1：分页开始**参数2：分页大小**参数3：用戶ID**参数4：类型，2：云服务商.
	public void getTopUPRecord() {
		// Parameters are added in the order the service expects them: page start, page size,
		// dept_id and type "2". Without a network connection no request is sent and
		// NetworkPromptActivity is opened instead.
		ProgressUtil.show(MyYuEActivity.this, R.string.loading);
		WebServicesMap servicesParameters = new WebServicesMap();
		servicesParameters.put("Integer", page);
		servicesParameters.put("Integer", pageCount);
		servicesParameters.put("String", dept_id);
		servicesParameters.put("String", "2");
		if (GetNetWork.getDecideNetwork(MyYuEActivity.this)) {
			new CurrencyTask("getTopUPRecord", servicesParameters, wsh,
					MyYuEActivity.this) {
			}.execute();
		} else {
			Intent intentd = new Intent(MyYuEActivity.this,
					NetworkPromptActivity.class);
			startActivity(intentd);
		}
	}

	// 查詢消費記錄
	// 参数1：分页开始**参数2：分页大小**参数3：用戶ID**参数4：类型，2：云服务商.
	public void getCustomerCompleteTask() {
		// Sends the same four parameters as getTopUPRecord; the answer reaches wsh under the
		// method name "getCustomerCompleteTask".
		ProgressUtil.show(this, R.string.loading);
		WebServicesMap servicesParameters = new WebServicesMap();
		servicesParameters.put("Integer", page);
		servicesParameters.put("Integer", pageCount);
		servicesParameters.put("String", dept_id);
		servicesParameters.put("String", "2");
		if (GetNetWork.getDecideNetwork(MyYuEActivity.this)) {
			new CurrencyTask("getCustomerCompleteTask", servicesParameters,
					wsh, MyYuEActivity.this) {
			}.execute();
		} else {
			Intent intentd = new Intent(MyYuEActivity.this,
					NetworkPromptActivity.class);
			startActivity(intentd);
		}
	}

	@Override
	public void onRefresh() {
		// Restarts at page 0 and sets isClear, so the next response replaces the rows of the
		// current type.
		page = 0;
		isClear = true;
		if (type == 1) {
			getTopUPRecord();
		} else if (type == 2) {
			getCustomerCompleteTask();
		}
	}

	@Override
	public void onLoadMore() {
		// The flag check drops load-more triggers that arrive while a previous page request is
		// still pending.
		if (is_load_flag) {
			is_load_flag = false;
			page++;
			if (type == 1) {
				getTopUPRecord();
			} else if (type == 2) {
				getCustomerCompleteTask();
			}
		}
	}

	class YuEListAdapter extends BaseAdapter {
		private Context context;
		private List<Map<String, Object>> list;
		private int type;
		public YuEListAdapter(Context context, List<Map<String, Object>> list,
				int type) {
			this.context = context;
			this.list = list;
			this.type = type;
		}

		/**
		 * Replaces the list reference and the row mode before redrawing; callers pass list_new,
		 * the same list given to the constructor.
		 */
		public void notifyData(List<Map<String, Object>> list, int type) {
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
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			ViewHolder viewHolder = null;
			if (convertView == null) {
				convertView = (LinearLayout) LayoutInflater.from(context).inflate(
						R.layout.yue_item, null);
				viewHolder = new ViewHolder();
				viewHolder.tv_rjmc = (TextView) convertView
						.findViewById(R.id.tv_rjmc);
				viewHolder.tv_user_name = (TextView) convertView
						.findViewById(R.id.tv_user_name);
				viewHolder.tv_Money = (TextView) convertView
						.findViewById(R.id.tv_Money);
				viewHolder.tv_tjsj = (TextView) convertView
						.findViewById(R.id.tv_tjsj);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}

			// Type 1 fills the views from V_ZFZTNAME, CZSJ and N_CZJE and hides tv_user_name. Type
			// 2 makes tv_user_name visible again, because a recycled row may still have it hidden
			// from type 1.
			if (type == 1) {
				viewHolder.tv_rjmc.setText(list.get(position).get("V_ZFZTNAME")
						.toString());
				viewHolder.tv_tjsj.setText(list.get(position).get("CZSJ")
						.toString());
				viewHolder.tv_Money.setText(list.get(position).get("N_CZJE")
						.toString());
				viewHolder.tv_user_name.setVisibility(View.GONE);

			} else if (type == 2) {
				viewHolder.tv_user_name.setVisibility(View.VISIBLE);
				viewHolder.tv_rjmc.setText(list.get(position).get("V_RJMC")
						.toString());
				viewHolder.tv_user_name.setText(list.get(position)
						.get("user_name").toString());
				viewHolder.tv_Money.setText(list.get(position).get("N_JE")
						.toString());
				viewHolder.tv_tjsj.setText(list.get(position).get("v_tjsj")
						.toString());
			}
			return convertView;
		}

		class ViewHolder {
			TextView tv_user_name;
			TextView tv_rjmc;
			TextView tv_Money;
			TextView tv_tjsj;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_czye:
			finish();
			break;
		case R.id.tv_cz:
			Intent intent = new Intent(MyYuEActivity.this,
					ChongZhiActivity.class);
			// Passes on the formatted balance, which is null if no top-up response carrying
			// myMoney has arrived yet.
			intent.putExtra("Mymoney", MyMoney);
			startActivity(intent);
			break;
		case R.id.tv_czjl:
			// Switching tabs restarts at page 0 with isClear set, so the other type's rows are
			// replaced once the first page arrives.
			type = 1;
			isClear = true;
			page = 0;
			getTopUPRecord();
			break;
		case R.id.tv_fkjl:
			page = 0;
			type = 2;
			isClear = true;
			getCustomerCompleteTask();
			break;
		default:
			break;
		}
	}

}
