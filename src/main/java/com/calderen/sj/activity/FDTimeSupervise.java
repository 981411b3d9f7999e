/*
 * Shows a list of shops for the department and date passed in the starting Intent, fetched from
 * the web service method queryShopOnlineTime. onCreate binds the views, reads the Intent extras,
 * then runs the first query with the flag "NG". The month and day tabs rerun the same query with
 * "NG" or "OK" and switch which tab label is red. Each query runs through a CurrencyTask whose
 * result arrives in the shared handler wsh. That handler fills the single list view with a
 * ShenHeAdapter, or hides the list when the result is empty or the call fails.
 */
package com.calderen.sj.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.gs.adapter.ShenHeAdapter;
import com.gs.task.CurrencyTask;
import com.gs.task.WebServicesHandler;
import com.gs.task.WebServicesMap;
import com.gs.util.GetNetWork;
import com.calderen.sj.R;

import java.util.List;
import java.util.Map;

public class FDTimeSupervise extends	Activity implements View.OnClickListener{
	private ListView monthListView;
	private ListView dayListView;
	private ListView yearListView;
	private TextView monthSearch;
	private TextView daySearch;
	private TextView titleTime;
	private LinearLayout top_back_left,ll_shaixuan;
	
	private  Intent intent =null;
	private String dept_id;
	/**
	 * The empty defaults are overwritten in initData; a missing extra leaves the field null, and
	 * that null is passed on to the query as is.
	 */
	private String monthTime="";
	private String dayTime="";
	private String YearTime="";
	private List<Map<String, Object>> list1=null;
	private ShenHeAdapter Adapter1;
	private ShenHeAdapter Adapter2;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.tongjishow);
		initView();
		initData();
		searchFDOnTime(dept_id,YearTime, monthTime, dayTime,"NG");
		
	}
	/**
	 * Shared by both query methods and told apart by methodName; both branches write into
	 * yearListView, so the last response to arrive decides what is shown.
	 */
	WebServicesHandler wsh=new WebServicesHandler(this) {
		
		@Override
		public void successGetInfos(Context context, Map<String, Object> connMap,
				String methodName) {
					if ("search_fendianNotOnTime".equals(methodName)) {
						// A null or empty connList hides the list instead of clearing the adapter,
						// so stale rows are not shown.
						list1=(List<Map<String, Object>>) connMap.get("connList");
						if (list1 != null && list1.size()>0) {
							yearListView.setVisibility(View.VISIBLE);
							Adapter1 =new ShenHeAdapter(FDTimeSupervise.this, "FD",list1);
							yearListView.setAdapter(Adapter1);
							// The adapter now holds the list, so the field is only a scratch slot
							// that the next response reuses.
							list1=null;
						} else {
							yearListView.setVisibility(ListView.GONE);
						}
						
					}else if ("queryShopOnlineTime".equals(methodName)) {

						list1=(List<Map<String, Object>>) connMap.get("connList");
						if (list1 != null && list1.size()>0) {
							yearListView.setVisibility(View.VISIBLE);
							Adapter2 =new ShenHeAdapter(FDTimeSupervise.this, "FD",list1);
							yearListView.setAdapter(Adapter2);
							list1=null;
						} else {
							yearListView.setVisibility(ListView.GONE);
						}
					}

				
				
			
		}
		
		@Override
		public void netWorkError(Context api, String methodName) {
			// Network errors, data errors and empty results all just hide the list; no message is
			// shown from here.
			yearListView.setVisibility(ListView.GONE);
			}
		
		@Override
		public void getDataError(Context api,String methodName) {
			yearListView.setVisibility(ListView.GONE);
			}
	
		@Override
		public void noInfos(Context api, String methodName) {
			yearListView.setVisibility(ListView.GONE);
			}
	};
	/**
	 * Sends search_fendianNotOnTime with the four query values followed by a null fifth value; its
	 * result is handled by the first branch of wsh.
	 */
	private synchronized void searchFDNotOnTime(String deptid, String year, String month, String day) {

		WebServicesMap servicesParameters =new WebServicesMap();
		servicesParameters.put("String", deptid);//String deptid
		servicesParameters.put("String", year);//String year
		servicesParameters.put("String", month);//String month
		servicesParameters.put("String", day);//String day
		servicesParameters.put("String", null);
		// Without a network, NetworkPromptActivity opens and no task starts, so the list keeps
		// whatever it showed before.
		if (GetNetWork.getDecideNetwork(this)) {
			new CurrencyTask("search_fendianNotOnTime", servicesParameters, wsh,this){
				
			}.execute();
		} else {
			Intent intent=new Intent(this,NetworkPromptActivity.class);
			startActivity(intent);
		}
		
	}
	
	/**
	 * Parameters are added in argument order, with the type flag last; the month tab passes "NG"
	 * and the day tab passes "OK".
	 */
	private synchronized void searchFDOnTime(String deptid,String year, String month, String day,String leixing) {

		WebServicesMap servicesParameters =new WebServicesMap();
		servicesParameters.put("String", deptid);//String deptid
		servicesParameters.put("String", year);//String year
		servicesParameters.put("String", month);//String month
		servicesParameters.put("String", day);//String day
		servicesParameters.put("String", leixing);//String leixing ("NG" or "OK")
		if (GetNetWork.getDecideNetwork(this)) {
			new CurrencyTask("queryShopOnlineTime", servicesParameters, wsh,this){
				
			}.execute();
		} else {
			Intent intent=new Intent(this,NetworkPromptActivity.class);
			startActivity(intent);
		}
	}

	private void initData() {
		intent = getIntent();
		dept_id=intent.getStringExtra("dept_id");
		monthTime = intent.getStringExtra("monthTime");
		dayTime = intent.getStringExtra("dayTime");
		YearTime = intent.getStringExtra("YearTime");
	}


	private void initView() {
		titleTime = (TextView) findViewById(R.id.titleTime);
		monthSearch = (TextView) findViewById(R.id.monthSearch);
		daySearch = (TextView) findViewById(R.id.daySearch);
		// ll_shaixuan is bound to R.id.ll_tijiao, which is the id that onClick matches for it.
		ll_shaixuan = (LinearLayout) findViewById(R.id.ll_tijiao);
		yearListView = (ListView) findViewById(R.id.showListView);
		top_back_left = (LinearLayout) findViewById(R.id.top_back_left);
		top_back_left.setOnClickListener(this);
		ll_shaixuan.setOnClickListener(this);
		monthSearch.setOnClickListener(this);
		daySearch.setOnClickListener(this);
	}
@Override
public void onClick(View v) {
	switch (v.getId()) {
	case R.id.top_back_left:
		finish();
		break;
	case R.id.ll_tijiao:
		// Finishing here means Back from ZaiXianTongJi does not return to this screen.
		Intent intent = new Intent(FDTimeSupervise.this,ZaiXianTongJi.class);
		startActivity(intent);
		FDTimeSupervise.this.finish();
		break;
	case R.id.monthSearch:
		// Red marks the active tab; the other tab is reset to black.
		monthSearch.setTextColor(Color.RED);
		daySearch.setTextColor(Color.BLACK);
		searchFDOnTime(dept_id, YearTime,monthTime, dayTime,"NG");
		break;
	case R.id.daySearch:
		monthSearch.setTextColor(Color.BLACK);
		daySearch.setTextColor(Color.RED);
		searchFDOnTime(dept_id, YearTime, monthTime, dayTime,"OK");

		break;

	default:
		break;
	}
	
}
	
}
