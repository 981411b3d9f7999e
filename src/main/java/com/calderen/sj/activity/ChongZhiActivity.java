/*
 * Tops up the department's balance in two server steps with a payment in between. onClick
 * validates the amount and picks a payment code, then getTopUpId asks the server for a top-up
 * record id. The shared handler wsh passes that id to PayService.pay, and only when the payment
 * returns true does updateApplyStutas mark the record as completed. A true status from that second
 * call closes the screen; every other outcome shows a failure toast.
 */
package com.calderen.sj.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.gs.task.CurrencyTask;
import com.gs.task.WebServicesHandler;
import com.gs.task.WebServicesMap;
import com.gs.util.GetNetWork;
import com.gs.util.ProgressUtil;
import com.gs.util.StrUtils;
import com.gs.util.UtilTool;

import java.util.List;
import java.util.Map;

import pay.PayService;

/**
 * 余额充值：extra Mymoney 为当前余额（可能为 null）
 */
public class ChongZhiActivity extends Activity implements View.OnClickListener {
	private EditText cz_money;
	private RadioGroup cz_rg_zffs;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chong_zhi);
		MapApps.addActivity(this);
		String Mymoney = getIntent().getStringExtra("Mymoney");
		((TextView) findViewById(R.id.cz_yue)).setText("当前余额：" + (StrUtils.isNotNull(Mymoney) ? Mymoney : "0.00") + "元");
		cz_money = (EditText) findViewById(R.id.cz_money);
		cz_rg_zffs = (RadioGroup) findViewById(R.id.cz_rg_zffs);
		findViewById(R.id.cz_back).setOnClickListener(this);
		findViewById(R.id.cz_queding).setOnClickListener(this);
	}

	// 充值 参数：部门ID、金额、支付方式（1 银联、3 支付宝、7 微信）
	private void getTopUpId(String money, String zffs) {
		WebServicesMap servicesParameters = new WebServicesMap();
		servicesParameters.put("String", UtilTool.getUserStr(this, "DEPT_ID"));
		servicesParameters.put("String", money);
		servicesParameters.put("String", zffs);
		if (GetNetWork.getDecideNetwork(this)) {
			ProgressUtil.show(this, R.string.loading);
			new CurrencyTask("getTopUpId", servicesParameters, wsh, this) {
			}.execute();
		} else {
			Intent intent = new Intent(this, NetworkPromptActivity.class);
			startActivity(intent);
		}
	}

	// 付了款的充值入账 参数：表单编号（133 充值）、充值记录编号、状态（2 已完成）
	private void updateApplyStutas(String id) {
		WebServicesMap servicesParameters = new WebServicesMap();
		servicesParameters.put("String", "133");
		servicesParameters.put("String", id);
		servicesParameters.put("String", "2");
		// Reached only from wsh after PayService.pay returns true; its reply comes back under the
		// method name updateApplyStutas.
		new CurrencyTask("updateApplyStutas", servicesParameters, wsh, this) {
		}.execute();
	}

	private WebServicesHandler wsh = new WebServicesHandler(this) {
		@Override
		public void successGetInfos(Context context, Map<String, Object> connMap, String methodName) {
			// Both replies arrive here and each reads its first row, so a success reply must
			// contain at least one row.
			List<Map<String, String>> list = (List<Map<String, String>>) connMap.get("connList");
			if ("getTopUpId".equals(methodName)) {
				// 返回充值记录的编号，"false" 为失败；按这个编号付款，付了才入账
				String id = list.get(0).get("getTopUpId");
				// Payment is tried only for a non-empty id that is not the text false; if pay
				// returns false, control falls through to the failure toast.
				if (StrUtils.isNotNull(id) && !"false".equals(id) && PayService.pay(id)) {
					updateApplyStutas(id);
					return;
				}
			} else if ("true".equals(list.get(0).get("status"))) {
				Toast.makeText(ChongZhiActivity.this, "充值成功", Toast.LENGTH_SHORT).show();
				finish();
				return;
			}
			// Reached when the id is unusable, the payment fails, or the status is not true.
			Toast.makeText(ChongZhiActivity.this, "充值失败", Toast.LENGTH_SHORT).show();
		}

		@Override
		public void noInfos(Context context, String methodName) {
			Toast.makeText(ChongZhiActivity.this, "充值失败", Toast.LENGTH_SHORT).show();
		}

		@Override
		public void netWorkError(Context context, String methodName) {
			Toast.makeText(ChongZhiActivity.this, "网络信号不佳", Toast.LENGTH_SHORT).show();
		}

		@Override
		public void getDataError(Context context, String methodName) {
			Toast.makeText(ChongZhiActivity.this, "充值失败", Toast.LENGTH_SHORT).show();
		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.cz_back:
			finish();
			break;
		case R.id.cz_queding:
			String money = cz_money.getText().toString().trim();
			// Accepts digits with at most two decimals and a value above zero: 10 and 0.5 pass,
			// while 0, 0.00, .5, 1.234 and -3 fail. Because || stops early, parseDouble only sees
			// text the pattern has already accepted.
			if (!money.matches("\\d+(\\.\\d{1,2})?") || Double.parseDouble(money) <= 0) {
				Toast.makeText(this, "请输入充值金额", Toast.LENGTH_SHORT).show();
				break;
			}
			int checked = cz_rg_zffs.getCheckedRadioButtonId();
			// cz_rb_wx gives 7 and cz_rb_yl gives 1; any other checked button, or none at all (id
			// -1), gives 3.
			String zffs = checked == R.id.cz_rb_wx ? "7" : checked == R.id.cz_rb_yl ? "1" : "3";
			getTopUpId(money, zffs);
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		MapApps.removeActivity(this);
	}
}
