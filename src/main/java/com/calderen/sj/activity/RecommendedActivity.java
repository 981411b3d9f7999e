/*
 * Shows a paged list of people recommended by the user or a department, filtered by hiring status
 * and a time range. Choosing a status in the dropdown popup, confirming the wheel date picker, or
 * pulling to refresh each resets page to 0 and calls getData. getData builds an ordered parameter
 * list and passes it to setParam, which starts a CurrencyTask. Results come back through the wsh
 * callbacks, where getBean refills the shared beans list and adapterDeal refreshes the XListView.
 * The department id, time type and dates come from the launching intent when a
 * BranchExpenditureBean is attached, and from the stored user settings otherwise.
 */
package com.calderen.sj.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gs.DataBean.BranchExpenditureBean;
import com.gs.DataBean.RecommendedBean;
import com.gs.SelectTime.JudgeDate;
import com.gs.SelectTime.ScreenInfo;
import com.gs.SelectTime.WheelMain;
import com.gs.adapter.RecommendedAdapter;
import com.gs.task.CurrencyTask;
import com.gs.task.WebServicesHandler;
import com.gs.task.WebServicesMap;
import com.gs.util.DateFormatUtil;
import com.gs.util.GetNetWork;
import com.gs.util.StrUtils;
import com.gs.util.UtilTool;
import com.gs.view.XListView;
import com.calderen.sj.R;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * @说明   我推荐入职人员
 *
 */
public class RecommendedActivity extends Activity  implements XListView.IXListViewListener,View.OnClickListener{
	 
	private XListView xv_recommended;
	private TextView tv_select_date, tv_ruzhizhuantai, tv_BranchExpenditure,tv_yingpinzhe;
	private RecommendedAdapter adapter;
	private Calendar date;
	private RelativeLayout relat_nodata;// 暂无数据的布局 
	
	private DishListAdapter listadapter;
	private PopupWindow popWindow;
	private ListView caileilist;
	private View view;
    private int width, height;
    private BranchExpenditureBean bean;
    
	/**
	 * page is the zero-based page index sent to the server; statics is the status code (0, 3, 4 or
	 * 5) chosen from the popup.
	 */
	private int page,statics;

	private WheelMain wheelMain;
	/**
	 * 入职状态的容器
	 */
	private List<String> arraylist = new ArrayList<String>();
	/**
	 * 存储数据的容器集合
	 */
	private ArrayList<RecommendedBean> beans = new ArrayList<RecommendedBean>();
	private String dates;
	/**
	 * Colon-separated pattern that matches the format of payment_date, so the picker can parse it
	 * back.
	 */
	private DateFormat dateFormat = new SimpleDateFormat("yyyy:MM:dd");
	private String payment_date;

