/*
 * Lets the user pick one of the store's published coupons and hands it back to the caller.
 * onCreate calls myYHQ_sj, which sends the department ID, 88 and "1" to the "myYHQ_sj" service.
 * wsh then either shows the rows through YouHuiAdapter or shows the empty label, and it reports
 * network or data errors with a toast. Tapping a row copies it into a HashMap of strings, returns
 * it under "date" with result code 9999, and finishes.
 */
package com.calderen.sj.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.gs.adapter.YouHuiAdapter;
import com.gs.task.CurrencyTask;
import com.gs.task.WebServicesHandler;
import com.gs.task.WebServicesMap;
import com.gs.util.GetNetWork;
import com.gs.util.ProgressUtil;
import com.gs.util.UtilTool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 优惠券广告：从本店已发布的优惠券中选一张，以结果码 9999 返回，Serializable "date" 为该券的数据
 */
public class YouHuiGuangGaoActivity extends Activity implements View.OnClickListener,
		AdapterView.OnItemClickListener {
	private ListView yhgg_list;
	private TextView yhgg_empty;
	/**
	 * Holds the rows currently shown. Each success replaces it entirely, and onItemClick indexes
	 * into it by list position.
	 */
	private List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_you_hui_guang_gao);
		MapApps.addActivity(this);
		findViewById(R.id.yhgg_back).setOnClickListener(this);
		yhgg_empty = (TextView) findViewById(R.id.yhgg_empty);
		yhgg_list = (ListView) findViewById(R.id.yhgg_list);
		yhgg_list.setOnItemClickListener(this);
		myYHQ_sj();
	}

	// 优惠信息 参数：部门ID、88、类型（1 已发布）
	private void myYHQ_sj() {
		WebServicesMap param = new WebServicesMap();
		param.put("String", UtilTool.getUserStr(this, "DEPT_ID"));
		param.put("Integer", 88);
		param.put("String", "1");
		if (GetNetWork.getDecideNetwork(this)) {
			ProgressUtil.show(this, R.string.loading);
			new CurrencyTask("myYHQ_sj", param, wsh, this) {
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
			// 第一行带方法名为没有数据
			if (rows.get(0).containsKey("myYHQ_sj")) {
				noInfos(context, methodName);
			} else {
				// A fresh adapter is built on each success, so list and the adapter always hold
				// the same rows for onItemClick.
				list = rows;
				yhgg_empty.setVisibility(View.GONE);
				yhgg_list.setAdapter(new YouHuiAdapter(YouHuiGuangGaoActivity.this, list, null, 0, 1));
			}
		}

		@Override
		public void noInfos(Context context, String methodName) {
			yhgg_empty.setVisibility(View.VISIBLE);
		}

		@Override
		public void netWorkError(Context context, String methodName) {
			// On a network or data error, any list already shown stays as it was.
			Toast.makeText(YouHuiGuangGaoActivity.this, "网络信号不佳", Toast.LENGTH_SHORT).show();
		}

		@Override
		public void getDataError(Context context, String methodName) {
			Toast.makeText(YouHuiGuangGaoActivity.this, "加载失败", Toast.LENGTH_SHORT).show();
		}
	};

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// 发布页对每个键都 toString()，所以空值换成 ""
		HashMap<String, Object> date = new HashMap<String, Object>();
		for (Map.Entry<String, Object> e : list.get(position).entrySet()) {
			// Example: a row holding an Integer 12 and a null becomes "12" and "". A HashMap is
			// Serializable, which putExtra needs here.
			date.put(e.getKey(), e.getValue() == null ? "" : e.getValue().toString());
		}
		Intent intent = new Intent();
		intent.putExtra("date", date);
		// The caller must check for 9999, not RESULT_OK. Leaving through the back view sets no
		// result, so the caller gets RESULT_CANCELED.
		setResult(9999, intent);
		finish();
	}

	@Override
	public void onClick(View v) {
		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		MapApps.removeActivity(this);
	}
}
