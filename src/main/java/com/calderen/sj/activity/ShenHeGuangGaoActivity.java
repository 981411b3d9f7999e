/*
 * Lists pending advertisement applications page by page in a pull-to-refresh list, and lets an
 * administrator pass or reject one from a dialog that shows its image. getAEList and
 * passApplyAdvertiseZT both go through setData, which runs a CurrencyTask. Its answer reaches the
 * shared handler wsh, which branches on the method name. The page field is shared state: onRefresh
 * resets it to 0, onLoadMore increments it before requesting, and the failure paths step it back
 * so the same page can be requested again. A successful review calls onRefresh, which reloads from
 * the first page.
 */
package com.calderen.sj.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.gs.task.CurrencyTask;
import com.gs.task.WebServicesHandler;
import com.gs.task.WebServicesMap;
import com.gs.util.GetNetWork;
import com.gs.util.ImgUtil;
import com.gs.util.ProgressUtil;
import com.gs.view.XListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 广告维护-审核广告：商户提交、管理员还未处理的广告申请，点一条看图片并通过或驳回
 */
public class ShenHeGuangGaoActivity extends Activity implements View.OnClickListener,
		XListView.IXListViewListener, AdapterView.OnItemClickListener {
	private XListView shgg_xlv;
	private TextView shgg_empty;
	private List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
	private SimpleAdapter adapter;
	/**
	 * Zero-based page index sent to getAEList. count is the page size, so page 2 asks for the
	 * third block of 20 rows.
	 */
	private int page = 0;
	private int count = 20;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shen_he_guang_gao);
		MapApps.addActivity(this);
		findViewById(R.id.shgg_back).setOnClickListener(this);
		shgg_empty = (TextView) findViewById(R.id.shgg_empty);
		shgg_xlv = (XListView) findViewById(R.id.shgg_xlv);
		shgg_xlv.setPullLoadEnable(true);
		shgg_xlv.setPullRefreshEnable(true);
		shgg_xlv.setXListViewListener(this);
		shgg_xlv.setOnItemClickListener(this);
		// 每行：申请方名称、投放起止时间
		adapter = new SimpleAdapter(this, list, android.R.layout.simple_list_item_2,
				new String[] { "commonName", "period" }, new int[] { android.R.id.text1, android.R.id.text2 });
		shgg_xlv.setAdapter(adapter);
		getAEList();
	}

	// 待审核广告 参数：页码（从0起）、每页条数
	private void getAEList() {
		WebServicesMap param = new WebServicesMap();
		param.put("Integer", page);
		param.put("Integer", count);
		setData(param, "getAEList");
	}

	// 审核广告 参数：广告ID、结果（1 通过、2 驳回）
	private void passApplyAdvertiseZT(String n_picid, String zt) {
		WebServicesMap param = new WebServicesMap();
		param.put("String", n_picid);
		param.put("String", zt);
		setData(param, "passApplyAdvertiseZT");
	}

	/**
	 * Without a network no request is sent, and the list stays as it is. Note that page has
	 * already been changed by onRefresh or onLoadMore at this point.
	 */
	private void setData(WebServicesMap param, String methodName) {
		if (GetNetWork.getDecideNetwork(this)) {
			ProgressUtil.show(this, R.string.loading);
			new CurrencyTask(methodName, param, wsh, this) {
			}.execute();
		} else {
			Intent intent = new Intent(this, NetworkPromptActivity.class);
			startActivity(intent);
		}
	}

	private WebServicesHandler wsh = new WebServicesHandler(this) {
		@Override
		public void successGetInfos(Context context, Map<String, Object> connMap, String methodName) {
			List<Map<String, Object>> rows = (List<Map<String, Object>>) connMap.get("connList");
			if ("getAEList".equals(methodName)) {
				shgg_xlv.stopRefresh();
				shgg_xlv.stopLoadMore();
				// A refresh (page 0) clears old rows before adding new ones. A later page appends
				// to the rows already shown.
				if (page == 0) {
					list.clear();
				}
				// 第一行带方法名为没有数据
				if (rows.get(0).containsKey("getAEList")) {
					noInfos(context, methodName);
					return;
				}
				for (Map<String, Object> row : rows) {
					// Adds a derived "period" key to each row, which the adapter binds to the
					// second text line. Start and end are joined exactly as the server returns
					// them.
					row.put("period", "投放时间：" + row.get("D_START") + " 至 " + row.get("D_END"));
					list.add(row);
				}
				shgg_empty.setVisibility(View.GONE);
				adapter.notifyDataSetChanged();
			} else if ("passApplyAdvertiseZT".equals(methodName)) {
				if ("true".equals(rows.get(0).get("status"))) {
					Toast.makeText(ShenHeGuangGaoActivity.this, "审核完成", Toast.LENGTH_SHORT).show();
					// Reloading from page 0 replaces the whole list with the server's current
					// pending rows, instead of removing the reviewed row locally.
					onRefresh();
				} else {
					Toast.makeText(ShenHeGuangGaoActivity.this, "审核失败", Toast.LENGTH_SHORT).show();
				}
			}
		}

		@Override
		public void noInfos(Context context, String methodName) {
			shgg_xlv.stopRefresh();
			shgg_xlv.stopLoadMore();
			// On a later page, an empty answer means there are no more rows, so page is stepped
			// back; pulling again re-requests that same page. On page 0 the list is cleared and
			// the empty hint is shown.
			if (page != 0) {
				page--;
			} else {
				list.clear();
				adapter.notifyDataSetChanged();
				shgg_empty.setVisibility(View.VISIBLE);
			}
		}

		@Override
		public void netWorkError(Context context, String methodName) {
			shgg_xlv.stopRefresh();
			shgg_xlv.stopLoadMore();
			// Only list loads move the page counter. A failed review request leaves it unchanged.
			if ("getAEList".equals(methodName) && page != 0) {
				page--;
			}
		}

		@Override
		public void getDataError(Context context, String methodName) {
			shgg_xlv.stopRefresh();
			shgg_xlv.stopLoadMore();
			if ("getAEList".equals(methodName) && page != 0) {
				page--;
			}
		}
	};

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// 列表有头布局，位置减1
		final Map<String, Object> row = list.get(position - 1);
		ImageView image = new ImageView(this);
		image.setAdjustViewBounds(true);
		ImgUtil.img(String.valueOf(row.get("PICNAME")), image);
		new AlertDialog.Builder(this).setTitle(String.valueOf(row.get("commonName"))).setView(image)
				.setPositiveButton("通过", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// "1" passes the application. The negative button sends "2" to reject it,
						// and the neutral button only closes the dialog.
						passApplyAdvertiseZT(row.get("N_PICID").toString(), "1");
					}
				}).setNegativeButton("驳回", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						passApplyAdvertiseZT(row.get("N_PICID").toString(), "2");
					}
				}).setNeutralButton("取消", null).show();
	}

	@Override
	public void onRefresh() {
		page = 0;
		getAEList();
	}

	@Override
	public void onLoadMore() {
		page++;
		getAEList();
	}

	@Override
	public void onClick(View v) {
		// Only the back view registers this listener, so any click closes the screen.
		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		MapApps.removeActivity(this);
	}
}
