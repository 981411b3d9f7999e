/*
 * Shows the department's ad images and deletes one after confirmation. onCreate loads the list
 * through getFirstPageRunningImageList. The handler wsh either hands the rows to the adapter or,
 * on an empty reply, clears the adapter and shows gggl_empty. Image clicks reach onClick through
 * the adapter, identified by a row index stored as a view tag, and a confirmed delete calls
 * deleteAdvertise. A successful delete reloads the whole list rather than editing it locally.
 * setData is the single gate for both requests: it shows progress, or opens the network prompt
 * when there is no network.
 */
package com.calderen.sj.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.gs.adapter.GuangGaoGuanLiAdapter;
import com.gs.task.CurrencyTask;
import com.gs.task.WebServicesHandler;
import com.gs.task.WebServicesMap;
import com.gs.util.GetNetWork;
import com.gs.util.ProgressUtil;
import com.gs.util.UtilTool;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 已创建的门票（首页图片）广告：本部门的广告图片，点图片可删除。
 * 两处打开本页时 extra FaBu 都是 "true"，页面不区分
 */
public class GuangGaoGanLiActivity extends Activity implements View.OnClickListener {
	private ListView gggl_list;
	private TextView gggl_empty;
	private GuangGaoGuanLiAdapter adapter;
	/**
	 * Replaced with a new list on each reply rather than edited; onClick resolves tag positions
	 * against this field, so it must always be the list last given to the adapter.
	 */
	private List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_guang_gao_gan_li);
		MapApps.addActivity(this);
		findViewById(R.id.gggl_back).setOnClickListener(this);
		gggl_empty = (TextView) findViewById(R.id.gggl_empty);
		gggl_list = (ListView) findViewById(R.id.gggl_list);
		// 图片按屏幕宽度等比缩放；适配器把图片的点击交给本页
		adapter = new GuangGaoGuanLiAdapter(this, list, getResources().getDisplayMetrics().widthPixels);
		gggl_list.setAdapter(adapter);
		getFirstPageRunningImageList();
	}

	// 广告图片列表 参数：开始、条数、150、部门ID
	private void getFirstPageRunningImageList() {
		WebServicesMap param = new WebServicesMap();
		// Start offset 0 and count 50, so at most 50 ads are fetched and there is no paging.
		param.put("Integer", 0);
		param.put("Integer", 50);
		param.put("Integer", 150);
		param.put("String", UtilTool.getUserStr(this, "DEPT_ID"));
		setData(param, "getFirstPageRunningImageList");
	}

	// 删除广告 参数：广告ID
	private void deleteAdvertise(String n_picid) {
		WebServicesMap param = new WebServicesMap();
		param.put("Integer", n_picid);
		setData(param, "deleteAdvertise");
	}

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
			if ("getFirstPageRunningImageList".equals(methodName)) {
				// 第一行带方法名为没有数据
				if (rows.get(0).containsKey("getFirstPageRunningImageList")) {
					// Routed through noInfos so an empty reply and a no-data callback both clear
					// the list and show the empty text in the same way.
					noInfos(context, methodName);
				} else {
					list = rows;
					gggl_empty.setVisibility(View.GONE);
					// Passes the new list on, because list now refers to a different object than
					// the one given to the adapter's constructor.
					adapter.DateItem(list);
				}
			} else if ("deleteAdvertise".equals(methodName)) {
				// The delete reply reports success in a status field, unlike the list reply.
				if ("true".equals(rows.get(0).get("status"))) {
					Toast.makeText(GuangGaoGanLiActivity.this, "删除成功", Toast.LENGTH_SHORT).show();
					// Reloads rather than removing the row, so the row indices used as tags line
					// up with the server's list again.
					getFirstPageRunningImageList();
				} else {
					Toast.makeText(GuangGaoGanLiActivity.this, "删除失败", Toast.LENGTH_SHORT).show();
				}
			}
		}

		@Override
		public void noInfos(Context context, String methodName) {
			// Replaces list with an empty one and passes it on, so a later click cannot resolve a
			// tag against stale rows.
			list = new ArrayList<Map<String, Object>>();
			adapter.DateItem(list);
			gggl_empty.setVisibility(View.VISIBLE);
		}

		@Override
		public void netWorkError(Context context, String methodName) {
			Toast.makeText(GuangGaoGanLiActivity.this, "网络信号不佳", Toast.LENGTH_SHORT).show();
		}

		@Override
		public void getDataError(Context context, String methodName) {
			Toast.makeText(GuangGaoGanLiActivity.this, "加载失败", Toast.LENGTH_SHORT).show();
		}
	};

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.gggl_back) {
			finish();
		} else if (v.getTag(R.id.guanggaoweihui) != null) {
			// 适配器里的广告图片，tag 为行号
			final String n_picid = list.get((Integer) v.getTag(R.id.guanggaoweihui)).get("N_PICID").toString();
			new AlertDialog.Builder(this).setMessage("删除这条广告？")
					.setPositiveButton("删除", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							deleteAdvertise(n_picid);
						}
					}).setNegativeButton("取消", null).show();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregisters the page from the MapApps page list.
		MapApps.removeActivity(this);
	}
}
