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
 * 管理商品: 本店的商品列表, 新增(TableAdd OP 9), 点击看详情, 长按删除
 */
public class GuanLiCaiDan extends Activity implements View.OnClickListener {
	private String dept_id;
	private List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
	private SimpleAdapter adapter;
	private int postion;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_guanlicaidan);
		MapApps.addActivity(this);
		dept_id = UtilTool.getUserStr(this, "DEPT_ID");
		findViewById(R.id.guanlicaidan_back).setOnClickListener(this);
		findViewById(R.id.guanlicaidan_add).setOnClickListener(this);
		ListView lv = (ListView) findViewById(R.id.guanlicaidan_lv);
		adapter = new SimpleAdapter(this, list, android.R.layout.simple_list_item_2, new String[] { "V_CAIMING",
				"N_CAIJIA" }, new int[] { android.R.id.text1, android.R.id.text2 });
		lv.setAdapter(adapter);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(GuanLiCaiDan.this, DataDetailPage.class);
				Bundle bundle = new Bundle();
				bundle.putString("OP_ID", MapApps.OP_ID_value_9);
				bundle.putString("FID", list.get(position).get("FID") + "");
				bundle.putString("tableName", MapApps.TABLE_NAME);
				bundle.putString("layerCode", "false");
				bundle.putString("showdetailFlag", "yes");
				bundle.putString("myself_flag", "true");
				intent.putExtras(bundle);
				intent.setAction("caidan");
				startActivity(intent);
			}
		});
		lv.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				postion = position;
				new AlertDialog.Builder(GuanLiCaiDan.this).setMessage("确定删除该商品吗？")
						.setPositiveButton("确定", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								WebServicesMap servicesParameters = new WebServicesMap();
								servicesParameters.put("String", list.get(postion).get("FID") + "");
								servicesParameters.put("String", MapApps.OP_ID_value_9);
								servicesParameters.put("String", "");
								send("getStatusByDeletePj", servicesParameters);
							}
						}).setNegativeButton("取消", null).show();
				return true;
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 部门, 菜单(全部), 页, 每页条数
		WebServicesMap servicesParameters = new WebServicesMap();
		servicesParameters.put("String", dept_id);
		servicesParameters.put("String", null);
		servicesParameters.put("Integer", 0);
		servicesParameters.put("Integer", 200);
		send("getCaiByPage", servicesParameters);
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

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.guanlicaidan_back) {
			finish();
			return;
		}
		// 新增商品, TableAdd 保存后以 789 返回, onResume 重新加载
		Intent intent = new Intent(this, TableAdd.class);
		intent.putExtra("OP_ID", MapApps.OP_ID_value_9);
		intent.putExtra("tableName", MapApps.TABLE_NAME);
		intent.putExtra("layerCode", "false");
		intent.putExtra("caiDanLieBiao", "yes");
		startActivityForResult(intent, 789);
	}

	private WebServicesHandler wsh = new WebServicesHandler(this) {

		@SuppressWarnings("unchecked")
		@Override
		public void successGetInfos(Context context, Map<String, Object> connMap, String methodName) {
			List<Map<String, Object>> rows = (List<Map<String, Object>>) connMap.get("connList");
			if ("getCaiByPage".equals(methodName)) {
				list.clear();
				if (!rows.get(0).containsKey(methodName)) {
					list.addAll(rows);
				}
				adapter.notifyDataSetChanged();
			} else if ("true".equals(rows.get(0).get("flag"))) {
				list.remove(postion);
				adapter.notifyDataSetChanged();
				Toast.makeText(GuanLiCaiDan.this, "删除成功！", Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(GuanLiCaiDan.this, "删除失败！", Toast.LENGTH_SHORT).show();
			}
		}

		@Override
		public void noInfos(Context context, String methodName) {
		}

		@Override
		public void netWorkError(Context context, String methodName) {
			Toast.makeText(GuanLiCaiDan.this, R.string.netWorkError, Toast.LENGTH_SHORT).show();
		}

		@Override
		public void getDataError(Context context, String methodName) {
			Toast.makeText(GuanLiCaiDan.this, R.string.getDataError, Toast.LENGTH_SHORT).show();
		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		MapApps.removeActivity(this);
	}
}
