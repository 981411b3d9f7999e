/*
 * Shows a pull-to-refresh list of records from table TBL_ZP_RECRUIT, loaded page by page from a
 * web service, and offers add, copy, detail, map, coordinate-update and delete actions on them.
 * onResume and onRefresh reset page to 0 and set isClear; onLoadMore advances page; all three call
 * getrecruit, which runs a CurrencyTask whose result comes back to the handler wsh. wsh replaces
 * or extends list_new, which the adapter shares by reference, and redraws the list. A long press
 * stores the row index in postion and shows the delete dialog; confirming calls getStatusDeletePj,
 * and its result removes that same index from the shared list.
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
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.gs.task.CurrencyTask;
import com.gs.task.WebServicesHandler;
import com.gs.task.WebServicesMap;
import com.gs.util.GetNetWork;
import com.gs.util.ProgressUtil;
import com.gs.util.StrUtils;
import com.gs.util.UtilTool;
import com.gs.view.MyDialog;
import com.gs.view.XListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 类功能失业求职登记
 * 
 */
public class RecruitActivity extends Activity implements View.OnClickListener,
		AdapterView.OnItemLongClickListener, AdapterView.OnItemClickListener, XListView.IXListViewListener {
	/**
	 * The list has a header row, so the positions it reports are one more than indexes into
	 * list_new; onItemClick and onItemLongClick both subtract 1.
	 */
	private XListView recruit_xlv;
	private RecruitAdapter adapter;
	/**
	 * Zero-based page index sent as the second argument of the list call; the error callbacks step
	 * it back after a failed request.
	 */
	private int page = 0;
	/**
	 * Rows on screen. The adapter holds this same list object, so removing through adapter.list
	 * also removes from here.
	 */
	private List<Map<String, Object>> list_new = new ArrayList<Map<String, Object>>();
	/**
	 * Only the rows of the most recent list response, before they are merged into list_new.
	 */
	private List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
	/**
	 * Index into list_new of the long-pressed row; getStatusDeletePj reads it, and so does the
	 * delete result later.
	 */
	private int postion;
	private MyDialog dialog;
	private String FID;
	private String dept_id;
	private String n_roleid;
	private TextView tv_kaobei;
	private List<Map<String, Object>> listdel = new ArrayList<Map<String, Object>>();
	/**
	 * Lets only one load-more run at a time. onLoadMore clears it, and only the success branch for
	 * the list call sets it back.
	 */
	boolean is_load_flag = true;// 判断数据是否正在加载
	/**
	 * One-shot flag: when true, the next list result replaces list_new instead of appending to it.
	 */
	private boolean isClear = false;// 判断刷新和加载;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_recruit);
		// findView must run before getUser_2, because getUser_2 sets the visibility of tv_kaobei,
		// which findView assigns.
		findView();
		getUser_2();
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Reloads from the first page each time the screen comes back, so records added or edited
		// on the screens it opens show up here.
		page = 0;
		isClear = true;
		getrecruit();
	}

	private void findView() {
		findViewById(R.id.recruit_back).setOnClickListener(this);
		findViewById(R.id.recruit_btn_add).setOnClickListener(this);
		tv_kaobei=(TextView) findViewById(R.id.tv_kaobei);
		tv_kaobei.setOnClickListener(this);
		recruit_xlv = (XListView) findViewById(R.id.recruit_xlv_recruit);

		recruit_xlv.setPullLoadEnable(true);
		recruit_xlv.setPullRefreshEnable(true);
		recruit_xlv.setXListViewListener(this);
		recruit_xlv.setHeadViewVisible(true);
		recruit_xlv.setIsHasData(true);

		recruit_xlv.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// When scrolling settles with the last visible position two before the end (for
				// example position 10 of 12), the load-more footer is shown again.
				if (view.getLastVisiblePosition() == view.getCount() - 2) {
					// 让加载图标显示
					recruit_xlv.setPullLoadEnable(true);
					recruit_xlv.setFootViewVisible(true);
				}

			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// When every item fits on screen, the footer is hidden and the list is marked as
				// having no more data; the check needs more than two items.
				if (totalItemCount > 2) {
					if (visibleItemCount == totalItemCount) {
						// 让加载图标不显示
						recruit_xlv.setFootViewVisible(false);
						recruit_xlv.setIsHasData(false);
					}
				}
			}
		});

		recruit_xlv.setOnItemLongClickListener(this);
		recruit_xlv.setOnItemClickListener(this);
		// The adapter receives list_new itself, not a copy, so later changes to list_new reach it.
		adapter = new RecruitAdapter(RecruitActivity.this, list_new);
		recruit_xlv.setAdapter(adapter);

		// 求职者经纬度，到地图中显示
		fangyuan_map = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The tag is the adapter position that getView set on this button.
				int pos = (Integer) v.getTag();
				ProgressUtil.show(RecruitActivity.this, R.string.loading);
				Intent intentmap = new Intent(RecruitActivity.this,
						MapLabel.class);
				// The row's coordinates are stored in preferences for the map screen; the row also
				// travels in the bundle below.
				UtilTool.storeString(RecruitActivity.this, "G_longitude_new1",
						list_new.get(pos).get("X_POINT").toString());
				UtilTool.storeString(RecruitActivity.this, "G_latitude_new1",
						list_new.get(pos).get("Y_POINT").toString());
				
				Bundle bundle = new Bundle();
				// A raw list that wraps a one-row list, passed as the map screen's row list.
				ArrayList bundlelist = new ArrayList(); 

				List<Map<String, Object>> array  = new ArrayList<Map<String, Object>>();
								array.add(list_new.get(pos));
								bundlelist.add(array);
				bundle.putParcelableArrayList("list_mapapp", bundlelist);

				bundle.putString("top_button", "true");
				bundle.putString("OP_ID",
						MapApps.int_OP_ID_value_159+"");
				bundle.putString("tableName", "TBL_ZP_RECRUIT");
				
				intentmap.putExtras(bundle);
				UtilTool.storeString(RecruitActivity.this, "hasPoint", "true");
				startActivity(intentmap);
			}
		};
		// 求职者更新经纬度
		fangyuan_map_update = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				int pos = (Integer) v.getTag();
				Intent intent15 = new Intent(RecruitActivity.this,
						TableUpdate_Map.class);

				String longitude = (String) list_new.get(pos).get("X_POINT");
				String latitude = (String) list_new.get(pos).get("Y_POINT");
				String tbl_id_ename = (String) list_new.get(pos).get("PKENAME"); // 业务ID
				String x_ename = (String) list_new.get(pos).get("XENAME"); // X坐标
				String y_ename = (String) list_new.get(pos).get("YENAME");// Y坐标

				// FID is kept in the field as well as passed on to the update screen.
				FID = list_new.get(pos).get("FID") + "";

				// FLAG_ACTIVITY_CLEAR_TOP clears activities that sit above an existing copy of the
				// update screen in the back stack.
				intent15.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent15.putExtra("FID", FID); // 数据编号（Feature编号）

				intent15.putExtra("OP_ID", MapApps.int_OP_ID_value_159+"");// 业务编号
				intent15.putExtra("tableName", "TBL_ZP_RECRUIT");// 表名
				intent15.putExtra("layerCode", "false"); // 图层编码
				intent15.putExtra("Data_Flag", "true");// 是否是新增(在线新增)
				intent15.putExtra("picture",
						list_new.get(pos).get("PICNAME") + "");
				intent15.putExtra("title", "");
				intent15.putExtra("tbl_id_ename", tbl_id_ename);
				intent15.putExtra("x", x_ename);
				intent15.putExtra("y", y_ename);

				intent15.putExtra("latitude", latitude);
				intent15.putExtra("longitude", longitude);
				startActivity(intent15);
			}
		};

	}

	/**
	 * 删除动态库方法的掉用
	 */
	private synchronized void getStatusDeletePj() {
		// Three String arguments in this order: the FID of the row at postion, "159", and an empty
		// string. The repeated key tags each argument's type, so order alone tells them apart.
		WebServicesMap servicesParameters = new WebServicesMap();
		servicesParameters.put("String", list_new.get(postion).get("FID")
				.toString());
		servicesParameters.put("String", "159");
		servicesParameters.put("String", "");
		// Without a network the call is skipped and a prompt screen opens, so the row stays in the
		// list.
		if (GetNetWork.getDecideNetwork(this)) {
			CurrencyTask task = new CurrencyTask("getStatusByDeletePj",
					servicesParameters, wsh, this) {
			};
			task.execute();
		} else {
			Intent intent = new Intent(this, NetworkPromptActivity.class);
			startActivity(intent);
		}
	}

	// 获取用户信息
	private void getUser_2() {
		dept_id = UtilTool.getUserStr(this, "DEPT_ID");
		n_roleid = UtilTool.getUserStr(this, "N_ROLEID");
		System.err.println("ccccc===="+n_roleid);
		// The copy action is visible only for role ids "4" and "6".
		if(n_roleid.equals("4")||n_roleid.equals("6")){
			tv_kaobei.setVisibility(View.VISIBLE);
		}else{
			tv_kaobei.setVisibility(View.GONE);
		}
	}

	/**
	 * 
	 * 获取岗位名称
	 * 
	 */
	private String getContent(Map<String, String> map, String content) {
		// Looks up the value and keeps the text before its first '#', for example "Cook#12" gives
		// "Cook". A value without '#' makes substring throw, because indexOf returns -1.
		String content1 = map.get(content);
		return getContent(content1);
	}

	private String getContent(String tmp) {
		return tmp.substring(0, tmp.indexOf("#"));
	}

	/**
	 * 失业求职登记异步调用
	 */
	public void getrecruit() {
		// Arguments are positional: the server call reads them in insertion order, so inserting or
		// removing one shifts every later argument.
		WebServicesMap servicesParameters = new WebServicesMap();
		servicesParameters.put("Integer", 159);
		servicesParameters.put("Integer", page);
		servicesParameters.put("Integer", 10);
		servicesParameters.put("String", null);
		servicesParameters.put("String", dept_id);
		servicesParameters.put("String", "");
		servicesParameters.put("String", null);
		servicesParameters.put("String", null);
		servicesParameters.put("String", null);
		servicesParameters.put("String", null);
		servicesParameters.put("String", "1#asc");
		servicesParameters.put("String", "附近不限距离");
		
		String G_longitude = "";
		String G_latitude = "";
		// A stored search point wins over the device location when it is present and is neither
		// empty nor the text "null".
		String lon = UtilTool.getString(this, "SearchPoint_lon");
		String lat = UtilTool.getString(this, "SearchPoint_lat");
		if (lon != null && !lon.equals("") && !lon.equals("null")) {
			G_longitude = lon;
			G_latitude = lat;
		}
		// G_longitude starts as "", so this branch runs exactly when no usable search point was
		// found, and it sends G_longitude and G_latitude from preferences.
		if (G_longitude == null || "".equals(G_longitude) || "null".equals(G_longitude)) {
			servicesParameters.put("String", UtilTool.getString(this, "G_longitude"));
			servicesParameters.put("String", UtilTool.getString(this,
					"G_latitude"));
		} else {
			servicesParameters.put("String", G_longitude);
			servicesParameters.put("String", G_latitude);
		}
		servicesParameters.put("String", null);
		servicesParameters.put("Integer", 150);
		servicesParameters.put("String",
				UtilTool.getUserStr(this, "DEPT_ID"));
		servicesParameters.put("String", "1");// 1是求职
		servicesParameters.put("String", "0");// 0是WEB

		if (GetNetWork.getDecideNetwork(this)) {
			// The method name is also the key that successGetInfos uses to tell this result from a
			// delete result.
			CurrencyTask task = new CurrencyTask("getDataList_souBao_lpdc",
					servicesParameters, wsh, this) {

			};
			task.execute();
		} else {
			// Hides any progress indicator before opening the network prompt.
			ProgressUtil.hide();
			Intent intentd = new Intent(this, NetworkPromptActivity.class);
			startActivity(intentd);
		}

	}

	/**
	 * 类功能 失业求职登记回调
	 * 
	 */
	WebServicesHandler wsh = new WebServicesHandler(this) {

		@Override
		public void netWorkError(Context context, String methodName) {
			System.err.println("zzz+netWorkError");
			// Stops both list spinners and steps page back, so the next load-more asks for the
			// same page again: a failed page 2 leaves page at 1, and onLoadMore then requests 2.
			recruit_xlv.stopRefresh();
			recruit_xlv.stopLoadMore();
			if (page > 0) {
				page--;
			}
		}

		@Override
		public void noInfos(Context context, String methodName) {
			// Unlike the error callbacks, an empty result leaves page where it was.
			System.err.println("zzz+noInfos");
			recruit_xlv.stopRefresh();
			recruit_xlv.stopLoadMore();
		}

		@Override
		public void successGetInfos(Context context,
				Map<String, Object> connMap, String methodName) {
			// The list call and the delete call share this handler, so the method name decides
			// which branch runs.
			if ("getDataList_souBao_lpdc".equals(methodName)) {
				is_load_flag = true;
				recruit_xlv.stopRefresh();
				recruit_xlv.stopLoadMore();
				list = (List<Map<String, Object>>) connMap.get("connList");
				System.err.println("zzz啊哈哈哈"+list);
				// Clearing here, not when the request is sent, keeps the old rows on screen until
				// the new page arrives.
				if(isClear){
					isClear = false;
					list_new.clear();
				}
				list_new.addAll(list);
				// Passes the same list object back, so this only triggers a redraw.
				adapter.notifyData(list_new);
			} else if ("getStatusByDeletePj".equals(methodName)) {
				List<Map<String, String>> list = (List<Map<String, String>>) connMap
						.get("connList");// 调删除动态库
				System.err.println("zzz" + list);
				listdel.clear();
				// The returned list replaces listdel; its first row's "flag" value "true" means
				// the server deleted the record.
				listdel = (List<Map<String, Object>>) connMap.get("connList");
				if ("true".equals(listdel.get(0).get("flag"))) {
					// adapter.list is list_new, so this removes the row from both; postion still
					// refers to the row chosen before the dialog opened.
					adapter.list.remove(postion);
					adapter.notifyDataSetChanged();
					Toast.makeText(RecruitActivity.this, "删除成功！",
							Toast.LENGTH_LONG).show();
				} else {
					Toast.makeText(RecruitActivity.this, "删除失败！",
							Toast.LENGTH_LONG).show();
				}
			}

		}

		@Override
		public void getDataError(Context context, String methodName) {
			System.err.println("zzz+getDataError");
			recruit_xlv.stopRefresh();
			recruit_xlv.stopLoadMore();
			if (page > 0) {
				page--;
			}
		}
	};

	/**
	 * Caches a row's child views, so findViewById runs only when a row is first inflated.
	 */
	class ViewHolder {
		TextView tv_zwmc;// 职位名称
		TextView tv_fzlx;// 福利类型
		TextView tv_cwsl;// 岗位
		TextView tv_cwsl1;// 岗位
		TextView tv_cwsl2;// 岗位
		TextView tv_fangfei;// 薪水范围
		ImageView iv_fytp;// 求职者图片
		TextView tv_distance;// 距离
		ImageView fangyuan_button_map;// 跳转到地图上
		ImageView updateBtn_fangyaun;// 更新
	}

	// 适配器
	class RecruitAdapter extends BaseAdapter {
		private Context context;
		public List<Map<String, Object>> list;

		public RecruitAdapter(Context context, List<Map<String, Object>> list) {
			this.context = context;
			this.list = list;
		}

		/**
		 * Swaps the backing list and redraws.
		 */
		public void notifyData(List<Map<String, Object>> list) {
			this.list = list;
			notifyDataSetChanged();

		}

		@Override
		public int getCount() {
			// A null list counts as empty.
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
		public View getView(final int position, View convertView, ViewGroup arg2) {

			ViewHolder viewHolder;
			// A new row view is inflated only when there is none to recycle; a recycled view
			// brings its cached holder in its tag.
			if (convertView == null) {
				convertView = (LinearLayout) LayoutInflater.from(context)
						.inflate(R.layout.recruit_items, null);
				viewHolder = new ViewHolder();
				viewHolder.tv_zwmc = (TextView) convertView
						.findViewById(R.id.tv_zwmc);// 职位名称
				viewHolder.tv_fzlx = (TextView) convertView
						.findViewById(R.id.tv_fzlx);// 福利类型

				viewHolder.tv_cwsl = (TextView) convertView
						.findViewById(R.id.tv_cwsl);// 岗位
				viewHolder.tv_cwsl1 = (TextView) convertView
						.findViewById(R.id.tv_cwsl1);// 岗位
				viewHolder.tv_cwsl2 = (TextView) convertView
						.findViewById(R.id.tv_cwsl2);// 岗位

				viewHolder.tv_fangfei = (TextView) convertView
						.findViewById(R.id.tv_fangfei);// 薪酬范围
				viewHolder.iv_fytp = (ImageView) convertView
						.findViewById(R.id.iv_fytp);// 求职者图片

				viewHolder.tv_distance = (TextView) convertView
						.findViewById(R.id.tv_distance);// 距离
				viewHolder.fangyuan_button_map = (ImageView) convertView
						.findViewById(R.id.fangyuan_button_map);// 跳转到地图上
				viewHolder.updateBtn_fangyaun = (ImageView) convertView
						.findViewById(R.id.updateBtn_fangyaun);// 更新

				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			// Each row's buttons carry their position in the tag, so one shared listener serves
			// every row.
			viewHolder.fangyuan_button_map.setTag(position);// 跳转到地图上的监听器
			viewHolder.updateBtn_fangyaun.setTag(position);// 跳转到地图上的监听器
			viewHolder.fangyuan_button_map.setOnClickListener(fangyuan_map);
			viewHolder.updateBtn_fangyaun
					.setOnClickListener(fangyuan_map_update);
			viewHolder.tv_distance.setText(list.get(position).get("distance")
					.toString());

			// FNAME holds text such as "A:Cook#3", and the part between ':' and '#' is shown
			// ("Cook"). Without a ':', indexOf gives -1 and the cut starts at 0.
			String name = list.get(position).get("FNAME").toString();
			if(StrUtils.isNotNull(name))
			{
				String fzmcname = name.substring(name.indexOf(":") + 1,
						name.indexOf("#"));
				viewHolder.tv_zwmc.setText(fzmcname);// 职位名称
				
			}
			// Cleared first because a recycled row may still show text from another record.
			viewHolder.tv_fzlx.setText("");
			if( list.get(position).containsKey("FNAME0"))
			{
				String lx = list.get(position).get("FNAME0").toString();
				if(StrUtils.isNotNull(lx)){
					
					String lxname = lx.substring(0, lx.indexOf("#"));
					viewHolder.tv_fzlx.setText(lxname);
				}
				
			}
			// FNAME1 and FNAME2 are each cut between ':' and '#' and joined with two spaces:
			// "x:Waiter#1" and "y:Cook#2" give "Waiter  Cook". FNAME2 is optional.
			viewHolder.tv_cwsl.setText("");
			if( list.get(position).containsKey("FNAME1"))
			{
				String cwsl = list.get(position).get("FNAME1").toString();
				String cwsls = "";
				if( list.get(position).containsKey("FNAME2"))
				{
					cwsls = list.get(position).get("FNAME2").toString();
				}
				if(StrUtils.isNotNull(cwsl)){
					
					String cwslname = cwsl.substring(cwsl.indexOf(":") + 1,
							cwsl.indexOf("#"));
					String cwslnames = "";
					if(StrUtils.isNotNull(cwsls)){
						cwslnames = cwsls.substring(cwsls.indexOf(":") + 1,
								cwsls.indexOf("#"));
					}
					viewHolder.tv_cwsl.setText(cwslname+"  "+cwslnames);
				}
				
			}

			return convertView;

		}

	}

	// list条目的点击事件
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position,
			long arg3) {

		Intent intent3 = new Intent(RecruitActivity.this,
				DataDetailPage.class);
		Bundle bundle = new Bundle();
		bundle.putString("OP_ID", "159");
		// The position counts the header row, so 1 is subtracted to get the list_new index.
		bundle.putString("FID", list_new.get(position - 1).get("FID")
				.toString());
		bundle.putString("tableName", "TBL_ZP_RECRUIT");
		bundle.putString("layerCode", "false");
		bundle.putString("showdetailFlag", "yes");
		bundle.putString("myself_flag", "true");
		intent3.putExtras(bundle);
		intent3.setAction("recruit");
		startActivity(intent3);
	}

	private void dialogDel() {
		// The dialog is built once on first use and reused after that.
		if (dialog == null) {
			initDialog();
		}
		dialog.show();
	}

	private void initDialog() {
		dialog = MyDialog.createDialog(this, R.layout.del_dialog);
		dialog.findViewById(R.id.del_btn).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						// The dialog is dismissed before the delete request is sent; the request
						// uses the postion stored by the long press.
						if (dialog.isShowing()) {
							dialog.dismiss();
						}
						getStatusDeletePj();
					}
				});
	}

	// 点击监听
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.recruit_back:// 返回
			RecruitActivity.this.finish();
			break;
		case R.id.tv_kaobei:// 考贝
			Intent copy = new Intent(RecruitActivity.this,
					CopyRecruitActivity.class);
			startActivity(copy);
			break;
		case R.id.recruit_btn_add:// 新增失业求职信息
			Intent recruit = new Intent(RecruitActivity.this,
					TableAdd.class);
			recruit.putExtra("OP_ID", "159");
			recruit.putExtra("tableName", "TBL_ZP_RECRUIT");
			recruit.putExtra("layerCode", "false");
			startActivity(recruit);
			break;

		}

	}

	@Override
	public boolean onItemLongClick(AdapterView<?> arg0, View arg1, int arg2,
			long arg3) {
		// Stores the list_new index, not the list position; the long press is consumed by
		// returning true.
		postion = arg2 - 1;// 减去列表头
		dialogDel();
		return true;
	}

	@Override
	public void onRefresh() {
		// Same reset as in onResume: the next result replaces the list and starts from page 0.
		isClear = true;
		page = 0;
		getrecruit();
	}

	@Override
	public void onLoadMore() {
		// While a load-more is in progress, further pull-ups are ignored, so page advances only
		// once per request.
		if (is_load_flag) {
			is_load_flag = false;
			page++;
			getrecruit();
		}
	}
	/**
	 * Both listeners are assigned in findView; getView attaches them to every row's map and update
	 * buttons.
	 */
	private View.OnClickListener fangyuan_map, fangyuan_map_update;
}
