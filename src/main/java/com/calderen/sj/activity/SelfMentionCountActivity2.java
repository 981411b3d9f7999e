/*
 * Shows pick-up shipment totals for one department as expandable sections, each a header row with
 * its own nested list of dish rows. onCreateView reads the user ids, wires the views, fills in
 * today's date and calls getPlanVegetableByType. The reply comes back through the wsh callbacks:
 * getBean fills cvBeans (one bean per section) and child (dish beans keyed by section title), and
 * adapterDeal binds both to the outer adapter by reference. A tap on a header posts message 6666
 * to handler, which toggles that section's isClick flag and redraws. The submit button builds an
 * '@'/comma string from the first section's dishes and sends it with saveChuhuoXinxi.
 */
package com.calderen.sj.activity;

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

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 自提出货统计
 */
public class SelfMentionCountActivity2 extends Fragment implements View.OnClickListener,XListView.IXListViewListener,AdapterView.OnItemClickListener{
	/**
	 * Zero-based page index sent with each query. Page 0 means a first load: getBean clears old
	 * data, and an empty or failed reply shows the no-data panel instead of the list.
	 */
	private int page=0;
	/**
	 * Number of rows asked for per request.
	 */
	private int count=20;
	/**
	 * Message code that stops both pull animations on the list and then, like every message,
	 * refreshes the adapter.
	 */
	private final int ADAPTER_REFUSH=123;
	
	private Button selfcount_select_date;
	private XListView selfcount_xlv;
	private String n_roleid="";
	
	private RelativeLayout rel_tijiaopeihuodan;
	private RelativeLayout relat_nodata;
	private TextView tv_tijiaopeihuodan,tv_tijiaotishi;		//提交配货单
	
