/*
 * Manages the pictures of one record, given by the extras OP_ID and FID. It loads them with
 * getProductImages, and setMode switches between a delete mode and a reorder mode. The three
 * public static fields pass the current mode and the checked positions to ImageOperationAdapter,
 * so every mode change goes through setMode followed by a redraw. In delete mode, one deleteImage
 * request is sent per checked picture, and the counter deleting tracks the replies; the last
 * reply, successful or not, triggers reload. In reorder mode, each tap moves a picture up one
 * place in both parallel lists, and confirming sends the new PICID order with updateGoodPicOrder.
 */
package com.calderen.sj.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import com.gs.adapter.ImageOperationAdapter;
import com.gs.task.CurrencyTask;
import com.gs.task.WebServicesHandler;
import com.gs.task.WebServicesMap;
import com.gs.util.GetNetWork;
import com.gs.util.ProgressUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 图片管理：一条记录（extra OP_ID、FID）的图片，可勾选删除，或排序（点一张图片上移一位）后保存顺序
 */
public class Image_Operation extends Activity implements View.OnClickListener,
		AdapterView.OnItemClickListener {
	/** 是否显示删除勾选框 */
	public static boolean showDelete = false;
	/** 是否在排序 */
	public static boolean isPaixu = false;
	/** 勾选要删除的图片位置 */
	public static List<Integer> checkedPicIdsList = new ArrayList<Integer>();
	private String OP_ID, FID;
	/**
	 * Full rows from the service, kept index-aligned with listImg; checked positions and
	 * item-click positions index both lists.
	 */
	private List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
	/**
	 * Picture names shown by the adapter; must move in step with rows.
	 */
	private List<String> listImg = new ArrayList<String>();
	private ImageOperationAdapter adapter;
	private Button io_ok;
	/** 还没有回复的删除请求数 */
	private int deleting = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_image_operation);
		MapApps.addActivity(this);
		OP_ID = getIntent().getStringExtra("OP_ID");
		FID = getIntent().getStringExtra("FID");
		// Runs while io_ok is still null, so only the static flags and checked positions are reset
		// here; because these statics are shared, this also clears anything left over from an
		// earlier visit to the page.
		setMode(false, false);
		io_ok = (Button) findViewById(R.id.io_ok);
		ListView io_list = (ListView) findViewById(R.id.io_list);
		adapter = new ImageOperationAdapter(listImg, this);
		io_list.setAdapter(adapter);
		io_list.setOnItemClickListener(this);
		findViewById(R.id.io_back).setOnClickListener(this);
		findViewById(R.id.io_delete).setOnClickListener(this);
		findViewById(R.id.io_paixu).setOnClickListener(this);
		io_ok.setOnClickListener(this);
		// 图片列表 参数：记录ID、OP_ID
		WebServicesMap param = new WebServicesMap();
		param.put("String", FID);
		param.put("String", OP_ID);
		setData(param, "getProductImages");
	}

	private void setMode(boolean delete, boolean paixu) {
		showDelete = delete;
		isPaixu = paixu;
		// Every mode change discards the checked positions, so switching modes never carries a
		// stale selection over.
		checkedPicIdsList.clear();
		if (io_ok != null) {
			io_ok.setVisibility(delete || paixu ? View.VISIBLE : View.GONE);
			// The text is set even when the button is hidden; with neither mode on, it shows the
			// reorder label.
			io_ok.setText(delete ? "删除所选图片" : "保存顺序");
			adapter.notifyDataSetChanged();
		}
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
			List<Map<String, Object>> list = (List<Map<String, Object>>) connMap.get("connList");
			if ("getProductImages".equals(methodName)) {
				// Cleared before refilling, so a reload after deletes replaces the pictures rather
				// than appending to them.
				rows.clear();
				listImg.clear();
				// 第一行带方法名为没有图片
				if (!list.get(0).containsKey("getProductImages")) {
					for (Map<String, Object> row : list) {
						rows.add(row);
						listImg.add(row.get("PICNAME").toString());
					}
				}
				// Resetting the mode after a load also clears checked positions, which could
				// otherwise point past the end of the refreshed list.
				setMode(false, false);
			} else if ("deleteImage".equals(methodName)) {
				// Counts down one reply; only the last reply of the batch shows the toast and
				// reloads. For example, three checked pictures send three requests and reload
				// once, when deleting reaches 0.
				if (--deleting == 0) {
					Toast.makeText(Image_Operation.this, "删除成功", Toast.LENGTH_SHORT).show();
					reload();
				}
			} else if ("updateGoodPicOrder".equals(methodName)) {
				// Success is detected by "true" appearing anywhere in the text form of the first
				// row.
				boolean ok = list.get(0).toString().contains("true");
				Toast.makeText(Image_Operation.this, ok ? "排序已保存" : "保存失败", Toast.LENGTH_SHORT).show();
				setMode(false, false);
			}
		}

		@Override
		public void noInfos(Context context, String methodName) {
			// Empty and failed delete replies still count down, so the batch always completes and
			// the list reloads even when some deletes fail.
			if ("deleteImage".equals(methodName) && --deleting == 0) reload();
		}

		@Override
		public void netWorkError(Context context, String methodName) {
			Toast.makeText(Image_Operation.this, "网络信号不佳", Toast.LENGTH_SHORT).show();
			if ("deleteImage".equals(methodName) && --deleting == 0) reload();
		}

		@Override
		public void getDataError(Context context, String methodName) {
			Toast.makeText(Image_Operation.this, "操作失败", Toast.LENGTH_SHORT).show();
			if ("deleteImage".equals(methodName) && --deleting == 0) reload();
		}
	};

	private void reload() {
		WebServicesMap param = new WebServicesMap();
		param.put("String", FID);
		param.put("String", OP_ID);
		setData(param, "getProductImages");
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// 排序时点第一张以外的图片，与上一张交换
		if (isPaixu && position > 0) {
			// Removes the item, then reinserts it one place earlier. For example, tapping position
			// 2 of [A, B, C] gives [A, C, B]. Position 0 is skipped because nothing is above it.
			rows.add(position - 1, rows.remove(position));
			listImg.add(position - 1, listImg.remove(position));
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.io_back:
			finish();
			break;
		case R.id.io_delete:
			// Toggles delete mode and always turns reorder mode off.
			setMode(!showDelete, false);
			break;
		case R.id.io_paixu:
			setMode(false, !isPaixu);
			break;
		case R.id.io_ok:
			if (showDelete) {
				if (checkedPicIdsList.isEmpty()) {
					Toast.makeText(this, "请勾选要删除的图片", Toast.LENGTH_SHORT).show();
					break;
				}
				// 删除图片 参数：图片ID、记录ID、OP_ID、null；每张一次
				deleting = checkedPicIdsList.size();
				for (int pos : checkedPicIdsList) {
					WebServicesMap param = new WebServicesMap();
					// checkedPicIdsList holds positions, not ids, so each is resolved against rows
					// as currently shown.
					param.put("String", rows.get(pos).get("PICID").toString());
					param.put("String", FID);
					param.put("String", OP_ID);
					param.put("String", null);
					setData(param, "deleteImage");
				}
			} else {
				// 保存顺序 参数："PICID@@PICID@@"、记录ID、OP_ID
				String ids = "";
				for (Map<String, Object> row : rows) {
					// Builds the ids in current display order, each followed by "@@"; for example,
					// PICIDs 5 and 7 give "5@@7@@", and no rows give "".
					ids += row.get("PICID") + "@@";
				}
				WebServicesMap param = new WebServicesMap();
				param.put("String", ids);
				param.put("String", FID);
				param.put("String", OP_ID);
				setData(param, "updateGoodPicOrder");
			}
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregisters the page from the MapApps page list.
		MapApps.removeActivity(this);
	}
}
