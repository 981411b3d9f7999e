/*
 * Shows a paged, pull-to-refresh list of rows (dept_name, dept_id, n_tel, summoney) from the
 * "childShopShareRecommend2" web service, filtered by the department in the user store and by a
 * period type and start date. getData packs the request into a WebServicesMap and runs
 * CurrencyTask, and the result comes back through the wsh handler. On success getBean turns the
 * rows into beans and rebinds the adapter; on an empty or failed response the handler steps page
 * back. page is shared state: refresh sets it to 0, load-more raises it before the call, and
 * failures undo that raise. Picking a date in the wheel dialog rewrites type and dates and reloads
 * from page 0, and tapping a row opens RecommendedActivity with the same filter.
 */
package com.calderen.sj.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.gs.DataBean.BranchExpenditureBean;
import com.gs.SelectTime.JudgeDate;
import com.gs.SelectTime.ScreenInfo;
import com.gs.SelectTime.WheelMain;
import com.gs.adapter.BranchExpenditureAdapter;
import com.gs.task.CurrencyTask;
import com.gs.task.WebServicesHandler;
import com.gs.task.WebServicesMap;
import com.gs.util.DateFormatUtil;
import com.gs.util.GetNetWork;
import com.gs.util.UtilTool;
import com.gs.view.XListView;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * 分店访费
 */
public class BranchExpenditureActivity extends Activity implements XListView.IXListViewListener,View.OnClickListener ,AdapterView.OnItemClickListener{
	
	private XListView xv_branchexpenditure;
	private BranchExpenditureAdapter adapter;
	private ArrayList<BranchExpenditureBean> beans = new ArrayList<BranchExpenditureBean>();
	/**
	 * Zero-based page index sent to the service. onLoadMore raises it before the request and the
	 * handler lowers it again when a later page is empty or fails, so it stays on the last page
	 * that actually loaded.
	 */
	private int page;
	private ImageView branchexpenditure_back;
	private String DEPT_ID;
	private RelativeLayout relat_nodata;
	private TextView tv_select_date;
	private Calendar date;
	/**
	 * Start-date string sent to the service. It comes from the launching intent first, and the
	 * picker later rewrites it in a format that depends on the chosen period.
	 */
	private String dates;
	private WheelMain wheelMain; 
	/**
	 * Set once in onCreate to today in unpadded year:month:day form and used only to seed the
	 * picker; a month of 3 is written "3", not "03".
	 */
	private String payment_date;
	private DateFormat dateFormat = new SimpleDateFormat("yyyy:MM:dd");
	/**
	 * The default "0" is replaced in getUser_2 by the intent's "type" extra before the first
	 * request.
	 */
	private String type = "0";// type 1当日，2当周，3当月，4全部
	
