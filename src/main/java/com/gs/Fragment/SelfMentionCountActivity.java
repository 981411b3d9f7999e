/*
 * Shows grouped dish-order statistics for a chosen date or date range, fetched page by page from a
 * web service and drawn as collapsible groups, each with a nested item list. onCreateView puts
 * today's date on the button and into the query, then getPlanVegetableByType builds the parameters
 * and setData runs a CurrencyTask whose results arrive in wsh. On success getBean refills cvBeans
 * and child and adapterDeal redraws; on failure the page counter is rolled back. Header taps go
 * through handler message 6666 to toggle a group open or shut, and the submit button sends the
 * first group's items through saveChuhuoXinxi.
 */
package com.gs.Fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.gs.DataBean.SelfMentionCountBean;
import com.gs.SelectTime.JudgeDate;
import com.gs.SelectTime.ScreenInfo;
import com.gs.SelectTime.WheelMain;
import com.gs.task.CurrencyTask;
import com.gs.task.WebServicesHandler;
import com.gs.task.WebServicesMap;
import com.gs.util.GetNetWork;
import com.gs.util.ImgUtil;
import com.gs.util.ProgressUtil;
import com.gs.util.StrUtils;
import com.gs.util.UtilTool;
import com.gs.view.XListView;
import com.gs.view.ZListView;
import com.calderen.sj.activity.NetworkPromptActivity;
import com.calderen.sj.activity.R;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SelfMentionCountActivity extends Fragment implements View.OnClickListener,XListView.IXListViewListener,AdapterView.OnItemClickListener{
	/**
	 * Set in onAttach; used as the Context for dialogs, stored settings and service calls, and
	 * finished by the back button.
	 */
	private Activity context;
	private Button selfcount_select_date;
	private XListView selfcount_xlv;
	/**
	 * Zero-based page sent to the service: onLoadMore adds one, a refresh or new date resets it to
	 * 0, and failed or empty loads subtract one so the next attempt asks for the same page again.
	 */
	private int page = 0;
	private int count = 20;
	/**
	 * Tells handler to stop the XListView refresh and load-more animations before redrawing.
	 */
	private final int ADAPTER_REFUSH = 123;
	private String user_id,dept_id;
	private String n_roleid = "";
	/**
	 * One header bean per group, in server order; child maps each group title to its item beans.
	 * The adapter holds both by reference, so refilling them and notifying is enough to redraw.
	 * Because child is keyed by title, groups sharing a title end up with the last group's items.
	 */
	private ArrayList<SelfMentionCountBean> cvBeans = new ArrayList<SelfMentionCountBean>();
	private HashMap<String, ArrayList<SelfMentionCountBean>> child = new HashMap<String, ArrayList<SelfMentionCountBean>>();
	private SelfCountAdater adapter;
	private RelativeLayout relat_nodata;
	private String datetime = "";//1 2 3 4默认1的日期   
	/**
	 * Type 4 is chosen when the picker reports code "0"; the value is sent as the query type.
	 */
	private int type = 1;//分别为 1  时间，  2 最近一周， 3 某日期及之前， 4 之后
	
	
	private WheelMain wheelMain;
	
	private Calendar date ;
	private String payment_date;
	private DateFormat dateFormat;
	/**
	 * Stays true until a date is picked in the dialog; while true, the first group of page 0 is
	 * retitled. No shown code sets it back to true.
	 */
	private Boolean is = true;
	
	private String today; //服务器返回的当日日期
	private String completed;//此人是否已提交配货单
	private RelativeLayout rel_tijiaopeihuodan;
	private TextView tv_tijiaopeihuodan,tv_tijiaotishi;
	
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.context=activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.activity_selfmentioncount, null);
		getUser();
		findview(view);
		/**
		 * 获得当前时间
		 */
		date = Calendar.getInstance();
		date.setTime(new Date());
		// Calendar months are zero-based, so MONTH < 9 means a shown month of 1 to 9 that needs a
		// leading zero: MONTH 2 and day 5 become "-03-05".
		selfcount_select_date.setText(new StringBuilder().append(date.get(Calendar.YEAR)).append(
				"-").append((date.get(Calendar.MONTH ) < 9 ? "0"
				+ (date.get(Calendar.MONTH) + 1) : (date.get(Calendar.MONTH) + 1))).append("-").append(
				(date.get(Calendar.DAY_OF_MONTH) < 10) ? "0"
						+ date.get(Calendar.DAY_OF_MONTH) : date
						.get(Calendar.DAY_OF_MONTH)));
		// Same padded text, used as the first query's date (type 1), so the first load asks for
		// today; getBean also compares it with the server's today.
		datetime = new StringBuilder().append(date.get(Calendar.YEAR)).append(
				"-").append((date.get(Calendar.MONTH ) < 9 ? "0"
				+ (date.get(Calendar.MONTH) + 1) : (date.get(Calendar.MONTH) + 1))).append("-").append(
				(date.get(Calendar.DAY_OF_MONTH) < 10) ? "0"
						+ date.get(Calendar.DAY_OF_MONTH) : date
						.get(Calendar.DAY_OF_MONTH)).toString();
		// Unpadded and colon separated (MONTH 2, day 5 gives ":3:5"), matching the yyyy:MM:dd
		// pattern the dialog parses to preset the wheel; it is only set here, so the wheel always
		// opens at this day.
		payment_date = new StringBuilder()
		.append(date.get(Calendar.YEAR))
		.append(':')
		.append(date.get(Calendar.MONTH) + 1)
		.append(':')
		.append(date.get(Calendar.DAY_OF_MONTH))
		.toString();
		dateFormat = new SimpleDateFormat("yyyy:MM:dd");
		getPlanVegetableByType();
		return view;
	}

	private void findview(View v){
		v.findViewById(R.id.selfcount_back).setOnClickListener(this);
		selfcount_select_date = (Button) v.findViewById(R.id.selfcount_select_date);
		relat_nodata = (RelativeLayout) v.findViewById(R.id.relat_nodata);
		selfcount_xlv=(XListView) v.findViewById(R.id.selfcount_xlv);
		rel_tijiaopeihuodan=(RelativeLayout) v.findViewById(R.id.rel_tijiaopeihuodan);
		tv_tijiaopeihuodan=(TextView) v.findViewById(R.id.tv_tijiaopeihuodan);
		tv_tijiaopeihuodan.setOnClickListener(this);
		tv_tijiaotishi=(TextView) v.findViewById(R.id.tv_tijiaotishi);
		selfcount_xlv.setPullLoadEnable(true);
		selfcount_xlv.setPullRefreshEnable(true);
		selfcount_xlv.setXListViewListener(this);
		selfcount_xlv.setHeadViewVisible(true);
		selfcount_xlv.setIsHasData(true);
		selfcount_xlv.setOnItemClickListener(this);
		selfcount_xlv.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {

				// Turns load-more back on after onScroll below has switched it off, once the list
				// is scrolled to its last real row.
				if(view.getLastVisiblePosition()==view.getCount()-2){//滚到倒数第1个的时候是count-2
					selfcount_xlv.setPullLoadEnable(true);
					selfcount_xlv.setFootViewVisible(true);
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
								 int visibleItemCount, int totalItemCount) {
				//判断是不是有数据
				if(totalItemCount>2&&visibleItemCount==totalItemCount){
					selfcount_xlv.setFootViewVisible(false);//不是的就隐藏
					selfcount_xlv.setIsHasData(false);
				}
			}
		});
		/**
		 * 点击选择时间
		 */
		selfcount_select_date.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View arg0) {
				AlertDialog.Builder builder = null;
				final View timepickerview = LayoutInflater.from(context).inflate(R.layout.timepicker, null);
				ScreenInfo screenInfo = new ScreenInfo(context);
				wheelMain = new WheelMain(timepickerview);
				wheelMain.screenheight = screenInfo.getHeight();
				String time = payment_date;
				Calendar calendar = Calendar.getInstance();
				// If payment_date does not parse, the calendar keeps the current time and the
				// wheel opens there.
				if(JudgeDate.isDate(time, "yyyy:MM:dd")){
					try {
						calendar.setTime(dateFormat.parse(time));
					} catch (ParseException e) {
					}
				}
				int year = calendar.get(Calendar.YEAR);
				int month = calendar.get(Calendar.MONTH);
				int day = calendar.get(Calendar.DAY_OF_MONTH);
				int hour = calendar.get(Calendar.HOUR_OF_DAY);
				int minute = calendar.get(Calendar.MINUTE);
				wheelMain.initDateTimePicker_TIME(year,month,day,hour,minute);
				builder = new AlertDialog.Builder(context).setTitle("选择时间")
						.setView(timepickerview)
						.setPositiveButton("确定", new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {
								// getTime returns "code@@date"; a result without "@@" makes index
								// 1 throw.
								String dateStr = wheelMain.getTime();
								String dateType = dateStr.split("@@")[0];
								String date = dateStr.split("@@")[1];
								selfcount_select_date.setText(date);
								// Back to page 0 so getBean replaces the old groups instead of
								// appending.
								page = 0;//  重新计算
								is = false;//不显示今日预定了，
								// Codes map "1" to an exact date, "2" to the last week with an
								// empty datetime and a fixed button label, "3" to type 3 and "0"
								// to type 4. Any other code keeps the previous type and datetime
								// but still reloads.
								if("1".equals(dateType)){
									type = 1;
									datetime = date;
								}else if("2".equals(dateType)){
									selfcount_select_date.setText("最近一周");
									type = 2;
									datetime = "";
								}else if("3".equals(dateType)){
									type = 3;
									datetime = date;
								}else if("0".equals(dateType)){
									type = 4;
									datetime = date;
								}
								getPlanVegetableByType();
							}
						})
						.setNegativeButton("取消",new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {

							}
						});
				builder.show();
			}
		});

	}
	/**
	 * 菜品得实体
	 * @param list
	 */
	private void getBean(List<Map<String, Object>> list){
		if(page == 0){
			cvBeans.clear();
			child.clear();
		}
		for(int i = 0;i<list.size();i++){
			
			String sjname = (String) list.get(i).get("sjname");
			
			// Each group carries its items under "shuju"; a group without that key throws here.
			List<Map<String, Object>> listmap = (List<Map<String, Object>>) list.get(i).get("shuju");
			ArrayList<SelfMentionCountBean> list_bean = new ArrayList<SelfMentionCountBean>();
			// Totals are declared per group, so each header holds only its own group's sums. Empty
			// strings are skipped, and non-numeric text makes valueOf throw.
			double zshu = 0;
			float zjg = 0;
			for(int j = 0 ;j<listmap.size();j++){
				Map<String, Object> map = listmap.get(j);
				String v_caiming =  (String) map.get("v_caiming");
				String n_shul =  (String) map.get("n_shul");
				String n_caidanid =  (String) map.get("n_caidanid");
				String n_caijia =  (String) map.get("n_caijia");
				String PICNAME =  (String) map.get("PICNAME");
				String zongjia =  (String) map.get("zongjia");
				String N_WEIGHT =  (String) map.get("N_WEIGHT");
				String N_JHJ = (String) map.get("N_JHJ");
				String zhonglaingstr =  (String) map.get("zhonglaingstr");
				String zhongliang =  (String) map.get("zhongliang");
				SelfMentionCountBean bean = new SelfMentionCountBean(v_caiming, n_shul, n_caidanid, n_caijia, PICNAME, zongjia, N_WEIGHT,N_JHJ,zhonglaingstr,zhongliang);
				list_bean.add(bean);
			}
			
			String zongjine = (String) list.get(i).get("zongjine");
			if(StrUtils.isNotNull(zongjine)){
				zjg =zjg + Float.valueOf(zongjine);  //总金额
			}
			String zongji = (String) list.get(i).get("zongji");
			if(StrUtils.isNotNull(zongji)){
				zshu =zshu + Double.valueOf(zongji);   //总数
			}
			String zongzhongliang =  (String) list.get(i).get("zongzhongliang");
			String zongzhongliangstr =  (String) list.get(i).get("zongzhongliangstr");
			
			String isCBoolean = "1";//判断是否打开显示数据 1 没 2 有
			// Only the first group of each response starts expanded ("2"); the others start
			// collapsed ("1").
			if(i==0){
				isCBoolean = "2";
			}
			// Only the first group of the first page is retitled, and child is keyed by that new
			// title, so the adapter and the submit button find its items under it.
			if(is && page == 0){
				if(i==0){
					sjname = "今日预定总量";
				}
			}
			SelfMentionCountBean beansj = new SelfMentionCountBean(sjname, zshu, zjg,isCBoolean,zongzhongliang,zongzhongliangstr);
			cvBeans.add(beansj);
			child.put(sjname, list_bean);
			// Overwritten for every group, so the last group's today and completed decide what is
			// shown; a missing completed throws below.
			today = (String) list.get(i).get("today");
			completed = (String) list.get(i).get("completed");
			// Users with role JHXT_GISGLY never see the submit row. For others, "true" hides the
			// row and shows the prompt; otherwise the row shows only when the server's today
			// equals datetime, that is, when the query is for an exact date that is today.
			if(!n_roleid.equals("JHXT_GISGLY")){
				if(completed.equals("true")){
					rel_tijiaopeihuodan.setVisibility(RelativeLayout.GONE);
					tv_tijiaotishi.setVisibility(TextView.VISIBLE);
				}else if(StrUtils.isNotNull(today)&&today.equals(datetime)){
					rel_tijiaopeihuodan.setVisibility(RelativeLayout.VISIBLE);
				}else{
					rel_tijiaopeihuodan.setVisibility(RelativeLayout.GONE);
				}
			}
		}
	}
	
	/**
	 * 适配器处理
	 */
	private void adapterDeal() {
		// Created once and bound to the shared lists; later calls only post ADAPTER_REFUSH, which
		// also ends the pull animations.
		if(adapter == null){
			adapter = new SelfCountAdater(cvBeans,child,handler,context);
			selfcount_xlv.setAdapter(adapter);
		}
		handler.sendEmptyMessage(ADAPTER_REFUSH);
	}
	
	/**
	 * 就是一个list  两个多对应
	 */
	class SelfCountAdater extends BaseAdapter{
		private ArrayList<SelfMentionCountBean> parent = new ArrayList<SelfMentionCountBean>();
		private HashMap<String,ArrayList<SelfMentionCountBean>> child2 = new HashMap<String, ArrayList<SelfMentionCountBean>>();
		private Handler handlers;
		private LayoutInflater inflater;
		private Context context;
		private int item;
		
		private View.OnClickListener delListener;
		
		public SelfCountAdater(ArrayList<SelfMentionCountBean> parent,HashMap<String,ArrayList<SelfMentionCountBean>> child2,Handler handler,Context context){
			this.parent = parent;
			this.handlers = handler;
			this.child2 = child2;
			this.context = context;
			inflater = LayoutInflater.from(context);
			// One listener for all rows; it reads the row position from the view tag and posts
			// message 6666 so the fragment's handler toggles that group.
			delListener = new View.OnClickListener(){
				@Override
				public void onClick(View arg0) {
					//注意我们加了tag，就可以拿到相应的记录的position了
					int pos=(Integer)arg0.getTag();
					Message msg = handlers.obtainMessage();
					msg.what = 6666;
					msg.arg1 = pos;
					handlers.sendMessage(msg);
				}

			};

		}
		
		@Override
		public int getCount() {
			return parent != null?parent.size():0;
		}

		@Override
		public Object getItem(int arg0) {
			return parent.get(arg0);
		}

		@Override
		public long getItemId(int arg0) {
			return arg0;
		}

		@Override
		public View getView(int arg0, View view, ViewGroup arg2) {
			ViewHolder viewHolder = null;
			if (view == null) {
				viewHolder = new ViewHolder();
				view = inflater.inflate(R.layout.zt_parentitem, null);
				viewHolder.zt_parent_tv = (TextView) view.findViewById(R.id.zt_parent_tv);
				viewHolder.tv_content4 = (TextView) view.findViewById(R.id.tv_content4);
				viewHolder.selfcount_lv = (ZListView) view.findViewById(R.id.selfcount_lv);
				viewHolder.zt_parent_tv.setOnClickListener(delListener);
				view.setTag(viewHolder);
			}else{
				viewHolder = (ViewHolder)view.getTag();
			}
			// Must be set on every bind, because rows are recycled and the shared listener reads
			// the position from this tag.
			viewHolder.zt_parent_tv.setTag(arg0);  
			SelfMentionCountBean bean = parent.get(arg0);
			viewHolder.zt_parent_tv.setText(bean.getNametitle());
			// Money is shown with two decimals, so a zjg of 12.5 shows as "12.50".
			viewHolder.tv_content4.setText("共重："+bean.getZongzhongliangstr()+"     " +
					"总计："+StrUtils.doublegetString(bean.getZshu())+"     " +"总金额："+String.format("%.2f", bean.getZjg()));
			ArrayList<SelfMentionCountBean> list = child2.get(bean.getNametitle());
			// When a group has no items, a recycled nested list keeps the adapter from its last
			// use.
			if(list != null&& list.size()>0){
				SlefCountItemAdapter adapter = new SlefCountItemAdapter(list, context);
				viewHolder.selfcount_lv.setAdapter(adapter);
				changeListView(viewHolder.selfcount_lv,adapter);
			}
			// "2" means expanded; any other value collapses the nested list.
			if(bean.getIsClick().equals("2")){
				viewHolder.selfcount_lv.setVisibility(ZListView.VISIBLE);
			}else{
				viewHolder.selfcount_lv.setVisibility(ZListView.GONE);
			}
			return view;
		}
		
		/**
		 * Sizes the nested list so all its rows show without scrolling inside the outer list. The
		 * first row is measured once with unspecified bounds and the height is cached in item, so
		 * every row is assumed to be that tall: 80 px rows with 5 items give 400 px.
		 */
		private void changeListView(ListView lv,SlefCountItemAdapter adapter){
			if(item == 0){
				View itemView = adapter.getView(0, null, lv);
				itemView.measure(0, 0);
				item = itemView.getMeasuredHeight();
			}
			ViewGroup.LayoutParams lp = lv.getLayoutParams();
			lp.height = item * adapter.getCount() ;
			lv.setLayoutParams(lp);
		}
		
		class ViewHolder{
			TextView zt_parent_tv,tv_content4,tv_content5;
			ZListView selfcount_lv;
		}
	}
	
	
	/**
	 * 子选项Adapter
	 */
	class SlefCountItemAdapter extends BaseAdapter{
		private ArrayList<SelfMentionCountBean> listMap = new ArrayList<SelfMentionCountBean>();
		private Context context;
		public SlefCountItemAdapter(ArrayList<SelfMentionCountBean> listMap,Context context){
			this.context = context;
			this.listMap = listMap;
		}
		@Override
		public int getCount() {
			return listMap != null?listMap.size():0;
		}
		
		@Override
		public Object getItem(int position) {
			return listMap.get(position);
		}
		@Override
		public long getItemId(int position) {
			return position;
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder = null;
			if(convertView == null){
				convertView=LayoutInflater.from(context).inflate(R.layout.selfmentioncount_item,null);
				viewHolder = new ViewHolder();
				viewHolder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
				viewHolder.tv_content1 = (TextView) convertView.findViewById(R.id.tv_content1);
				viewHolder.tv_content2 = (TextView) convertView.findViewById(R.id.tv_content2);
				viewHolder.tv_content3 = (TextView) convertView.findViewById(R.id.tv_content3);
				viewHolder.tv_content6 = (TextView) convertView.findViewById(R.id.tv_content6);
				viewHolder.selfmention_image = (ImageView) convertView.findViewById(R.id.selfmention_image);
				convertView.setTag(viewHolder);
			}else{
				viewHolder = (ViewHolder)convertView.getTag();
			}
			SelfMentionCountBean bean = listMap.get(position);
			viewHolder.tv_content.setText(bean.getV_caiming());
			viewHolder.tv_content1.setText("价格："+bean.getN_caijia()+"元");
			viewHolder.tv_content2.setText("数量："+bean.getN_shul());
			viewHolder.tv_content3.setText("重量："+bean.getN_WEIGHT());
			viewHolder.tv_content6.setText(bean.getZhonglaingstr());
			ImgUtil.img(bean.getPICNAME(),viewHolder.selfmention_image, R.drawable.ririxianmoren);
			return convertView;
		}
		class ViewHolder{
			TextView tv_content,tv_content1,tv_content2,tv_content3,tv_content6;
			ImageView selfmention_image;
		}
	}
	
	
	/**
	 * handler处理
	 */
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
				case ADAPTER_REFUSH:
					selfcount_xlv.stopLoadMore();
					selfcount_xlv.stopRefresh();
					break;
				case 6666:
						int poss = msg.arg1;
					if(cvBeans.get(poss).getIsClick().equals("1")){
						cvBeans.get(poss).setIsClick("2");
					}else{
						cvBeans.get(poss).setIsClick("1");
					}
					break;
			}
			if(adapter != null){
				adapter.notifyDataSetChanged();	//刷新
			}
		};
	};
	
	
	/**
	 * 获取用户信息
	 */
	private void getUser(){
		// Read from stored user data; user_id and dept_id go into every query, and n_roleid
		// decides whether the submit row is handled.
		user_id = UtilTool.getUserStr(context,"USER_ID");
		dept_id = UtilTool.getUserStr(context, "DEPT_ID");
		n_roleid = UtilTool.getUserStr(context, "N_ROLEID");
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Reloads only when the stored flag is "true"; it and login_click_money are set to "false"
		// first, so the reload happens once per flag. An empty or null user id skips the reload.
		if ("true".equals(UtilTool.getString(context,"isRefresh_money"))) {
			UtilTool.storeString(context,"isRefresh_money","false");
			UtilTool.storeString(context,"login_click_money","false");
			ProgressUtil.hide();
			getUser();
			if(user_id == null || "".equals(user_id)) {
			}else{
				page = 0;
				getPlanVegetableByType();
			}
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
	/**
	 * 查询统计数据
	 */
	private void getPlanVegetableByType(){
		// Parameters are added in a fixed order (page, count, user id, dept id, type, datetime,
		// null), each keyed by a type's simple name, so keys repeat.
		ProgressUtil.show(context, "");
		WebServicesMap servicesParameters = new WebServicesMap();
		servicesParameters.put(Integer.class.getSimpleName(), page);
		servicesParameters.put(Integer.class.getSimpleName(), count);
		servicesParameters.put(String.class.getSimpleName(), user_id); //用户id
		servicesParameters.put(String.class.getSimpleName(), dept_id);
		servicesParameters.put(String.class.getSimpleName(), type); //1 指定日期   2 最近一周  3 某一天开始
		servicesParameters.put(String.class.getSimpleName(), datetime); //指定的时间
		servicesParameters.put(String.class.getSimpleName(), null);
		setData(servicesParameters, "getPlanVegetableByType");
	}
	
	/**
	 * tijiaopeihuodan
	 */
	private void saveChuhuoXinxi(String str){
		// Sends the packed item string built in onClick, together with the department id.
		ProgressUtil.show(context, "");
		WebServicesMap servicesParameters = new WebServicesMap();
		servicesParameters.put(String.class.getSimpleName(),str);
		servicesParameters.put(String.class.getSimpleName(), dept_id);
		servicesParameters.put(String.class.getSimpleName(), null);
		setData(servicesParameters, "saveChuhuoXinxi");
	}
	
	
	/**
	 * 处理数据
	 * @param servicesParameters
	 * @param MethodNames
	 */
	private void setData(WebServicesMap servicesParameters,
						 String MethodNames) {
		// With a network, the named method runs in a CurrencyTask that reports to wsh; without
		// one, the spinner is hidden and NetworkPromptActivity opens.
		if (GetNetWork.getDecideNetwork(context)) {
			new CurrencyTask(MethodNames, servicesParameters, wsh,
					context) {
			}.execute();
		} else {
			ProgressUtil.hide();
			Intent intent = new Intent(context,
					NetworkPromptActivity.class);
			startActivity(intent);
		}
	}
	private WebServicesHandler wsh = new WebServicesHandler(context){

		@Override
		public void netWorkError(Context context, String MethodName) {
			System.out.println("=======netWorkError");
			// Undoes the page increment from onLoadMore so the next load-more asks for the same
			// page.
			if(page != 0){
				page--;
			}
			handler.sendEmptyMessage(ADAPTER_REFUSH);
		}
		
		@Override
		public void noInfos(Context context, String MethodName) {		//没有记录
			System.out.println("======noInfos");
			// An empty first page shows the no-data view; an empty later page just rolls the page
			// back and stops the footer.
			if(page != 0){
				page--;
				handler.sendEmptyMessage(ADAPTER_REFUSH);
			}else{
				relat_nodata.setVisibility(View.VISIBLE);
				selfcount_xlv.setVisibility(View.GONE);
			}
		}
		
		@Override
		public void successGetInfos(Context contexts, Map<String, Object> connMap,
				String MethodName) {
			if ("getPlanVegetableByType".equals(MethodName)) {
				List<Map<String, Object>> list = (List<Map<String, Object>>) connMap
						.get("connList");
				System.out.println("ccc====="+list);
				// A first row holding the method name as a key means there is no content; an empty
				// list throws at get(0).
				if (list.get(0).containsKey("getPlanVegetableByType")) {			//如果是没有更新内容
					if(page == 0){																//初始化页数
						relat_nodata.setVisibility(View.VISIBLE);
						selfcount_xlv.setVisibility(View.GONE);
					}else{
						selfcount_xlv.stopLoadMore();
						selfcount_xlv.stopRefresh();
					}
				} else {
							// getBean must fill the shared lists before adapterDeal redraws from
							// them.
							getBean(list);					//得到数据  处理成 实体
							adapterDeal();			//适配器
							relat_nodata.setVisibility(View.GONE);
							selfcount_xlv.setVisibility(View.VISIBLE);
				}
			}  else if ("saveChuhuoXinxi".equals(MethodName)) {
				List<Map<String, Object>> list = (List<Map<String, Object>>) connMap
						.get("connList");
				// Counts as success when any value in the first row is "true"; otherwise the
				// server's reason is shown.
				if(list.get(0).containsValue("true")){
					Toast.makeText(SelfMentionCountActivity.this.context, "提交成功", Toast.LENGTH_LONG).show();
					tv_tijiaotishi.setVisibility(TextView.VISIBLE);
					rel_tijiaopeihuodan.setVisibility(RelativeLayout.GONE);
				}else{
					Toast.makeText(SelfMentionCountActivity.this.context, ""+list.get(0).get("reason"), Toast.LENGTH_LONG).show();
				}
			}
		}
		
		@Override
		public void getDataError(Context context, String MethodName) {
			System.out.println("=======getDataError");
			if(page != 0){
				page--;
			}
			handler.sendEmptyMessage(ADAPTER_REFUSH);
		}
	};
	
	

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.selfcount_back:
				context.finish();
				break;
			// Packs the first group's items into four "@"-terminated fields joined by commas: two
			// items with ids 7 and 9 give "7@9@,w7@w9@,p7@p9@,q7@q9@". With no groups an empty
			// string is sent.
			case R.id.tv_tijiaopeihuodan:
				String str="";
				String cdid="";
				String cdzz="";
				String cdjg="";
				String cdsl="";
				if(cvBeans.size()>0){
					SelfMentionCountBean  bean = cvBeans.get(0);
					ArrayList<SelfMentionCountBean> list = child.get(bean.getNametitle());
					for(int i=0;i<list.size();i++){
						cdid=cdid+list.get(i).getN_caidanid()+"@";
						cdzz=cdzz+list.get(i).getZhongliang()+"@";
						cdjg=cdjg+list.get(i).getN_caijia()+"@";
						cdsl=cdsl+list.get(i).getN_shul()+"@";
					}
					str=cdid+","+cdzz+","+cdjg+","+cdsl;
				}
				saveChuhuoXinxi(str);
				break;
			default:
				break;
		}
	}

	/**
	 * 刷新
	 */
	@Override
	public void onRefresh() {
		// Page 0 makes getBean clear the old groups before refilling.
		page = 0;
		getPlanVegetableByType();
	}

	/**
	 * 加载更多
	 */
	@Override
	public void onLoadMore() {
		// If this load fails or comes back empty, wsh subtracts the page again.
		page++;
		getPlanVegetableByType();
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View view, int i, long arg3) {

	}
}
