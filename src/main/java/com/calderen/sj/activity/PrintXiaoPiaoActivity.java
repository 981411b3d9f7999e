/*
 * Sets up a Bluetooth receipt printer. mBTService and info are static, so the connection and the
 * printer name outlive this page and other pages can read them. Connect checks the copies field,
 * stores it under "FENSHU", takes the printer name from the checked radio button's tag, and
 * creates a new BlueToothService; test print works only after that.
 */
package com.calderen.sj.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.example.bluetoothprinter.BlueToothService;
import com.gs.util.UtilTool;

/**
 * 蓝牙小票打印机设置：选择打印机型号并连接，设置每单打印份数（FENSHU）。
 * 订单详情页在创建时取 mBTService，按 info（打印机名）选择打印格式
 */
public class PrintXiaoPiaoActivity extends Activity implements View.OnClickListener {
	/**
	 * Null means not connected; each connect replaces it with a new service.
	 */
	public static BlueToothService mBTService;
	/** 已连接打印机的名字，如 "Gprinter_DF2D"、"Qsprinter" */
	public static String info;
	private RadioGroup print_rg_name;
	private EditText print_fenshu;
	private TextView print_state;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_print_xiao_piao);
		MapApps.addActivity(this);
		print_rg_name = (RadioGroup) findViewById(R.id.print_rg_name);
		print_fenshu = (EditText) findViewById(R.id.print_fenshu);
		print_state = (TextView) findViewById(R.id.print_state);
		String fenshu = UtilTool.getString(this, "FENSHU");
		// Defaults to 1 copy when nothing has been stored yet.
		print_fenshu.setText(fenshu == null ? "1" : fenshu);
		showState();
		findViewById(R.id.print_back).setOnClickListener(this);
		findViewById(R.id.print_connect).setOnClickListener(this);
		findViewById(R.id.print_test).setOnClickListener(this);
	}

	private void showState() {
		// Reports "connected" whenever the service object exists; it does not check the link
		// itself.
		print_state.setText(mBTService != null ? "已连接：" + info : "未连接打印机");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.print_back:
			finish();
			break;
		case R.id.print_connect:
			String fenshu = print_fenshu.getText().toString().trim();
			// Only whole numbers pass: "2" is accepted, "" and "2.5" are rejected.
			if (!fenshu.matches("\\d+")) {
				Toast.makeText(this, "请输入打印份数", Toast.LENGTH_SHORT).show();
				break;
			}
			UtilTool.storeString(this, "FENSHU", fenshu);
			info = (String) ((RadioButton) findViewById(print_rg_name.getCheckedRadioButtonId())).getTag();
			// The handler is bound to the main looper, so its messages arrive on the UI thread.
			mBTService = new BlueToothService(this, new Handler(Looper.getMainLooper()));
			showState();
			break;
		case R.id.print_test:
			if (mBTService == null) {
				Toast.makeText(this, "请先连接打印机", Toast.LENGTH_SHORT).show();
			} else {
				mBTService.PrintCharacters("打印测试\n\n\n");
			}
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		MapApps.removeActivity(this);
	}
}