	/**
	 * Time type sent to the server: the picker sets it to "1" to "4", or it comes from the intent;
	 * it stays "0" otherwise.
	 */
	private String type = "0";
	private ImageView recommended_back;
	/**
	 * 获取网络数据的回调方法.
	 */
	private WebServicesHandler wsh = new WebServicesHandler(this) {
		public void netWorkError(Context con, String strs) {// 没有网络
			xv_recommended.stopLoadMore();
			xv_recommended.stopRefresh();
			// Rolls back the page increment made by onLoadMore, so the next load-more asks for the
			// same page again; a failure on page 0 leaves page unchanged.
			if (page > 0) {
				page -= 1;
			}
		}

		public void noInfos(Context con, String strs) {// 没有数据
			xv_recommended.stopLoadMore();
			xv_recommended.stopRefresh();
			
			
			// Only an empty first page swaps the list for the no-data layout; an empty load-more
			// page keeps the rows already shown.
			if (page == 0) {
				relat_nodata.setVisibility(View.VISIBLE);
				xv_recommended.setVisibility(View.GONE);
			}
		}

		public void getDataError(Context con, String strs) {// 出现异常
			xv_recommended.stopLoadMore();
			xv_recommended.stopRefresh();
			if (page > 0) {
				page -= 1;
			}
		}

		public void successGetInfos(Context con,
				Map<String, Object> connMap, String strs) {
			// 正常获取数据
			xv_recommended.stopLoadMore();
			xv_recommended.stopRefresh();
			// Responses are routed by the server method name that was passed to setParam.
			if ("shareRecommendRelation2".equals(strs)) {
				List<Map<String, String>> list = (List<Map<String, String>>) connMap
						.get("connList");
				System.err.println("cccccccccccccc" + list);
				getBean(list);
			}else if("getStatusByDeletePj".equals(strs)){
				List<Map<String, String>> list = (List<Map<String, String>>) connMap
						.get("connList");
			}
		}

	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_recommended);
		page=0;
		recommended_back = (ImageView) findViewById(R.id.recommended_back);
		recommended_back.setOnClickListener(this);
		tv_ruzhizhuantai = (TextView) findViewById(R.id.tv_ruzhizhuantai);
		tv_ruzhizhuantai.setOnClickListener(this);
		tv_BranchExpenditure = (TextView) findViewById(R.id.tv_BranchExpenditure);
		tv_BranchExpenditure.setOnClickListener(this);
		tv_yingpinzhe=(TextView) findViewById(R.id.tv_yingpinzhe);
		// Inflated once and reused as the content view of every popup window that popWindow()
		// creates.
		view = LayoutInflater.from(this).inflate(R.layout.caileilistitem, null);
		view.setBackgroundColor(Color.BLACK);
        // An alpha of 100 out of 255 makes the black backdrop translucent, so the screen behind
        // stays visible.
        view.getBackground().setAlpha(100);
        caileilist = (ListView) view.findViewById(R.id.caileilistview);

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		width = dm.widthPixels;
		height = dm.heightPixels;

		/**
		 * 入职状态popwidow的listview的点击事件处理.
		 */
		caileilist = (ListView) view.findViewById(R.id.caileilistview);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// Margins are fractions of the screen width: at 1080 pixels wide the list gets 513 px on
		// the left and 243 px on the right, which places it under the status tab.
		params.setMargins((int) (width * 0.475), 0, (int) (width * 0.225), 0);
		caileilist.setLayoutParams(params);

