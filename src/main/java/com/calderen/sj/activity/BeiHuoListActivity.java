/*
 * Shows a paged, pull-to-refresh list of stock-out records for the user's department, with one tab
 * for status "1" (not shipped) and one for status "2" (shipped). Each request goes getChuhuoList →
 * setData → CurrencyTask, and the result comes back to the wsh handler. That handler writes the
 * tab counts from the first result row, fills the shared list through getBean, and posts
 * ADAPTER_REFUSH so the Handler stops the loading indicators and redraws the adapter. The page
 * field is shared by all of these: resume, refresh and tab switches reset it to 0, load-more
 * increments it, and the failure callbacks step it back. Tapping a row opens BeiHuoDetailActivity
 * with that row's bean.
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
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gs.DataBean.BeiHuoListBean;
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

public class BeiHuoListActivity extends Activity implements View.OnClickListener,
		XListView.IXListViewListener, AdapterView.OnItemClickListener {
	private String dept_id;
	/**
	 * Zero-based page index sent to the service, paired with count as the page size.
	 */
	private int page = 0;
	private int count = 20;

	private RelativeLayout relat_nodata;
	private TextView tv_weichuku, tv_yichuku;
	private final int ADAPTER_REFUSH = 123;
	private XListView beihuo_xlv;

	private String n_roleid = "";

	private ChuKuItemAdapter adapter;
	private ArrayList<BeiHuoListBean> list = new ArrayList<BeiHuoListBean>();
	/**
	 * Filter sent with every request; only the two tab clicks change it, between "1" and "2".
	 */
	private String status = "1";
	private String user_id;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_beihuolist);
		MapApps.addActivity(this);
		getUser_2();
		findview();

	}

	private void findview() {
		findViewById(R.id.beihuo_back).setOnClickListener(this);
		relat_nodata = (RelativeLayout) findViewById(R.id.relat_nodata);
		tv_weichuku = (TextView) findViewById(R.id.tv_weichuku);
		tv_yichuku = (TextView) findViewById(R.id.tv_yichuku);
		tv_weichuku.setOnClickListener(this);
		tv_yichuku.setOnClickListener(this);

		beihuo_xlv = (XListView) findViewById(R.id.beihuo_xlv);
		beihuo_xlv.setPullLoadEnable(true);
		beihuo_xlv.setPullRefreshEnable(true);
		beihuo_xlv.setXListViewListener(this);
		beihuo_xlv.setHeadViewVisible(true);
		beihuo_xlv.setIsHasData(true);
		beihuo_xlv.setOnItemClickListener(this);
		beihuo_xlv.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Fires on every scroll state change. When the last visible position is two below
				// the view's count (e.g. count 22, last visible 20), it turns pull-to-load and the
				// footer back on.
				if (view.getLastVisiblePosition() == view.getCount() - 2) {
					beihuo_xlv.setPullLoadEnable(true);
					beihuo_xlv.setFootViewVisible(true);
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// When more than two items exist and all of them fit on screen, the footer is
				// hidden and the no-more-data flag is set, so a short list shows no load-more
				// footer.
				if (totalItemCount > 2) {
					if (visibleItemCount == totalItemCount) {
						beihuo_xlv.setFootViewVisible(false);
						beihuo_xlv.setIsHasData(false);
					}
				}
			}
		});
	}

	/**
	 * Row 0 of the service result holds the weichuku/yichuku counts, so item rows start at index
	 * 1; a 21-row result adds 20 beans. Page 0 clears the old items so a refresh or tab switch
	 * replaces the list, while later pages append.
	 */
	private void getBean(List<Map<String, String>> list) {
		if (page == 0) {
			this.list.clear();
		}
		for (int i = 1; i < list.size(); i++) {
			Map<String, String> map = list.get(i);
			String DEPT_ID = map.get("DEPT_ID");
			String N_TJSJ = map.get("N_TJSJ");
			String N_CHXXID = map.get("N_CHXXID");
			String V_SHANGJIANAME1 = map.get("V_SHANGJIANAME");
			String N_LQZT = map.get("N_LQZT");
			BeiHuoListBean bean = new BeiHuoListBean(DEPT_ID, N_TJSJ, N_CHXXID,
					V_SHANGJIANAME1, N_LQZT);
			this.list.add(bean);

		}
	}

	/**
	 * The adapter is created only once and keeps a reference to this.list, so beans added later by
	 * getBean appear once the Handler calls notifyDataSetChanged.
	 */
	private void adapterDeal() {
		if (adapter == null) {
			adapter = new ChuKuItemAdapter(list, this);
			beihuo_xlv.setAdapter(adapter);
		}
		handler.sendEmptyMessage(ADAPTER_REFUSH);
	}

	private void getUser_2() {
		user_id = UtilTool.getUserStr(this, "USER_ID");
		dept_id = UtilTool.getUserStr(this, "DEPT_ID");
		n_roleid = UtilTool.getUserStr(this, "N_ROLEID");
	}

	@Override
	protected void onResume() {
		// Resetting before the fetch makes getBean clear the list, so coming back from the detail
		// screen reloads the first page instead of appending.
		page = 0;
		getChuhuoList();
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		MapApps.removeActivity(this);
	}

	private void getChuhuoList() {
		ProgressUtil.show(this, "");
		WebServicesMap servicesParameters = new WebServicesMap();
		// Parameters are added positionally: page index, page size, department, status filter,
		// then an empty string.
		servicesParameters.put("Integer", page);
		servicesParameters.put("Integer", count);
		servicesParameters.put("String", dept_id);
		servicesParameters.put("String", status);// 1未出库 2已出库
		servicesParameters.put("String", "");
		setData(servicesParameters, "getChuhuoList");
	}

	private void setData(WebServicesMap servicesParameters, String MethodNames) {
		// Without a network the progress dialog is hidden, the prompt screen opens, and this list
		// is finished rather than left empty.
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

	private WebServicesHandler wsh = new WebServicesHandler(BeiHuoListActivity.this) {
		public void successGetInfos(Context context,
				Map<String, Object> connMap, String methodName) {
			if ("getChuhuoList".equals(methodName)) {
				List<Map<String, String>> list = (List<Map<String, String>>) connMap
						.get("connList");
				System.out.println("ccc=====" + list);

				// The count row is read before any branching, so the tab labels update even when
				// no items follow, e.g. "未出库(5)".
				if (list.get(0).containsKey("weichuku")) {
					String weichuku = list.get(0).get("weichuku");
					tv_weichuku.setText("未出库" + "(" + weichuku + ")");
				}
				if (list.get(0).containsKey("yichuku")) {
					String yichuku = list.get(0).get("yichuku");
					tv_yichuku.setText("已出库" + "(" + yichuku + ")");
				}
				// A one-row result on page 0 holds only counts, so the empty layout replaces the
				// list. On later pages a one-row result falls through to getBean, which adds
				// nothing; adapterDeal then stops the indicators.
				if (list.size() == 1 && page == 0) {
					relat_nodata.setVisibility(ViewGroup.VISIBLE);
					beihuo_xlv.setVisibility(View.GONE);
				} else if (list.get(0).containsKey("getChuhuoList")) {
					beihuo_xlv.stopLoadMore();
					beihuo_xlv.stopRefresh();
				} else {
					getBean(list);
					adapterDeal();
					relat_nodata.setVisibility(ViewGroup.GONE);
					beihuo_xlv.setVisibility(View.VISIBLE);
				}

			}
		}

		public void noInfos(Context context, String methodName) {
			System.out.println("======noInfos");
			// A later page that returns nothing undoes the increment from onLoadMore, e.g. page 3
			// goes back to 2, so the next load-more asks for the same page again. On page 0 the
			// empty layout is shown instead.
			if (page != 0) {
				page--;
				handler.sendEmptyMessage(ADAPTER_REFUSH);
			} else {
				relat_nodata.setVisibility(ViewGroup.VISIBLE);
				beihuo_xlv.setVisibility(View.GONE);
			}
		}

		public void netWorkError(Context context, String methodName) {
			System.out.println("=======netWorkError");
			if (page != 0) {
				page--;
			}
			// The message is posted even on page 0, so a failed first load still stops the refresh
			// indicator.
			handler.sendEmptyMessage(ADAPTER_REFUSH);
		}

		public void getDataError(Context context, String methodName) {
			System.out.println("=======getDataError");
			if (page != 0) {
				page--;
			}
			handler.sendEmptyMessage(ADAPTER_REFUSH);
		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.beihuo_back:
			finish();
			break;
		case R.id.tv_weichuku:
			page = 0;
			status = "1";// 1未出库
			getChuhuoList();
			// The chosen tab takes the txt_xzzm colour and the other one goes back to opaque
			// black.
			tv_weichuku.setTextColor(getResources().getColor(
					R.color.txt_xzzm));
			tv_yichuku.setTextColor(0xFF000000);
			break;
		case R.id.tv_yichuku:
			page = 0;
			status = "2";// 已出库
			getChuhuoList();
			tv_yichuku.setTextColor(getResources().getColor(
					R.color.txt_xzzm));
			tv_weichuku.setTextColor(0xFF000000);

			break;
		default:
			break;
		}

	}

	/**
	 * This Handler is created while the activity is constructed on the UI thread, so list and
	 * adapter calls from posted messages run there. ADAPTER_REFUSH stops both indicators, and
	 * every message redraws the adapter.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case ADAPTER_REFUSH:
				beihuo_xlv.stopLoadMore();
				beihuo_xlv.stopRefresh();
				break;
			}
			if (adapter != null) {
				adapter.notifyDataSetChanged();
			}
		}

	};

	@Override
	public void onRefresh() {
		page = 0;
		getChuhuoList();
	}

	@Override
	public void onLoadMore() {
		// The page is advanced before the request; the wsh failure callbacks step it back if the
		// page fails.
		page += 1;
		getChuhuoList();
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View view, int position,
			long arg3) {
		if (list.size() > 0) {
			// List positions include the header row, so the bean at list index n sits at position
			// n+1. The size check stops a tap from reaching an empty list.
			BeiHuoListBean bean = list.get(position - 1);
			Intent intent = new Intent(BeiHuoListActivity.this,
					BeiHuoDetailActivity.class);
			intent.putExtra("bean", bean);
			startActivity(intent);
		}

	}

	/**
	 * Draws the rows from the same ArrayList the activity fills, so this adapter has no separate
	 * copy to keep in sync.
	 */
	class ChuKuItemAdapter extends BaseAdapter {
		private ArrayList<BeiHuoListBean> listMap = new ArrayList<BeiHuoListBean>();
		private Context context;

		public ChuKuItemAdapter(ArrayList<BeiHuoListBean> listMap, Context context) {
			super();
			this.context = context;
			this.listMap = listMap;
		}

		public int getCount() {
			return listMap != null ? listMap.size() : 0;
		}

		public Object getItem(int position) {
			return listMap.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder = null;
			// Row views are inflated only when none is recycled. The ViewHolder kept in the tag
			// saves the findViewById lookups on reuse.
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(
						R.layout.beihuo_item, null);
				viewHolder = new ViewHolder();

				viewHolder.tv_beihuo = (TextView) convertView
						.findViewById(R.id.tv_beihuo);
				viewHolder.tv_beihuo1 = (TextView) convertView
						.findViewById(R.id.tv_beihuo1);
				viewHolder.beihuo_image = (ImageView) convertView
						.findViewById(R.id.beihuo_image);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			BeiHuoListBean bean = listMap.get(position);
			viewHolder.tv_beihuo.setText(bean.getV_SHANGJIANAME());
			// When N_LQZT is empty, the status text and image are cleared. Any value other than
			// "1" shows as shipped.
			String N_LQZT1 = bean.getN_LQZT();
			if (StrUtils.isNotNull(N_LQZT1)) {
				if (N_LQZT1.equals("1")) {
					viewHolder.tv_beihuo1.setText("状态：未出库");
					viewHolder.beihuo_image
							.setImageResource(R.drawable.hezibankai);
				} else {
					viewHolder.tv_beihuo1.setText("状态：已出库");
					viewHolder.beihuo_image.setImageResource(R.drawable.heziguan);
				}

			} else {
				viewHolder.tv_beihuo1.setText("");
				viewHolder.beihuo_image.setImageDrawable(null);
			}
			return convertView;
		}

		class ViewHolder {
			TextView tv_beihuo;
			TextView tv_beihuo1;
			ImageView beihuo_image;
		}

	}

}
