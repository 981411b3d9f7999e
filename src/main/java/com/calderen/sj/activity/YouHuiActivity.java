/*
 * Shows a merchant's coupons in two swipeable pages and lets the user publish, delete or send them
 * out through web service calls. Views are bound again in each onResume, which then loads the
 * published list for page 0, or switches to page 1 once the add button has been used. Every
 * request goes through setData to a CurrencyTask, and its answer comes back to the handler wsh,
 * which branches on the method name. The shared fields type, list and pos tell it which page an
 * answer fills and which row an action targets. Tapping a row opens one of two option dialogs
 * whose buttons start those actions.
 */
package com.calderen.sj.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.gs.adapter.DingDanMonthPagerAdapter;
import com.gs.adapter.YouHuiAdapter;
import com.gs.json.JsonService;
import com.gs.task.CurrencyTask;
import com.gs.task.WebServicesHandler;
import com.gs.task.WebServicesMap;
import com.gs.util.GetNetWork;
import com.gs.util.ProgressUtil;
import com.gs.util.SDCardUtil;
import com.gs.util.TableVersionUtil;
import com.gs.util.UtilTool;
import com.gs.view.MyDialog;
import com.gs.view.XListView;
import com.gs.view.XListView.IXListViewListener;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class YouHuiActivity extends Activity implements OnClickListener{
	private ViewPager youhui_viewPager;//页卡内容
	private ImageView youhui_line;// 动画图片
	private TextView new_youhui,history_youhui;
	private ImageView back;
	private ArrayList<View> mListviews;

	private int bmpW;// 动画图片宽度
	private int offset;// 动画图片偏移量
	private int currIndex = 0;// 当前页卡编号
	private Button add_youhui;
	/**
	 * Row chosen by the last tap, as an index into list; it is static, so all instances share it.
	 * The publish, delete, send and TableUpdate steps all read it.
	 */
	public static int pos;
	private Button tuijieshangpin,update,delete;
    /**
     * Rows from the last myYHQ_sj answer for whichever page loaded last. The list is replaced, not
     * merged, and only when the answer carries a connList.
     */
    private List<Map<String, Object>> list = new ArrayList<Map<String,Object>>();
	private List<Map<String, Object>> list_value;//界面上数据值
	private List<Map<String, Object>> list_table;//表格信息
	private LinearLayout dialog_delete,dialog_bendian,dialog_zhoubian,dialog_dismiss;

	private List<Map<String, Object>> del_list=new ArrayList<Map<String,Object>>();
	private XListView new_list,history_list;
	private LinearLayout sellview1,sellview2;
	private TextView zanwu_sell1,zanwu_sell2;
	/**
	 * 1 for the published page (page 0), 0 for the unpublished page (page 1). loadData sets it,
	 * and noInfos and the myYHQ_sj branch read it to pick the page an answer fills.
	 */
	private int type=1;
	/**
	 * dialog serves rows of history_list (publish, delete); his_dialog serves rows of new_list
	 * (delete, send to own store, send around, close).
	 */
	private MyDialog dialog,his_dialog;//子项操作框
	private YouHuiAdapter adapter;
	/**
	 * Set once the add button is tapped and never cleared here, so every later resume lands on
	 * page 1.
	 */
	private Boolean ISCheckAdd=false;
	private String deptId;//部门编号
	private String n_roleid="";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Only the layout is set here; all views and dialogs are bound in onResume, after the user
		// id fields are read.
		setContentView(R.layout.youhui_activity);
	}
	
	@Override
	protected void onResume() {
    	super.onResume();
		n_roleid = UtilTool.getUserStr(YouHuiActivity.this, "N_ROLEID");
		initView();
    	// Page 0 is current after initView, so setCurrentItem(1) fires onPageSelected(1), which
    	// loads the unpublished list; otherwise the published list is loaded directly.
    	if (ISCheckAdd) {
    		youhui_viewPager.setCurrentItem(1);
		}else {
			loadData(1);
		}
	}
	
	private void initView() {
		back=(ImageView) findViewById(R.id.maintop_button_fh);
		new_youhui=(TextView) findViewById(R.id.new_youhui);
		history_youhui=(TextView) findViewById(R.id.history_youhui);
		add_youhui=(Button) findViewById(R.id.add_youhui);
		add_youhui.setVisibility(View.VISIBLE);
		// Reuses the menu-operation layout: its first button is hidden and the other two are
		// relabelled as publish and delete.
		dialog=MyDialog.createDialog(this, R.layout.caidanliebiao_caozuo);
		tuijieshangpin=(Button) dialog.findViewById(R.id.tuijieshangpin);
		tuijieshangpin.setVisibility(View.GONE);
		update=(Button) dialog.findViewById(R.id.xiugaimingcheng);
		update.setText("发布");
		delete=(Button) dialog.findViewById(R.id.shanchucitiao);
		delete.setText("删除");
		
		his_dialog=MyDialog.createDialog(this, R.layout.dialog_delccc);
		dialog_delete=(LinearLayout) his_dialog.findViewById(R.id.dialog_delete);
		dialog_bendian=(LinearLayout) his_dialog.findViewById(R.id.dialog_bendian);
		dialog_zhoubian=(LinearLayout) his_dialog.findViewById(R.id.dialog_zhoubian);
		dialog_dismiss=(LinearLayout) his_dialog.findViewById(R.id.dialog_dismiss);
		dialog_delete.setOnClickListener(this);
		dialog_bendian.setOnClickListener(this);
		dialog_zhoubian.setOnClickListener(this);
		dialog_dismiss.setOnClickListener(this);
		// initImagView must run before initViewPager, because the page listener built there reads
		// bmpW and offset when it is constructed.
		initImagView();
		initViewPager();

		deptId=UtilTool.getUserStr(this, "DEPT_ID");
		// Runs after initViewPager because it attaches listeners to the lists created there, and
		// it replaces the new_list listener set there.
		setClick();
	}
	
	private void initImagView() {
		youhui_line = (ImageView) findViewById(R.id.youhui_line);
		youhui_line.clearAnimation();
		bmpW = BitmapFactory.decodeResource(getResources(),
				R.drawable.dingdancursoriv).getWidth();// 获取图片宽度
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int ScreenW = dm.widthPixels;// 获取分辨率宽度
		// Centres the cursor under the first of two equal tabs; for a 720-pixel screen and a
		// 100-pixel image, offset = (360 - 100) / 2 = 130.
		offset = ((ScreenW / 2) - bmpW) / 2;// 计算偏移量
		Matrix matrix = new Matrix();
		matrix.postTranslate(offset, 0);
		youhui_line.setImageMatrix(matrix);// 设置动画初始位置
	}

	private void initViewPager() {
		youhui_viewPager = (ViewPager) findViewById(R.id.youhui_viewPager);

		LayoutInflater inflater = LayoutInflater.from(this);
		//将要分页显示的View装入数组中
		sellview1 = (LinearLayout)inflater.inflate(R.layout.sellorder_listview, null);
		sellview2 = (LinearLayout)inflater.inflate(R.layout.sellorder_listview, null);
		new_list =(XListView) sellview1.findViewById(R.id.dingDanList_sell);
		// Overwritten by the listener that setClick sets later, which loads data instead of
		// showing the toast.
		new_list.setXListViewListener(new IXListViewListener() {
			@Override
			public void onRefresh() {

			}
			@Override
			public void onLoadMore() {
				Toast.makeText(YouHuiActivity.this, "暂无数据", Toast.LENGTH_LONG).show();
				new_list.stopLoadMore();
			}
		});
		zanwu_sell1=(TextView) sellview1.findViewById(R.id.zanwu_sell);
		history_list=(XListView) sellview2.findViewById(R.id.dingDanList_sell);
		zanwu_sell2=(TextView) sellview2.findViewById(R.id.zanwu_sell);
		zanwu_sell1.setText("暂无已发布优惠信息");
		zanwu_sell2.setText("暂无未发布优惠信息");
		mListviews=new ArrayList<View>();
		mListviews.add(sellview1);
		mListviews.add(sellview2);
		// Pull-to-refresh and pull-to-load are off on both lists, so the load-more callbacks set
		// in setClick only run if the list raises them itself.
		new_list.setPullLoadEnable(false);
		new_list.setPullRefreshEnable(false);
		new_list.setHeadViewVisible(false);
		new_list.setIsHasData(false);
		history_list.setPullLoadEnable(false);
		history_list.setPullRefreshEnable(false);
		history_list.setHeadViewVisible(false);
		history_list.setIsHasData(false);
		youhui_viewPager.setAdapter(new DingDanMonthPagerAdapter(mListviews));//设置填充ViewPager页面的适配器
		// The page listener is attached after this call, so this first selection triggers no load;
		// onResume does the loading.
		youhui_viewPager.setCurrentItem(0);
		currIndex = 0;
		youhui_viewPager.setOnPageChangeListener(new MyOnPageChangeListener2());
		new_list.setOnItemClickListener(new OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// The adapter position is shifted down by one so that pos indexes list.
				pos=position-1;
				his_dialog.show();
			}
		});
		
		// Returning true consumes the long press, so no item click follows it.
		new_list.setOnItemLongClickListener(new OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int position, long id) {
				return true;
			}
		});
		
		history_list.setOnItemClickListener(new OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				pos=position-1;
				dialog.show();
			}
		});
	}
	private void setClick() {
		back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		new_youhui.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				youhui_viewPager.setCurrentItem(0);
			}
		});
		history_youhui.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				youhui_viewPager.setCurrentItem(1);
			}
		});
		add_youhui.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Makes the next onResume switch to the unpublished page, where a newly added
				// coupon is expected.
				ISCheckAdd=true;
				//跳转页面
				Intent intent=new Intent(YouHuiActivity.this,TableAdd.class);
				intent.putExtra("OP_ID", "88");
				intent.putExtra("tableName", "INI_SJYHQ");
				intent.putExtra("layerCode", "false");
				intent.setAction("yhq");
				startActivity(intent);
			}
		});
		update.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (dialog.isShowing()) {
					dialog.dismiss();
				}
				// Publishes the row at pos; on success the handler reloads the current page.
				lodaYHQ();
			}
		});
		delete.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (dialog.isShowing()) {
					dialog.dismiss();
				}
				delYHQ();
			}
		});
		

		new_list.setXListViewListener(new IXListViewListener() {
			
			@Override
			public void onRefresh() {
			}
			
			@Override
			public void onLoadMore() {
				loadData(1);
			}
		});
		history_list.setXListViewListener(new IXListViewListener() {
			@Override
			public void onRefresh() {
			}
			@Override
			public void onLoadMore() {
				loadData(0);
			}
		});
	}
	
	public class MyOnPageChangeListener2 implements OnPageChangeListener {
		/**
		 * Shift between tab centres: with offset 130 and bmpW 100, one = 130 * 2 + 100 = 360,
		 * which is half of the 720-pixel screen.
		 */
		int one = offset * 2 + bmpW;// 页卡1 -> 页卡2 偏移量

		@Override
		public void onPageScrollStateChanged(int arg0) {
			
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageSelected(int arg0) {
			// Slides from the old tab position to the new one; e.g. page 0 to 1 moves from 0 to
			// 360 pixels.
			Animation animation = new TranslateAnimation(one * currIndex, one * arg0, 0, 0);
			currIndex = arg0;
			animation.setFillAfter(true);// true:图片停在动画结束位置
			animation.setDuration(300);
			youhui_line.startAnimation(animation);
			// Page 0 shows published coupons (type 1) and page 1 shows unpublished ones (type 0).
			if (arg0==0) {
				loadData(1);
			}else if (arg0==1) {
				loadData(0);
			}
		}
	}
	/**优惠信息( type==1：已发布 type==0：未发布)*/
	private synchronized void loadData(int types){
		// Stored before the request so the answer's branch knows which list to fill.
		type=types;
		ProgressUtil.show(YouHuiActivity.this, R.string.loading);
		WebServicesMap param=new WebServicesMap();
		param.put("String", deptId);
		param.put("Integer", 88);
		param.put("String", types);
		setData(param, "myYHQ_sj");
	}
	/**发布优惠*/
	private synchronized void lodaYHQ(){
		ProgressUtil.show(YouHuiActivity.this, R.string.loading);
		WebServicesMap param=new WebServicesMap();
		// pos must still index the current list, which the last myYHQ_sj answer may have replaced.
		param.put("String", list.get(pos).get("N_YHID"));
		param.put("String", deptId);
		setData(param, "changeYHQFbzt");
	}
	
	/**删除优惠*/
	private synchronized void delYHQ(){
		ProgressUtil.show(YouHuiActivity.this, R.string.loading);
		WebServicesMap param=new WebServicesMap();
		param.put("String", list.get(pos).get("N_YHID"));
		param.put("String", deptId);
		setData(param, "delShangJiaYHQ");
	}
	/**发放优惠*/
	private void sendOutYHQToAroundMj(String type){
		ProgressUtil.show(YouHuiActivity.this, R.string.loading);
		WebServicesMap param=new WebServicesMap();
		// Arguments are the coupon id, the department, the scope value passed in by onClick, and a
		// null last value.
		param.put("String", list.get(pos).get("N_YHID"));
		param.put("String", deptId);
		param.put("String", type);
		param.put("String", null);
		setData(param, "sendOutYHQToAroundMj");
	}
	/**与服务关联*/
	private void setData(WebServicesMap servicesParameters,String MethodNames){
		// Offline, the progress dialog is hidden and a network prompt screen is opened instead of
		// running the task.
		if(GetNetWork.getDecideNetwork(this)){
	  		new CurrencyTask(MethodNames,servicesParameters,wsh,this){
	      	}.execute();
		}else{
			ProgressUtil.hide();//隐藏dialog
			Intent intent=new Intent(this,NetworkPromptActivity.class);
			startActivity(intent);
		}
	}
	/**
	 * Receives every answer from CurrencyTask; all requests share this one instance, so
	 * successGetInfos dispatches on methodName.
	 */
	WebServicesHandler wsh=new WebServicesHandler(this) {

        /**网络不好(没有打开网络)*/
    	public void netWorkError(Context context,String methodName){
    		// Only the row option dialog is closed here.
    		if (dialog.isShowing()) {
    			dialog.dismiss();
    		}
    		Toast.makeText(YouHuiActivity.this, "请检查您的网络设置", Toast.LENGTH_SHORT).show();
    	}
    	/**提示信息(暂无数据)*/
    	public void noInfos(Context context,String methodName){
    		if (dialog.isShowing()) {
    			dialog.dismiss();
    		}
    		// Shows the empty text on whichever page the last loadData targeted.
    		if (type==1) {
    			zanwu_sell1.setVisibility(View.VISIBLE);
				new_list.setVisibility(View.GONE);
				
			}else {
				zanwu_sell2.setVisibility(View.VISIBLE);
				history_list.setVisibility(View.GONE);
			}
    	}
    	/**加载成功*/
    	public void successGetInfos(Context context,Map<String,Object> connMap,String methodName){
    		// Both lists are stopped because the answer may belong to either page.
    		new_list.stopRefresh();
    		new_list.stopLoadMore();
    		history_list.stopRefresh();
    		history_list.stopLoadMore();
    		if ("changeYHQFbzt".equals(methodName)) {
    			if (del_list!=null) {
    				del_list.clear();
    			}
    			del_list = (List<Map<String, Object>>) connMap.get("connList");
    			// Success means the first row's flag equals "true"; the null and empty checks run
    			// first, so get(0) never meets an empty list.
    			if (del_list!=null&&!del_list.isEmpty()&&del_list.get(0).get("flag").equals("true")) {
    				// Reloads the same page so the published coupon moves out of it.
    				loadData(type);
    			}else {
					Toast.makeText(YouHuiActivity.this, "修改失败，请重试！", Toast.LENGTH_SHORT).show();
				}
    		}else if ("delShangJiaYHQ".equals(methodName)) {
    			if (del_list!=null) {
    				del_list.clear();
    			}
    			del_list = (List<Map<String, Object>>) connMap.get("connList");
    			System.out.println("ccc=======del_list=====>>>>>"+del_list);
    			if (del_list!=null&&!del_list.isEmpty()&&del_list.get(0).get("flag").equals("true")) {
    				// Removes the row locally instead of reloading; the adapter shares list, so
    				// notifying it redraws without the row.
    				list.remove(pos);
    				adapter.notifyDataSetChanged();
    			}else {
    				Toast.makeText(YouHuiActivity.this, "优惠券未过期或已有用户领取！", Toast.LENGTH_SHORT).show();
    			}
    		}else if ("sendOutYHQToAroundMj".equals(methodName)) {
				List<Map<String,Object>> Around_list = (List<Map<String, Object>>) connMap.get("connList");
    			System.out.println("ccc====sendOutYHQToAroundMj==>>>>"+Around_list);
    			// Here success is any "true" text in the first row's string form, not a flag
    			// field.
    			if (Around_list!=null&&Around_list.get(0).toString().contains("true")) {
    				Toast.makeText(YouHuiActivity.this, "成功！", Toast.LENGTH_SHORT).show();
				}else {
					Toast.makeText(YouHuiActivity.this, "失败！", Toast.LENGTH_SHORT).show();
				}
    		}else if ("myYHQ_sj".equals(methodName)) {
    			List<Map<String, Object>> connList=(List<Map<String, Object>>) connMap.get("connList");
    			// A null connList keeps the previous rows in list, and no adapter is built.
    			if (connList!=null) {
    				list=connList;
    			}
    			System.out.println("ccc==========listMyYuiJie======>>>>"+connList);
    			if (dialog.isShowing()) {
					dialog.dismiss();
				}
    			if (connList!=null) {
    					// The adapter gets this activity's handler and the code 100, which
    					// handleMessage turns into a publish call.
    					adapter = new YouHuiAdapter (YouHuiActivity.this,list ,handler, 100,type);
					if (type==1) {
						new_list.setVisibility(View.VISIBLE);
						zanwu_sell1.setVisibility(View.GONE);
						new_list.setAdapter(adapter);
						new_list.stopLoadMore();
					}else {
						history_list.setVisibility(View.VISIBLE);
						zanwu_sell2.setVisibility(View.GONE);
						history_list.setAdapter(adapter);
						history_list.stopLoadMore();
					}
					adapter.notifyDataSetChanged();
				}
    		}else if ("getDetailInformation".equals(methodName)) {
				isHide=false;
				// Kept for the getTableFormation branch, which pairs these values with the table
				// layout.
				list_value=(List<Map<String, Object>>) connMap.get("connList");
				// 获得表格属性
				String n_roleid=UtilTool.getUserStr(YouHuiActivity.this, "N_ROLEID");
				WebServicesMap servicesParameters=new WebServicesMap();
				servicesParameters.put("Integer", 88);
				servicesParameters.put("String", n_roleid);
				// A custom task that first tries a cached layout file before calling
				// getTableFormation on the service.
				CurrencyTask cTask = new CurrencyTask("getTableFormation",servicesParameters,wsh, YouHuiActivity.this){
					@Override
					protected Map<String, Object> doInBackground(Void... arg0) {
						// With no connection, the task returns the task's default map without
						// reading any file.
						if (!getNetConnectStatus()) {
							return createDefaultMap();
						} else {
					    	// 本地无表格文件时直接获取,否则读取本地文件
							String fileName="OPID_88";
							TableVersionUtil vUtil=new TableVersionUtil();
							String SDCardRoot = null;
							if(SDCardUtil.checkSDCardPresent()) {
					    		SDCardRoot = Environment.getExternalStorageDirectory().getAbsolutePath();//得到SD卡根目录路径
							}
					    	// Cache file OPID_88 under the card root plus
					    	// MapApps.SD_DOWNLOAD_DATA; getTableFormation writes the same path.
					    	File XMLFile=new File (SDCardRoot + MapApps.SD_DOWNLOAD_DATA + fileName);//xml文件的目录
					    	String tblStr_xml = null;
					    	List<Map<String, Object>> listMaps = null;
					    	// No cache yet, so the layout is fetched from the service.
					    	if (!XMLFile.exists()) {
					    		currencyMap=getInfos();
								// When getInfos leaves arg1 at 100001, its map is returned at
								// once.
								if (currencyMessage.arg1 == 100001) {
									return currencyMap;
								}
					    	} else {
								// If the card cannot be read, currencyMap is returned unchanged.
								if ((SDCardUtil.checkSDCardPresent()) && (SDCardUtil.checkSDCardRead())) {
									try {
										tblStr_xml=vUtil.readXMLFile(fileName);
									} catch (Exception e) {
										e.printStackTrace();
									}
									if (tblStr_xml != null) {
										// arg1 is set to 100000 once local text has been read.
										currencyMessage.arg1 = 100000;
										try {
											JsonService jsonService=new JsonService();
											listMaps =jsonService.JsontoListMaps(tblStr_xml);
										} catch (Exception e) {
											e.printStackTrace();
										}
										// An unparsable or empty cache falls back to the service.
										if (listMaps == null || listMaps.size() == 0) {
											currencyMap=getInfos();
											if (currencyMessage.arg1 == 100001) {
												return currencyMap;
											}
										} else {
											// These keys make the cached result look like a
											// service answer, so the handler routes it to the
											// getTableFormation branch.
											currencyMap.put("connXML",tblStr_xml);
											currencyMap.put("connList", listMaps);
											currencyMap.put("methodName","getTableFormation");// 加入标识,类型
										}
									} else {
										currencyMap=getInfos();
										if (currencyMessage.arg1 == 100001) {
											return currencyMap;
										}
									}
								}
							}
						}
						return currencyMap;
					}
				};
				cTask.execute();
			}else if ("getTableFormation".equals(methodName)) {
				isHide=true;
				String sstrXMl=(String) connMap.get("connXML");
				// 保存表格属性
				TableVersionUtil vUtil=new TableVersionUtil();
				String fileName="OPID_88";
				String SDCardRoot = "";
		    	if(SDCardUtil.checkSDCardPresent()) {
		    		SDCardRoot = Environment.getExternalStorageDirectory().getAbsolutePath();//得到SD卡根目录路径
		    	}
		    	File XMLFile=new File (SDCardRoot + MapApps.SD_DOWNLOAD_DATA + fileName);//xml文件的目录
		    	// The layout is written only when no file exists yet, so an existing cache is
		    	// never overwritten here.
		    	if (!XMLFile.exists()) {
		    		try {
			    	    vUtil.saveTableStr(fileName,sstrXMl);
					} catch (IOException e) {
						e.printStackTrace();
					}
		    	} 
    			list_table=(List<Map<String, Object>>)connMap.get("connList");
    			// DealData.getData_T_V merges the layout rows with the values saved earlier; an
    			// empty result only shows a toast.
    			List<Map<String, Object>> list_sort=DealData.getData_T_V(list_table, list_value);

    			if (list_sort.size()==0) {
    				Toast.makeText(YouHuiActivity.this, "暂无数据", Toast.LENGTH_SHORT).show();
				}else {
	    			Intent intent=new Intent(YouHuiActivity.this,TableUpdate.class);
	    			Bundle bundle=new Bundle ();
	    			// TableUpdate receives the values list first and the layout list second.
	    			ArrayList bundlelist = new ArrayList();
	    			bundlelist.add(list_value);
	    			bundlelist.add(list_table);
	    			bundle.putParcelableArrayList("list_map", bundlelist);
	    			// The edited coupon is the row at pos in list.
	    			bundle.putString("FID", list.get(pos).get("N_YHID").toString());
	    			bundle.putString("OP_ID", "88");
	    			bundle.putString("picture", "");
	    			bundle.putString("tableName", "ini_yhq");
	    			bundle.putString("layerCode", "false");
	    			intent.putExtras(bundle);
	    			intent.setAction("yhq");
	    			startActivity(intent);
				}
    		
    		}
    	}
    	/**获取数据失败*/
    	public void getDataError(Context context,String methodName){
    		if (dialog.isShowing()) {
    			dialog.dismiss();
    		}
    	}
	};

    Handler handler=new Handler(){
    	@Override
    	public void handleMessage(Message msg) {
    		super.handleMessage(msg);
    		switch (msg.what) {
			// Sent through the handler given to YouHuiAdapter; it publishes the row at pos.
			case 100:
				lodaYHQ();//发布优惠
				break;
			default:
				break;
			}
    	}
    };

	public void onClick(View v) {
		switch (v.getId()) {
		// Handles the his_dialog options that initView registered with this activity.
		case R.id.dialog_delete:
			delYHQ();
			break;
		case R.id.dialog_bendian:
			// "1" sends to the own store, while the around option sends an empty string as its
			// scope.
			sendOutYHQToAroundMj("1");
			break;
		case R.id.dialog_zhoubian:
			sendOutYHQToAroundMj("");
			break;
		default:
			break;
		}
		// his_dialog closes after any option, including dialog_dismiss, which has no case of its
		// own.
		if (his_dialog.isShowing()) {
			his_dialog.dismiss();
		}
	}
}
