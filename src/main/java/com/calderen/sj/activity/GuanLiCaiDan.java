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
import android.widget.EditText;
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
 * 管理菜单: 本店的菜单列表, 可新增、删除, 点击进入菜单的商品列表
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
		adapter = new SimpleAdapter(this, list, android.R.layout.simple_list_item_1, new String[] { "V_MBMC" },
				new int[] { android.R.id.text1 });
		lv.setAdapter(adapter);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(GuanLiCaiDan.this, CaiDanLieBiao.class);
				intent.putExtra("N_MBID", list.get(position).get("N_MBID") + "");
				intent.putExtra("topTip", list.get(position).get("V_MBMC") + "");
				startActivity(intent);
			}
		});
		lv.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				postion = position;
				new AlertDialog.Builder(GuanLiCaiDan.this).setMessage("确定删除该菜单吗？")
						.setPositiveButton("确定", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								send("deleteCaiDanMoBan_new", list.get(postion).get("N_MBID") + "");
							}
						}).setNegativeButton("取消", null).show();
				return true;
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		send("getCD_new", null);
	}

	/** 菜单列表(部门); 新增(名称, 部门); 删除(菜单编号, 部门) */
	private void send(String methodName, String value) {
		WebServicesMap servicesParameters = new WebServicesMap();
		if (value != null) {
			servicesParameters.put("String", value);
		}
		servicesParameters.put("String", dept_id);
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
		final EditText et = new EditText(this);
		new AlertDialog.Builder(this).setTitle("新增菜单").setView(et)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						String name = et.getText().toString().trim();
						if ("".equals(name)) {
							Toast.makeText(GuanLiCaiDan.this, "请输入菜单名称", Toast.LENGTH_SHORT).show();
						} else {
							send("addCaiDanMoBan_new", name);
						}
					}
				}).setNegativeButton("取消", null).show();
	}

	private WebServicesHandler wsh = new WebServicesHandler(this) {

		@SuppressWarnings("unchecked")
		@Override
		public void successGetInfos(Context context, Map<String, Object> connMap, String methodName) {
			List<Map<String, Object>> rows = (List<Map<String, Object>>) connMap.get("connList");
			isHide = true;
			if ("getCD_new".equals(methodName)) {
				list.clear();
				if (!rows.get(0).containsKey(methodName)) {
					list.addAll(rows);
				}
				adapter.notifyDataSetChanged();
			} else if ("true".equals(rows.get(0).get("status"))) {
				Toast.makeText(GuanLiCaiDan.this, "操作成功", Toast.LENGTH_SHORT).show();
				isHide = false;
				send("getCD_new", null);
			} else {
				Toast.makeText(GuanLiCaiDan.this, "操作失败", Toast.LENGTH_SHORT).show();
			}
		}

		@Override
		public void noInfos(Context context, String methodName) {
			isHide = true;
			if ("getCD_new".equals(methodName)) {
				list.clear();
				adapter.notifyDataSetChanged();
			}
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
