/*
 * Lists the branches of the logged-in store and deletes one after a confirmed long press. onCreate
 * sends search_fendian_new with the user's DEPT_ID, and the shared handler wsh appends the reply
 * rows to list. That list backs a two-line SimpleAdapter showing dept_name and n_tel. A confirmed
 * long press stores the row index in postion and sends delete_fendian_newV2; when the reply's flag
 * is "true", that index is removed locally instead of reloading. Both requests go through send,
 * which shows the progress dialog, or opens the network prompt page when there is no network.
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
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Toast;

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
 * 分店管理: 本店的分店列表, 长按删除分店
 */
public class GuanLiFenDian extends Activity {
	/**
	 * Backing list for adapter; rows are only appended or removed in place, never replaced, so the
	 * adapter keeps seeing the same object.
	 */
	private List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
	private SimpleAdapter adapter;
	/**
	 * Index of the row waiting to be deleted; the success handler removes this index, so it must
	 * still point at the same row when the reply arrives.
	 */
	private int postion;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_guanlifendian);
		MapApps.addActivity(this);
		findViewById(R.id.guanlifendian_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		ListView lv = (ListView) findViewById(R.id.guanlifendian_lv);
		adapter = new SimpleAdapter(this, list, android.R.layout.simple_list_item_2, new String[] { "dept_name",
				"n_tel" }, new int[] { android.R.id.text1, android.R.id.text2 });
		lv.setAdapter(adapter);
		lv.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				// Kept in a field because the dialog callback and the network reply both run after
				// this method has returned.
				postion = position;
				new AlertDialog.Builder(GuanLiFenDian.this).setMessage("确定删除该分店吗？")
						.setPositiveButton("确定", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								// 分店部门, 操作人
								WebServicesMap servicesParameters = new WebServicesMap();
								// dept_id is read from the row at postion; the + "" turns a
								// missing value into the text "null" instead of throwing.
								servicesParameters.put("String", list.get(postion).get("dept_id") + "");
								servicesParameters.put("String", UtilTool.getUserStr(GuanLiFenDian.this, "USER_ID"));
								send("delete_fendian_newV2", servicesParameters);
							}
						}).setNegativeButton("取消", null).show();
				// Returning true consumes the long press, so no ordinary item click follows it.
				return true;
			}
		});
		// 总店部门
		WebServicesMap servicesParameters = new WebServicesMap();
		servicesParameters.put("String", UtilTool.getUserStr(this, "DEPT_ID"));
		send("search_fendian_new", servicesParameters);
	}

	private void send(String methodName, WebServicesMap servicesParameters) {
		if (GetNetWork.getDecideNetwork(this)) {
			ProgressUtil.show(this, R.string.loading);
			new CurrencyTask(methodName, servicesParameters, wsh, this) {
			}.execute();
		} else {
			startActivity(new Intent(this, NetworkPromptActivity.class));
		}
	}

	private WebServicesHandler wsh = new WebServicesHandler(this) {

		@SuppressWarnings("unchecked")
		@Override
		public void successGetInfos(Context context, Map<String, Object> connMap, String methodName) {
			// Both services reply with their rows under connList, and the first row decides the
			// outcome.
			List<Map<String, Object>> rows = (List<Map<String, Object>>) connMap.get("connList");
			if ("search_fendian_new".equals(methodName)) {
				// A first row that carries the method name as a key marks an empty result; nothing
				// is added, but the adapter is still refreshed.
				if (!rows.get(0).containsKey(methodName)) {
					list.addAll(rows);
				}
				adapter.notifyDataSetChanged();
			} else if ("true".equals(rows.get(0).get("flag"))) {
				list.remove(postion);
				adapter.notifyDataSetChanged();
				Toast.makeText(GuanLiFenDian.this, "删除成功！", Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(GuanLiFenDian.this, "删除失败！", Toast.LENGTH_SHORT).show();
			}
		}

		@Override
		public void noInfos(Context context, String methodName) {
			// Shown for whichever request gets a no-data callback, including a delete.
			Toast.makeText(GuanLiFenDian.this, "暂无分店", Toast.LENGTH_SHORT).show();
		}

		@Override
		public void netWorkError(Context context, String methodName) {
			Toast.makeText(GuanLiFenDian.this, R.string.netWorkError, Toast.LENGTH_SHORT).show();
		}

		@Override
		public void getDataError(Context context, String methodName) {
			Toast.makeText(GuanLiFenDian.this, R.string.getDataError, Toast.LENGTH_SHORT).show();
		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregisters the page so MapApps.closeActivity no longer tries to finish it.
		MapApps.removeActivity(this);
	}
}
