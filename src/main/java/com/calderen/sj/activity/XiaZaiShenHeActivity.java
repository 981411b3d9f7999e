/*
 * Shows a paged list of download review requests in two tabs, pending (type 1) and completed (type
 * 2), loaded from the "getCustomerTaskRecord" web service. Pull-to-refresh, tab switches and
 * load-more all change page, type and isClear, then call getCustomerTaskRecord. The wsh handler
 * receives each response, appends the returned rows to list_new and redraws the adapter. On
 * pending rows, the approve and reject buttons call UpdateApply, and a "true" status reloads the
 * list from page zero.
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
import com.gs.util.ImgUtil;
import com.gs.util.ProgressUtil;
import com.gs.util.StrUtils;
import com.gs.util.UtilTool;
import com.gs.view.XListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class XiaZaiShenHeActivity extends Activity implements XListView.IXListViewListener,View.OnClickListener {
	private ImageView iv_xiazaiback;//返回按钮
	private TextView tv_dcl;// tab 待处理
	private TextView tv_ywc;//tab 已完成
	private  XListView xiazaishenhe_lv;
	private  XiaZaiListAdapter yueAdapter;
	/**
	 * Guards load-more so only one load-more request runs at a time: onLoadMore sets it false, and
	 * the handler's list-success, noInfos, netWorkError and getDataError callbacks set it back to
	 * true.
	 */
	boolean is_load_flag = true;
	/**
	 * Holds only the raw connList of the latest list response; list_new collects the rows from
	 * every page and is the adapter's backing list.
	 */
	private List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
	private List<Map<String, Object>> list_update =new ArrayList<Map<String,Object>>();
	private  List<Map<String, Object>>  list_new= new ArrayList<Map<String,Object>>();
	/**
	 * Zero-based page index and page size sent to the server; after a refresh and two load-mores,
	 * page is 2 and rows 40–59 are asked for.
	 */
	private int page = 0,pageCount=20;
	/**
	 * When true, the next successful list response empties list_new before appending, so refresh
	 * and tab switches replace the rows instead of adding to them.
	 */
	private boolean isClear=false;
	private int type=1;//1  待处理，2已完成
	private String dept_id;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_xiazaishenhe);
		iv_xiazaiback=(ImageView) findViewById(R.id.iv_xiazaiback);
		tv_dcl=(TextView) findViewById(R.id.tv_dcl);
		tv_ywc=(TextView) findViewById(R.id.tv_ywc);
		tv_dcl.setOnClickListener(this);
		tv_ywc.setOnClickListener(this);
		iv_xiazaiback.setOnClickListener(this);
		 xiazaishenhe_lv = (XListView) findViewById(R.id.xiazaishenhe_lv);
		dept_id=UtilTool.getUserStr(this, "DEPT_ID");
		getCustomerTaskRecord();
		// The adapter is built on list_new, the same list the handler appends into, and notifyData
		// refreshes it when new rows arrive.
		yueAdapter = new XiaZaiListAdapter(this, list_new,type);
		xiazaishenhe_lv.setAdapter(yueAdapter);
		xiazaishenhe_lv.setPullLoadEnable(true);
		xiazaishenhe_lv.setPullRefreshEnable(true);
		xiazaishenhe_lv.setXListViewListener(this);
		xiazaishenhe_lv.setHeadViewVisible(true);
		xiazaishenhe_lv.setIsHasData(true);
		xiazaishenhe_lv.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
               // When scrolling settles with the last visible position at count minus two
               // (position 20 of 22 entries), load-more is enabled and the footer is shown.
               if(view.getLastVisiblePosition() == view.getCount()-2){
            		xiazaishenhe_lv.setPullLoadEnable(true);//滚动到底部附近时显示加载更多
            		xiazaishenhe_lv.setFootViewVisible(true);
               }
			}
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// If every entry fits on screen (more than two and all visible), the footer is
				// hidden and the list is marked as having no more data.
				if(totalItemCount>2&&visibleItemCount==totalItemCount){
					xiazaishenhe_lv.setFootViewVisible(false);
					xiazaishenhe_lv.setIsHasData(false);
				}
			}
		});
  }
    /**
     * Sends the operator id, the record id and the new status as three string parameters, in that
     * order; "2" comes from the approve button and "3" from the reject button.
     */
    public void UpdateApply(String fid, String stutas) {
    	ProgressUtil.show(this, R.string.loading);
    	WebServicesMap servicesParameters = new WebServicesMap();
    	servicesParameters.put("String",String.valueOf(MapApps.int_OP_ID_value_132));
    	servicesParameters.put("String",fid);
    	servicesParameters.put("String",stutas);
    	// With no network no request is sent; the network prompt screen is opened instead.
    	if(GetNetWork.getDecideNetwork(this)){//判断网络连接
    		CurrencyTask lgtask = new CurrencyTask("updateApplyStutas",servicesParameters, wsh, this){};
    		lgtask.execute();
    	}else{
    		Intent intentd = new Intent(this, NetworkPromptActivity.class);
    		startActivity(intentd);
    	}
	}
	/**
     * 获得下载审核
     */
    public void getCustomerTaskRecord() {
    	ProgressUtil.show(this, R.string.loading);
    	WebServicesMap servicesParameters = new WebServicesMap();
    	// Parameter order is page, page size, a task kind chosen by type ("applyTask" for pending,
    	// "applyTasked" for completed) and the department id.
    	servicesParameters.put("Integer",page);
    	servicesParameters.put("Integer",pageCount);
    	if (type==1) {
    		servicesParameters.put("String","applyTask");
		}else{
			servicesParameters.put("String","applyTasked");
		}
    	servicesParameters.put("String",dept_id);
    	if(GetNetWork.getDecideNetwork(this)){//判断网络连接
    		CurrencyTask lgtask = new CurrencyTask("getCustomerTaskRecord",servicesParameters, wsh, this){};
    		lgtask.execute();
    	}else{
    		Intent intentd = new Intent(this, NetworkPromptActivity.class);
    		startActivity(intentd);
    	}
	}
    /**
	 * 数据连接处理类
	 */
	WebServicesHandler wsh = new WebServicesHandler(this) {
		
		public void noInfos(Context context, String methodName) {
			is_load_flag = true;
			xiazaishenhe_lv.stopRefresh();
			xiazaishenhe_lv.stopLoadMore();
		}

		public void successGetInfos(Context context,
				Map<String, Object> connMap, String methodName) {
			if ("getCustomerTaskRecord".equals(methodName)) {
				is_load_flag = true;
				xiazaishenhe_lv.stopRefresh();
				xiazaishenhe_lv.stopLoadMore();
				list.clear();
				// The rows for the page are taken from the "data" entry of the first connList
				// element and appended after any clearing.
				list=(List<Map<String, Object>>) connMap.get("connList");
				if(isClear){
					isClear=false;
					list_new.clear();
				}
				if(list!=null){
					List<Map<String, Object>> date =(List<Map<String, Object>>) list.get(0).get("data");
						list_new.addAll(date);
						yueAdapter.notifyData(list_new,type);
				}
				System.out.println("====="+methodName+"===+_+_+_+_+_"+String.valueOf(list));
			}else if("updateApplyStutas".equals(methodName)){
				list_update.clear();
				list_update =  (List<Map<String, Object>>) connMap.get("connList");
				// Only a status of "true" resets to page zero with clearing and reloads the
				// current tab.
				if(list_update.get(0).get("status").equals("true")){
					isClear=true;
					page=0;
					getCustomerTaskRecord();
				}
				
			}

		}

		@Override
		public void netWorkError(Context context, String methodName) {
			// is_load_flag is false only while a load-more request runs, so only a failed
			// load-more steps page back; at page 3 a failure gives 2, and the next load-more asks
			// for page 3 again.
			if (!is_load_flag && "getCustomerTaskRecord".equals(methodName) && page > 0) {
				--page;
			}
			is_load_flag = true;
			xiazaishenhe_lv.stopRefresh();
			xiazaishenhe_lv.stopLoadMore();
		}

		public void getDataError(Context context, String methodName) {
			if (!is_load_flag && "getCustomerTaskRecord".equals(methodName) && page > 0) {
				--page;
			}
			is_load_flag = true;
			xiazaishenhe_lv.stopRefresh();
			xiazaishenhe_lv.stopLoadMore();
		}
	};
	
	@Override
	public void onRefresh() {
		// Refresh restarts at page zero and sets isClear, so the response replaces the rows
		// already shown.
		page=0;
		isClear=true;
		getCustomerTaskRecord();
	}

	@Override
	public void onLoadMore() {
		if (is_load_flag) {
			is_load_flag = false;
			// page is incremented before the call because getCustomerTaskRecord reads it to build
			// the request.
			++page;
			getCustomerTaskRecord();
			// Offline, getCustomerTaskRecord sends nothing and no handler callback runs, so the
			// page increment and the flag are undone here.
			if (!GetNetWork.getDecideNetwork(this)) {
				--page;
				is_load_flag = true;
				xiazaishenhe_lv.stopLoadMore();
			}
		}
		
	}
	/**
	 * 下载列表适配器类
	 */
	class XiaZaiListAdapter extends BaseAdapter{
		/**
		 * Starts as the activity's list_new; notifyData replaces it and the type, then redraws the
		 * rows.
		 */
		private List<Map<String, Object>> list;
		private Context context;
		private int type;
		public XiaZaiListAdapter(Context context, List<Map<String, Object>> list,int type){
			this.context=context;
			this.list=list;
			this.type=type;
		}
		public void notifyData(List<Map<String, Object>> list_new,int type) {
			list=list_new;
			this.type=type;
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
			ViewHolder viewHolder=null;
			if (convertView==null) {
				// Each row is inflated once; its child views are cached in a ViewHolder stored as
				// the view's tag and reused when the row is recycled.
				convertView= (LinearLayout) LayoutInflater.from(context).inflate(R.layout.xiazai_item, null);
				viewHolder=new ViewHolder();
				viewHolder.tv_xzmc=(TextView) convertView.findViewById(R.id.tv_xzmc);//软件名字
				viewHolder.tv_xz_name=(TextView) convertView.findViewById(R.id.tv_xz_name);//用户名
				viewHolder.tv_xzsj=(TextView) convertView.findViewById(R.id.tv_xzsj);//申请软件时间
				viewHolder.tv_wancheng=(TextView) convertView.findViewById(R.id.tv_wancheng);//完成
				viewHolder.iv_xzshpic=(ImageView) convertView.findViewById(R.id.iv_xzshpic);//截图
				viewHolder.tv_duihuanma=(TextView) convertView.findViewById(R.id.tv_duihuanma);//兑换码
				viewHolder.tv_butongguo=(TextView) convertView.findViewById(R.id.tv_butongguo);//不通过
				convertView.setTag(viewHolder);
			}else{
				viewHolder=(ViewHolder) convertView.getTag();
			}
			// Each row map is read for the V_RJMC, user_name and v_tjsj keys, and each value is
			// shown through toString.
			viewHolder.tv_xzmc.setText("软件:"+list.get(position).get("V_RJMC").toString());
			viewHolder.tv_xz_name.setText("用户:"+list.get(position).get("user_name").toString());
			viewHolder.tv_xzsj.setText(list.get(position).get("v_tjsj").toString());
			// Pending rows show the approve and reject buttons and completed rows hide them; the
			// adapter's type changes only when notifyData runs, after a response.
			if (type==1) {
				viewHolder.tv_wancheng.setVisibility(View.VISIBLE);
				viewHolder.tv_butongguo.setVisibility(View.VISIBLE);
			}else if(type==2){
				viewHolder.tv_wancheng.setVisibility(View.GONE);
				viewHolder.tv_butongguo.setVisibility(View.GONE);
			}
			// Listeners are set again on every bind, so a recycled view acts on the record at its
			// current position.
			viewHolder.tv_wancheng.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					UpdateApply(list.get(position).get("N_AZSHID").toString(), "2");
				}
			});
			viewHolder.tv_butongguo.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					UpdateApply(list.get(position).get("N_AZSHID").toString(), "3");
				}
			});
			//"2"　是兑换码，否则是截图 
			String n_testtype=list.get(position).get("n_testtype").toString();
			String V_INDENTIFYCODE=list.get(position).get("V_INDENTIFYCODE").toString();
			// A test type of "2" shows the redeem code and hides the screenshot; any other
			// non-empty type shows the screenshot and hides the code.
			if(StrUtils.isNotNull(n_testtype)){
				if(n_testtype.equals("2")){
					viewHolder.iv_xzshpic.setVisibility(View.GONE);
					viewHolder.tv_duihuanma.setVisibility(View.VISIBLE);
					if(StrUtils.isNotNull(V_INDENTIFYCODE)){
						viewHolder.tv_duihuanma.setText("兑换码:"+V_INDENTIFYCODE);
					}
				}else{
					viewHolder.iv_xzshpic.setVisibility(View.VISIBLE);
					viewHolder.tv_duihuanma.setVisibility(View.GONE);
					String  path  = 	list.get(position).get("PICNAME").toString();
					String imgPath =null;
					if (path !=null&& !path.equals("") && !path.equals("null") ) {
						// Only the part before the first "###" is used as the image path, e.g.
						// "a.jpg###b.jpg" gives "a.jpg"; an empty or "null" PICNAME leaves imgPath
						// null. A name without "###" is used whole.
						int sepIndex = path.indexOf("###");
						imgPath = sepIndex >= 0 ? path.substring(0, sepIndex) : path;
					}
					ImgUtil.img(imgPath,viewHolder. iv_xzshpic);
				}
			}
			return convertView;
		}
		
	}
	/**
	 * Holds the views of one inflated row so getView does not repeat findViewById on recycled
	 * rows.
	 */
	class ViewHolder{
		TextView  tv_xzmc;//软件名字
		TextView tv_xz_name;//用户名
		TextView tv_xzsj;//申请软件时间
		TextView tv_wancheng;//完成、已完成
		ImageView iv_xzshpic;//截图图片
		TextView tv_duihuanma;//兑换码
		TextView tv_butongguo;//不通过
	}
	@Override
	public void onClick(View v) {
		// Each tab sets type, resets page, sets isClear, makes the chosen tab red and the other
		// black, and then reloads the list.
		switch (v.getId()) {
		case R.id.iv_xiazaiback:
			finish();
			break;
		case R.id.tv_dcl://待处理
			type=1;
			isClear=true;
			page=0;
			tv_dcl.setTextColor(getResources().getColor(R.color.red));
			tv_ywc.setTextColor(getResources().getColor(R.color.black));
			getCustomerTaskRecord();
			break;
		case R.id.tv_ywc://已完成
			page=0;
			type=2;
			isClear=true;
			tv_dcl.setTextColor(getResources().getColor(R.color.black));
			tv_ywc.setTextColor(getResources().getColor(R.color.red));
			getCustomerTaskRecord();
			break;
		default:
			break;
		}
		
	}
}