	/**
	 * Every callback stops both the refresh header and the load-more footer,
	 * so the list does not keep showing a loading state.
	 */
	private WebServicesHandler wsh = new WebServicesHandler(this) {

	public void noInfos(Context context, String MethodName) {
		xv_branchexpenditure.stopLoadMore();
		xv_branchexpenditure.stopRefresh();
		// On a later page only the load-more step is undone and the rows already shown stay; only
		// page 0 swaps the list for the no-data view.
		if (page > 0) {
			page = page - 1;
			return;
		}
		relat_nodata.setVisibility(View.VISIBLE);
		xv_branchexpenditure.setVisibility(View.GONE);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void successGetInfos(Context context,
			Map<String, Object> connMap, String MethodName) {
		xv_branchexpenditure.stopLoadMore();
		xv_branchexpenditure.stopRefresh();
		// Responses for other method names are ignored apart from stopping the list animations;
		// "connList" holds the rows as string maps.
		if ("childShopShareRecommend2".equals(MethodName)) {
			List<Map<String, String>> list=(List<Map<String, String>>) connMap.get("connList");
			System.err.println("cccccccccccccc"+list);		
			getBean(list);
		}
	}


	// Undoes a pending load-more step but leaves the rows and view visibility as they are, with no
	// message to the user.
	public void netWorkError(Context context, String Methodname) {
		xv_branchexpenditure.stopLoadMore();
		xv_branchexpenditure.stopRefresh();
		if (page > 0) {
			page = page - 1;
		}
	}

	// Same rollback as a network error, plus a short toast.
	public void getDataError(Context context, String Methodname) {
		xv_branchexpenditure.stopLoadMore();
		xv_branchexpenditure.stopRefresh();
		if (page > 0) {
			page = page - 1;
		}
		Toast.makeText(context, "数据错误", Toast.LENGTH_SHORT).show();
	}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_branchexpenditure);
		page = 0;
		// getUser_2 must run before getData so that DEPT_ID, type and dates are already filled
		// when the request is built.
		getUser_2();
		getData();
		branchexpenditure_back = (ImageView) findViewById(R.id.branchexpenditure_back);
		branchexpenditure_back.setOnClickListener(this);
		relat_nodata = (RelativeLayout) findViewById(R.id.relat_nodata);
		xv_branchexpenditure = (XListView) findViewById(R.id.xv_branchexpenditure);
		xv_branchexpenditure.setPullLoadEnable(true);// 设置可以上拉刷新
		xv_branchexpenditure.setPullRefreshEnable(true);// 设置可以下拉刷新
		xv_branchexpenditure.setXListViewListener(this);
		// 因为已经有头布局可以设置可见
		xv_branchexpenditure.setHeadViewVisible(true);// 设置listview上拉下拉是否隐藏头布局
		xv_branchexpenditure.setIsHasData(true);// 是否加载的数据已经填充到listview
		xv_branchexpenditure.setOnItemClickListener(this);
		// Shows or hides the load-more footer. When every item fits on screen the footer is
		// hidden, and when scrolling stops two positions before the end it is shown again.
		xv_branchexpenditure.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				if (view.getLastVisiblePosition() == view.getCount() - 2) { // 表示滚动到底部
					xv_branchexpenditure.setPullLoadEnable(true);
					xv_branchexpenditure.setFootViewVisible(true);// 设置可以显示
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// For example, with totalItemCount 5 and visibleItemCount 5 the whole list is
				// visible, so the footer is hidden and hasData is cleared.
				if (totalItemCount > 2 && visibleItemCount == totalItemCount) {
					xv_branchexpenditure.setFootViewVisible(false);// 设置不显示
					xv_branchexpenditure.setIsHasData(false);
				}
			}
		});
		
		tv_select_date = (TextView) findViewById(R.id.tv_select_date);
		date = Calendar.getInstance();
		date.setTime(new Date());
		tv_select_date = (TextView) findViewById(R.id.tv_select_date);
		tv_select_date.setOnClickListener(this);
		// Shows today as yyyy-MM-dd. Calendar.MONTH is zero-based, so a value below 9 means a
		// shown month below 10: MONTH 8 shows "09" and MONTH 9 shows "10".
		tv_select_date.setText(new StringBuilder().append(
				date.get(Calendar.YEAR)).append("-")
				.append((date.get(Calendar.MONTH) < 9) ? "0"
						+ (date.get(Calendar.MONTH) + 1) : (date
						.get(Calendar.MONTH) + 1))
				.append("-")
				.append((date.get(Calendar.DAY_OF_MONTH) < 10) ? "0"
						+ date.get(Calendar.DAY_OF_MONTH) : date
						.get(Calendar.DAY_OF_MONTH)));
		payment_date = date.get(Calendar.YEAR) + ":" + (date.get(Calendar.MONTH)+1) + ":" + date.get(Calendar.DAY_OF_MONTH);
	}

	/**
	 * 处理list数据
	 * 
	 * @param list
	 */
	private void getBean(List<Map<String, String>> list) {
		// The list view is shown first and hidden again below only for an empty first page. Page 0
		// clears the old beans, so a refresh replaces the rows instead of adding to them.
		relat_nodata.setVisibility(View.GONE);
		xv_branchexpenditure.setVisibility(View.VISIBLE);
		if (page == 0) {
			beans.clear();
			// A response whose text contains the method name counts as empty. On page 0 it shows
			// the no-data view; on any page it adds no rows, and a later page is stepped back.
			if (list.toString().contains("childShopShareRecommend")) {
				relat_nodata.setVisibility(View.VISIBLE);
				xv_branchexpenditure.setVisibility(View.GONE);
			}
		}
		if (!list.toString().contains("childShopShareRecommend")) {
			for (int i = 0; i < list.size(); i++) {
				Map<String, String> map = list.get(i);
				String dept_name = getContent(map, "dept_name");
				String dept_id = getContent(map, "dept_id");
				String n_tel = getContent(map, "n_tel");
				String summoney = getContent(map, "summoney");
				// A key missing from the row map gives null for that field, because getContent is
				// a plain map lookup.
				BranchExpenditureBean bean = new BranchExpenditureBean(
						dept_name, dept_id, n_tel, summoney);
				beans.add(bean);
			}
			// The adapter is refreshed even when the response had no rows.
			adapterDeal();
		} else if (page > 0) {
			page = page - 1;
		}

	}

	private String getContent(Map<String, String> map, String content) {
		String content1 = map.get(content);
		return content1;
	}

	/**
	 * 得到当前的 dept_id
	 */
	private void getUser_2() {
		// DEPT_ID comes from the stored user data, while type and dates come from the launching
		// intent and override the field defaults.
		DEPT_ID = UtilTool.getUserStr(this, "DEPT_ID");
		Intent intent = getIntent();
		type = intent.getStringExtra("type");
		dates = intent.getStringExtra("dates");
	}

	/**
	 * 处理适配器数据
	 */
	private void adapterDeal() {
		// The adapter is created once over the same beans list. Later calls only change that list
		// and notify, so beans must never be replaced by a new list object.
		if (adapter == null) {
			adapter = new BranchExpenditureAdapter(beans, this);
			xv_branchexpenditure.setAdapter(adapter);
		}
		adapter.notifyDataSetChanged();
	}

	/**
	 * 获取数据
	 */
	public void getData() {
		// Values are put in this sequence: page index, page size 20, DEPT_ID, type, dates and a
		// null string.
		WebServicesMap servicesParameters = new WebServicesMap();
		servicesParameters.put("Integer", page);
		servicesParameters.put("Integer", 20);
		servicesParameters.put("String", DEPT_ID);
		servicesParameters.put("Integer", type);
		servicesParameters.put("String", dates);
		servicesParameters.put("String", null);
		String methodName="childShopShareRecommend2";
		setParam(methodName, servicesParameters);
	}

	private void setParam(final String MethodNames,
			final WebServicesMap servicesParameters) {
		// With a network, CurrencyTask runs and reports to wsh. Without one, NetworkPromptActivity
		// opens on top and this screen stays open.
		if (GetNetWork.getDecideNetwork(this)) {
			// 如果有网络
			new CurrencyTask(MethodNames, servicesParameters, wsh, this) {
			}.execute();
		} else {
			// 无网络时
			Intent intent=new Intent(this,NetworkPromptActivity.class);
			startActivity(intent);
			
		}
	}


	@Override
	public void onRefresh() {
		// Resetting to page 0 makes getBean clear the old beans before adding the fresh rows.
		page = 0;
		getData();
	}

	@Override
	public void onLoadMore() {
		// Raised before the request; the handler lowers it again if the page is empty or fails.
		page=page+1;
		getData();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.branchexpenditure_back:
			finish();
			break;
		case R.id.tv_select_date:
			// Builds the wheel picker. It is seeded from payment_date when that parses as
			// yyyy:MM:dd, and otherwise from the current time.
			LayoutInflater inflater = LayoutInflater.from(this);
			final View timepickerview = inflater.inflate( R.layout.timepicker, null);
			ScreenInfo screenInfo = new ScreenInfo(this);
			wheelMain = new WheelMain(timepickerview);
			wheelMain.screenheight = screenInfo.getHeight();
			String time = payment_date;
			Calendar calendar = Calendar.getInstance();
			if (JudgeDate.isDate(time, "yyyy:MM:dd")) {
				try {
					calendar.setTime(dateFormat.parse(time));
				} catch (ParseException e) {
				}
			}
			int year = calendar.get(Calendar.YEAR);
			int month = calendar.get(Calendar.MONTH);
			int day =  calendar.get(Calendar.DAY_OF_MONTH);
			// Fields 11 and 12 are Calendar.HOUR_OF_DAY and Calendar.MINUTE.
			int hour = calendar.get(11);
			int minute = calendar.get(12);
			wheelMain.initDateTimePicker_TIME(year, month, day,hour,minute);
			new AlertDialog.Builder(this)
			.setTitle("选择时间").setView(timepickerview)
			.setPositiveButton("确定",new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog,int which) {
					System.out.println("===wheelMain.getTime()====" + wheelMain.getTime());
					// getTime returns "<type>@@<date>": the part before "@@" picks the period and
					// the part after becomes the label and the base for dates.
					String dateStr = wheelMain.getTime();
					String dateType = dateStr.split("@@")[0];
					System.out.println("===dateType====" + dateType);
					dates = dateStr.split("@@")[1];
					tv_select_date.setText(dates);
					// Reset so the new filter's results replace the list instead of adding to it.
					page = 0;
					// Each period gets its own date form. For "1", " 00:00:00" is added. For "2",
					// DateFormatUtil.StringforDate converts the date and the label becomes "最近一周".
					// For "3", "yyyy-MM" becomes "yyyy-MM-01 00:00:00". For "0", "-01-01 00:00:00"
					// is added and type 4 is sent. Any other prefix only changes the label and
					// dates and sends no request.
					if ("1".equals(dateType)) {//li
						System.out.println("===dateType1====" + dateType);
						dates = dates + " 00:00:00";
						type = "1";
						getData();
					} else if ("2".equals(dateType)) {//week
						System.out.println("===dateType2====" + dateType);
						tv_select_date.setText("最近一周");
						dates = DateFormatUtil.StringforDate(dates);
						type = "2";
						getData();
					} else if ("3".equals(dateType)) {//yue
						System.out.println("===dateType3====" + dateType);
						dates = dates + "-01 00:00:00";
						type = "3";
						getData();
					} else if ("0".equals(dateType)) {//全部
						dates = dates + "-01-01 00:00:00";
						type = "4";
						getData();
						System.out.println("===dateType4====" + dateType);
					}
				}
			})
			.setNegativeButton("取消",new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog,int which) {
				}
			}).show();
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int pos, long arg3) {
		// The index is shifted by one to match the header row the XListView places before the data
		// rows.
		BranchExpenditureBean bean = beans.get(pos - 1);
		Intent rem = new Intent(this,RecommendedActivity.class);
		// The bean travels as an intent extra together with the current filter, so the next screen
		// queries the same period.
		rem.putExtra("bean", bean);
		rem.putExtra("type", type);
		rem.putExtra("dates", dates);
		startActivity(rem);
	}
}