	/**
	 * Section headers in display order; the outer adapter holds this same list object, so changes
	 * here appear after notifyDataSetChanged.
	 */
	private ArrayList<SelfMentionCountBean> cvBeans = new ArrayList<SelfMentionCountBean>();
	/**
	 * Dish rows of each section, keyed by the section title that the adapter and the submit
	 * handler later look up.
	 */
	private HashMap<String,ArrayList<SelfMentionCountBean>> child=new HashMap<String,ArrayList<SelfMentionCountBean>>();
	/**
	 * Every message ends with notifyDataSetChanged, so toggles and animation stops both redraw the
	 * list.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Sent by a header tap with the row position in arg1. "1" becomes "2" (expanded) and
			// any other value becomes "1" (collapsed).
			case 6666:
				int pos=msg.arg1;
				if (cvBeans.get(pos).getIsClick().equals("1"))
					cvBeans.get(pos).setIsClick("2");
				else
					cvBeans.get(pos).setIsClick("1");
				break;
			case ADAPTER_REFUSH:
				selfcount_xlv.stopLoadMore();
				selfcount_xlv.stopRefresh();
				break;
			default:
				break;
			}
			if(adapter!=null)
				adapter.notifyDataSetChanged();
		}
	};
	
	private Activity context;
	private SelfCountAdater adapter;
	private Calendar date;
	private DateFormat dateFormat;
	private String payment_date;// 时间
	private WheelMain wheelMain;
	private String datetime="";	 //时间
	/**
	 * The date dialog also sets 3 and 4; 4 comes from the picker's type "0".
	 */
	private int type=1;		//1 根据天数  2最近一周
	private String user_id,dept_id;
	/**
	 * Stays true until the user picks a date; while true, the first section is renamed to the
	 * today label in getBean.
	 */
	private Boolean is=true;				//是否请求当天的数据
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		context = activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			// The view is built in a fixed order: user ids are read first so the first query has
			// them, and views are found before the date label is set.
			View view = inflater.inflate(R.layout.activity_selfmentioncount,null);
			MapApps.addActivity(context);
			getUser();
			findview(view);
			date = Calendar.getInstance();
			date.setTime(new Date());
			// Calendar months are zero-based, so index 2 prints as "03" and index 9 prints as "10"
			// without padding; days below 10 get a leading zero, so day 5 gives "05".
			selfcount_select_date.setText(new StringBuilder().append(date.get(Calendar.YEAR)).append("-")
					.append((date.get(Calendar.MONTH) < 9) ? "0" + (date.get(Calendar.MONTH) + 1) : (date.get(Calendar.MONTH) + 1))
					.append("-").append((date.get(Calendar.DAY_OF_MONTH) < 10) ? "0" + date.get(Calendar.DAY_OF_MONTH) : date.get(Calendar.DAY_OF_MONTH)).toString());
			// datetime uses the same padded yyyy-MM-dd form. getBean compares the server's today
			// field with it to decide whether the submit bar is shown.
			datetime=new StringBuilder().append(date.get(Calendar.YEAR)).append("-")
					.append((date.get(Calendar.MONTH) < 9) ? "0" + (date.get(Calendar.MONTH) + 1) : (date.get(Calendar.MONTH) + 1)).append("-")
					.append((date.get(Calendar.DAY_OF_MONTH) < 10) ? "0" + date.get(Calendar.DAY_OF_MONTH) : date.get(Calendar.DAY_OF_MONTH)).toString();
			// Unpadded colon form (index 2, day 5 gives "…:3:5") used only to seed the picker
			// through dateFormat.
			payment_date = new StringBuilder().append(date.get(Calendar.YEAR)).append(':').append(date.get(Calendar.MONTH) + 1).append(':')
					.append(date.get(Calendar.DAY_OF_MONTH)).toString();
			dateFormat = new SimpleDateFormat("yyyy:MM:dd");
			// First load: page 0, type 1 and today's date.
			getPlanVegetableByType();
		return view;
	}
	
	
    private void findview(View v) {
		v.findViewById(R.id.selfcount_back).setOnClickListener(this);
		selfcount_select_date=(Button) v.findViewById(R.id.selfcount_select_date);
		relat_nodata=(RelativeLayout) v.findViewById(R.id.relat_nodata);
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

				// When scrolling stops with the last visible row at count minus 2, load-more and
				// the footer are turned back on.
				if (view.getLastVisiblePosition() == view.getCount() - 2) {
					selfcount_xlv.setPullLoadEnable(true);

					selfcount_xlv.setFootViewVisible(true);

				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

				// If more than two items all fit on screen, nothing is left to load, so the footer
				// is hidden and the list is marked as having no more data.
				if (totalItemCount > 2) if (visibleItemCount == totalItemCount) {

					selfcount_xlv.setFootViewVisible(false);

					selfcount_xlv.setIsHasData(false);
				}
			}
		});
		
		selfcount_select_date.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				LayoutInflater inflater = LayoutInflater.from(context);
				final View timepickerview = inflater.inflate(R.layout.timepicker, null);
				ScreenInfo screenInfo = new ScreenInfo(context);
				wheelMain = new WheelMain(timepickerview);
				wheelMain.screenheight = screenInfo.getHeight();
				// The picker opens at the date in payment_date. If that string fails the
				// yyyy:MM:dd check or cannot be parsed, the calendar keeps the current time.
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
				int day = calendar.get(Calendar.DATE);
				int hour = calendar.get(Calendar.HOUR_OF_DAY);
				int minute = calendar.get(Calendar.MINUTE);
				wheelMain.initDateTimePicker_TIME(year, month, day, hour, minute);
				new AlertDialog.Builder(context).setTitle("选择时间").setView(timepickerview).setPositiveButton("确定", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// getTime returns a type code and a date joined by "@@". The code picks
						// the query type and the date sent to the service.
						String dateStr=wheelMain.getTime();
						String dateType=dateStr.split("@@")[0];
						String date=dateStr.split("@@")[1];
						selfcount_select_date.setText(date);
						// Any choice restarts from page 0 and turns off the today renaming.
						page = 0;
						is=false;
						// Type "2" (last week) replaces the label and sends an empty date. An
						// unknown code leaves type and datetime unchanged but still re-queries.
						if("1".equals(dateType)){
							type=1;
							datetime=date;
						}else if("2".equals(dateType)){
							selfcount_select_date.setText("最近一周");
							type=2;
							datetime="";
						}else if("3".equals(dateType)){
							type=3;
							datetime=date;
						}else if("0".equals(dateType)){
							type=4;
							datetime=date;
						}
						getPlanVegetableByType();
					}
				}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {

					}
				}).show();
			
			}
		});
	}
	
    private void getUser() {
		user_id = UtilTool.getUserStr(context, "USER_ID");
		dept_id = UtilTool.getUserStr(context, "DEPT_ID");
		n_roleid = UtilTool.getUserStr(context, "N_ROLEID");
	}
	@Override
	public void onResume() {
		super.onResume();
	}
	@Override
	public void onDestroy() {
        super.onDestroy();
        MapApps.removeActivity(context);
    }
	
	//按类型查询计划菜品
    private void getPlanVegetableByType(){
	    // The seven arguments are put in a fixed order: page, count, user, department, type, date
	    // and a trailing null. Keep that order when changing the call.
	    ProgressUtil.show(context,"");
	    WebServicesMap servicesParameters = new WebServicesMap();
	    servicesParameters.put("Integer",page);
	    servicesParameters.put("Integer",count);
	    servicesParameters.put("String",user_id);
	    servicesParameters.put("String",dept_id);
	    servicesParameters.put("String",type);
	    servicesParameters.put("String",datetime);
	    servicesParameters.put("String",null);
	    setData(servicesParameters,"getPlanVegetableByType");
    }
    //保存出货信息
    private void saveChuhuoXinxi(String str){
    	// The payload is the comma-joined string built in onClick, followed by the department and
    	// a trailing null.
    	ProgressUtil.show(context,"");
    	WebServicesMap servicesParameters = new WebServicesMap();
    	servicesParameters.put("String",str);
    	servicesParameters.put("String",dept_id);
    	servicesParameters.put("String",null);
    	setData(servicesParameters,"saveChuhuoXinxi");
    }
    private void setData(WebServicesMap servicesParameters,String MethodNames){
		// When online, CurrencyTask runs the named method and reports to wsh. When offline, the
		// progress dialog is hidden and a prompt screen opens, and no callback runs.
		if (GetNetWork.getDecideNetwork(context)) {
	        new CurrencyTask(MethodNames,servicesParameters,wsh,context ){}.execute();
	    } else {
	    	ProgressUtil.hide();
	    	Intent intent = new Intent(context, NetworkPromptActivity.class);
	  	    startActivity(intent);
	    }
    }
    
    
    /**
     * Only a failed first-page query swaps the list for the no-data panel. Other failures just
     * show the toast.
     */
    private void showRequestError(String methodName){
		Toast.makeText(context,"请求失败",Toast.LENGTH_LONG).show();
		if("getPlanVegetableByType".equals(methodName)&&page==0){
			relat_nodata.setVisibility(View.VISIBLE);
			selfcount_xlv.setVisibility(View.GONE);
		}
    }
    
    /**
     * One handler serves both service methods; each callback branches on methodName.
     */
    private WebServicesHandler wsh = new WebServicesHandler(context){
		@Override
		public void netWorkError(Context context, String methodName) {
			System.out.println("=======netWorkError");
			showRequestError(methodName);
		}
		@Override
		public void noInfos(Context context, String methodName) {
			System.out.println("======noInfos");
			// An empty later page steps page back and stops the pull animations. An empty first
			// page shows the no-data panel.
			if (page != 0) {
				page--;
				handler.sendEmptyMessage(ADAPTER_REFUSH);
			}else{
				relat_nodata.setVisibility(View.VISIBLE);
				selfcount_xlv.setVisibility(View.GONE);
			}
		}
		@Override
		public void successGetInfos(Context context, Map<String, Object> connMap, String methodName) {
			if ("getPlanVegetableByType".equals(methodName)) {
				// The server marks an empty result by a first row that holds a key named after the
				// method. If that row is missing, the data is parsed as sections.
				List<Map<String, Object>> list=(List<Map<String, Object>>) connMap.get("connList");
				System.out.println("ccc====="+list);
		        if(list.get(0).containsKey("getPlanVegetableByType")&& page==0){
		        	relat_nodata.setVisibility(View.VISIBLE);
		        	selfcount_xlv.setVisibility(View.GONE);
		        }else if(list.get(0).containsKey("getPlanVegetableByType")){
		        	selfcount_xlv.stopLoadMore();
		  			selfcount_xlv.stopRefresh();
		        }else{
		            getBean(list);
		            adapterDeal();
		            relat_nodata.setVisibility(View.GONE);
		            selfcount_xlv.setVisibility(View.VISIBLE);
		        }
			}else if("saveChuhuoXinxi".equals(methodName)){
				List<Map<String, Object>> list=(List<Map<String, Object>>) connMap.get("connList");
				// The save counts as successful when any value in the first row is the string
				// "true". Otherwise the server's reason is shown.
				if(list.get(0).containsValue("true")){
					Toast.makeText(context,"提交成功",Toast.LENGTH_LONG).show();
					tv_tijiaotishi.setVisibility(View.VISIBLE);
					// After a successful save, the submit bar is swapped for the notice, the same
					// state getBean shows for completed data.
					rel_tijiaopeihuodan.setVisibility(View.GONE);
				}else{
					Toast.makeText(context,""+list.get(0).get("reason"),Toast.LENGTH_LONG).show();
				}
			}
		}
		@Override
		public void getDataError(Context context, String methodName) {
			System.out.println("=======getDataError");
			showRequestError(methodName);
		}
    };
 
    private String today;
    private String completed;//true false
	/**
	 * Each row of list is one section: its "shuju" rows become dish beans and its totals become
	 * the header bean. On page 0 both collections are cleared first; later pages append.
	 */
	private void getBean(List<Map<String, Object>> list) {
		if (page == 0) {
			cvBeans.clear();
			child.clear();
		}
		for (int i = 0; i < list.size(); i++) {
			String sjname = (String)list.get(i).get("sjname");
			List<Map<String, Object>> listmap = (List<Map<String,Object>>) list.get(i).get("shuju");
			ArrayList<SelfMentionCountBean> list_bean=new ArrayList<SelfMentionCountBean>();
			// zshu and zjg start at zero for each section, so a header shows only its own totals.
			// For example, zongjine "12.5" gives zjg 12.5, and an empty value leaves 0.
			double zshu = 0;
			float zjg = 0;
			for(int j=0;j<listmap.size();j++){
				Map<String,Object> map=listmap.get(j);
				String v_caiming=(String) map.get("v_caiming");
				String n_shul=(String)map.get("n_shul");
				String n_caidanid=(String)map.get("n_caidanid");
				String n_caijia=(String)map.get("n_caijia");
				String PICNAME=(String)map.get("PICNAME");
				String zongjia=(String) map.get("zongjia");
				String N_WEIGHT=(String) map.get("N_WEIGHT");
				String N_JHJ=(String) map.get("N_JHJ");
				String zhonglaingstr=(String) map.get("zhonglaingstr");
				String zhongliang=(String) map.get("zhongliang");
				SelfMentionCountBean bean=new SelfMentionCountBean(v_caiming, n_shul, n_caidanid, n_caijia, PICNAME, zongjia, N_WEIGHT, N_JHJ, zhonglaingstr, zhongliang);
				list_bean.add(bean);
			}
			String zongjine = (String)list.get(i).get("zongjine");
			if (StrUtils.isNotNull(zongjine))
				zjg = zjg + Float.valueOf(zongjine);
			String zongji = (String)list.get(i).get("zongji");
			if (StrUtils.isNotNull(zongji))
				zshu = zshu + Double.valueOf(zongji);
			String zongzhongliang=(String) list.get(i).get("zongzhongliang");
			String zongzhongliangstr=(String) list.get(i).get("zongzhongliangstr");
			  // The first section starts expanded ("2"); the others start collapsed ("1").
			  String isCBoolean = "1";
			  if (i == 0) isCBoolean = "2";
			  // The rename happens before child.put, so the dish list is stored under the same
			  // title the header bean carries. A repeated title replaces the earlier dish list in
			  // child but adds a second header.
			  if (this.is && i == 0) sjname = "今日预定总量";
			  SelfMentionCountBean beansj = new SelfMentionCountBean(sjname, zshu, zjg, isCBoolean,zongzhongliang,zongzhongliangstr);
			  this.cvBeans.add(beansj);
			  this.child.put(sjname, list_bean);
			  today=(String) list.get(i).get("today");
			  completed=(String) list.get(i).get("completed");//true false
			  	// today and completed are read from each section, and the last section processed
			  	// decides the submit bar. For other roles, a completed "true" hides the bar and
			  	// shows the notice. Otherwise the bar shows only when today equals the selected
			  	// datetime.
			  	if(!n_roleid.equals("JHXT_GISGLY")){
				  if(completed.equals("true")){
					  rel_tijiaopeihuodan.setVisibility(View.GONE);
					  tv_tijiaotishi.setVisibility(View.VISIBLE);
				  }else{
					  if(StrUtils.isNotNull(today)&&today.equals(datetime)){
						  rel_tijiaopeihuodan.setVisibility(View.VISIBLE);
					  }else{
						  rel_tijiaopeihuodan.setVisibility(View.GONE);
					  }
				  }
			  }
		}
	}
    /**
     * The adapter is made once and shares cvBeans and child, so later loads only need the refresh
     * message, which also stops the pull animations.
     */
    private void adapterDeal(){
		if(adapter==null){
			adapter=new SelfCountAdater(cvBeans,child,handler,context);
			selfcount_xlv.setAdapter(adapter);
		}
		handler.sendEmptyMessage(ADAPTER_REFUSH);
	}
	
	/**
	 * Outer list: one row per section with its title, totals line and nested dish list.
	 */
	class SelfCountAdater extends BaseAdapter {
		/**
		 * Height of one dish row, measured once from the first nested row and reused for every
		 * nested list.
		 */
		private int item;
		private ArrayList<SelfMentionCountBean> parent = new ArrayList<SelfMentionCountBean>();
		private HashMap<String,ArrayList<SelfMentionCountBean>> child2=new HashMap<String,ArrayList<SelfMentionCountBean>>();
		private LayoutInflater inflater;
		private Handler handlers;
		private Context context;
		
		public SelfCountAdater(ArrayList<SelfMentionCountBean> parent,HashMap<String, ArrayList<SelfMentionCountBean>> child2,
				Handler handler, Context context) {
			this.parent = parent;
			this.handlers=handler;
			this.child2=child2;
			this.context = context;
			this.inflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return parent != null ? parent.size() : 0;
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
				viewHolder.selfcount_lv=(ZListView) view.findViewById(R.id.selfcount_lv);
				viewHolder.tv_content4 = (TextView) view.findViewById(R.id.tv_content4);
				
				viewHolder.zt_parent_tv.setOnClickListener(delListener);
				view.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) view.getTag();
			}
			// 复用的视图也要记录当前位置
			viewHolder.zt_parent_tv.setTag(arg0);
			SelfMentionCountBean bean=parent.get(arg0);
			viewHolder.zt_parent_tv.setText(bean.getNametitle());
			// The totals line shows the section weight text, the quantity through StrUtils and the
			// amount to two decimals, so 12.5 prints as "12.50".
			viewHolder.tv_content4.setText("共重："+bean.getZongzhongliangstr()+"     总计："+ StrUtils.doublegetString(bean.getZshu())+"     总金额："+String.format("%.2f", bean.getZjg()));
			// The lookup uses the same title that getBean used as the key. A nested adapter is
			// attached only when the section has dishes.
			ArrayList<SelfMentionCountBean> list=child2.get(bean.getNametitle());
			if(list!=null&&list.size()>0){
				SlefCountItemAdapter adapter =new SlefCountItemAdapter(list,context);
				viewHolder.selfcount_lv.setAdapter(adapter);
				changeListView(viewHolder.selfcount_lv, adapter);
			}
			
			
			// isClick "2" shows the nested list; any other value hides it.
			if (bean.getIsClick().equals("2"))
				viewHolder.selfcount_lv.setVisibility(View.VISIBLE);
			else {
				viewHolder.selfcount_lv.setVisibility(View.GONE);
			}
			return view;
		}

		/**
		 * One listener serves every header. It reads the position stored in the tag by getView and
		 * leaves the toggle to the fragment's handler.
		 */
		private View.OnClickListener delListener = new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				int pos = (Integer) arg0.getTag();
				Message msg = handlers.obtainMessage();
				msg.what = 6666;
				msg.arg1 = pos;
				handlers.sendMessage(msg);
			}
		};

		class ViewHolder {
			TextView zt_parent_tv;
			ZListView selfcount_lv;
			TextView tv_content4,tv_content5;
		}

		/**
		 * A list inside a scrolling list gets a fixed height of rows times the cached row height,
		 * for example 5 rows of 60 px gives 300 px. The caller passes only non-empty adapters,
		 * because the first measure builds row 0.
		 */
		private void changeListView(ListView lv, SlefCountItemAdapter adapter) {
			if (item == 0) {
				View itemView = adapter.getView(0, null, lv);
				// measure(0, 0) passes unspecified specs, so the row reports its natural height.
				itemView.measure(0, 0);
				item = itemView.getMeasuredHeight();
			}
			ViewGroup.LayoutParams lp = lv.getLayoutParams();
			lp.height = item * adapter.getCount();
			lv.setLayoutParams(lp);
		}
	}

	

	// 数据核心适配器
	class SlefCountItemAdapter extends BaseAdapter{
		/**
		 * Inner list adapter: each row shows one dish's name, price, quantity, weight, weight text
		 * and picture.
		 */
		private Context context;
		private ArrayList<SelfMentionCountBean> listMap = new ArrayList<SelfMentionCountBean>();

		public SlefCountItemAdapter(ArrayList<SelfMentionCountBean> listMap,Context context) {
			this.context = context;
			this.listMap = listMap;
		}

		@Override
		public int getCount() {
			return listMap != null ? listMap.size() : 0;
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
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(R.layout.selfmentioncount_item, null);
				viewHolder = new ViewHolder();
				viewHolder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
				viewHolder.tv_content1 = (TextView) convertView.findViewById(R.id.tv_content1);
				viewHolder.tv_content2 = (TextView) convertView.findViewById(R.id.tv_content2);
				viewHolder.tv_content3 = (TextView) convertView.findViewById(R.id.tv_content3);
				viewHolder.tv_content6 = (TextView) convertView.findViewById(R.id.tv_content6);
				viewHolder.selfmention_image = (ImageView) convertView.findViewById(R.id.selfmention_image);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			SelfMentionCountBean bean = listMap.get(position);
			viewHolder.tv_content.setText(bean.getV_caiming());
			viewHolder.tv_content1.setText("价格："+ bean.getN_caijia()+"元");
			viewHolder.tv_content2.setText("数量：" + bean.getN_shul());
			viewHolder.tv_content3.setText("重量：" + bean.getN_WEIGHT());
			viewHolder.tv_content6.setText(bean.getZhonglaingstr());
			// ImgUtil loads the dish picture by name, with a default drawable as the placeholder.
			ImgUtil.img(bean.getPICNAME(),viewHolder.selfmention_image,R.drawable.ririxianmoren);
			return convertView;
		}

		class ViewHolder {
			ImageView selfmention_image;
			TextView tv_content, tv_content1, tv_content2, tv_content3,tv_content6;
		}

	}
	@Override
	public void onRefresh() {
		selfcount_xlv.stopLoadMore();
		selfcount_xlv.stopRefresh();
	}
	@Override
	public void onLoadMore() {
		// Load-more also just stops the animations and does not move page.
		selfcount_xlv.stopLoadMore();
		selfcount_xlv.stopRefresh();
	}
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.tv_tijiaopeihuodan:
				String str="";
				String cdid="";String cdzz="";String cdjg="";String cdsl="";
				if(cvBeans.size()>0){
					SelfMentionCountBean bean=cvBeans.get(0);
					ArrayList<SelfMentionCountBean> list=child.get(bean.getNametitle());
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
		}
	}
	@Override
	public void onItemClick(AdapterView<?> arg0, View view, int i, long arg3) {
		
	}

}
