/*
 * Shows a paged list of return and refund orders from a web service, split into a pending tab and
 * a returned tab. The tab's request type code depends on the user's role. onResume, a tab click,
 * pull-to-refresh and load-more all set page and type, then call getSjRefundDingdan, which runs a
 * CurrencyTask through setData. Its results come back to wsh, where getBean fills the shared list
 * and adapterDeal plus handler refresh the adapter and stop the pull animations. Deleting a row
 * takes two steps: onClick stores deleteBean and sends a status update, and the update's success
 * callback removes that bean from list.
 */
package com.calderen.sj.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gs.DataBean.ReturnOrderBean;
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

/**
 * 
 * 退换货
 *
 */
public class ReturnOrderActivity extends Activity implements
		View.OnClickListener, XListView.IXListViewListener, AdapterView.OnItemClickListener {
	private TextView tv_titletext;
	private TextView tv_yituihuan; //已退换
	private TextView tv_daichuli; //待处理
	private RelativeLayout relat_nodata;//无数据提示
	private XListView returnorder_xlv;//退货单
	private ReturnOrderAdapter adapter;
	/**
	 * page is the zero-based page index sent to the service, and count is the page size. A fresh
	 * load resets page to 0, onLoadMore increments it, and a failed or empty later page decrements
	 * it again.
	 */
	private int page = 0, count = 20;
	/**
	 * The only message code handler handles: it stops the pull animations and notifies the
	 * adapter.
	 */
	private final int ADAPTER_REFUSH = 0X7B;
	/**
	 * Read from stored user data in getUser_2 and sent with every request.
	 */
	private String dept_id, user_id;
	//类型
	private String type = "1";
	/**
	 * Row position of the delete button last tapped, taken from the tag that getView sets.
	 */
	private int index;
	/**
	 * Order waiting for the delete status update; successGetInfos removes it from list once the
	 * update succeeds.
	 */
	private ReturnOrderBean deleteBean;
	/**
	 * Role id from stored user data. It picks the type codes and hides the delete button for role
	 * JHXT_GISGLY.
	 */
	private String n_roleid = "";

	// 退货单集合
	private ArrayList<ReturnOrderBean> list = new ArrayList<ReturnOrderBean>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_returnorder);
		// Must run before onResume's first request so that user_id, dept_id and the role-based
		// type are set.
		getUser_2();
		findview();
	}

	private void findview() {
		findViewById(R.id.returnorder_back).setOnClickListener(this);
		tv_titletext = (TextView) findViewById(R.id.tv_titletext);
		tv_yituihuan = (TextView) findViewById(R.id.tv_yituihuan);
		tv_daichuli = (TextView) findViewById(R.id.tv_daichuli);
		tv_daichuli.setOnClickListener(this);
		tv_yituihuan.setOnClickListener(this);
		relat_nodata = (RelativeLayout) findViewById(R.id.relat_nodata);
		returnorder_xlv = (XListView) findViewById(R.id.returnorder_xlv);
		returnorder_xlv.setPullLoadEnable(true);
		returnorder_xlv.setPullRefreshEnable(true);
		returnorder_xlv.setXListViewListener(this);
		returnorder_xlv.setHeadViewVisible(true);
		returnorder_xlv.setIsHasData(true);
		returnorder_xlv.setOnItemClickListener(this);
		returnorder_xlv.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// When scrolling stops with the second-to-last item as the last visible one,
				// load-more and the footer are switched back on.
				if (view.getLastVisiblePosition() == view.getCount() - 2) {
					returnorder_xlv.setPullLoadEnable(true);
					returnorder_xlv.setFootViewVisible(true);
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// When every item fits on screen, for example 5 items with all 5 visible, the
				// footer is hidden and the list is marked as having no more data.
				if (totalItemCount > 2) {
					if (visibleItemCount == totalItemCount) {
						returnorder_xlv.setFootViewVisible(false);
						returnorder_xlv.setIsHasData(false);
					}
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
		System.out.println("========n_roleid====>>>" + n_roleid);
		// Roles 3 and 4 use type 1 and role JHXT_GISGLY uses type 4. Any other role keeps the
		// default type.
		if (n_roleid.equals("3")||n_roleid.equals("4")) {
			type = "1";
		} else if(n_roleid.equals("JHXT_GISGLY")) {
			type = "4";
		}
	}

	@Override
	protected void onResume() {
		// Each return to the screen reloads from the first page, and getBean then replaces list
		// rather than appending to it.
		page = 0;
		getSjRefundDingdan();
		super.onResume();
	}

	/**
	 * 获取退货单
	 */
	private void getSjRefundDingdan() {
		WebServicesMap servicesParameters = new WebServicesMap();
		// Parameters go in the order page, count, user id, dept id, type and a trailing null. Each
		// put is keyed by the value's Java type name.
		servicesParameters.put("Integer", page);
		servicesParameters.put("Integer", count);
		servicesParameters.put("String", user_id);
		servicesParameters.put("String", dept_id);
		servicesParameters.put("String", type);
		servicesParameters.put("String", null);
		setData(servicesParameters, "getSjRefundDingdan");
	}

	/**
	 * 更新订单状态
	 * 
	 * @param ddid
	 */
	private void update_ddzt(String ddid) {
		WebServicesMap servicesParameters = new WebServicesMap();
		servicesParameters.put("String", ddid);
		servicesParameters.put("String", user_id);
		// Requests status "5", which checkddzt labels 已经退款.
		servicesParameters.put("String", "5");
		setData(servicesParameters, "update_Ddzt_djz1");
	}

	/**
	 * 执行异步加载数据
	 * 
	 * @param servicesParameters
	 * @param MethodNames
	 */
	private void setData(WebServicesMap servicesParameters, String MethodNames) {
		// With no network, the progress indicator is hidden, NetworkPromptActivity opens and this
		// activity finishes, so no callback follows.
		if (GetNetWork.getDecideNetwork(this)) {
			new CurrencyTask(MethodNames, servicesParameters, wsh, this) {
			}.execute();
		} else {
			ProgressUtil.hide();
			Intent intent = new Intent(this, NetworkPromptActivity.class);
			startActivity(intent);
			finish();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.returnorder_back:// 返回
			this.finish();
			break;
		case R.id.tv_daichuli:// 待处理
			page = 0;
			// The pending tab uses type 1 for roles 3 and 4, or type 4 for JHXT_GISGLY. The
			// returned tab below uses 2 or 5. Other roles keep whatever type was set before.
			if (n_roleid.equals("3")||n_roleid.equals("4")) {
				type = "1";
			} else if(n_roleid.equals("JHXT_GISGLY")) {
				type = "4";
			}
			getSjRefundDingdan();
			tv_daichuli.setTextColor(getResources().getColor(R.color.txt_xzzm));
			tv_yituihuan.setTextColor(Color.BLACK);
			break;
		case R.id.tv_yituihuan:// 已退换
			page = 0;
			if (n_roleid.equals("3")||n_roleid.equals("4")) {
				type = "2";
			} else if(n_roleid.equals("JHXT_GISGLY")) {
				type = "5";
			}
			getSjRefundDingdan();
			tv_yituihuan.setTextColor(getResources().getColor(R.color.txt_xzzm));
			tv_daichuli.setTextColor(Color.BLACK);
			break;
		case R.id.tv_shanchu:
			// The tag is the adapter position, so it indexes list directly.
			index =(Integer) v.getTag();
			ReturnOrderBean bean = list.get(index);
			deleteBean = bean;
			update_ddzt(bean.getN_dingdanid());
			break;
		default:
			break;
		}
	}

	@Override
	public void onRefresh() {
		page = 0;
		getSjRefundDingdan();
	}

	@Override
	public void onLoadMore() {
		// If the request fails or returns nothing, the callbacks roll page back so the next
		// load-more asks for the same page again.
		page ++;
		getSjRefundDingdan();
	}
	
	/**
	 * 点击item
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Positions are offset by one because the header row occupies position 0.
		ReturnOrderBean bean = list.get(position-1);
		Intent intent = new Intent(this, DingDanXingQing.class);
		String dingdanid = bean.getN_dingdanid();
		intent.putExtra("ddid", dingdanid);
		startActivity(intent);
	}

	// 解析集合
	private void getBean(List<Map<String, String>> list) {
		// Page 0 replaces the list, while later pages append to it.
		if (page == 0) {
			this.list.clear();
		}
		// Starts at 1 because element 0 carries the tab counts, not an order. A response of 21
		// entries therefore adds 20 orders.
		for (int i = 1; i < list.size(); i++) {
			Map<String, String> map = list.get(i);
			String N_DCFS = map.get("N_DCFS");
			String N_DDZTID = map.get("N_DDZTID");
			String N_SJFK = map.get("N_SJFK");
			String N_DINGDANID = map.get("N_DINGDANID");
			String N_FASTORDER = map.get("N_FASTORDER");
			String N_ZFFSID = map.get("N_ZFFSID");
			String D_CJSJ = map.get("D_CJSJ");
			String N_ZCFS = map.get("N_ZCFS");
			ReturnOrderBean bean = new ReturnOrderBean(N_DCFS, N_DDZTID, N_SJFK, N_DINGDANID, 
					N_FASTORDER, N_ZFFSID, D_CJSJ, N_ZCFS);
			this.list.add(bean);
		}
	}
	
	/**
	 * 处理数据的方法
	 */
	private void adapterDeal() {
		// The adapter is created once and wraps this same list object, so later changes show after
		// notifyDataSetChanged.
		if (adapter == null) {
			adapter = new ReturnOrderAdapter(list, this);
			returnorder_xlv.setAdapter(adapter);
		}
		handler.sendEmptyMessage(ADAPTER_REFUSH);
	}

	/**
	 * Undoes the load-more page step of a failed list request and stops the animations.
	 */
	private void onRequestFailed(String methodName) {
		// Only a failed list request past the first page is rolled back. For example, page 2 fails
		// and becomes 1, so the next load-more requests 2 again.
		if ("getSjRefundDingdan".equals(methodName) && page != 0) {
			page = page - 1;
		}
		handler.sendEmptyMessage(ADAPTER_REFUSH);
	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case ADAPTER_REFUSH:
				// Both animations are stopped whichever one started the request.
				returnorder_xlv.stopLoadMore();
				returnorder_xlv.stopRefresh();
				if (adapter != null) {
					adapter.notifyDataSetChanged();
				}
				break;
			default:
				break;
			}
		}
	};
	
	/* 回调 */
	private WebServicesHandler wsh = new WebServicesHandler(this) {

		@Override
		public void netWorkError(Context context, String methodName) {
			System.out.println("=======netWorkError");
			onRequestFailed(methodName);
		}

		/**
		  * 无数据时的处理
		  */
		@Override
		public void noInfos(Context context, String methodName) {
			System.out.println("======noInfos");
			// No-data replies for the status update are ignored.
			if (!"getSjRefundDingdan".equals(methodName)) {
				return;
			}
			// An empty later page means the end was reached, so page is rolled back. An empty
			// first page shows the no-data view instead.
			if (page != 0) {
				page = page - 1;
				handler.sendEmptyMessage(ADAPTER_REFUSH);
			} else {
				relat_nodata.setVisibility(View.VISIBLE);
				returnorder_xlv.setVisibility(View.GONE);
			}
		}

		/**
		 * 获取数据List
		 * key值为 connList 
		 */
		@Override
		public void successGetInfos(Context context,
				Map<String, Object> connMap, String methodName) {
			if ("getSjRefundDingdan".equals(methodName)) {
				List<Map<String, String>> list = (List<Map<String, String>>) connMap
						.get("connList");
				System.out.println("====="+list);
				// Element 0 of connList holds the pending and returned counts shown on the tab
				// labels.
				if (list.get(0).containsKey("undeal")) {
					String count = list.get(0).get("undeal");
					tv_daichuli.setText("待处理("+count+")");
				}
				if (list.get(0).containsKey("dealed")) {
					String count = list.get(0).get("dealed");
					tv_yituihuan.setText("已退换("+count+")");
				}
				// A size of 1 means only the counts entry came back. On a later page this still
				// goes to getBean, which adds nothing.
				if (list.size() == 1 && page == 0) {
					relat_nodata.setVisibility(View.VISIBLE);
					returnorder_xlv.setVisibility(View.GONE);
				} else {
					getBean(list);
					adapterDeal();
					relat_nodata.setVisibility(View.GONE);
					returnorder_xlv.setVisibility(View.VISIBLE);
				}
			}else if("update_Ddzt_djz1".equals(methodName)){
				List<Map<String, String>> lists = (List<Map<String, String>>) connMap
						.get("connList");
				// Success is judged by the text "true" appearing in the first map's string form.
				if (lists.get(0).toString().contains("true")) {
					// deleteBean was set by the delete click in onClick; if the list was replaced
					// since, it is no longer there and nothing is removed.
					list.remove(deleteBean);
					handler.sendEmptyMessage(ADAPTER_REFUSH);
				}
			}

		}

		@Override
		public void getDataError(Context context, String methodName) {
			System.out.println("=======getDataError");
			onRequestFailed(methodName);
		}
	};
	

	/**
	 * 退单单适配器
	 */
	class ReturnOrderAdapter extends BaseAdapter {
		private Context context;
		private ArrayList<ReturnOrderBean> listMap = new ArrayList<ReturnOrderBean>();

		public ReturnOrderAdapter(ArrayList<ReturnOrderBean> listMap, Context context) {
			this.context = context;
			this.listMap = listMap;
		}

		@Override
		public int getCount() {
			// A null backing list reports zero rows.
			return listMap != null ? listMap.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			return listMap.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A fresh holder is made each call, but it is replaced by the stored one when the view
			// is recycled.
			ViewHolder viewHolder = new ViewHolder();
			if(convertView == null) {
				convertView = LayoutInflater.from(context).inflate(R.layout.returnorder_item, null);
				viewHolder.im_diandantupian = (ImageView) convertView.findViewById(R.id.im_diandantupian);
				viewHolder.imageParams = viewHolder.im_diandantupian.getLayoutParams();
				viewHolder.tv_dingdanhao = (TextView) convertView.findViewById(R.id.tv_dingdanhao);
				viewHolder.tv_riqi = (TextView) convertView.findViewById(R.id.tv_riqi);
				viewHolder.tv_zhuantai = (TextView) convertView.findViewById(R.id.tv_zhuantai);
				viewHolder.tv_N_TABLENUMBER = (TextView)convertView.findViewById(R.id.tv_N_TABLENUMBER);
				viewHolder.tv_shanchu = (TextView)convertView.findViewById(R.id.tv_shanchu);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			// Stores the position that onClick reads back for the delete action.
			viewHolder.tv_shanchu.setTag(position);
			final ReturnOrderBean bean = listMap.get(position);
			// The context is this activity, so the cast routes the click to onClick's tv_shanchu
			// case.
			viewHolder.tv_shanchu.setOnClickListener((View.OnClickListener) context);
			// Delete is hidden for role JHXT_GISGLY and for statuses 3, 6 and 7, which checkddzt
			// labels 申请退款, 申请退货 and 已同意退货.
			if (n_roleid.equals("JHXT_GISGLY")
					||bean.getN_ddztid().equals("3")
					||bean.getN_ddztid().equals("6")
					||bean.getN_ddztid().equals("7")) {
				viewHolder.tv_shanchu.setVisibility(View.GONE);
			} else {
				viewHolder.tv_shanchu.setVisibility(View.VISIBLE);
			}
			String N_DCFS = bean.getN_dcfs();
			// dcfs values 2 and 3 get the dddntb image at a fixed 150 by 130. Other values restore
			// the params saved at inflation, which recycled views need after a fixed size was
			// applied.
			if (N_DCFS.equals("2")||N_DCFS.equals("3")) {
				viewHolder.im_diandantupian.setImageResource(R.drawable.dddntb);
				viewHolder.im_diandantupian.setLayoutParams(new LinearLayout.LayoutParams(150, 130));
			} else {
				viewHolder.im_diandantupian.setImageResource(R.drawable.heziguan);
				viewHolder.im_diandantupian.setLayoutParams(viewHolder.imageParams);
			}
			viewHolder.tv_dingdanhao.setText(bean.getN_dingdanid());
			// Drops everything after the first dot, so a time ending in ".0" such as 10:15:30.0
			// shows as 10:15:30.
			if (bean.getN_cjsj().contains(".0")) {
				String[] sj = bean.getN_cjsj().split("[.]");
				viewHolder.tv_riqi.setText(sj[0]);
			} else {
				viewHolder.tv_riqi.setText(bean.getN_cjsj());
			}
			viewHolder.tv_zhuantai.setText(checkddzt(bean.getN_ddztid()));
			return convertView;
		}

		class ViewHolder {
			ImageView im_diandantupian;
			ViewGroup.LayoutParams imageParams;
			TextView tv_dingdanhao;
			TextView tv_riqi;
			TextView tv_zhuantai;
			TextView tv_N_TABLENUMBER;
			TextView tv_shanchu;
		}
	}
	/**
	 * Maps a status code to its label. Codes not listed, and values StrUtils.isNotNull rejects,
	 * give an empty string.
	 */
	private String checkddzt(String ddzt) {
		String ddzts = "";
		if (StrUtils.isNotNull(ddzt)) {
			if (ddzt.equals("5")) {
				ddzts = "已经退款";
			} else if (ddzt.equals("3")) {
				ddzts = "申请退款";
			} else if (ddzt.equals("6")) {
				ddzts = "申请退货";
			} else if (ddzt.equals("7")) {
				ddzts = "已同意退货";
			} else if (ddzt.equals("11")) {
				ddzts = "退货完成";
			}
		}
		return ddzts;
	}
	
}
