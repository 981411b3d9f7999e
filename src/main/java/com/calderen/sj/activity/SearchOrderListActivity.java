/*
 * Runs an order search: submitting non-empty text from the keyboard sends a "searchOrderList"
 * request with the page index, page size, query text and the user's department id. The wsh
 * callbacks then either show the empty-data panel or turn the result rows into SearchOrderListBean
 * entries in the shared list. The adapter reads that same list object. The handler stops the
 * XListView's loading indicators and refreshes the adapter after each response. Tapping a row
 * opens DingDanXingQing with that row's order id.
 */
package com.calderen.sj.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import com.gs.DataBean.SearchOrderListBean;
import com.gs.task.CurrencyTask;
import com.gs.task.WebServicesHandler;
import com.gs.task.WebServicesMap;
import com.gs.util.GetNetWork;
import com.gs.util.ProgressUtil;
import com.gs.util.StrUtils;
import com.gs.util.UtilTool;
import com.gs.view.XListView;
import com.gs.view.XListView.IXListViewListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SearchOrderListActivity extends Activity implements OnEditorActionListener, OnClickListener, IXListViewListener,OnItemClickListener{
	/** 
	 * 订单搜索
	 */
	private RelativeLayout relat_nodata;// 暂无数据显示当前界面

	private EditText dingdansearch;

	/**
	 * Zero-based page index sent with each search. A new query resets it to 0, and noInfos steps
	 * it back by one when it is above 0.
	 */
	private int page = 0;

	private int count = 20;// 每页显示条数

	/**
	 * Message code that makes the handler stop both XListView indicators before it notifies the
	 * adapter.
	 */
	private final int ADAPTER_REFUSH = 0x07b;

	private XListView searchorder_xlv;

	private SearchOrderItemAdapter adapter;
	
	private String user_id,dept_id,n_roleid;
	
	/**
	 * Written by getBean, read by the adapter through the same reference, and indexed by
	 * onItemClick, so all three always see the same rows.
	 */
	private ArrayList<SearchOrderListBean> list = new ArrayList<SearchOrderListBean>();

	/**
	 * listview数据填充完成后更新显示
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case ADAPTER_REFUSH:
				searchorder_xlv.stopLoadMore();
				searchorder_xlv.stopRefresh();
				break;
			default:
				break;
			}
			// The adapter stays null until the first successful result, so messages that arrive
			// earlier only stop the indicators.
			if (adapter != null) {
				adapter.notifyDataSetChanged();
			}
		}

	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_searchorderlist);
		MapApps.addActivity(this);
		// Runs before findview so dept_id is already loaded before any search can be submitted.
		getUser_2();
		findview();
	}

	private void findview() {
		findViewById(R.id.searchorder_back).setOnClickListener(this);
		dingdansearch = (EditText) findViewById(R.id.dingdansearch);
		dingdansearch.setOnEditorActionListener(this);
		relat_nodata = (RelativeLayout) findViewById(R.id.relat_nodata);
		searchorder_xlv = (XListView) findViewById(R.id.searchorder_xlv);
		searchorder_xlv.setPullLoadEnable(true);
		searchorder_xlv.setPullRefreshEnable(true);
		searchorder_xlv.setXListViewListener(this);
		searchorder_xlv.setHeadViewVisible(true);
		searchorder_xlv.setIsHasData(true);
		searchorder_xlv.setOnItemClickListener(this);
		// Controls the footer from scrolling. Reaching the second-to-last row re-enables
		// load-more. When every item fits on screen, the footer is hidden and the list is marked
		// as having no more data.
		searchorder_xlv.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {

				// Example: with getCount() of 22, the footer is turned back on once the last
				// visible position reaches 20.
				if (view.getLastVisiblePosition() == (view.getCount() - 2)) {
					searchorder_xlv.setPullLoadEnable(true);
					searchorder_xlv.setFootViewVisible(true);
				}
			}

			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {

				// Example: 5 items with all 5 visible hides the footer, while 2 or fewer items
				// leave it unchanged.
				if (totalItemCount > 2 && visibleItemCount == totalItemCount) {
					searchorder_xlv.setFootViewVisible(false);
					searchorder_xlv.setIsHasData(false);
				}
			}
		});        
	}

	/**
	 * Of these stored values, only dept_id is passed to the search request.
	 */
	private void getUser_2() {
		user_id = UtilTool.getUserStr(this, "USER_ID");
		dept_id = UtilTool.getUserStr(this, "DEPT_ID");
		n_roleid = UtilTool.getUserStr(this, "N_ROLEID");
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		MapApps.removeActivity(this);
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		boolean flag = false;
		// && binds tighter than ||, so this matches either a non-null Enter key event or the IME
		// search action. Both cases return true and consume the action even when the text is empty
		// and no search is sent.
		if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER
				|| actionId == EditorInfo.IME_ACTION_SEARCH) {
			String dingdanstrs = dingdansearch.getText().toString();
			if(StrUtils.isNotNull(dingdanstrs)){
				// Resetting to the first page makes getBean clear the old results instead of
				// appending to them.
				page = 0;
				searchOrderList(dingdanstrs);
			}
			flag = true;
		}
		return flag;
	}

	private void searchOrderList(String strs) {
		// The progress dialog is hidden again by netWorkError, getDataError, or the offline branch
		// of setData.
		ProgressUtil.show(this, "");
		WebServicesMap servicesParameters = new WebServicesMap();
		servicesParameters.put("Integer", page);
		servicesParameters.put("Integer", count);
		servicesParameters.put("String", strs);
		//用户经营单位ID
		servicesParameters.put("String", dept_id);
		// The last parameter is always sent as an empty string.
		servicesParameters.put("String", "");
		setData(servicesParameters, "searchOrderList");
	}

	private WebServicesHandler wsh = new WebServicesHandler(this) {
		// An empty response on a later page undoes the page step and stops the indicators. On the
		// first page it swaps the list for the no-data panel.
		public void noInfos(Context paramContext, String paramString) {
			System.out.println("======noInfos");
			if (page != 0) {
				page--;
				handler.sendEmptyMessage(ADAPTER_REFUSH);
			} else {
				// 暂无数据显示
				relat_nodata.setVisibility(View.VISIBLE);
				searchorder_xlv.setVisibility(View.GONE);

			}
		}

		public void netWorkError(Context paramContext, String paramString) {
			System.out.println("=======netWorkError");
			ProgressUtil.hide();
			handler.sendEmptyMessage(ADAPTER_REFUSH);

		}

		public void getDataError(Context paramContext, String paramString) {
			System.out.println("=======getDataError");
			ProgressUtil.hide();
			handler.sendEmptyMessage(ADAPTER_REFUSH);

		}

		@SuppressWarnings("unchecked")
		public void successGetInfos(Context paramContext,
				Map<String, Object> paramObject, String paramString) {

			// A first row that contains the key "searchOrderList" is treated as a no-results
			// marker, and any other rows are treated as order data.
			if ("searchOrderList".equals(paramString)) {
				List<Map<String, String>> connList = (List<Map<String, String>>) paramObject.get("connList");
				if (connList.get(0).containsKey("searchOrderList")
						&& page == 0) {
					// 暂无数据显示
					relat_nodata.setVisibility(View.VISIBLE);
					searchorder_xlv.setVisibility(View.GONE);
				} else if (connList.get(0).containsKey("searchOrderList")) {
					searchorder_xlv.stopLoadMore();
					searchorder_xlv.stopRefresh();
				} else {
					// 搜索结果显示
					getBean(connList);
					adapterDeal();
					// Hides the no-data panel in case an earlier search showed it, so the list
					// becomes visible again.
					relat_nodata.setVisibility(View.GONE);
					searchorder_xlv.setVisibility(View.VISIBLE);
				}
			}

		}
	};
	
	/**
	 * Page 0 replaces the list and later pages append to it. A key missing from a row map leaves
	 * that bean field null.
	 */
	private void getBean(List<Map<String, String>> connList){
        if (page == 0) {
            list.clear();
        }
        for(int i = 0;i<connList.size(); i++){
        	Map<String, String> map = connList.get(i);
        	String n_ddztid = map.get("n_ddztid");
        	String n_dingdanid = map.get("n_dingdanid");
        	String d_cjsj = map.get("d_cjsj");
        	String v_xxdz = map.get("v_xxdz");
        	String d_scsj = map.get("d_scsj");
        	String n_tel = map.get("n_tel");
        	String v_shr = map.get("v_shr");
        	SearchOrderListBean bean = new SearchOrderListBean(n_ddztid, n_dingdanid, d_cjsj, v_xxdz, 
        			 d_scsj,  n_tel,  v_shr);
        	list.add(bean);
        }
	}

    /**
     * The adapter is built once around the shared list, so later searches only need the handler's
     * notifyDataSetChanged to show the new rows.
     */
    private void adapterDeal(){
        if(adapter==null){
            adapter =new SearchOrderItemAdapter(list,this);
            searchorder_xlv.setAdapter(adapter);
        }
        handler.sendEmptyMessage(ADAPTER_REFUSH);
    }



	/**
	 * Without a network connection no request is made. The progress dialog is hidden, the prompt
	 * screen opens, and this activity finishes, so the search screen is closed.
	 */
	private void setData(WebServicesMap servicesParameters, String MethodNames) {

		boolean network = GetNetWork.getDecideNetwork(this);
		if (network) {
			new CurrencyTask(MethodNames, servicesParameters, wsh, this) {
			}.execute();
		} else {
			ProgressUtil.hide();
			Intent intent = new Intent(this, NetworkPromptActivity.class);
			startActivity(intent);
			this.finish();
		}
	}

	@Override
	protected void onActivityResult(int arg0, int arg1, Intent arg2) {
		super.onActivityResult(arg0, arg1, arg2);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.searchorder_back:
			finish();
			break;
		default:
			break;
		}

	}

	/**
	 * Pulling to refresh only dismisses the indicators. No request is sent, so the list keeps the
	 * rows from the last search.
	 */
	@Override
	public void onRefresh() {
		searchorder_xlv.stopLoadMore();
		searchorder_xlv.stopRefresh();
	}

	@Override
	public void onLoadMore() {
		searchorder_xlv.stopLoadMore();
		searchorder_xlv.stopRefresh();
	}

	/**
	 * Displays the list passed to its constructor and reports a count of 0 if that list is null.
	 */
	class SearchOrderItemAdapter extends BaseAdapter{
		private Context context;
		private ArrayList<SearchOrderListBean> listMap = new ArrayList<SearchOrderListBean>();
		public SearchOrderItemAdapter(ArrayList<SearchOrderListBean> listMap,
				Context context) {
			this.context = context;
			this.listMap = listMap;
		}

		@Override
		public int getCount() {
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
			ViewHolder holder;
			// Inflates and looks up the row's views once, then caches them in the tag so recycled
			// rows skip the findViewById calls.
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(R.layout.searchorder_item, null);
				holder = new ViewHolder();
				holder.tv_searchorder = (TextView)convertView.findViewById(R.id.tv_searchorder);
				holder.tv_searchorder1 = (TextView)convertView.findViewById(R.id.tv_searchorder1);
				holder.tv_searchorder2 = (TextView)convertView.findViewById(R.id.tv_searchorder2);
				holder.tv_searchorder3 = (TextView)convertView.findViewById(R.id.tv_searchorder3);

				holder.searchorder_image = (ImageView)convertView.findViewById(R.id.searchorder_image);
				convertView.setTag(holder);
			}else{
				holder = (ViewHolder) convertView.getTag();
			}
			// Every text field is set on each call, so a recycled row never keeps the text of its
			// previous order.
			SearchOrderListBean ddlistbean = listMap.get(position);
			holder.tv_searchorder.setText("订单号："+ddlistbean.getN_dingdanid());
			holder.tv_searchorder1.setText("提货人："+ddlistbean.getV_shr());
			holder.tv_searchorder2.setText("手机号："+ddlistbean.getN_tel());
			holder.tv_searchorder3.setText("提货地址："+ddlistbean.getV_xxdz());
			String ddzt = ddlistbean.getN_ddztid();
			// Status "1" or "4", "9" and "8" each pick an image. Other values show no image.
			holder.searchorder_image.setImageDrawable(null);
			if (StrUtils.isNotNull(ddzt)) {
				if(ddzt.equals("1") || ddzt.equals("4")){
					holder.searchorder_image.setImageResource(R.drawable.hezikai);
				}else if(ddzt.equals("9")){
					holder.searchorder_image.setImageResource(R.drawable.hezibankai);
				}else if(ddzt.equals("8")){
					holder.searchorder_image.setImageResource(R.drawable.heziguan);
				}
			}
			return convertView;
		}
		
		class ViewHolder {
			TextView tv_searchorder;
			TextView tv_searchorder1;
			TextView tv_searchorder2;
			TextView tv_searchorder3;
			ImageView searchorder_image;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> adapter, View arg1, int position,
			long id) {
		if (list.size() > 0) {
            // The click position is reduced by one before indexing the list, so the first order is
            // expected at position 1. Example: tapping position 3 opens list item 2.
            SearchOrderListBean listBean = list.get(position-1);
            String n_dd = listBean.getN_dingdanid();
            // Rows with an empty order id do not open the detail screen.
            if (StrUtils.isNotNull(n_dd)) {
            	Intent ddoneintent = new Intent(this,DingDanXingQing.class);
            	ddoneintent.putExtra("ddid", n_dd);
            	startActivity(ddoneintent);
            }
		}
	}
}
