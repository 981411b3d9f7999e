/*
 * Shows a paged, pull-to-refresh list of merchant lottery fee records fetched from a web service.
 * onCreate wires the XListView, reads stored user info and requests page 0; refresh resets page to
 * 0 and load-more increments it, and both then call shopLotteryBalanceList. That call goes through
 * setData to a CurrencyTask, whose result arrives in the wsh callbacks. Successful rows become
 * beans in the list the adapter also holds, and the ADAPTER_REFUSH message stops the loading
 * indicators and redraws the rows. The three error callbacks step page back by one so that the
 * next load-more asks for the same page again.
 */
package com.calderen.sj.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gs.DataBean.MerchantLotteryBean;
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
 * 商家抽奖费用明细界面
 *
 */
public class MerchantLotteryFeeActivity extends Activity implements View.OnClickListener, XListView.IXListViewListener, AdapterView.OnItemClickListener {

	/**
	 * Read from stored user info in getUser_2; of these three, only n_roleid is sent with the
	 * request.
	 */
	private String user_id, dept_id, n_roleid;

	private XListView merchantlottery_xlv;
	/**
	 * Message code the Handler acts on; wsh and adapterDeal send it whenever loading must stop and
	 * the rows must be redrawn.
	 */
	private final int ADAPTER_REFUSH = 123;
	/**
	 * Zero-based page index sent to the service; 0 also makes getBean clear the list before adding
	 * rows, so a refresh replaces the list rather than appending to it.
	 */
	private int page = 0;
	/**
	 * Page size sent with every request.
	 */
	private int count = 10;
	/**
	 * Same instance as the adapter's list, so rows added by getBean show up after
	 * notifyDataSetChanged.
	 */
	private ArrayList<MerchantLotteryBean> list = new ArrayList<MerchantLotteryBean>();
	private MerchantLotteryAdapter adapter;
	/**
	 * Shown in place of the list when the first page comes back empty.
	 */
	private RelativeLayout relat_nodata;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_merchantlottery);

		findView();
		getUser_2();
		shopLotteryBalanceList();
	}

	private void findView() {
		findViewById(R.id.merchantlottery_back).setOnClickListener(this);
		/** 无数据显示控件 */
		relat_nodata = (RelativeLayout) findViewById(R.id.relat_nodata);

		merchantlottery_xlv = (XListView) findViewById(R.id.merchantlottery_xlv);
		// 设置xListView的属性
		merchantlottery_xlv.setPullLoadEnable(true);
		merchantlottery_xlv.setPullRefreshEnable(true);
		merchantlottery_xlv.setXListViewListener(this);
		merchantlottery_xlv.setHeadViewVisible(true);
		merchantlottery_xlv.setIsHasData(true);
		merchantlottery_xlv.setOnItemClickListener(this);

		merchantlottery_xlv.setOnScrollListener(new AbsListView.OnScrollListener() {
			public void onScrollStateChanged(AbsListView arg0, int arg1) {
				// 滚动到了底部
				if (arg0.getLastVisiblePosition() == arg0.getCount() - 2) {
					merchantlottery_xlv.setPullLoadEnable(true);
					merchantlottery_xlv.setFootViewVisible(true);
				}
			}

			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// 所有item都已在一屏内显示
				if (totalItemCount > 2 && visibleItemCount == totalItemCount) {
					merchantlottery_xlv.setFootViewVisible(false);
					merchantlottery_xlv.setIsHasData(false);
				}
			}
		});
	}

	/**
	 * 获取用户信息
	 */
	private void getUser_2() {
		user_id = UtilTool.getUserStr(this, "USER_ID");
		dept_id = UtilTool.getUserStr(this, "DEPT_ID");
		n_roleid = UtilTool.getUserStr(this, "N_ROLEID");
	}

	/**
	 * 获取商家抽奖费用明细
	 */
	private void shopLotteryBalanceList() {
		// Values are put in this order, keyed by type name: page, count, role id, then a null
		// String.
		WebServicesMap servicesParameters = new WebServicesMap();
		servicesParameters.put("Integer", page);
		servicesParameters.put("Integer", count);
		servicesParameters.put("String", n_roleid);
		servicesParameters.put("String", null);

		String MethodNames = "shopLotteryBalanceList";
		setData(servicesParameters, MethodNames);
	}

	private void setData(WebServicesMap servicesParameters, String MethodNames) {
		// Without a network, the prompt screen opens and this activity finishes, so no request is
		// sent.
		if (GetNetWork.getDecideNetwork(this)) { // 先判断有无网络
			// Runs the named service method with these parameters and reports the outcome to wsh.
			new CurrencyTask(MethodNames, servicesParameters, wsh, this) {
			}.execute();
		} else {
			// 无网络+跳网络设置对话框提示用户设置网络
			ProgressUtil.hide();
			Intent intent = new Intent(this, NetworkPromptActivity.class);
			startActivity(intent);
			finish();
		}
	}

	WebServicesHandler wsh = new WebServicesHandler(this) {

		public void successGetInfos(Context context, Map<String, Object> connMap, String MethodName) {

			if ("shopLotteryBalanceList".equals(MethodName)) {
				List<Map<String, String>> connList = (List<Map<String, String>>) connMap.get("connList");
				System.out.println("ccc=shopLotteryBalanceList==" + connList);
				// A first row whose key is the method name marks an empty result: on page 0 the
				// no-data layout replaces the list, and on later pages only the loading indicators
				// stop.
				if (connList.get(0).containsKey("shopLotteryBalanceList") && page == 0) { // 无数据
					relat_nodata.setVisibility(View.VISIBLE);
					merchantlottery_xlv.setVisibility(View.GONE);
				} else if (connList.get(0).containsKey("shopLotteryBalanceList")) { // 无数据
					merchantlottery_xlv.stopLoadMore();
					merchantlottery_xlv.stopRefresh();
				} else {
					// Real rows are turned into beans, then the list is redrawn and made visible
					// again.
					getBean(connList);
					adapterDeal();
					relat_nodata.setVisibility(View.GONE);
					merchantlottery_xlv.setVisibility(View.VISIBLE);
				}
			}
		}

		public void netWorkError(Context context, String MethodName) {// 网络问题
			System.out.println("ccc===netWorkError");
			// Roll back a failed load-more (page 3 back to 2) so the next pull retries it; page 0
			// stays 0.
			if (page != 0) {
				page -= 1;
			}
			handler.sendEmptyMessage(ADAPTER_REFUSH);
		}

		public void noInfos(Context context, String MethodName) {// 没有该记录
			System.out.println("ccc===noInfos");
			// An empty later page rolls back and just stops loading; an empty first page shows the
			// no-data layout instead.
			if (page != 0) {
				page -= 1;
				handler.sendEmptyMessage(ADAPTER_REFUSH);
			} else {
				relat_nodata.setVisibility(View.VISIBLE);
				merchantlottery_xlv.setVisibility(View.GONE);
			}
		}

		public void getDataError(Context context, String MethodName) {// 解析数据错误
			System.out.println("ccc===getDataError");
			if (page != 0) {
				page -= 1;
			}
			handler.sendEmptyMessage(ADAPTER_REFUSH);
		}
	};

	private void getBean(List<Map<String, String>> connList) {
		// Page 0 replaces the earlier rows; any later page appends to them.
		if (page == 0) {
			list.clear();
		}
		for (int i = 0; i < connList.size(); i++) {
			// Each row is a string map; a key it lacks yields null, which the adapter's string
			// concatenation shows as the text "null".
			Map<String, String> map = connList.get(i);
			String money = map.get("money");
			String balance = map.get("balance");
			String cashticket = map.get("cashTicket");
			String deptid = map.get("dept_id");
			String usedcash = map.get("usedCash");
			String ggye = map.get("ggye");
			String sjname = map.get("sjname");

			MerchantLotteryBean bean = new MerchantLotteryBean(money, balance, cashticket, deptid, usedcash, ggye, sjname);
			list.add(bean);
		}
	}

	private void adapterDeal() {
		// The adapter is created once, bound to the shared list; later pages only need a redraw.
		if (adapter == null) {
			adapter = new MerchantLotteryAdapter(list, this);
			merchantlottery_xlv.setAdapter(adapter);
		}
		handler.sendEmptyMessage(ADAPTER_REFUSH);
	}

	// 设置适配器
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case ADAPTER_REFUSH:// 来信息了,更新界面
					// Every refresh message ends both the pull-down and load-more indicators,
					// including after errors.
					merchantlottery_xlv.stopLoadMore();
					merchantlottery_xlv.stopRefresh();
					if (adapter != null) {
						adapter.notifyDataSetChanged();
					}
					break;
				default:
					break;
			}
		}
	};

	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.merchantlottery_back: {// 返回键
				finish();
				break;
			}
			default:
				break;
		}
	}

	@Override
	public void onRefresh() {
		// Refresh starts again from the first page, which clears the list when the data arrives.
		page = 0;
		shopLotteryBalanceList();
	}

	@Override
	public void onLoadMore() {
		// Page is raised before the request; error callbacks lower it again if the load fails.
		page++;
		shopLotteryBalanceList();
	}

	class MerchantLotteryAdapter extends BaseAdapter {
		private ArrayList<MerchantLotteryBean> list = new ArrayList<MerchantLotteryBean>();
		private LayoutInflater inflater;

		public MerchantLotteryAdapter(ArrayList<MerchantLotteryBean> list, Context context) {
			// Keeps the activity's list reference, replacing the empty list from the field
			// initializer.
			this.list = list;
			inflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return list != null ? list.size() : 0;
		}

		@Override
		public Object getItem(int i) {
			return list.get(i);
		}

		@Override
		public long getItemId(int i) {
			return i;
		}

		@Override
		public View getView(int position, View view, ViewGroup arg2) {
			ViewHolder viewHolder;
			// Inflates and caches the four text views only for a new row; recycled rows reuse the
			// holder from the tag.
			if (view == null) {
				view = inflater.inflate(R.layout.merchantlottery_item, null);
				viewHolder = new ViewHolder();
				viewHolder.tv_merchant = (TextView) view.findViewById(R.id.tv_merchant);
				viewHolder.tv_merchant1 = (TextView) view.findViewById(R.id.tv_merchant1);
				viewHolder.tv_merchant2 = (TextView) view.findViewById(R.id.tv_merchant2);
				viewHolder.tv_merchant3 = (TextView) view.findViewById(R.id.tv_merchant3);
				view.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) view.getTag();
			}

			MerchantLotteryBean bean = list.get(position);
			String sjname = bean.getSjname();
			String money = bean.getMoney();
			String cashticket = bean.getCashticket();
			String usedcash = bean.getUsedcash();

			// Only four of the bean's seven fields are displayed.
			viewHolder.tv_merchant.setText("商家名:" + sjname);
			viewHolder.tv_merchant1.setText("抽奖费用:" + money + "元");
			viewHolder.tv_merchant2.setText("买家抽中现金券:" + cashticket + "元");
			viewHolder.tv_merchant3.setText("买家使用现金券:" + usedcash + "元");

			return view;
		}

		class ViewHolder {
			TextView tv_merchant, tv_merchant1, tv_merchant2, tv_merchant3;
		}
	}
}
