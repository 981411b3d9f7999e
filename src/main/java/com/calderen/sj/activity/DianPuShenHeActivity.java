/*
 * Shows an admin screen that lists merchants or users in four tabs, each tab sending its own
 * server state code (5, 3, 4 or 1) to getNewerByAdmin and loading page 0. Every web call goes
 * through setData, which starts a CurrencyTask whose result comes back to wsh together with the
 * method name, and wsh branches on that name. Both list adapters share the one list_new, so
 * clearing it or adding to it shows up in whichever adapter is attached. The field position is set
 * when a row's grid button is tapped, and the delete dialog and the status and delete responses
 * read it later, so it must still point at the same row when they run.
 */
package com.calderen.sj.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.gs.task.CurrencyTask;
import com.gs.task.WebServicesHandler;
import com.gs.task.WebServicesMap;
import com.gs.util.GetNetWork;
import com.gs.util.ImgUtil;
import com.gs.util.ProgressUtil;
import com.gs.util.StrUtils;
import com.gs.util.UtilTool;
import com.gs.view.MyDialog;
import com.gs.view.XListView;
import com.calderen.sj.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DianPuShenHeActivity extends Activity implements View.OnClickListener, XListView.IXListViewListener, AdapterView.OnItemClickListener{
	private XListView xv_xlvdianpu;
	/**
	 * Adapter for the user tabs (state 1 and 4), while dianpuAdapter serves the shop tabs (state 3
	 * and 5); at most one of them is attached to the list at a time.
	 */
	private NewPersonAdapter adapternew;
	private TextView tv_dshsj,tv_yshsj,tv_wrzsj,tv_mjyh;
	private final int ADAPTER_REFUSH=123;
	/**
	 * page is the zero-based page index sent to the server and count is the page size; page 0
	 * means "replace the list", any higher page means "append".
	 */
	private int page=0,count=15;
	/**
	 * Guards onLoadMore so only one load-more request runs at a time; every wsh callback sets it
	 * back to true.
	 */
	boolean is_load_flag = true;
	private String user_id;
	/**
	 * State code of the current tab; the default 5 matches the first tab. DianPuShenHeItem also
	 * reads it while binding rows, to choose which buttons to show.
	 */
	private int state=5;
	/**
	 * The four tab TextViews in tab order, so an index here lines up with the index passed to
	 * background and click_new.
	 */
	private ArrayList<View> tvview = new ArrayList<View>();
	/**
	 * Rows from the server, shared by reference with whichever adapter is attached.
	 */
	private List<Map<String, String>> list_new = new ArrayList<Map<String, String>>();
	private DianPuShenHeItem dianpuAdapter;
	//初始化tab标签
	private int currIndex = 0,position,bmpW, offset;// 动画图片偏移量 头部tv
	private ImageView dpsh_line;// 头部tv底部线条
	private MyDialog is_pay_ment2;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dianpushenhe);
		// findView must run before the first request, because the response callbacks call
		// stopRefresh on xv_xlvdianpu.
		findView();
		getUser_2();
		getNewerByAdmin();
		initImagView();
	}

	private void findView() {
		findViewById(R.id.dianpu_back).setOnClickListener(this);
		tv_dshsj = (TextView)findViewById(R.id.tv_dshsj);
		tv_yshsj = (TextView)findViewById(R.id.tv_yshsj);
		tv_wrzsj = (TextView)findViewById(R.id.tv_wrzsj);
		tv_mjyh = (TextView)findViewById(R.id.tv_mjyh);
		tvview.add(tv_dshsj);
		tvview.add(tv_yshsj);
		tvview.add(tv_wrzsj);
		tvview.add(tv_mjyh);
		tv_dshsj.setOnClickListener(this);
		tv_yshsj.setOnClickListener(this);
		tv_wrzsj.setOnClickListener(this);
		tv_mjyh.setOnClickListener(this);
		xv_xlvdianpu = (XListView)findViewById(R.id.xv_xlvdianpu);
		// Both pull-to-refresh and pull-to-load-more start out enabled; the scroll listener below
		// switches the footer on and off as the list changes.
		xv_xlvdianpu.setPullLoadEnable(true);
		xv_xlvdianpu.setPullRefreshEnable(true);
		xv_xlvdianpu.setXListViewListener(this);
		xv_xlvdianpu.setHeadViewVisible(true);
		xv_xlvdianpu.setIsHasData(true);
		xv_xlvdianpu.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				System.out.println("===============event---===>>>"+event);
				return false;
			}
		});
		xv_xlvdianpu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int pos,
					long id) {
				System.out.println("=========hhhhhhhhhhhhhhhhhh==333==>>>>>>"+pos);
				
			}
		});
		//listView的滚动监听事件。
		xv_xlvdianpu.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				    // When scrolling stops with the last visible position two before the view's
				    // count, load-more and its footer are turned back on.
				    if(view.getLastVisiblePosition()==view.getCount()-2){
				    	xv_xlvdianpu.setPullLoadEnable(true);
				    	xv_xlvdianpu.setFootViewVisible(true);
				    }
			}
			
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// If more than two items all fit on screen (for example 5 visible of 5 total), the
				// footer is hidden and the list is marked as having no more data.
				if((totalItemCount)>2){
					if(visibleItemCount==totalItemCount){
						xv_xlvdianpu.setFootViewVisible(false);
						xv_xlvdianpu.setIsHasData(false);
					}
				}
			}
		});
	}
	
	/**
	 * Runs on the main thread. ADAPTER_REFUSH is sent when the server answers with its marker row
	 * instead of data; on page 0 the old rows are cleared, so the tab shows empty rather than the
	 * previous tab's rows.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case ADAPTER_REFUSH:
				if (page == 0) {
					list_new.clear();
				}
				if(dianpuAdapter != null){
					dianpuAdapter.notifyDataSetChanged();
				}
				if(adapternew !=null){
					adapternew.notifyDataSetChanged();
				}
				break;
			}
		}
	};
	/**
	 * Shared by every row's button grid. pos is only the button's index inside the grid, so the
	 * row comes from the grid's tag, and the action is chosen by the button's label text. These
	 * labels must match the ones added in DianPuShenHeItem.getView.
	 */
	AdapterView.OnItemClickListener GridListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int pos, long id) {
			// The Integer tag is set on the grid each time its row is bound.
			position=(Integer) parent.getTag();
			System.out.println("==========listviewpos===444444==>>>>"+position);
			// The label is read from the first child of the tapped grid item.
			TextView tv = (TextView) ((ViewGroup)view).getChildAt(0);
			if(tv !=null){
				String ff = (String) tv.getText();
				if(ff.equals("进入店铺")){
					//进入店铺
					getDataList_souBao(list_new.get(position).get("dept_id"));
				}else if(ff.equals("统计管理")){
					//统计管理
					Intent in = new Intent(DianPuShenHeActivity.this,CountManagerActivity.class);
					in.putExtra("user_id", list_new.get(position).get("user_id"));
					startActivity(in);
				}else if(ff.equals("资质信息")){
					//资质信息
					INtentZHizi(position);
				}else if(ff.equals("店铺下架") || ff.equals("店铺上架")){
					//店铺上架、下架
					updateExamStatusforShop(list_new.get(position).get("n_shangjiaid"));
				}else if(ff.equals("删除店铺")){
					//删除店铺
					Delect_dialog();
				}else if(ff.equals("交易记录")){
					Intent trade = new Intent(DianPuShenHeActivity.this,TracnsactionRecordActivity.class);
					trade.putExtra("user_id", list_new.get(position).get("user_id"));
					startActivity(trade);
				}
			}
		}
	};

	private void getUser_2() {
		// Reads the stored USER_ID value through UtilTool.
		user_id = UtilTool.getUserStr(this, "USER_ID");
	}
	private void getNewerByAdmin() {
		ProgressUtil.show(DianPuShenHeActivity.this ,R.string.loading);
		// The same key appears more than once, so the order of the put calls, not the key, tells
		// page, count and state apart.
		WebServicesMap servicesParameters = new WebServicesMap(); 
		servicesParameters.put("Integer",page);
		servicesParameters.put("Integer",count);
		servicesParameters.put("String",state);
		setData(servicesParameters, "getNewerByAdmin");
	}
	private void updateExamStatusforShop(String sjid){
		ProgressUtil.show(DianPuShenHeActivity.this ,R.string.loading);
		WebServicesMap servicesParameters = new WebServicesMap(); 
		servicesParameters.put("String", sjid);
		servicesParameters.put("String", null);
		setData(servicesParameters, "updateExamStatusforShop");
	}
	
	private void deletezongdian(String userid ,String fid) {
		ProgressUtil.show(DianPuShenHeActivity.this ,R.string.loading);
		WebServicesMap servicesParameters = new WebServicesMap(); 
		// parseInt throws if the row's user_id is null or not a number.
		servicesParameters.put("Integer", Integer.parseInt(userid));
		servicesParameters.put("String", fid);
		setData(servicesParameters, "deletezongdian");
	}
	/**
	 * The search arguments are positional; the shop's dept id is passed twice. The response opens
	 * GoodsShow2 for the first result row.
	 */
	public void getDataList_souBao(String sj_dept_id) {
		ProgressUtil.show(DianPuShenHeActivity.this ,R.string.loading);
		WebServicesMap servicesParameters = new WebServicesMap(); 
		servicesParameters.put("Integer",1);
		servicesParameters.put("Integer","0");
		servicesParameters.put("Integer",1);
		servicesParameters.put("String",null);
		servicesParameters.put("String",sj_dept_id);
		servicesParameters.put("String",null);
		servicesParameters.put("String",null);
		servicesParameters.put("String",null);
		servicesParameters.put("String",null);
		servicesParameters.put("String",null);
		servicesParameters.put("String","1#asc");
		servicesParameters.put("String","附近不限距离");
		servicesParameters.put("String",null);
		servicesParameters.put("String",null);
		servicesParameters.put("String",null);
		servicesParameters.put("Integer",150);
		servicesParameters.put("String",sj_dept_id);
		setData(servicesParameters, "getDataList_souBao");
	}


	/**
	 * When the network check passes, the task reports back to wsh with MethodNames. Otherwise the
	 * progress is hidden, the network prompt opens and this activity finishes, so any request made
	 * while offline closes the screen.
	 */
	private void setData(WebServicesMap  servicesParameters ,final String MethodNames) {
		if (GetNetWork.getDecideNetwork(DianPuShenHeActivity.this)) {
			new CurrencyTask(MethodNames,servicesParameters,wsh,DianPuShenHeActivity.this) {}.execute();
		} else {
			ProgressUtil.hide();
			Intent intent = new Intent(DianPuShenHeActivity.this,NetworkPromptActivity.class);
			startActivity(intent);
			finish();
		}
	}
	
	/**
	 * Colours the selected tab red and every other tab gray (0xff7c7c7c).
	 */
	private void background(int index) {
		for (int i = 0; i < tvview.size(); i++) {
			TextView tv = (TextView) tvview.get(i);
			if (i == index) {
				tv.setTextColor(getResources().getColor(R.color.red));
			} else {
				tv.setTextColor(0xff7c7c7c);
			}
		}
	}


	/** 初始化动画 */
	private void initImagView() {
		dpsh_line = (ImageView) findViewById(R.id.dpsh_line);
		bmpW = BitmapFactory.decodeResource(getResources(), R.drawable.dingdancursoriv).getWidth();
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int ScreenW = dm.widthPixels;
		// If the cursor is wider than a quarter of the screen, offset becomes negative.
		offset = (ScreenW / 4 - bmpW) / 4;
		Matrix matrix = new Matrix();
		matrix.postTranslate(offset, 0);
		dpsh_line.setImageMatrix(matrix);
	}
	
	private void click_new(int index) {
		// Distance between tab positions; with the example above it is 37 * 4 + 120 + 5 = 273.
		int one = offset * 4 + bmpW + 5;// 两个相邻页面的偏移量
		// Moves from the current tab's position to the target, e.g. from tab 0 to tab 2 runs from
		// 0 to 551 px. setFillAfter keeps the line at the end point.
		Animation animation = new TranslateAnimation(currIndex * one, one * index + 5, 0, 0);
		// Updated before the animation starts, so the next call begins from this tab.
		currIndex = index;
		animation.setFillAfter(true);
		animation.setDuration(300);
		dpsh_line.startAnimation(animation);
	}

	@Override
	public void onClick(View view) {
		// Each tab colours its label, resets page to 0 so the response replaces the list and
		// attaches a fresh adapter, sets the state code, reloads and slides the line.
		switch(view.getId()){
		case R.id.dianpu_back:
			finish();
			break;
		case R.id.tv_dshsj: //待审核商家
			background(0);
			page=0;
			state=5;
			getNewerByAdmin();
			click_new(0);
			break;
		case R.id.tv_yshsj://已审核商家
			background(1);
			page=0;
			state=3;
			getNewerByAdmin();
			click_new(1);
			break;
		case R.id.tv_wrzsj://未认证商家
			background(2);
			page=0;
			state=4;
			getNewerByAdmin();
			click_new(2);
			break;
		case R.id.tv_mjyh: //用户
			background(3);
			page=0;
			state=1;
			getNewerByAdmin();
			click_new(3);
			break;
		}
	}
	
	@Override
	public void onRefresh() {
			// Reloads the first page with the current state code.
			page=0;
			getNewerByAdmin();
	}
	
	@Override
	public void onLoadMore() {
			if (is_load_flag) {
				is_load_flag = false;
				// page rises before the request; getDataError and netWorkError lower it again so a
				// retry asks for the same page.
				page++;
				getNewerByAdmin();
			}
	}
	
	/**
	 * Opens the detail page for the row's n_qyid, with fixed extras naming the table and display
	 * flags.
	 */
	private void INtentZHizi(int pos){
		Intent intent6 = new Intent(DianPuShenHeActivity.this,DataDetailPage.class);
		Bundle bundle = new Bundle();
		bundle.putString("OP_ID", MapApps.OP_ID_value_20);
		bundle.putString("FID", list_new.get(pos).get("n_qyid"));
		bundle.putString("tableName", "ini_sjsq_qy");
		bundle.putString("layerCode", "false");
		bundle.putString("showdetailFlag", "yes");
		bundle.putString("myself_flag", "true");
		intent6.putExtras(bundle);
		intent6.setAction("qiye");
		startActivity(intent6);
	}

	/**
	 * Each callback first re-enables load-more and stops both list indicators, then handles the
	 * result for its method name.
	 */
	private WebServicesHandler wsh = new WebServicesHandler(DianPuShenHeActivity.this) {
		@SuppressWarnings("unchecked")
		@Override
		public void successGetInfos(Context mContext,Map<String, Object> connMap, String Methods) {
			is_load_flag = true;
			xv_xlvdianpu.stopRefresh();
			xv_xlvdianpu.stopLoadMore();
			//新注册用户
			if("getNewerByAdmin".equals(Methods)){
				// At least one row is expected; a first row holding the key getNewerByAdmin is
				// treated as "no data".
				List<Map<String, String>> list = (List<Map<String, String>>) connMap.get("connList");
				System.out.println("ccc===" + list);
				if(list.get(0).containsKey("getNewerByAdmin")){
					handler.sendEmptyMessage(ADAPTER_REFUSH);
				}else{
					// Page 0 replaces the rows and any later page appends them.
					if (page == 0) {
						list_new.clear();
					}
					list_new.addAll(list);
					//点铺审核的状态
					if(state ==3 || state==5 ){
						if (page == 0) {
							dianpuAdapter = new DianPuShenHeItem(mContext,list_new);
							xv_xlvdianpu.setAdapter(dianpuAdapter);
						}else{
							dianpuAdapter.setListMap(list_new);
						}
					}else{
						if (page == 0) {
							adapternew = new NewPersonAdapter(mContext,list_new);
							xv_xlvdianpu.setAdapter(adapternew);
						}else{
							adapternew.Dataimple(list_new);
						}
					}
				}
			}else if("updateExamStatusforShop".equals(Methods)){
				//修改商家
				List<Map<String, String>> listmap =  (List<Map<String, String>>) connMap.get("connList");
				// Success is judged by "true" appearing in the first row's string form.
				if(listmap.get(0).toString().contains("true")){
					// "1" becomes "0" and anything else, including null, becomes "1"; the rebind
					// then swaps the up/down-shelf button and the status text.
					String n_sfyx = list_new.get(position).get("n_sfyx");
					if(StrUtils.isNotNull(n_sfyx) && n_sfyx.equals("1") ){
						list_new.get(position).put("n_sfyx", "0");
					}else{
						list_new.get(position).put("n_sfyx", "1");
					}
					// Only shop rows offer this button, so dianpuAdapter is the adapter to
					// refresh.
					dianpuAdapter.notifyDataSetChanged();
					Toast.makeText(DianPuShenHeActivity.this, "修改成功", Toast.LENGTH_LONG).show();
				}else{
					Toast.makeText(DianPuShenHeActivity.this, "系统繁忙", Toast.LENGTH_LONG).show();
				}
			}else if("deletezongdian".equals(Methods)){
				List<Map<String, String>> liss =  (List<Map<String, String>>) connMap.get("connList");
				System.out.println("=======deletezzz===list===>>>>>"+liss);
				if(liss.get(0).toString().contains("true")){
					// Removes the row at position, which assumes the list was not reloaded between
					// the tap and this response.
					list_new.remove(position);
					dianpuAdapter.notifyDataSetChanged();
					Toast.makeText(DianPuShenHeActivity.this, "删除成功", Toast.LENGTH_LONG).show();
				}else{
					Toast.makeText(DianPuShenHeActivity.this, "系统繁忙", Toast.LENGTH_LONG).show();
				}
			}else if("getDataList_souBao".equals(Methods)){
				//进入店铺
				List<Map<String, String>> store_list =  (List<Map<String, String>>) connMap.get("connList");
				// 商圈商家的纬度
				UtilTool.storeString(DianPuShenHeActivity.this,"G_latitude_new", store_list.get(0).get("Y_POINT").toString());
				// 商圈商家的经度
				UtilTool.storeString(DianPuShenHeActivity.this,"G_longitude_new", store_list.get(0).get("X_POINT").toString());
				// 商家的部门id
				UtilTool.storeString(DianPuShenHeActivity.this,"sj_dept_id", store_list.get(0).get("data_deptId").toString());
				// 商家的模板id
				UtilTool.storeString(DianPuShenHeActivity.this,"mbid", store_list.get(0).get("data_mbid").toString());
				// String.valueOf turns a missing iffp_value into "null" instead of throwing,
				// unlike the toString calls around it. The key is prefixed with the shop's FID so
				// each shop keeps its own value.
				String iffp_value1 = String.valueOf(store_list.get(0).get("iffp_value"));
				String FID = store_list.get(0).get("FID").toString();
				UtilTool.storeString(DianPuShenHeActivity.this,FID+"iffp_value", iffp_value1);
				Intent gooint = new Intent(DianPuShenHeActivity.this,GoodsShow2.class);
				gooint.putExtra("scf_value", store_list.get(0).get("scf_value").toString());
				gooint.putExtra("mjyf_value", store_list.get(0).get("mjyf_value").toString());
				gooint.putExtra("zfzt_value", store_list.get(0).get("zfzt_value").toString()); 
				gooint.putExtra("sjdh_value", store_list.get(0).get("sjdh_value").toString());
				gooint.putExtra("qsjg_value", store_list.get(0).get("qsjg_value").toString());
			
				// Delivery flag: a distance greater than the delivery range gives "false". For
				// example 3.5 against 3 gives "false", and 3 against 3 gives "true".
				float distance = Float.parseFloat(store_list.get(0).get("distance_d").toString()); 
				float scfw = Float.parseFloat(store_list.get(0).get("scfw_value").toString());
				String sc_or_not;//用来判断是否送餐
				if(distance>scfw){
					sc_or_not = "false"; //不送餐
				}else{
					sc_or_not = "true";//送餐
				}
				gooint.putExtra("sc_or_not", sc_or_not);
				UtilTool.storeString(DianPuShenHeActivity.this,"N_DATETYPE_"+store_list.get(0).get("data_deptId").toString(), store_list.get(0).get("N_DATETYPE").toString());
				// 加个提前预定分钟传过去
				gooint.putExtra("n_plusminutes",store_list.get(0).get("n_plusminutes" ).toString());
	
				gooint.putExtra("N_WAITTIME", store_list.get(0).get("N_WAITTIME").toString());
				
				gooint.putExtra("FID", store_list.get(0).get("FID").toString());
				
				gooint.putExtra("OP_ID_PK", store_list.get(0).get("OP_ID").toString());
				
				gooint.putExtra("roleId", "");
				ArrayList collect_list_item = new ArrayList(); 
			
				collect_list_item.add(store_list.get(0));
	
				gooint.putParcelableArrayListExtra("collect_list_item",collect_list_item);
				
				// Takes the text before the first '#' and then the part after the first ':'; for
				// "name:Shop#x" that is "Shop". A name with no ':' throws.
				gooint.putExtra("shangJiaName", store_list.get(0).get("FNAME").toString().split("#")[0].split(":")[1]);
				
				gooint.putExtra("SHANGJIADEPT_ID",store_list.get(0).get("data_deptId" ).toString());
				gooint.putExtra("picture",store_list.get(0).get("PICNAME").toString());
				gooint.putExtra("SHANGJIAID",store_list.get(0).get("FID").toString());
				gooint.putExtra("tableName", "tbl_meishi");
				startActivity(gooint);
	 
			}
		}

		@Override
		public void getDataError(Context mContext, String Methods) {
			// Rolls page back so the failed page is asked for again next time.
			is_load_flag = true;
			xv_xlvdianpu.stopRefresh();
			xv_xlvdianpu.stopLoadMore();
			if (page > 0) {
				page--;
			}
			System.out.println("ccc===getDataError");
		}

		@Override
		public void noInfos(Context mContext, String Methods) {
			// Stops the indicators and re-enables loading; page keeps its value.
			System.out.println("ccc===noInfos");
			is_load_flag = true;
			xv_xlvdianpu.stopRefresh();
			xv_xlvdianpu.stopLoadMore();
		}

		@Override
		public void netWorkError(Context mContext, String Methods) {
			System.out.println("ccc===netWorkError");
			is_load_flag = true;
			xv_xlvdianpu.stopRefresh();
			xv_xlvdianpu.stopLoadMore();
			if (page > 0) {
				page--;
			}
		}
	};

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
		System.out.println("=========hhhhhhhhhhhhhhhhhh====>>>>>>"+pos);
	}
	/**店铺操作按钮适配器*/
	class DianPuGVAdapter extends BaseAdapter{
		private List<String> contents;
		private LayoutInflater inflater;
		private Context context;
		public DianPuGVAdapter(List<String> contents, Context context) {
			super();
			this.contents = contents;
			this.context = context;
			inflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			// A null list counts as empty.
			return contents != null ? contents.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			return contents.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			TextView textView;
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.dianpushenhe_gv_item, null);
				textView = (TextView) convertView.findViewById(R.id.news_gv_name);
				convertView.setTag(textView);
			} else {
				textView = (TextView) convertView.getTag();
			}
			textView.setText(contents.get(position));
			return convertView;
		}
	}
	//用户列表
	class NewPersonAdapter extends BaseAdapter {
		private Context context;
		private List<Map<String, String>> list;
		private LayoutInflater inflater;
		private ViewHolder viewHolder;

		public NewPersonAdapter(Context context, List<Map<String, String>> list) {
			super();
			this.context = context;
			this.list = list;
		}

		public void Dataimple(List<Map<String, String>> list) {
			this.list = list;
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return list != null ? list.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				inflater = LayoutInflater.from(context);
				viewHolder = new ViewHolder();
				convertView = inflater.inflate(R.layout.item_newperson, null);
				viewHolder.np_tv_name = (TextView) convertView.findViewById(R.id.np_tv_name);
				viewHolder.np_tv_time = (TextView) convertView.findViewById(R.id.np_tv_time);
				viewHolder.np_tv_tel = (TextView) convertView.findViewById(R.id.np_tv_tel);
				viewHolder.ll_np_address_gone = (LinearLayout) convertView.findViewById(R.id.ll_np_address_gone);
				viewHolder.np_tv_name_before = (TextView) convertView.findViewById(R.id.np_tv_name_before);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			// The name prefix and address row are hidden for every user row.
			viewHolder.np_tv_name_before.setVisibility(View.GONE);
			viewHolder.ll_np_address_gone.setVisibility(View.GONE);
			String user_name = list.get(position).get("user_name");
			if(StrUtils.isNotNull(user_name)){
				viewHolder.np_tv_name.setText("用户名:"+ user_name);
			}else{
				viewHolder.np_tv_name.setText("");
			}
			String D_REGISTERDATE = list.get(position).get("D_REGISTERDATE");
			// DateSplit gives "" for a missing date.
			viewHolder.np_tv_time.setText(DateSplit(D_REGISTERDATE));
			String n_tel = list.get(position).get("n_tel");
			if(StrUtils.isNotNull(n_tel)){
				viewHolder.np_tv_tel.setText("手机号:"+n_tel);
			}else{
				viewHolder.np_tv_tel.setText("");
			}
			return convertView;
		}

		class ViewHolder {
			private TextView np_tv_name_before;
			private TextView np_tv_name,np_tv_time,np_tv_address,np_tv_tel;
			private LinearLayout ll_np_address_gone;
		}
	}
	/**
	 * 店铺审核列表
	 */
	class DianPuShenHeItem extends BaseAdapter {
		private String mmlx = "";
		private Context context;
		private List<Map<String, String>> listMap;
		public DianPuShenHeItem(Context context, String mmlx) {
			super();
			this.context = context;
			this.mmlx = mmlx;
		}

		public DianPuShenHeItem(Context context, List<Map<String, String>> listMap) {
			this.context = context;
			this.listMap = listMap;
		}

		public void setListMap(List<Map<String, String>> listMap) {
			this.listMap = listMap;
			notifyDataSetChanged();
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
			ViewHolder viewHolder=null;
			if (convertView==null) {
				viewHolder=new ViewHolder();
				convertView=LayoutInflater.from(context).inflate(R.layout.dianpu_adapter_item, null);
				viewHolder.im_sjgg_image=(ImageView) convertView.findViewById(R.id.im_sjgg_image);
				viewHolder.tv_sjmingcheng=(TextView) convertView.findViewById(R.id.tv_sjmingcheng);
				viewHolder.tv_sjdizhi=(TextView) convertView.findViewById(R.id.tv_sjdizhi);
				viewHolder.tv_sjdianhua=(TextView) convertView.findViewById(R.id.tv_sjdianhua);
				viewHolder.tv_sjshzt = (TextView) convertView.findViewById(R.id.tv_sjshzt);
				viewHolder.tv_sjsqrq = (TextView) convertView.findViewById(R.id.tv_sjsqrq);
				viewHolder.tv_sjzchm = (TextView) convertView.findViewById(R.id.tv_sjzchm);
				viewHolder.tv_sjzcrq = (TextView) convertView.findViewById(R.id.tv_sjzcrq);
				viewHolder.gv_dianpu = (GridView) convertView.findViewById(R.id.gv_dianpu);
				convertView.setTag(viewHolder);
			}else {
				viewHolder=(ViewHolder) convertView.getTag();
			}
			String user_name = listMap.get(position).get("user_name");
			String d_sqsj = listMap.get(position).get("d_sqsj");
			String n_shangjiaid = listMap.get(position).get("n_shangjiaid");
			// Approved tab: a row with a shop id gets six buttons, and the up/down-shelf label
			// depends on n_sfyx; a row without one gets two buttons and a "not applied" title.
			if(state == 3){
				if(StrUtils.isNotNull(n_shangjiaid)){
					viewHolder.tv_sjmingcheng.setText(user_name);
					viewHolder.tv_sjdianhua.setVisibility(View.VISIBLE);
					String v_dizhi = listMap.get(position).get("v_dizhi");
					if(StrUtils.isNotNull(v_dizhi)){
						viewHolder.tv_sjdizhi.setText(v_dizhi);
					}else{
						viewHolder.tv_sjdizhi.setText("");
					}
					String n_sfyx = listMap.get(position).get("n_sfyx");
					//商家上架、下架
					List<String> list = new ArrayList<String>();
					list.add("进入店铺");
					list.add("统计管理");
					list.add("资质信息");
					if(StrUtils.isNotNull(n_sfyx) && n_sfyx.equals("1")){
						list.add("店铺下架");
						viewHolder.tv_sjshzt.setText("审核状态:已通过审核");
					}else{
						list.add("店铺上架");
						viewHolder.tv_sjshzt.setText("审核状态:下架中");
					}
					list.add("删除店铺");
					list.add("交易记录");
					DianPuGVAdapter gvadapter = new DianPuGVAdapter(list,context);
					viewHolder.gv_dianpu.setAdapter(gvadapter);
					viewHolder.gv_dianpu.setOnItemClickListener(GridListener);
					// Set on every bind, because recycled grids would otherwise keep another row's
					// index.
					viewHolder.gv_dianpu.setTag(Integer.valueOf(position));
				}else{
					viewHolder.tv_sjshzt.setText("审核状态:已通过审核");
					viewHolder.tv_sjmingcheng.setText("暂未申请商户入驻");
					viewHolder.tv_sjdizhi.setText("用户名:"+user_name);
					viewHolder.tv_sjdianhua.setVisibility(View.GONE);
					List<String> list = new ArrayList<String>();
					list.add("资质信息");
					list.add("交易记录");
					DianPuGVAdapter gvadapter = new DianPuGVAdapter(list,context);
					viewHolder.gv_dianpu.setAdapter(gvadapter);
					viewHolder.gv_dianpu.setOnItemClickListener(GridListener);
					viewHolder.gv_dianpu.setTag(Integer.valueOf(position));
				}
				// The application date is shown only for rows waiting for review.
				viewHolder.tv_sjsqrq.setVisibility(View.GONE);
			}else if(state == 5){
				if(StrUtils.isNotNull(n_shangjiaid)){
					String v_dizhi = listMap.get(position).get("v_dizhi");
					if(StrUtils.isNotNull(v_dizhi)){
						viewHolder.tv_sjdizhi.setText(v_dizhi);
					}else{
						viewHolder.tv_sjdizhi.setText("");
					}
					viewHolder.tv_sjmingcheng.setText(user_name);
					List<String> list = new ArrayList<String>();
					list.add("进入店铺");
					list.add("资质信息");
					list.add("交易记录");
					DianPuGVAdapter gvadapter = new DianPuGVAdapter(list,context);
					viewHolder.gv_dianpu.setAdapter(gvadapter);
					viewHolder.gv_dianpu.setOnItemClickListener(GridListener);
					viewHolder.gv_dianpu.setTag(Integer.valueOf(position));
				}else{
					List<String> list = new ArrayList<String>();
					list.add("资质信息");
					list.add("交易记录");
					DianPuGVAdapter gvadapter = new DianPuGVAdapter(list,context);
					viewHolder.gv_dianpu.setAdapter(gvadapter);
					viewHolder.gv_dianpu.setOnItemClickListener(GridListener);
					viewHolder.gv_dianpu.setTag(Integer.valueOf(position));
				}
				viewHolder.tv_sjshzt.setText("审核状态:等待审核中");
				viewHolder.tv_sjsqrq.setText("申请日期:"+DateSplit(d_sqsj));
				viewHolder.tv_sjsqrq.setVisibility(View.VISIBLE);
				}
			
			   // Phone, registration number, registration date and picture are filled for both
			   // tabs.
			   String v_dianhua = listMap.get(position).get("v_dianhua");
			   if(StrUtils.isNotNull(v_dianhua)){
				   viewHolder.tv_sjdianhua.setText(v_dianhua);
			   }else{
				   viewHolder.tv_sjdianhua.setText("");
			   }
				String n_tel = listMap.get(position).get("n_tel");
				if(StrUtils.isNotNull(n_tel)){
				   viewHolder.tv_sjzchm.setText("注册号码:"+n_tel);
				}else{
				   viewHolder.tv_sjzchm.setText("");
				}
				String D_REGISTERDATE = listMap.get(position).get("D_REGISTERDATE");
				if(StrUtils.isNotNull(D_REGISTERDATE)){
				   viewHolder.tv_sjzcrq.setText("注册日期:"+DateSplit(D_REGISTERDATE));
				}else{
				   viewHolder.tv_sjzcrq.setText("");
				}
		        String path = listMap.get(position).get("PICNAME");
				// The picture is loaded from PICNAME by ImgUtil.
				ImgUtil.img(path, viewHolder.im_sjgg_image);
				return convertView;
		}

		class ViewHolder {
			ImageView im_sjgg_image;
			TextView tv_sjmingcheng,tv_sjdizhi,tv_sjdianhua,tv_sjsqrq,tv_sjshzt,tv_sjzchm,tv_sjzcrq;
			GridView gv_dianpu;
		}
	}
	


	/**
	 * Builds a confirmation dialog; on confirm it deletes the row at position, read at that
	 * moment.
	 */
	private void Delect_dialog() {//删店铺对话框
		is_pay_ment2= MyDialog.createDialog(DianPuShenHeActivity.this, R.layout.is_pay_ment);
		Button payment_cannel = (Button) is_pay_ment2.findViewById(R.id.pay_cannel);
		TextView tv_payment=(TextView) is_pay_ment2.findViewById(R.id.tv_payment);
		Button payment_yes = (Button) is_pay_ment2.findViewById(R.id.pay_yes);
		TextView view=((TextView) is_pay_ment2.findViewById(R.id.tv_wxts));
		tv_payment.setText("您确定要删除此店铺的所有信息吗？");
		payment_cannel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				is_pay_ment2.dismiss();
			}
		});
		payment_yes.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				is_pay_ment2.dismiss();
				deletezongdian( list_new.get(position).get("user_id"), list_new.get(position).get("n_shangjiaid"));
			}
		});
		// Shown only if the dialog is not already on screen.
		if (is_pay_ment2 != null && !is_pay_ment2.isShowing()) {
			is_pay_ment2.show();
		}
	}
	
	private void changeListView(GridView lv, DianPuGVAdapter listAdapter) {
		int height = 0;
		// 以第一项的高度计算总高度
		if (height == 0) {
			View listItem = listAdapter.getView(0, null, lv);
			listItem.measure(0, 0); // 计算子项View 的宽高
			height = listItem.getMeasuredHeight();
		}
		ViewGroup.LayoutParams params = lv.getLayoutParams();
		params.height = listAdapter.getCount() * height;
		lv.setLayoutParams(params);
	}
	
	/**
	 * Splits at the space, then splits the date part at '/', and rebuilds it as year-month-day
	 * followed by the time: "MM/DD/YYYY hh:mm:ss" becomes "YYYY-MM-DD hh:mm:ss". Input must have a
	 * space and two slashes; a null or empty string gives "".
	 */
	private String DateSplit(String str) {// 月/日/年 时间 转为 年-月-日 时间
		String string = "";
		if (StrUtils.isNotNull(str)) {
			String[] split = str.split(" ");
			String[] split2 = split[0].split("/");
			string = split2[2] + "-" + split2[0] + "-" + split2[1] + " "+ split[1];
		}
		return string;
	}
}
