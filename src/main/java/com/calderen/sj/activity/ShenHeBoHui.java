/*
 * Collects a rejection reason and sends it, with the application id and OP_ID taken from the
 * intent, to the examFail web service. The back view closes the screen, and any other click
 * validates and submits. The shared handler wsh reports the outcome. On success it opens the
 * status list chosen by OP_ID and closes this screen; on failure the screen stays open so the user
 * can try again.
 */
package com.calderen.sj.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.Toast;

import com.gs.task.CurrencyTask;
import com.gs.task.WebServicesHandler;
import com.gs.task.WebServicesMap;
import com.gs.util.GetNetWork;
import com.gs.util.ProgressUtil;

import java.util.List;
import java.util.Map;

/**
 * 审核驳回: 填写驳回原因
 */
public class ShenHeBoHui extends Activity implements View.OnClickListener {
	private String OP_ID;
	private String lssj_qyid;
	private EditText et_reason;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_shenhebohui);
		MapApps.addActivity(this);
		OP_ID = getIntent().getStringExtra("OP_ID");
		lssj_qyid = getIntent().getStringExtra("lssj_qyid");
		et_reason = (EditText) findViewById(R.id.bohui_et_reason);
		findViewById(R.id.bohui_back).setOnClickListener(this);
		findViewById(R.id.bohui_btn).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Only the back and submit views get this listener, so every click that is not back is
		// treated as submit.
		if (v.getId() == R.id.bohui_back) {
			finish();
			return;
		}
		String reason = et_reason.getText().toString().trim();
		// The text is trimmed first, so input made only of spaces is rejected as empty.
		if ("".equals(reason)) {
			Toast.makeText(this, "请输入驳回原因", Toast.LENGTH_SHORT).show();
			return;
		}
		// 申请编号, 驳回原因, OP_ID
		WebServicesMap servicesParameters = new WebServicesMap();
		servicesParameters.put("String", lssj_qyid);
		servicesParameters.put("String", reason);
		servicesParameters.put("String", OP_ID);
		// Without a network nothing is sent. A prompt screen opens instead, and the typed reason
		// stays in the field.
		if (GetNetWork.getDecideNetwork(this)) {
			ProgressUtil.show(this, R.string.loading);
			new CurrencyTask("examFail", servicesParameters, wsh, this) {
			}.execute();
		} else {
			startActivity(new Intent(this, NetworkPromptActivity.class));
		}
	}

	private WebServicesHandler wsh = new WebServicesHandler(this) {

		@SuppressWarnings("unchecked")
		@Override
		public void successGetInfos(Context context, Map<String, Object> connMap, String methodName) {
			// Only the first row's "bool" value is checked. Comparing against the literal "true"
			// means a missing or null value counts as failure.
			List<Map<String, Object>> list = (List<Map<String, Object>>) connMap.get("connList");
			if ("true".equals(list.get(0).get("bool"))) {
				Toast.makeText(ShenHeBoHui.this, "驳回成功！", Toast.LENGTH_SHORT).show();
				// 回到对应的审核列表
				if ("188".equals(OP_ID)) {
					startActivity(new Intent(ShenHeBoHui.this, GuanJiaShenHeZhuangTaiActivity.class));
				} else {
					startActivity(new Intent(ShenHeBoHui.this, ShenHeZhuangTaiActivity.class));
				}
				finish();
			} else {
				Toast.makeText(ShenHeBoHui.this, "驳回失败！", Toast.LENGTH_SHORT).show();
			}
		}

		@Override
		public void noInfos(Context context, String methodName) {
			Toast.makeText(ShenHeBoHui.this, "驳回失败！", Toast.LENGTH_SHORT).show();
		}

		@Override
		public void netWorkError(Context context, String methodName) {
			Toast.makeText(ShenHeBoHui.this, R.string.netWorkError, Toast.LENGTH_SHORT).show();
		}

		@Override
		public void getDataError(Context context, String methodName) {
			Toast.makeText(ShenHeBoHui.this, R.string.getDataError, Toast.LENGTH_SHORT).show();
		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		MapApps.removeActivity(this);
	}
}