		caileilist.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int pos,
					long arg3) {

				System.err.println("======pos=" + pos);
				// A new filter always starts again from the first page.
				page = 0;
				if(StrUtils.isNotNull(String.valueOf(pos))){
					// The positions follow the order of the labels added in popWindow(); any
					// position outside 0 to 3 keeps the previous statics value.
					if (pos == 0) {
						statics = 0; // 应聘者
					}
					else if (pos == 1) {
						statics = 3; // 面试者
					} else if (pos == 2) {
						statics = 4; // 入职者
					} else if (pos == 3) {
						statics = 5;// 转正者

					}
					getData(); // 获取后台返回数据
				}
				if (popWindow != null && popWindow.isShowing()) {
					popWindow.dismiss();
				}
				// Nulling the field makes the next tap on the status tab build a fresh popup,
				// because popWindow() returns early while the field is set.
				popWindow = null;

			}
		});

		

		tv_select_date = (TextView) findViewById(R.id.tv_select_date);
		date = Calendar.getInstance();
		date.setTime(new Date());
		tv_select_date = (TextView) findViewById(R.id.tv_select_date);
		tv_select_date.setOnClickListener(this);
		// Calendar.MONTH is zero-based, so the month is shown plus one and zero-padded when below
		// 9: month index 2 shows "03", and day 5 shows "05".
		tv_select_date.setText(date.get(Calendar.YEAR) + "-"
				+ ((date.get(Calendar.MONTH) < 9) ? ("0" + (date.get(Calendar.MONTH) + 1)) : (date.get(Calendar.MONTH) + 1))
				+ "-"
				+ ((date.get(Calendar.DAY_OF_MONTH) < 10) ? ("0" + date.get(Calendar.DAY_OF_MONTH))
						: date.get(Calendar.DAY_OF_MONTH)));
		// Unpadded, colon-separated form of today's date, for example month index 2 and day 5 give
		// ":3:5" after the year; it is assigned only here.
		payment_date = date.get(Calendar.YEAR) + ":" + (date.get(Calendar.MONTH) + 1) + ":"
				+ date.get(Calendar.DAY_OF_MONTH);

		relat_nodata = (RelativeLayout) findViewById(R.id.relat_nodata);

		xv_recommended = (XListView) findViewById(R.id.xv_recommended);
		// Must run before getData so that DEPT_ID, type and dates are set before the first
		// request.
		getUser_2();
		getData();

		xv_recommended.setPullLoadEnable(true);
		xv_recommended.setPullRefreshEnable(true);
		xv_recommended.setXListViewListener(this);
		xv_recommended.setHeadViewVisible(true);
		xv_recommended.setIsHasData(true);

		xv_recommended.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// When the last visible row is the one before last, load-more and the footer are
				// turned back on.
				if (view.getLastVisiblePosition() == (view.getCount() - 2)) {
					xv_recommended.setPullLoadEnable(true); // 叫停要加载，重新设置
					xv_recommended.setFootViewVisible(true);

				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// When every row fits on screen, the footer is hidden and the list is marked as
				// having no more data.
				if (totalItemCount > 2) {
					if (visibleItemCount == totalItemCount) {
						xv_recommended.setFootViewVisible(false);
						xv_recommended.setIsHasData(false);
					}
				}
			}
		});
	}

	/**
	 * 获取数据的方法.
	 * 
	 * @param list
	 *            请求到的数据 .
	 */
	private void getBean(List<Map<String, String>> list) {
		relat_nodata.setVisibility(View.GONE);
		xv_recommended.setVisibility(View.VISIBLE);
		// A first-page response replaces the old rows instead of adding to them, and the header
		// label goes back to having no count.
		if (page == 0) {
			beans.clear();
			// A result whose text contains the method name is treated as having no records, so the
			// no-data layout is shown.
			if(list.toString().contains("shareRecommendRelation")){
				relat_nodata.setVisibility(View.VISIBLE);
				xv_recommended.setVisibility(View.GONE);
			}
			tv_yingpinzhe.setText("应聘者");

		}
		if (!list.toString().contains("shareRecommendRelation")) {
			for (int i = 0; i < list.size(); i++) {
				// Rows that carry a "counts" key are removed from the list; a count that is
				// present and not "0" is shown in the header label.
				if(list.get(i).containsKey("counts")){
					String conunts=list.get(i).get("counts");
					if(StrUtils.isNotNull(conunts)&&!conunts.equals("0")){
						tv_yingpinzhe.setText("应聘者("+conunts+")");
						list.remove(i);
					}else{
						list.remove(i);
					}
				}
				
			}
			// Each remaining row becomes a RecommendedBean, appended after any rows from earlier
			// pages.
			for (int i = 0; i < list.size(); i++) {
				Map<String, String> map = list.get(i);
				
				String v_recruit_theme = getContent(map, "v_recruit_theme");
				String v_phase = getContent(map, "v_phase");// 一面还是二面
				String howMuchDay = getContent(map, "howMuchDay");// 多少天
				String pname = getContent(map, "pname");
				String n_je = getContent(map,"n_je");
				String v_tjsj=getContent(map,"v_tjsj");
				String cname=getContent(map,"cname");
				RecommendedBean bean = new RecommendedBean(v_recruit_theme,
						v_phase, howMuchDay, pname,n_je,v_tjsj,cname);
				beans.add(bean);

			}
			adapterDeal();
		}
	}

	/**
	 * 选择popWindow对应的状态.
	 */
	private void popWindow() {
		// While a popup exists, further taps do nothing; it is nulled again on item selection or
		// on a touch on its backdrop.
		if (popWindow != null) {
		
			
			return;
		} else {
			
			if(arraylist!=null){
				arraylist.clear();
			}
			// The label order must match the pos-to-statics mapping in the item click listener.
			arraylist.add("全部");
			arraylist.add("已面试");
			arraylist.add("已入职");
			arraylist.add("已转正");

			popWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT, true);
			popWindow.setAnimationStyle(android.R.style.Animation_Dialog);
			popWindow.setTouchable(true);
			popWindow.setFocusable(true);
			popWindow.setOutsideTouchable(true);
			// A touch on the backdrop outside the list rows closes the popup and clears the field,
			// so the next tap builds a new one.
			popWindow.getContentView().setOnTouchListener(new View.OnTouchListener() {
						@Override
						public boolean onTouch(View v, MotionEvent event) {
							popWindow.setFocusable(false);
							popWindow.dismiss();
							popWindow = null;

							return true;
						}
					});
			listadapter = new DishListAdapter(this, arraylist);
			caileilist.setAdapter(listadapter);
			popWindow.showAsDropDown(tv_ruzhizhuantai, 0, 0);
		}

	}

	/**
	 * ListView填充Adapter.
	 * 
	 */
	class DishListAdapter extends BaseAdapter {

		/**
		 * Holds the activity's arraylist itself, so the labels refilled in popWindow() are what
		 * the adapter shows.
		 */
		private List<String> list;

		private Context context;
		private LayoutInflater inflater;

		public DishListAdapter(Context context, List<String> list) {
			this.list = list;

			this.context = context;
			this.inflater = LayoutInflater.from(context);

		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public String getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Recycles row views and keeps the TextView in a ViewHolder tag, so findViewById runs only
		 * when a row is first inflated.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			ViewHolder holder;
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.zhuantaiitem, null);
				holder = new ViewHolder();

				
				holder.text = (TextView) convertView.findViewById(R.id.cailei);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			
			holder.text.setText(list.get(position));
			

			return convertView;
		}

		class ViewHolder {
			private TextView text;
		}
	}

	/**
	 * Returns null when the key is absent, and that null is passed straight into the bean.
	 */
	private String getContent(Map<String, String> map, String content) {
		String content1 = map.get(content);

		return content1;
	}

	/**
	 * 获取到intent传递的数据
	 */
	private String DEPT_ID;
	private String n_roleid;
	/**
	 * A "bean" extra means the screen was opened for a specific department. In that case its id
	 * and the passed type and dates are used, and the branch button is hidden; otherwise the
	 * user's own stored department is used.
	 */
	private void getUser_2() {
		Intent intent = getIntent();
		bean = (BranchExpenditureBean) intent.getSerializableExtra("bean");
		if(bean!=null){
			type=intent.getStringExtra("type") ;
			dates=intent.getStringExtra("dates");
			DEPT_ID = bean.getDept_id();
			tv_BranchExpenditure.setVisibility(View.GONE);
		}else{
			DEPT_ID = UtilTool.getUserStr(this, "DEPT_ID");
			tv_BranchExpenditure.setVisibility(View.VISIBLE);
		}
		
		n_roleid=UtilTool.getUserStr(this, "N_ROLEID");
		if(StrUtils.isNotNull(n_roleid)){
			// Roles "4" and "6" never see the branch button, whichever branch ran above.
			if(n_roleid.equals("4")||n_roleid.equals("6")){
				tv_BranchExpenditure.setVisibility(View.GONE);
			}
		}
		
	}

	/**
	 * 处理适配器
	 */
	private void adapterDeal() {

		// The adapter is created once and bound to the beans list; since getBean changes that list
		// in place, later calls only need notifyDataSetChanged.
		if (adapter == null) {

			adapter = new RecommendedAdapter(beans, this);
			xv_recommended.setAdapter(adapter);
		}
		adapter.notifyDataSetChanged();
	}

	/**
	 * 获取网络数据的方法
	 */
	public void getData() {
		// Parameters are positional: the order of the put calls must match the server method's
		// argument order, and the first key only names the type.
		WebServicesMap servicesParameters = new WebServicesMap();
		servicesParameters.put("Integer", page); // page 是int
		// Fixed page size of 20 rows.
		servicesParameters.put("Integer", 20); // pagesize int
		servicesParameters.put("String", DEPT_ID); // 部门id
		servicesParameters.put("Integer", type); // 时间类型 "0" 到 "4"
		servicesParameters.put("String", dates); // 时间
		servicesParameters.put("Integer", statics); // 入职状态 0, 3, 4, 5
		servicesParameters.put("String",  null);
		setParam("shareRecommendRelation2", servicesParameters);

	}

	/**
	 * 判断是否是否连接网络 是否访问网络 .
	 * 
	 * @param MethodNames
	 *            表示调用的方法名 . servicesParameters 参数容器 Map.servicesParameters
	 *            表示传入的参数 .
	 */
	private void setParam(String MethodNames, WebServicesMap servicesParameters) {

		// Without a network the task is not started and only the prompt screen opens, so no wsh
		// callback runs for this request.
		if (GetNetWork.getDecideNetwork(this)) { // 表示有网络
			new CurrencyTask(MethodNames, servicesParameters, wsh, this) {
			}.execute();
		} else {
			Intent intent = new Intent(this, NetworkPromptActivity.class);
			startActivity(intent);
		}
	}

	@Override
	public void onRefresh() {
		// A refresh reloads from page 0, and getBean then clears the old rows.
		page = 0;
		getData();
	}

	@Override
	public void onLoadMore() {
		// The page is incremented before the request; the failure callbacks undo this increment.
		page += 1;
		getData();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_select_date:
			View timepickerview = LayoutInflater.from(this).inflate(
					R.layout.timepicker, null);
			ScreenInfo screenInfo = new ScreenInfo(RecommendedActivity.this);
			wheelMain = new WheelMain(timepickerview);
			wheelMain.screenheight = screenInfo.getHeight();
			// payment_date is today's date from onCreate, so the picker always opens on today.
			String time = payment_date;
			Calendar calendar = Calendar.getInstance();
			// If the string does not match the pattern, or parsing fails, the calendar stays at
			// the current time.
			if (JudgeDate.isDate(time, "yyyy:MM:dd")) {
				try {
					calendar.setTime(dateFormat.parse(time));
				} catch (ParseException e) {
				}
			}
			int year = calendar.get(Calendar.YEAR);
			int month = calendar.get(Calendar.MONTH);
			int day = calendar.get(Calendar.DATE);
			int hour = calendar.get(Calendar.HOUR_OF_DAY);
			int minute = calendar.get(Calendar.MINUTE);
			wheelMain.initDateTimePicker_TIME(year, month, day, hour, minute);
			new AlertDialog.Builder(this).setTitle("选择时间").setView(timepickerview)
					.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
							// 此处使用getTime
							System.out
									.println("===wheelMain.getTime()===="
											+ wheelMain.getTime());
							String dateStr = wheelMain.getTime();
							// The picker returns "kind@@value", and the kind selects the range
							// type sent to the server.
							String dateType = dateStr.split("@@")[0];
							System.out.println("===dateType====" + dateType);
							dates = dateStr.split("@@")[1];
							tv_select_date.setText(dates);
							page=0;
							if ("1".equals(dateType)) {
								// 当天
								System.out.println("===dateType1====" + dateType);
								// Picker kind "1" sends type "1" with the chosen day padded to
								// midnight.
								dates=dates +" 00:00:00";

								type = "1";
								getData();
							} else if ("2".equals(dateType)) {
								// 最近一周

								System.out.println("===dateType2====" + dateType);
								tv_select_date.setText("最近一周");
								// Kind "2" sends type "2", with dates converted by DateFormatUtil
								// and the label set to the week text.
								dates=DateFormatUtil.StringforDate(dates);

								type = "2";
								getData();
							} else if ("3".equals(dateType)) {
								// 本月
								System.out.println("===dateType3====" + dateType);
								// Kind "3" sends type "3", and the value is padded to the first
								// day of the month at midnight.
								dates=dates+"-01 00:00:00";
								type = "3";
								getData();

							} else if ("0".equals(dateType)) {
								// 本年

								dates=dates+"-01-01 00:00:00";
								// Picker kind "0" maps to server type "4", with the value padded
								// to the first of January at midnight.
								type = "4";
								getData();
								System.out.println("===dateType4====" + dateType);

							}

						}

					}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {

						}
					}).show();

			break;

		case R.id.recommended_back:
			finish();
			break;
		case R.id.tv_BranchExpenditure:
			// Passes the current time filter on, so the branch screen opens with the same range.
			Intent inbranch=new Intent(this,BranchExpenditureActivity.class);
			inbranch.putExtra("type", type);
			inbranch.putExtra("dates", dates);
			startActivity(inbranch);
			break;
		case R.id.tv_ruzhizhuantai:
			
			popWindow();
			break;
		default:
			break;
		}

	}

}
