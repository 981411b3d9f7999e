/*
 * Shows each branch's online time for one chosen day and can switch to the on-target view.
 * onCreate reads DEPT_ID, then calls setDate with today's date. setDate stores the year, month and
 * day as strings, shows them, and calls searchFDNotOnTime, which sends the department and date to
 * "search_fendianNotOnTime". wsh lists the rows through ShenHeAdapter in "FD" mode. When there is
 * no data or any error, it clears the list and shows the empty label instead. Tapping the date
 * opens a picker seeded from the stored strings, and picking a date runs the same setDate path.
 */
package com.calderen.sj.activity;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.TextView;

import com.gs.adapter.ShenHeAdapter;
import com.gs.task.CurrencyTask;
import com.gs.task.WebServicesHandler;
import com.gs.task.WebServicesMap;
import com.gs.util.GetNetWork;
import com.gs.util.ProgressUtil;
import com.gs.util.UtilTool;

import java.util.Calendar;
import java.util.List;
import java.util.Map;

/**
 * 在线统计：所选日期各分店的在线时长；“达标情况”打开 FDTimeSupervise 看同一天的未达标/达标分店
 */
public class ZaiXianTongJi extends Activity implements View.OnClickListener {
	private TextView zxtj_date;
	private TextView zxtj_empty;
	private ListView zxtj_list;
	private String dept_id;
	/**
	 * Date parts are kept as strings in the form the service takes. They also seed the date picker
	 * and are passed on to FDTimeSupervise.
	 */
	private String YearTime, monthTime, dayTime;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_zai_xian_tong_ji);
		MapApps.addActivity(this);
		dept_id = UtilTool.getUserStr(this, "DEPT_ID");
		zxtj_date = (TextView) findViewById(R.id.zxtj_date);
		zxtj_empty = (TextView) findViewById(R.id.zxtj_empty);
		zxtj_list = (ListView) findViewById(R.id.zxtj_list);
		zxtj_date.setOnClickListener(this);
		findViewById(R.id.zxtj_back).setOnClickListener(this);
		findViewById(R.id.zxtj_dabiao).setOnClickListener(this);
		Calendar c = Calendar.getInstance();
		setDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
	}

	/** month 从 0 起；年月日以 "2024"、"05"、"01" 的形式发送 */
	private void setDate(int year, int month, int day) {
		YearTime = year + "";
		// Adding 1 turns Calendar's zero-based month into the calendar month before zero-padding.
		monthTime = String.format("%02d", month + 1);
		dayTime = String.format("%02d", day);
		zxtj_date.setText(YearTime + "-" + monthTime + "-" + dayTime);
		// Every date change, including the first one from onCreate, sends a new request.
		searchFDNotOnTime();
	}

	// 分店在线时长 参数：部门ID、年、月、日、null
	private void searchFDNotOnTime() {
		WebServicesMap servicesParameters = new WebServicesMap();
		servicesParameters.put("String", dept_id);
		servicesParameters.put("String", YearTime);
		servicesParameters.put("String", monthTime);
		servicesParameters.put("String", dayTime);
		servicesParameters.put("String", null);
		if (GetNetWork.getDecideNetwork(this)) {
			ProgressUtil.show(this, R.string.loading);
			new CurrencyTask("search_fendianNotOnTime", servicesParameters, wsh, this) {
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
			// 第一行带方法名为没有数据
			if (list.get(0).containsKey("search_fendianNotOnTime")) {
				noInfos(context, methodName);
			} else {
				zxtj_empty.setVisibility(View.GONE);
				zxtj_list.setAdapter(new ShenHeAdapter(ZaiXianTongJi.this, "FD", list));
			}
		}

		@Override
		public void noInfos(Context context, String methodName) {
			// Clearing the adapter removes the rows of the previous date, so an empty day never
			// shows another day's data.
			zxtj_list.setAdapter(null);
			zxtj_empty.setVisibility(View.VISIBLE);
		}

		@Override
		public void netWorkError(Context context, String methodName) {
			// Network and data errors are shown the same way as a day with no data.
			noInfos(context, methodName);
		}

		@Override
		public void getDataError(Context context, String methodName) {
			noInfos(context, methodName);
		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.zxtj_back:
			finish();
			break;
		case R.id.zxtj_date:
			new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
				@Override
				public void onDateSet(DatePicker view, int year, int month, int day) {
					setDate(year, month, day);
				}
			}, Integer.parseInt(YearTime), Integer.parseInt(monthTime) - 1, Integer.parseInt(dayTime)).show();
			break;
		case R.id.zxtj_dabiao:
			// FDTimeSupervise 的“筛选”会再打开本页并关闭自己，两页互相替换
			Intent intent = new Intent(this, FDTimeSupervise.class);
			// Passes the same department and date strings, so the other page opens on the same
			// day.
			intent.putExtra("dept_id", dept_id);
			intent.putExtra("YearTime", YearTime);
			intent.putExtra("monthTime", monthTime);
			intent.putExtra("dayTime", dayTime);
			startActivity(intent);
			finish();
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		MapApps.removeActivity(this);
	}
}
