/*
 * Shows the goods of one menu, or all of the shop's goods when N_MBID is absent, in a paged
 * pull-to-refresh list where items can be opened, added or deleted. getCai and delete both go
 * through send, which checks the network and runs a CurrencyTask. Each task reports back to the
 * shared handler wsh, which tells the two requests apart by method name. Paging lives in page:
 * onRefresh sets it to 0, onLoadMore increments it, and the handler clears list only for page 0
 * and undoes the increment when a page request fails. The row picked by a long press is kept in
 * postion until the delete reply arrives, and that row is then removed locally.
 */
package com.calderen.sj.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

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
 * 菜单的商品列表 (没有 N_MBID 时为本店全部商品): 新增商品(TableAdd 返回 789 后刷新), 点击看详情, 长按删除
 */
public class CaiDanLieBiao extends Activity implements View.OnClickListener, XListView.IXListViewListener {
	private String N_MBID;
	private String topTip;
	/**
	 * Zero-based page index sent to getCaiByPage; in the handler it also decides whether a reply
	 * replaces list or extends it.
	 */
	private int page = 0;
	/**
	 * Set on long press and read by both delete and the success branch of wsh, so it must point at
	 * the same row from the request until its reply.
	 */
	private int postion;
	private XListView xlv;
	/**
	 * The SimpleAdapter holds this same list object, so it is cleared and refilled in place rather
	 * than replaced, followed by notifyDataSetChanged.
	 */
	private List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
	private SimpleAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_caidanliebiao);
		MapApps.addActivity(this);
		N_MBID = getIntent().getStringExtra("N_MBID");
		topTip = getIntent().getStringExtra("topTip");
		if (topTip != null) {
			((TextView) findViewById(R.id.caidanliebiao_title)).setText(topTip);
		}
		findViewById(R.id.caidanliebiao_back).setOnClickListener(this);
		findViewById(R.id.caidanliebiao_add).setOnClickListener(this);
		xlv = (XListView) findViewById(R.id.caidanliebiao_xlv);
		xlv.setPullRefreshEnable(true);
		xlv.setPullLoadEnable(true);
		xlv.setXListViewListener(this);
		// Shows each row's V_CAIMING and N_CAIJIA values on the two text lines of the built-in
		// two-line item layout.
		adapter = new SimpleAdapter(this, list, android.R.layout.simple_list_item_2, new String[] { "V_CAIMING",
				"N_CAIJIA" }, new int[] { android.R.id.text1, android.R.id.text2 });
		xlv.setAdapter(adapter);
		xlv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(CaiDanLieBiao.this, DataDetailPage.class);
				Bundle bundle = new Bundle();
				bundle.putString("OP_ID", MapApps.OP_ID_value_9);
				bundle.putString("FID", list.get(position - 1).get("FID") + "");// 减去列表头
				bundle.putString("tableName", MapApps.TABLE_NAME);
				bundle.putString("layerCode", "false");
				bundle.putString("showdetailFlag", "yes");
				intent.putExtras(bundle);
				intent.setAction("caidan");
				startActivity(intent);
			}
		});
		xlv.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				// XListView positions include the header row, so position 1 is list index 0.
				postion = position - 1;
				new AlertDialog.Builder(CaiDanLieBiao.this).setMessage("确定删除该商品吗？")
						.setPositiveButton("确定", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								delete();
							}
						}).setNegativeButton("取消", null).show();
				return true;
			}
		});
		// First load; page is still 0 here, so the reply replaces list.
		getCai();
	}

	/** 部门, 菜单, 页, 每页条数 */
	private void getCai() {
		// Entries are added in the order of the server method's parameters, with the type name as
		// key; N_MBID may be null when the extra is missing.
		WebServicesMap servicesParameters = new WebServicesMap();
		servicesParameters.put("String", UtilTool.getUserStr(this, "DEPT_ID"));
		servicesParameters.put("String", N_MBID);
		servicesParameters.put("Integer", page);
		// Page size 10; the handler treats a reply of fewer than 10 rows as the last page.
		servicesParameters.put("Integer", 10);
		send("getCaiByPage", servicesParameters);
	}

	private void delete() {
		WebServicesMap servicesParameters = new WebServicesMap();
		// Appending "" turns a missing FID into the text null instead of a null argument.
		servicesParameters.put("String", list.get(postion).get("FID") + "");
		servicesParameters.put("String", MapApps.OP_ID_value_9);
		servicesParameters.put("String", "");
		send("getStatusByDeletePj", servicesParameters);
	}

	private void send(String methodName, WebServicesMap servicesParameters) {
		// Without a network no task starts and no handler callback runs; NetworkPromptActivity is
		// shown instead.
		if (GetNetWork.getDecideNetwork(this)) {
			ProgressUtil.show(this, R.string.loading);
			// The empty anonymous subclass only instantiates CurrencyTask; its outcome goes to wsh
			// along with methodName, so one handler serves both requests.
			new CurrencyTask(methodName, servicesParameters, wsh, this) {
			}.execute();
		} else {
			startActivity(new Intent(this, NetworkPromptActivity.class));
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.caidanliebiao_back) {
			finish();
			return;
		}
		// Any click other than back comes from the add button, which opens TableAdd with this
		// menu's N_MBID and title.
		Intent intent = new Intent(this, TableAdd.class);
		intent.putExtra("OP_ID", MapApps.OP_ID_value_9);
		intent.putExtra("tableName", MapApps.TABLE_NAME);
		intent.putExtra("layerCode", "false");
		intent.putExtra("caiDanLieBiao", "yes");
		intent.putExtra("N_MBID", N_MBID);
		intent.putExtra("topTip", topTip);
		// Request code 789; onActivityResult checks only the result code.
		startActivityForResult(intent, 789);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// TableAdd must return result code 789 for the list to reload from page 0; any other
		// result leaves the list as it is.
		if (resultCode == 789) {
			onRefresh();
		}
	}

	private WebServicesHandler wsh = new WebServicesHandler(this) {

		@SuppressWarnings("unchecked")
		@Override
		public void successGetInfos(Context context, Map<String, Object> connMap, String methodName) {
			// Both methods read rows.get(0), so a success reply must contain at least one row.
			List<Map<String, Object>> rows = (List<Map<String, Object>>) connMap.get("connList");
			if ("getCaiByPage".equals(methodName)) {
				xlv.stopRefresh();
				xlv.stopLoadMore();
				if (page == 0) {
					list.clear();
				}
				// A first row keyed by the method name marks a reply with no data.
				boolean empty = rows.get(0).containsKey(methodName);
				if (!empty) {
					list.addAll(rows);
				}
				// Load-more stays on only for a full page of real rows: 10 rows enable it, while 9
				// rows or the empty marker disable it.
				xlv.setIsHasData(!empty && rows.size() >= 10);
				adapter.notifyDataSetChanged();
			} else if ("true".equals(rows.get(0).get("flag"))) {
				list.remove(postion);
				adapter.notifyDataSetChanged();
				Toast.makeText(CaiDanLieBiao.this, "删除成功！", Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(CaiDanLieBiao.this, "删除失败！", Toast.LENGTH_SHORT).show();
			}
		}

		@Override
		public void noInfos(Context context, String methodName) {
			xlv.stopRefresh();
			xlv.stopLoadMore();
			// noInfos leaves list untouched; it only stops the spinners and turns off load-more.
			xlv.setIsHasData(false);
		}

		@Override
		public void netWorkError(Context context, String methodName) {
			xlv.stopRefresh();
			xlv.stopLoadMore();
			// Undoes onLoadMore's increment so the next load asks for the same page again; page 0
			// is never decremented.
			if ("getCaiByPage".equals(methodName) && page > 0) {
				page--;
			}
			Toast.makeText(CaiDanLieBiao.this, R.string.netWorkError, Toast.LENGTH_SHORT).show();
		}

		@Override
		public void getDataError(Context context, String methodName) {
			xlv.stopRefresh();
			xlv.stopLoadMore();
			if ("getCaiByPage".equals(methodName) && page > 0) {
				page--;
			}
			Toast.makeText(CaiDanLieBiao.this, R.string.getDataError, Toast.LENGTH_SHORT).show();
		}
	};

	@Override
	public void onRefresh() {
		page = 0;
		getCai();
	}

	@Override
	public void onLoadMore() {
		page++;
		getCai();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		MapApps.removeActivity(this);
	}
}
