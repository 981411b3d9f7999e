/*
 * Shows recruitment records from a paged web service in a pull-to-refresh list and lets the user
 * long-press a row to copy it, view its detail or cancel. The activity finishes once a copy
 * succeeds. onResume and onRefresh reset the page and set isClear; onLoadMore advances the page.
 * getcopyrecruit then sends the request through CurrencyTask, and the shared wsh handler branches
 * on the method name. That handler appends rows to list_new, which the adapter holds by reference.
 * It also undoes a page advance when a load fails. The long-pressed index in postion is shared by
 * the dialog actions and the copy and delete result handling.
 */
package com.calderen.sj.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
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
import com.gs.view.XListView.IXListViewListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CopyRecruitActivity extends Activity implements OnClickListener, OnItemLongClickListener, OnItemClickListener, IXListViewListener {
	/**
	 * Zero-based page index sent as the second Integer argument of the list request; reset to 0 on
	 * resume or refresh, advanced by load-more and stepped back when that load fails.
	 */
	private int page = 0;
	/**
	 * Accumulated rows on screen; this same list object is handed to the adapter, so clearing or
	 * adding here changes what the list shows.
	 */
	private List<Map<String, Object>> list_new = new ArrayList<Map<String, Object>>();
	/**
	 * Rows of the most recent page only; replaced on every successful list response.
	 */
	private List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
	private List<Map<String, Object>> listdel = new ArrayList<Map<String, Object>>();
	private List<Map<String, String>> copy_list = new ArrayList<Map<String, String>>();
	private XListView recruit_xlv;
	private RecruitAdapter adapter;
	/**
	 * Goes false while a load-more request is in flight so repeated pull-ups do not request
	 * further pages; each failure or empty callback and each list success set it back to true.
	 */
	boolean is_load_flag = true;// 上拉加载
	private MyDialog dialog;
	private TextView tv_kbzpzwxx, tv_ckzpzwxx, tv_quxiao, tv_kaobei;
	private String dept_id, FID, n_roleid;
	/**
	 * When true, the next list response empties list_new before appending, turning an append into
	 * a replace.
	 */
	private boolean isClear = false;
	/**
	 * Index into list_new of the row last long-pressed, with the list header already subtracted.
	 */
	private int postion;
	/**
	 * One listener of each kind is shared by every row; each reads its row index from the clicked
	 * view's tag.
	 */
	private View.OnClickListener fangyuan_map, fangyuan_map_update;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_copyrecruit);
		findView();
		// Runs before onResume's first fetch, so dept_id is already set when the list request is
		// built.
		getUser_2();
	}

	@Override
	protected void onResume() {

		super.onResume();
		// Reloads the first page each time the activity returns to the foreground, e.g. after
		// adding a record in TableAdd.
		page = 0;
		isClear = true;
		getcopyrecruit();
	}

	private void findView() {

		findViewById(R.id.recruit_back).setOnClickListener(this);
		findViewById(R.id.recruit_btn_add).setOnClickListener(this);
		tv_kaobei = (TextView) findViewById(R.id.tv_kaobei);
		recruit_xlv = (XListView) findViewById(R.id.recruit_xlv_recruit);
		recruit_xlv.setPullLoadEnable(true); // 允许上拉加载
		recruit_xlv.setPullRefreshEnable(true);// 允许下拉刷新
		recruit_xlv.setXListViewListener(this); // 设置刷新加载接口
		recruit_xlv.setHeadViewVisible(true); // 设置是否显示刷新头部布局
		recruit_xlv.setIsHasData(true);
		recruit_xlv.setOnScrollListener(new OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {

				// Example: with a count of 12, the footer and load-more are re-enabled once the
				// last visible position reaches 10.
				if (view.getLastVisiblePosition() == view.getCount() - 2) {
					recruit_xlv.setPullLoadEnable(true); // 允许上拉加载
					recruit_xlv.setFootViewVisible(true); // 设置是否显示listView脚布局
				}

			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
			                     int visibleItemCount, int totalItemCount) {

				// When more than two items all fit on screen, there is nothing to scroll to, so
				// the footer is hidden and the list is marked as having no more data.
				if (totalItemCount > 2) {
					if (visibleItemCount == totalItemCount) {
						recruit_xlv.setFootViewVisible(false);
						recruit_xlv.setIsHasData(false);
					}
				}
			}
		});
		recruit_xlv.setOnItemLongClickListener(this);
		recruit_xlv.setOnItemClickListener(this);
		adapter = new RecruitAdapter(this, list_new);
		recruit_xlv.setAdapter(adapter);
		// map
		fangyuan_map = new OnClickListener() {

			@Override
			public void onClick(View v) {

				// The tag is the row position set in getView.
				int pos = (Integer) v.getTag();
				ProgressUtil.show(CopyRecruitActivity.this, R.string.loading);
				// 进入定位图层
				Intent intentmap = new Intent(CopyRecruitActivity.this, MapLabel.class);

				// The row's coordinates are stored in preferences under these keys before the map
				// screen starts.
				UtilTool.storeString(CopyRecruitActivity.this, "G_longitude_new1", list_new.get(pos).get("X_POINT").toString());
				UtilTool.storeString(CopyRecruitActivity.this, "G_latitude_new1", list_new.get(pos).get("Y_POINT").toString());
				Bundle bundle = new Bundle();
				// The single row is wrapped in a list, which is in turn wrapped in the list passed
				// as "list_mapapp".
				ArrayList bundlelist = new ArrayList<List<Map<String, Object>>>();
				List array = new ArrayList<List<Map<String, Object>>>();
				array.add(list_new.get(pos));
				bundlelist.add(array);
				bundle.putParcelableArrayList("list_mapapp", bundlelist);
				bundle.putString("top_button", "true");
				bundle.putString("OP_ID", MapApps.int_OP_ID_value_159 + "");
				bundle.putString("tableName", "TBL_ZP_RECRUIT");
				intentmap.putExtras(bundle);
				UtilTool.storeString(CopyRecruitActivity.this, "hasPoint", "true");
				startActivity(intentmap);

			}
		};

		fangyuan_map_update = new OnClickListener() {

			@Override
			public void onClick(View v) {

				int pos = (Integer) v.getTag();

				Intent mapUpdateIntent = new Intent(CopyRecruitActivity.this, TableUpdate_Map.class);

				String longitude = (String) list_new.get(pos).get("X_POINT");
				String latitude = (String) list_new.get(pos).get("Y_POINT");

				String tbl_id_ename = (String) list_new.get(pos).get("PKENAME");
				String x_ename = (String) list_new.get(pos).get("XENAME");
				String y_ename = (String) list_new.get(pos).get("YENAME");
				// Kept in the field as a string; concatenation turns a missing FID into "null".
				FID = list_new.get(pos).get("FID") + "";
				mapUpdateIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);// 将intent放在运行Activity的顶部
				mapUpdateIntent.putExtra("FID", FID);
				mapUpdateIntent.putExtra("OP_ID", MapApps.int_OP_ID_value_159 + "");
				mapUpdateIntent.putExtra("tableName", "TBL_ZP_RECRUIT");
				mapUpdateIntent.putExtra("layerCode", "false");
				mapUpdateIntent.putExtra("Data_Flag", "true");
				mapUpdateIntent.putExtra("picture", list_new.get(pos).get("PICNAME") + "");
				mapUpdateIntent.putExtra("title", "");
				mapUpdateIntent.putExtra("tbl_id_ename", tbl_id_ename);
				mapUpdateIntent.putExtra("x", x_ename);
				mapUpdateIntent.putExtra("y", y_ename);
				mapUpdateIntent.putExtra("latitude", latitude);
				mapUpdateIntent.putExtra("longitude", longitude);
				startActivity(mapUpdateIntent);

			}
		};
	}

	/**
	 * 拷贝岗位信息
	 */
	private synchronized void CopyPosition() {

		// Arguments in order: FID of the selected row, the user's department id, then an empty
		// string.
		WebServicesMap servicesParameters = new WebServicesMap();
		servicesParameters.put("String", list_new.get(postion).get("FID").toString());// 要复制的招聘信息的FID
		servicesParameters.put("String", dept_id);
		servicesParameters.put("String", "");

		// Without a network the request is not sent; NetworkPromptActivity is shown instead.
		if (GetNetWork.getDecideNetwork(this)) {
			new CurrencyTask("copyPosition", servicesParameters, wsh, this) { }.execute();
		} else {
			Intent intent = new Intent(this, NetworkPromptActivity.class);
			startActivity(intent);
		}
	}

	/**
	 * Single callback object for the list, delete and copy calls; every method checks methodName
	 * to decide which call finished.
	 */
	WebServicesHandler wsh = new WebServicesHandler(this) {

		@Override
		public void netWorkError(Context context, String methodName) {

			System.err.println("zzz+netWorkError");
			// Steps the page back only when a load-more was in flight. Example: loading page 2
			// fails, page returns to 1, and the next pull-up requests page 2 again.
			if (!is_load_flag && "getDataList_souBao_lpdc".equals(methodName) && page > 0) {
				page--;
			}
			is_load_flag = true;
			recruit_xlv.stopRefresh();
			recruit_xlv.stopLoadMore();

		}

		@Override
		public void noInfos(Context context, String methodName) {

			System.err.println("zzz+noInfos");
			// An empty answer to a refresh clears the list; an empty answer to a load-more leaves
			// the rows already shown.
			if (isClear && "getDataList_souBao_lpdc".equals(methodName)) {
				isClear = false;
				list_new.clear();
				adapter.notifyDataSetChanged();
			}
			is_load_flag = true;
			recruit_xlv.stopRefresh();
			recruit_xlv.stopLoadMore();

		}

		@Override
		public void successGetInfos(Context context, Map<String, Object> connMap,
		                            String methodName) {
			if ("getDataList_souBao_lpdc".equals(methodName)) {
				is_load_flag = true;
				recruit_xlv.stopRefresh();
				recruit_xlv.stopLoadMore();

				list = (List<Map<String, Object>>) connMap.get("connList");
				System.err.println("ccccccc"+list);
				if (isClear) {
					isClear = false;
					list_new.clear();
				}
				// Appends this page after earlier pages, so page 0 then page 1 give up to 20 rows
				// at 10 per page.
				list_new.addAll(list);
				// Passes the same list_new reference back to the adapter and redraws.
				adapter.notifyData(list_new);


				//删除接口
			} else if ("getStatusByDeletePj".equals(methodName)) {
				List<Map<String, String>> list = (List<Map<String, String>>) connMap.get("connList");
				System.err.println("ccccc" + list);

				listdel.clear();
				// Success is read from the "flag" entry of the first returned map; only then is
				// the row at postion removed from the adapter's list, which is list_new.
				listdel = (List<Map<String, Object>>) connMap.get("connList");
				if ("true".equals(listdel.get(0).get("flag"))) {
					adapter.list.remove(postion);
					adapter.notifyDataSetChanged();
					Toast.makeText(CopyRecruitActivity.this, "删除成功！", Toast.LENGTH_LONG).show();
				}
				else {
					Toast.makeText(CopyRecruitActivity.this, "删除失败！", Toast.LENGTH_LONG).show();
				}
				//复制岗位
			}else if("copyPosition".equals(methodName)){
				copy_list = (List<Map<String, String>>) connMap.get("connList");
				System.err.println("cccccopy_list" + copy_list);


				// Success is judged by the first returned map's string form containing "true"; on
				// success the activity is finished and the toast still appears.
				if(copy_list.get(0).toString().contains("true")){
					//接口调用成功后
					finish();
					Toast.makeText(CopyRecruitActivity.this, "拷贝成功！", Toast.LENGTH_LONG).show();
				}else{
					Toast.makeText(CopyRecruitActivity.this, "拷贝失败！", Toast.LENGTH_LONG).show();
				}
			}
		}

		@Override
		public void getDataError(Context context, String methodName) {

			System.err.println("zzz+getDataError");
			if (!is_load_flag && "getDataList_souBao_lpdc".equals(methodName) && page > 0) {
				page--;
			}
			is_load_flag = true;
			recruit_xlv.stopRefresh();
			recruit_xlv.stopLoadMore();

		}
	};

	/*
	 * 获取用户信息(key)
	 */
	private void getUser_2() {

		// The department id filters the list request and is sent with each copy request.
		dept_id = UtilTool.getUserStr(this, "DEPT_ID");
		n_roleid = UtilTool.getUserStr(this, "N_ROLEID");
	}

	/*
	 * 获取字段
	 */
	private String getContent(Map<String, String> map, String content) {

		String content1 = map.get(content);
		return getContent(content1);
	}

	/*
	 * 字符串拆分
	 */
	private String getContent(String tmp) {

		// Returns the text before the first '#', e.g. "Cook#3" gives "Cook"; with no '#', indexOf
		// returns -1 and substring throws StringIndexOutOfBoundsException.
		return tmp.substring(0, tmp.indexOf("#"));
	}

	/*
	 * 获取招聘信息
	 */
	public void getcopyrecruit() {

		WebServicesMap servicesParameters = new WebServicesMap();
		// Page size is 10 rows; 159 is the same OP_ID this screen passes to the add, detail and
		// map screens.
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
		// Sort argument written as field and direction joined by '#'.
		servicesParameters.put("String", "1" + "#" + "asc");
		servicesParameters.put("String", "附近不限距离");
		String G_longitude = "", G_latitude = "";

		String lon = UtilTool.getString(this, "SearchPoint_lon");
		String lat = UtilTool.getString(this, "SearchPoint_lat");
		// A stored search point takes precedence; if its longitude is absent, empty or the text
		// "null", the general G_longitude and G_latitude preferences are sent instead. The
		// latitude is taken with the longitude without its own check.
		if (lon != null && !lon.equals("") && !lon.equals("null")) {
			G_longitude = lon;
			G_latitude = lat;
		}

		if (G_longitude == null || "".equals(G_longitude) || "null".equals(G_longitude)) {
			servicesParameters.put("String", UtilTool.getString(this, "G_longitude"));
			servicesParameters.put("String", UtilTool.getString(this, "G_latitude"));
		} else {
			servicesParameters.put("String", G_longitude);
			servicesParameters.put("String", G_latitude);
		}

		servicesParameters.put("String", null);
		servicesParameters.put("Integer", 150);
		servicesParameters.put("String", null);
		servicesParameters.put("String", "1");
		servicesParameters.put("String", "0");

		if (GetNetWork.getDecideNetwork(this)) {
			new CurrencyTask("getDataList_souBao_lpdc", servicesParameters, wsh, this) { }.execute();
		} else {
			// Hides any progress indicator before showing the network prompt.
			ProgressUtil.hide();
			Intent promptIntent = new Intent(this, NetworkPromptActivity.class);
			startActivity(promptIntent);
		}
	}

	/*
	 * 操作弹出框
	 */
	private void dialogDel() {
		// The dialog is built once on first use and reused for later long-presses.
		if (dialog == null) {
			initDialog();
		}
		dialog.show();
	}

	/*
	 * 初始化操作弹出框
	 */
	private void initDialog() {

		dialog = MyDialog.createDialog(this, R.layout.copy_dialog);
		tv_kbzpzwxx = (TextView) dialog.findViewById(R.id.tv_kbzpzwxx);
		tv_ckzpzwxx = (TextView) dialog.findViewById(R.id.tv_ckzpzwxx);
		tv_quxiao = (TextView) dialog.findViewById(R.id.tv_quxiao);
		tv_kbzpzwxx.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// Dismisses before copying; the copy uses the row in postion from the last
				// long-press.
				if (dialog.isShowing()) {
					dialog.dismiss();
				}
				//拷贝岗位信息
				CopyPosition();
			}
		});
		tv_ckzpzwxx.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				if (dialog.isShowing()) {
					dialog.dismiss();
				}

				Intent detailIntent = new Intent(CopyRecruitActivity.this, DataDetailPage.class);
				Bundle bundle = new Bundle();
				bundle.putString("OP_ID", "159");
				// Opens the detail page for the long-pressed row in list_new.
				bundle.putString("FID", list_new.get(postion).get("FID").toString());
				bundle.putString("tableName", "TBL_ZP_RECRUIT");
				bundle.putString("layerCode", "false");
				bundle.putString("showdetailFlag", "yes");
				bundle.putString("myself_flag", "true");
				bundle.putString("fendianqiye_flag", "true");
				detailIntent.putExtras(bundle);
				detailIntent.setAction("recruit");
				startActivity(detailIntent);
			}
		});
		tv_quxiao.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				if (dialog.isShowing()) {
					dialog.dismiss();
				}
			}
		});
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
			case R.id.recruit_back:
				finish();
				break;
			case R.id.recruit_btn_add:
				// Adds a new record of the same table; onResume reloads the list when the user
				// comes back.
				Intent recruit = new Intent(this, TableAdd.class);
				recruit.putExtra("OP_ID", "159");
				recruit.putExtra("tableName", "TBL_ZP_RECRUIT");
				recruit.putExtra("layerCode", "false");
				startActivity(recruit);
				break;
		}
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {

		// 列表带刷新头部，位置减一
		postion = position - 1;
		dialogDel();

		// Returning false leaves the long press unconsumed; onItemClick is empty, so nothing else
		// runs.
		return false;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	}

	@Override
	public void onRefresh() {

		// A refresh restarts at page 0 and replaces rather than appends.
		isClear = true;
		page = 0;
		getcopyrecruit();
	}

	@Override
	public void onLoadMore() {

		// Skips the request if a previous load-more has not returned yet.
		if (is_load_flag) {
			is_load_flag = false;
			page++;
			getcopyrecruit();
		}
	}

	/**
	 * 招聘信息适配器
	 */
	class RecruitAdapter extends BaseAdapter {

		private Context context;
		/**
		 * Public so the delete handler can remove a row from it directly.
		 */
		public List<Map<String, Object>> list;

		public RecruitAdapter(Context context, List<Map<String, Object>> list) {

			super();
			this.context = context;
			this.list = list;
		}

		/**
		 * Swaps in the given list and redraws; called with list_new, which is already the held
		 * list.
		 */
		public void notifyData(List<Map<String, Object>> list) {  

			this.list = list;
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {

			// A null list shows as zero rows instead of failing.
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
		public View getView(int position, View convertView, ViewGroup parent) {

			// Inflates a row only when no recycled view is offered and caches its children in a
			// ViewHolder tag.
			ViewHolder viewHolder = null;
			if (convertView == null) {
				convertView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.recruit_items, null);
				viewHolder = new ViewHolder();
				viewHolder.tv_zwmc = (TextView) convertView.findViewById(R.id.tv_zwmc);
				viewHolder.tv_fzlx = (TextView) convertView.findViewById(R.id.tv_fzlx);
				viewHolder.tv_cwsl = (TextView) convertView.findViewById(R.id.tv_cwsl);
				viewHolder.tv_cwsl1 = (TextView) convertView.findViewById(R.id.tv_cwsl1);
				viewHolder.tv_cwsl2 = (TextView) convertView.findViewById(R.id.tv_cwsl2);
				viewHolder.tv_fangfei = (TextView) convertView.findViewById(R.id.tv_fangfei);
				viewHolder.iv_fytp = (ImageView) convertView.findViewById(R.id.iv_fytp);
				viewHolder.tv_distance = (TextView) convertView.findViewById(R.id.tv_distance);
				viewHolder.fangyuan_button_map = (ImageView) convertView.findViewById(R.id.fangyuan_button_map);
				viewHolder.updateBtn_fangyaun = (ImageView) convertView.findViewById(R.id.updateBtn_fangyaun);

				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}

			// Tags are reset on every bind because recycled views still carry the position of the
			// row they showed before.
			viewHolder.fangyuan_button_map.setTag(position);
			viewHolder.updateBtn_fangyaun.setTag(position);
			viewHolder.fangyuan_button_map.setOnClickListener(fangyuan_map);
			viewHolder.updateBtn_fangyaun.setOnClickListener(fangyuan_map_update);
			viewHolder.tv_distance.setText(list.get(position).get("distance").toString());
			// Map and edit buttons are hidden on every row.
			viewHolder.fangyuan_button_map.setVisibility(View.GONE);//设置标签不可见
			viewHolder.updateBtn_fangyaun.setVisibility(View.GONE);
			// Texts are cleared first so a recycled row does not keep another record's values when
			// a field is missing.
			viewHolder.tv_zwmc.setText("");
			viewHolder.tv_fzlx.setText("");
			viewHolder.tv_cwsl.setText("");
			String name = list.get(position).get("FNAME").toString();
			if (StrUtils.isNotNull(name)) {
				// Takes the text between the first ':' and the first '#', e.g. "Job:Cook#12" gives
				// "Cook"; with no ':' it starts at index 0.
				String fzmcname = name.substring(name.indexOf(":") + 1, name.indexOf("#"));
				viewHolder.tv_zwmc.setText(fzmcname);
			}

			if (list.get(position).containsKey("FNAME0")) {
				String lx = list.get(position).get("FNAME0").toString();
				if (StrUtils.isNotNull(lx)) {
					// Keeps only the part before the first '#'.
					String lxname = lx.substring(0, lx.indexOf("#"));
					viewHolder.tv_fzlx.setText(lxname);
				}

			}
			// FNAME1 and optional FNAME2 are each cut between ':' and '#' and joined with two
			// spaces, e.g. "A:3#x" and "B:5#y" give "3  5".
			if (list.get(position).containsKey("FNAME1")) {
				String cwsl = list.get(position).get("FNAME1").toString();
				String cwsls = "";
				if (list.get(position).containsKey("FNAME2")) {
					cwsls = list.get(position).get("FNAME2").toString();

				}

				if (StrUtils.isNotNull(cwsl)) {
					String cwslname = cwsl.substring(cwsl.indexOf(":") + 1, cwsl.indexOf("#"));
					String cwslnames = "";
					if (StrUtils.isNotNull(cwsls)) {
						cwslnames = cwsls.substring(cwsls.indexOf(":") + 1, cwsls.indexOf("#"));
					}

					viewHolder.tv_cwsl.setText(cwslname + "  " + cwslnames);
				}
			}

			return convertView;
		}
	}

	/**
	 * Cached child views of one inflated row, so getView avoids repeated findViewById lookups.
	 */
	class ViewHolder {

		TextView tv_zwmc;
		TextView tv_cwsl;
		TextView tv_cwsl1;
		TextView tv_cwsl2;
		TextView tv_fzlx;
		TextView tv_fangfei;
		ImageView iv_fytp;
		TextView tv_distance;
		ImageView fangyuan_button_map;
		ImageView updateBtn_fangyaun;
	}
}
