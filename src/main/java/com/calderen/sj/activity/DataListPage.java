/*
 * Lists the current department's records for one OP_ID in a paged pull-to-refresh list. Tapping a
 * record opens DataDetailPage, a long press deletes it after confirmation, and the add button
 * hands over to TableAdd. onResume sets page to 0 and calls getDataList, so the list reloads both
 * on first show and on every return; onRefresh and onLoadMore set page before calling it. The list
 * query and delete both report to the shared handler wsh, which tells them apart by method name,
 * clears list only for page 0 and rolls page back when a list request fails. Subclasses override
 * initExtras to supply fixed parameters, a title and detailAction.
 */
package com.calderen.sj.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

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

/**
 * 某个OP_ID的数据列表: 点击看详情, 长按删除, 右上角新增
 */
public class DataListPage extends Activity implements View.OnClickListener, XListView.IXListViewListener,
		AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
	/**
	 * getDataList passes this to Integer.parseInt, so it must be a decimal number string; a null
	 * or non-numeric value throws NumberFormatException in onResume.
	 */
	protected String OP_ID;
	protected String tableName;
	protected String layerCode;
	protected String CATEGORY;
	protected String NAME;
	/** 标题 */
	protected String title = "信息列表";
	/** 打开详情页用的action */
	protected String detailAction = "detial";
	private XListView xlv;
	private ListAdapter adapter;
	private List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
	private int page = 0;
	/**
	 * Header-adjusted index of the row awaiting deletion, shared by delete and the success branch
	 * of wsh.
	 */
	private int postion;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_datalistpage);
		MapApps.addActivity(this);
		// Runs before the title is set, so an override or a NAME extra can replace the default
		// title.
		initExtras();
		((TextView) findViewById(R.id.datalist_title)).setText(title);
		findViewById(R.id.datalist_back).setOnClickListener(this);
		findViewById(R.id.datalist_add).setOnClickListener(this);
		xlv = (XListView) findViewById(R.id.datalist_xlv);
		xlv.setPullRefreshEnable(true);
		xlv.setPullLoadEnable(true);
		xlv.setXListViewListener(this);
		xlv.setOnItemClickListener(this);
		xlv.setOnItemLongClickListener(this);
		adapter = new ListAdapter();
		// No load here: onResume always follows onCreate and fetches the first page.
		xlv.setAdapter(adapter);
	}

	/** 读入参数; 固定业务的列表页(我的会议等)改写此方法 */
	protected void initExtras() {
		Intent intent = getIntent();
		OP_ID = intent.getStringExtra("OP_ID");
		tableName = intent.getStringExtra("tableName");
		layerCode = intent.getStringExtra("layerCode");
		CATEGORY = intent.getStringExtra("CATEGORY");
		NAME = intent.getStringExtra("NAME");
		if (StrUtils.isNotNull(NAME)) {
			title = NAME;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 从新增、修改、详情回来都从第一页重新加载
		page = 0;
		getDataList();
	}

	/** 本部门的数据, 每页10条 */
	private void getDataList() {
		WebServicesMap servicesParameters = new WebServicesMap();
		// Positional parameters of getDataList_souBao_lpdc in argument order; only OP_ID, page,
		// DEPT_ID and the two coordinates vary, and the other values are fixed.
		servicesParameters.put("Integer", Integer.parseInt(OP_ID));
		servicesParameters.put("Integer", page);
		// Page size 10, matched by the rows.size() >= 10 check in the handler.
		servicesParameters.put("Integer", 10);
		servicesParameters.put("String", null);
		servicesParameters.put("String", UtilTool.getUserStr(this, "DEPT_ID"));
		servicesParameters.put("String", "");
		servicesParameters.put("String", null);
		servicesParameters.put("String", null);
		servicesParameters.put("String", null);
		servicesParameters.put("String", null);
		servicesParameters.put("String", "1#asc");
		servicesParameters.put("String", "附近不限距离");
		servicesParameters.put("String", UtilTool.getString(this, "G_longitude"));
		servicesParameters.put("String", UtilTool.getString(this, "G_latitude"));
		servicesParameters.put("String", null);
		servicesParameters.put("Integer", 150);
		servicesParameters.put("String", UtilTool.getUserStr(this, "DEPT_ID"));
		servicesParameters.put("String", "1");// 本部门标识
		servicesParameters.put("String", "0");
		if (GetNetWork.getDecideNetwork(this)) {
			ProgressUtil.show(this, R.string.loading);
			new CurrencyTask("getDataList_souBao_lpdc", servicesParameters, wsh, this) {
			}.execute();
		} else {
			startActivity(new Intent(this, NetworkPromptActivity.class));
		}
	}

	private WebServicesHandler wsh = new WebServicesHandler(this) {

		@SuppressWarnings("unchecked")
		@Override
		public void successGetInfos(Context context, Map<String, Object> connMap, String methodName) {
			// Both methods read rows.get(0), so a success reply must contain at least one row.
			List<Map<String, Object>> rows = (List<Map<String, Object>>) connMap.get("connList");
			if ("getDataList_souBao_lpdc".equals(methodName)) {
				xlv.stopRefresh();
				xlv.stopLoadMore();
				if (page == 0) {
					list.clear();
				}
				// 第一行以方法名为键表示没有数据
				if (!rows.get(0).containsKey(methodName)) {
					list.addAll(rows);
				}
				// Load-more stays on only after a full page of real rows: 10 rows enable it, while
				// 7 rows or the empty marker disable it.
				xlv.setIsHasData(!rows.get(0).containsKey(methodName) && rows.size() >= 10);
				adapter.notifyDataSetChanged();
			} else if ("getStatusByDeletePj".equals(methodName)) {
				if ("true".equals(rows.get(0).get("flag"))) {
					list.remove(postion);
					adapter.notifyDataSetChanged();
					Toast.makeText(DataListPage.this, "删除成功！", Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(DataListPage.this, "删除失败！", Toast.LENGTH_SHORT).show();
				}
			}
		}

		@Override
		public void noInfos(Context context, String methodName) {
			xlv.stopRefresh();
			xlv.stopLoadMore();
			xlv.setIsHasData(false);
			// An empty first page clears the old rows so they are not shown after a reload; on
			// later pages the rows already loaded stay.
			if (page == 0) {
				list.clear();
				adapter.notifyDataSetChanged();
			}
		}

		@Override
		public void netWorkError(Context context, String methodName) {
			xlv.stopRefresh();
			xlv.stopLoadMore();
			// Undoes onLoadMore's increment so the same page is asked for next time; page 0 stays
			// 0.
			if ("getDataList_souBao_lpdc".equals(methodName) && page > 0) {
				page--;
			}
			Toast.makeText(DataListPage.this, R.string.netWorkError, Toast.LENGTH_SHORT).show();
		}

		@Override
		public void getDataError(Context context, String methodName) {
			xlv.stopRefresh();
			xlv.stopLoadMore();
			if ("getDataList_souBao_lpdc".equals(methodName) && page > 0) {
				page--;
			}
			Toast.makeText(DataListPage.this, R.string.getDataError, Toast.LENGTH_SHORT).show();
		}
	};

	/** 删除一条 */
	private void delete() {
		WebServicesMap servicesParameters = new WebServicesMap();
		// Appending "" turns a missing FID into the text null.
		servicesParameters.put("String", list.get(postion).get("FID") + "");
		servicesParameters.put("String", OP_ID);
		servicesParameters.put("String", "");
		if (GetNetWork.getDecideNetwork(this)) {
			ProgressUtil.show(this, R.string.loading);
			new CurrencyTask("getStatusByDeletePj", servicesParameters, wsh, this) {
			}.execute();
		} else {
			startActivity(new Intent(this, NetworkPromptActivity.class));
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.datalist_back:
			finish();
			break;
		case R.id.datalist_add:
			// 新增页返回时会带着action "TableAdd"重新打开列表
			Intent intent = new Intent(this, TableAdd.class);
			intent.putExtra("OP_ID", OP_ID);
			intent.putExtra("tableName", tableName);
			intent.putExtra("layerCode", layerCode);
			intent.putExtra("CATEGORY", CATEGORY);
			intent.putExtra("NAME", NAME);
			intent.setAction("datalistAdd");
			startActivity(intent);
			// This list closes itself instead of waiting for a result, so this instance never
			// reloads after an add.
			finish();
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The click position counts the header row, while list indexes do not.
		Map<String, Object> row = list.get(position - 1);// 减去列表头
		Intent intent = new Intent(this, DataDetailPage.class);
		Bundle bundle = new Bundle();
		bundle.putString("OP_ID", OP_ID);
		bundle.putString("FID", row.get("FID") + "");
		bundle.putString("tableName", tableName);
		bundle.putString("layerCode", layerCode);
		// A row without PICNAME sends the text null, because of the appended "".
		bundle.putString("picture", row.get("PICNAME") + "");
		bundle.putString("showdetailFlag", "yes");
		bundle.putString("myself_flag", "true");
		intent.putExtras(bundle);
		intent.setAction(detailAction);
		startActivity(intent);
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		postion = position - 1;// 减去列表头
		new AlertDialog.Builder(this).setMessage("确定删除该条信息吗？")
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						delete();
					}
				}).setNegativeButton("取消", null).show();
		return true;
	}

	@Override
	public void onRefresh() {
		page = 0;
		getDataList();
	}

	@Override
	public void onLoadMore() {
		page++;
		getDataList();
	}

	/** "名称:值#…" 取名称后的值 */
	private static String value(Object s) {
		if (s == null || !StrUtils.isNotNull(s.toString())) {
			return "";
		}
		String str = s.toString();
		int start = str.indexOf(":") + 1;
		int end = str.indexOf("#", start);
		return end < 0 ? str.substring(start) : str.substring(start, end);
	}

	/**
	 * Positions here are free of the header, unlike the click callbacks, which subtract one.
	 */
	class ListAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return list.size();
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
			if (convertView == null) {
				// Recycled views are reused as they are, so every field below is set on each call
				// to overwrite the previous row's values.
				convertView = LayoutInflater.from(DataListPage.this).inflate(R.layout.datalistpage_item, null);
			}
			// The name, the first info part and the optional second part come from FNAME, FNAME0
			// and FNAME1 through value.
			Map<String, Object> row = list.get(position);
			((TextView) convertView.findViewById(R.id.datalist_item_name)).setText(value(row.get("FNAME")));
			String info = value(row.get("FNAME0"));
			// FNAME1 is appended after two spaces only when its value is non-null; FNAME0 is
			// always shown, even when empty.
			if (row.get("FNAME1") != null) {
				info += "  " + value(row.get("FNAME1"));
			}
			((TextView) convertView.findViewById(R.id.datalist_item_info)).setText(info);
			// ImgUtil receives the text null when PICNAME is missing.
			ImgUtil.img(row.get("PICNAME") + "", (ImageView) convertView.findViewById(R.id.datalist_item_img));
			return convertView;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		MapApps.removeActivity(this);
	}
}
