/*
 * Shows three paged statistics lists (types "1", "2" and "3") in a ViewPager, each with
 * pull-to-refresh and load-more, and lets the user post replies to product comments. Selecting a
 * page sets the shared type field and calls SelectShopperWorkLoad for page 0. Replies come back to
 * the wsh handler, which fills the shared mai2_listMap and hands it to the adapter of whichever
 * type is current. The page counter moves forward in onLoadMore and is rolled back by the empty
 * and error callbacks. is_load_flag lets only one load-more run at a time, and onResume reloads
 * page 0 of the current type.
 */
package com.calderen.sj.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.gs.adapter.DingDanMonthPagerAdapter;
import com.gs.adapter.ShangPingPJAdapter;
import com.gs.adapter.XiaoFeiTJAdapter;
import com.gs.adapter.XiaoShouTJAdapter;
import com.gs.task.CurrencyTask;
import com.gs.task.WebServicesHandler;
import com.gs.task.WebServicesMap;
import com.gs.util.DateFormatUtil;
import com.gs.util.GetNetWork;
import com.gs.util.ProgressUtil;
import com.gs.util.UtilTool;
import com.gs.view.XListView;
import com.gs.view.XListView.IXListViewListener;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MainXiaoShouTongJi2 extends FragmentActivity implements OnClickListener,IXListViewListener{
	private Activity context;
	private TextView radio_xs,randio_xf,radio_pl,xiaoshoutongji;
	private LinearLayout mainLayout;
	private ViewPager vp_mj_order_sell;
	private ArrayList<View> mListviews2;
	/**
	 * Sliding underline under the tab titles, moved by MyOnPageChangeListener2.
	 */
	private ImageView cursor; // 动画图片
	/**
	 * Left margin that centres the underline inside one third of the screen width, set in
	 * initImagView2.
	 */
	private int offset = 0;// 动画图片偏移量
	private int bmpW;// 动画图片宽度
	/**
	 * Passed to all three adapters; the order-delete reply clears the list only when this is "1".
	 */
	private String mmlx = "1";
	private int currIndex = 0;// 当前页卡编号
	/**
	 * Zero-based page index sent to the server; reset to 0 on page change, refresh and resume, and
	 * raised by onLoadMore.
	 */
	private int page = 0;//网络（分页查询）
	private XListView selllist1,selllist2,selllist3;
	private TextView zanwu_sell1,zanwu_sell2,zanwu_sell3;
	private ImageView maintop_iv_back;
	private String user_id = "";
	private String dept_id = "";
	private String n_roleid ="";
	private LinearLayout sellview1 ,sellview2,sellview3;
	/**
	 * Statistics type of the visible page, "1" to "3"; the reply callbacks read it to choose which
	 * list and adapter to update.
	 */
	private String type="1";
	// 正在进行的列表请求; 新的请求取消它, 它的回复便不再到来
	private CurrencyTask listTask;
	private XiaoShouTJAdapter XiaoShouAdapterSell1;
	private XiaoFeiTJAdapter XiaoFeiAdapterSell2;
	private ShangPingPJAdapter ShangPingAdapterSell3;
	public static int DDDState = 0;
	private PopupWindow popupWindow;
	private AlertDialog dialog;
	public int ddState;
	/**
	 * Rows of the latest reply only; they are appended to mai2_listMap, which holds every page
	 * loaded so far.
	 */
	private List<Map<String,Object>> list_ddxx = new ArrayList<Map<String,Object>>();
	/**
	 * One list shared by all three adapters and item click handlers; it is cleared whenever page 0
	 * is loaded, so it only holds the current type's rows.
	 */
	public List<Map<String,Object>> mai2_listMap = new ArrayList<Map<String,Object>>();
	
	/**
	 * Index of the last selected pager page, written in onPageSelected.
	 */
	public static int fragmentNO; // 用于保存页标签位置
	public static int pos;
	public static int indexs;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		setContentView(R.layout.main);
		maintop_iv_back = (ImageView)findViewById(R.id.maintop_iv_back);
		maintop_iv_back.setVisibility(View.VISIBLE);
		maintop_iv_back.setOnClickListener(this);
		// Reads the stored user, department and role ids before any request needs user_id.
		getUser_2();
		sellFindView();
		context.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		// The initial data load is requested by onResume, which runs after this with type "1".
		vp_mj_order_sell.setCurrentItem(0);//跳到第一个pager
	}
	private void getUser_2(){
		user_id = UtilTool.getUserStr(context, "USER_ID");
		dept_id = UtilTool.getUserStr(context, "DEPT_ID");
		n_roleid =UtilTool.getUserStr(context, "N_ROLEID");
	}
	
	/**
	 * 销售统计主页面
	 */
	private void sellFindView() {
		xiaoshoutongji = (TextView)findViewById(R.id.xiaoshoutongji);
		xiaoshoutongji.setVisibility(View.VISIBLE);
		mainLayout = (LinearLayout) findViewById(R.id.main_tab_container);
		mainLayout.setBackgroundColor(getResources().getColor(R.color.mise));
		LinearLayout dingDangLayout = (LinearLayout) LayoutInflater.from(
				context).inflate(R.layout.xiaoshoutongji, null);
		mainLayout.addView(dingDangLayout);
		// initImagView2 must run before initViewPager2 because the page change listener built
		// there reads offset and bmpW when it is created.
		initTextView2(dingDangLayout);
		initImagView2(dingDangLayout);
		initViewPager2(dingDangLayout);
	}
	/**
	 * 统计界面的ViewPager的初始化
	 * 
	 * @param dingDangLayout 父布局
	 */
	private void initViewPager2(LinearLayout dingDangLayout) {
		vp_mj_order_sell = (ViewPager) dingDangLayout
				.findViewById(R.id.vp_mj_order);
		LayoutInflater mInflater = context.getLayoutInflater();
		// Replaces the inflater fetched from the activity on the line above; both inflate from the
		// same context.
		mInflater = LayoutInflater.from(context);
		//三个listView的父视图
		sellview1 = (LinearLayout) mInflater.inflate(R.layout.sellorder_listview, null);
		sellview2 = (LinearLayout) mInflater.inflate(R.layout.sellorder_listview1, null);
		sellview3 = (LinearLayout) mInflater.inflate(R.layout.sellorder_listview2, null);
		//三个listview
		selllist1 = (XListView) sellview1.findViewById(R.id.dingDanList_sell);
		zanwu_sell1 = (TextView) sellview1.findViewById(R.id.zanwu_sell);
		selllist2 = (XListView) sellview2.findViewById(R.id.dingDanList_sell1);
		zanwu_sell2 = (TextView) sellview2.findViewById(R.id.zanwu_sell1);
		selllist3 = (XListView) sellview3.findViewById(R.id.dingDanList_sell2);
		zanwu_sell3 = (TextView) sellview3.findViewById(R.id.zanwu_sell2);
		
		//设置adapter
		XiaoShouAdapterSell1 = new XiaoShouTJAdapter(context, mmlx);
		XiaoFeiAdapterSell2 = new XiaoFeiTJAdapter(context, mmlx);
		// Only this adapter gets the handler, so it can post message 111 to open the comment reply
		// popup.
		ShangPingAdapterSell3 = new ShangPingPJAdapter(context, mmlx,handler);
		selllist1.setAdapter(XiaoShouAdapterSell1);
		selllist2.setAdapter(XiaoFeiAdapterSell2);
		selllist3.setAdapter(ShangPingAdapterSell3);
		//给三个listview添加监听器
		selllist1.setPullLoadEnable(true);
		selllist1.setPullRefreshEnable(true);
		selllist1.setXListViewListener(this);
		selllist1.setHeadViewVisible(true);
		selllist1.setIsHasData(true);
		
		selllist2.setPullLoadEnable(true);
		selllist2.setPullRefreshEnable(true);
		selllist2.setXListViewListener(this);
		selllist2.setHeadViewVisible(true);
		selllist2.setIsHasData(true);

		selllist3.setPullLoadEnable(true);
		selllist3.setPullRefreshEnable(true);
		selllist3.setXListViewListener(this);
		selllist3.setHeadViewVisible(true);
		selllist3.setIsHasData(true);

		//对三个listView添加滚动监听器
		selllist1.setOnScrollListener(new OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				//滚动状态改变时判断是否到最后
				if(view.getLastVisiblePosition() == (view.getCount() - 2)){
					selllist1.setPullLoadEnable(true);
					selllist1.setFootViewVisible(true);
				}
			}
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// When every item fits on screen there is nothing more to load by scrolling, so
				// the footer is hidden and the list is marked as having no more data.
				if(totalItemCount >2 && visibleItemCount == totalItemCount){//所有条目都已显示时
					selllist1.setFootViewVisible(false);
					selllist1.setIsHasData(false);
				}
			}
		});
		
		selllist2.setOnScrollListener(new OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {

				if(view.getLastVisiblePosition() == (view.getCount() - 2)){
					selllist2.setPullLoadEnable(true);
					selllist2.setFootViewVisible(true);
				}
			}
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {

				if(totalItemCount >2 && visibleItemCount == totalItemCount){
					selllist2.setFootViewVisible(false);
					selllist2.setIsHasData(false);
				}
			}
		});
		selllist3.setOnScrollListener(new OnScrollListener () {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {

				if(view.getLastVisiblePosition() == (view.getCount() - 2)){
					selllist3.setPullLoadEnable(true);
					selllist3.setFootViewVisible(true);
				}
			}
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {

				if(totalItemCount >2 && visibleItemCount == totalItemCount){
					selllist3.setFootViewVisible(false);
					selllist3.setIsHasData(false);
				}
			}
		});
		//将这个三个layout添加到集合中
		mListviews2 = new ArrayList<View>(); // 构造数据源
		mListviews2.add(sellview1);
		mListviews2.add(sellview2);
		mListviews2.add(sellview3);
		//设置adapter
		vp_mj_order_sell.setAdapter(new DingDanMonthPagerAdapter(
				mListviews2));// 先设置adapter
		vp_mj_order_sell
				.setOnPageChangeListener(new MyOnPageChangeListener2());
		//为三个listview添加点击监听器
		selllist1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, final View view,
					final int position, long id) {
				if (mai2_listMap.size() > 0) {
					Intent intent = new Intent(context, OrderRecordActivity.class);
					//在建立活动的时候往采购记录界面传递一个userid用于查询
					if(mai2_listMap.get(position-1).containsKey("N_SHANGJIAID")){
					intent.putExtra("userid",mai2_listMap.get(position-1).get("N_SHANGJIAID").toString());//这个用来查询商家的userid
					}
					intent.putExtra("type", "6");//6为销售统计
					startActivity(intent);
				}
			}
		});

		selllist2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, final View view,
					final int position, long id) {
				if (mai2_listMap.size() > 0) {
					Intent intent = new Intent(context, OrderRecordActivity.class);
					//在建立活动的时候往采购记录界面传递一个userid与deptid用于查询
					String userid = mai2_listMap.get(position-1).get("SHANGJIAID").toString();
					intent.putExtra("userid", userid);
					intent.putExtra("deptid",mai2_listMap.get(position-1).get("DEPT_ID").toString());
					intent.putExtra("type", "5");//5为消费统计
					startActivity(intent);
					
				}
			}
		});


		
		selllist3.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, final View view,
					final int position, long id) {
				if (mai2_listMap.size() > 0) {
					
					//获得商品评价的详细信息
					HashMap<String, Object> sj = (HashMap<String, Object>) ((List) mai2_listMap.get(position-1).get("pj")).get(0);
					
					Intent intent_spxx = new Intent(context,DataDetailPage_Goods.class);
					Bundle bundle_spxx = new Bundle();
					bundle_spxx.putString("OP_ID", MapApps.OP_ID_value_9);
					bundle_spxx.putString("FID",sj.get("N_CAIDANID").toString());
					bundle_spxx.putString("tableName",MapApps.TABLE_NAME);
					bundle_spxx.putString("layerCode","false");
					bundle_spxx.putString("showdetailFlag", "yes");
					bundle_spxx.putString("sj_dept_id", sj.get("DEPT_ID_SJ").toString());
					intent_spxx.putExtras(bundle_spxx);
					intent_spxx.setAction("caidan");
					startActivity(intent_spxx);
				}
			}
		});
	}

	/**
	 * 界面切换间的图片动画分隔线
	 * 
	 * @param dingDangLayout 父布局
	 */
	private void initImagView2(LinearLayout dingDangLayout) {
		cursor = (ImageView) dingDangLayout.findViewById(R.id.cursor);
		bmpW = BitmapFactory.decodeResource(getResources(),
				R.drawable.dingdancursoriv).getWidth();// 获取下划线图片宽度
		DisplayMetrics dm = new DisplayMetrics();
		context.getWindowManager().getDefaultDisplay().getMetrics(dm);
		int ScreenW = dm.widthPixels;// 屏幕宽度
		// Centres the underline inside the first third of the screen, e.g. width 1080 and bmpW 120
		// give (360 - 120) / 2 = 120.
		offset = (ScreenW / 3 - bmpW) / 2;// 计算offset
		Matrix matrix = new Matrix();
		matrix.postTranslate(offset, 0);
		cursor.setImageMatrix(matrix);// 设置动画初始位置
	}

	/**
	 * 初始化页签文字并设置点击监听
	 * 
	 * @param dingDangLayout 父布局
	 */
	private void initTextView2(LinearLayout dingDangLayout) {
		radio_xs = (TextView) dingDangLayout.findViewById(R.id.radio_xs);
		// Gives the first tab title focus so the soft keyboard stays hidden when the page opens.
		radio_xs.requestFocus();
		randio_xf = (TextView) dingDangLayout.findViewById(R.id.randio_xf);
		radio_pl = (TextView) dingDangLayout.findViewById(R.id.radio_pl); 
		radio_xs.setOnClickListener(this);
		randio_xf.setOnClickListener(this);
		radio_pl.setOnClickListener(this);
	}

	/**
	 * 初始化评论的PopupWindow
	 * 
	 * @param v
	 *            布局的id
	 */
	public View initPopWindow(int v) {
		// Builds a full-screen focusable popup from the given layout and stores it in popupWindow;
		// the caller wires the buttons and then calls showAtLocation.
		View popupWindow_view = context.getLayoutInflater().inflate(v, null,false);

		popupWindow_view.setBackgroundColor(Color.BLACK);
		// Alpha 100 of 255 dims the activity behind the popup instead of hiding it.
		popupWindow_view.getBackground().setAlpha(100);
		popupWindow = new PopupWindow(popupWindow_view,
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT, true);
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		// Setting a background drawable lets the popup react to outside touches and the back key,
		// so it can be dismissed that way.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		return popupWindow_view;
	}
	
	/**
	 * 
	 * 点击id的点击监听器
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The three tab titles only move the pager; data loading happens in onPageSelected.
		case R.id.radio_xs:
			vp_mj_order_sell.setCurrentItem(0);
			break;
		case R.id.randio_xf:
			vp_mj_order_sell.setCurrentItem(1);
			break;
		case R.id.radio_pl:
			vp_mj_order_sell.setCurrentItem(2);
			break;
		// Opens the comment reply popup; unlike the handler's message 111 path, the id sent to the
		// server is null.
		case 258:
			// 评论
			final View popupWindow_view = initPopWindow(R.layout.pinglunhuifuneirong);
			final EditText et = (EditText) popupWindow_view.findViewById(R.id.pinglunneirong);
			popupWindow_view.findViewById(R.id.pl_add_tiJiao).setOnClickListener(new OnClickListener(){//点击提交向服务器指定数据
				@Override
				public void onClick(View v) {//v代表提交控件
					// Appending "" turns the Editable into a String, so an empty box is caught
					// before any request.
					if("".equals(et.getText()+"")){
						Toast.makeText(context, "评论内容不能为空", Toast.LENGTH_SHORT).show();
					}else{
						ProgressUtil.show(context, "加载中，请稍候...");
						WebServicesMap servicesParameters = new WebServicesMap();
						// WebServicesMap is filled in call order, so this null id is the first
						// argument and the comment text the second.
						servicesParameters.put("String", null);
						servicesParameters.put("String", et.getText());//评论内容
						if (GetNetWork.getDecideNetwork(context)) {
							new CurrencyTask("answerCommentContent",
									servicesParameters, wsh, context) {
							}.execute();
						} else {
							ProgressUtil.hide();
							Intent intent = new Intent(context,
									NetworkPromptActivity.class);
							startActivity(intent);
						}
						// The popup is dismissed and released after every submit, whether or not
						// the request could be sent.
						if (popupWindow != null && popupWindow.isShowing()) {
							popupWindow.dismiss();
							popupWindow = null;
							UtilTool.hiddeSoftInput(context, v);
						}
					}
				}
			});
			popupWindow_view.findViewById(R.id.pl_add_quXiao).setOnClickListener(new OnClickListener(){
				@Override
				public void onClick(View v) {
					// 隐藏PopupWindow控件
					if (popupWindow != null && popupWindow.isShowing()) {
						popupWindow.dismiss();
						popupWindow = null;
					}
				}
			});
			// The popup from initPopWindow is shown centred over the tab container.
			popupWindow.showAtLocation((View) context.findViewById(R.id.main_tab_container), Gravity.CENTER, 0, 0);
			break;
		case R.id.maintop_iv_back:
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * 页卡切换时的监听，移动分隔线图标并加载对应类型的数据
	 */
	public class MyOnPageChangeListener2 implements OnPageChangeListener {
		/**
		 * Distance the underline moves per page, e.g. offset 120 and bmpW 120 give 120 * 2 + 120 -
		 * 5 = 355; it is computed once when the listener is built.
		 */
		int one = offset * 2 + bmpW - 5;// 页卡1 -> 页卡2 偏移量

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}
		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}
		@Override
		public void onPageSelected(int arg0) {
			fragmentNO = arg0;
			// Moves from the old page's position to the new one less 5, e.g. from page 0 to 1 with
			// one = 355 goes from 0 to 350.
			Animation animation = new TranslateAnimation(one * currIndex,
					one * arg0 - 5, 0, 0);// 平移动画
			currIndex = arg0;
			animation.setFillAfter(true);// true:图片停在动画结束位置
			animation.setDuration(300);// 分线页面切换时间
			cursor.startAnimation(animation);
			// Each page switch starts again from page 0 of the new type, and the reply then clears
			// mai2_listMap.
			page = 0;//界面切换

			if(arg0 == 0){
				type ="1";
				SelectShopperWorkLoad(page,type);
			}else if(arg0 == 1){
				type ="2";
				SelectShopperWorkLoad(page, type);
			} else if(arg0 == 2){
				type ="3";
				SelectShopperWorkLoad(page, type);
			}
			
			// Highlights the selected tab title and greys the other two.
			switch (arg0) {
			case 0:
				
				radio_xs.setTextColor(getResources().getColor(R.color.text_check));
				randio_xf.setTextColor(getResources().getColor(R.color.text_ddzt));
				radio_pl.setTextColor(getResources().getColor(R.color.text_ddzt));
				break;
			case 1:
				radio_xs.setTextColor(getResources().getColor(R.color.text_ddzt));
				randio_xf.setTextColor(getResources().getColor(R.color.text_check));
				radio_pl.setTextColor(getResources().getColor(R.color.text_ddzt));
				break;
			case 2:
				radio_xs.setTextColor(getResources().getColor(R.color.text_ddzt));
				randio_xf.setTextColor(getResources().getColor(R.color.text_ddzt));
				radio_pl.setTextColor(getResources().getColor(R.color.text_check));
				break;
			}
		}
	}
	// 评论
		Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);

				switch (msg.what) {
				// Sent by ShangPingPJAdapter; the row and its comment entry are read from the
				// static pos and indexs of com.gs.Fragment.MainXiaoShouTongJi, not from this
				// activity's fields.
				case 111:
					View popupWindow_view = initPopWindow(R.layout.pinglunhuifuneirong);
					//获得输入框
					final EditText et = (EditText) popupWindow_view.findViewById(R.id.pinglunneirong);
					//点击提交制定具体事务
					popupWindow_view.findViewById(R.id.pl_add_tiJiao).setOnClickListener(new OnClickListener(){
						public void onClick(View v) {
							if("".equals(et.getText()+"")){
								Toast.makeText(context, "评论内容不能为空", Toast.LENGTH_SHORT).show();
							}else{
								//获取点击区域
								List dd = (List) mai2_listMap.get(com.gs.Fragment.MainXiaoShouTongJi.pos).get("pj");
								//获取对应的HashMap的值
								HashMap<String, Object> hashMap = (HashMap<String, Object>) dd.get(com.gs.Fragment.MainXiaoShouTongJi.indexs);
									
								//获得商品的ID
								String shangpinid = (String) hashMap.get("N_PJID");
								
								//跳转加载动画
								ProgressUtil.show(context, "加载中，请稍候...");
								WebServicesMap servicesParameters = new WebServicesMap();
								servicesParameters.put("String", shangpinid);
								servicesParameters.put("String", et.getText());//评论内容
								if (GetNetWork.getDecideNetwork(context)) {
									new CurrencyTask("answerCommentContent",
											servicesParameters, wsh, context) {
									}.execute();
								} else {
									ProgressUtil.hide();
									Intent intent = new Intent(context,
											NetworkPromptActivity.class);
									startActivity(intent);
								}
								// As in onClick, the popup is closed and the field cleared after a
								// submit.
								if (popupWindow != null && popupWindow.isShowing()) {
									popupWindow.dismiss();
									popupWindow = null;
									UtilTool.hiddeSoftInput(context, v);
								}
							}
						}
					});
					//点击取消取消popupwindow视图
					popupWindow_view.findViewById(R.id.pl_add_quXiao).setOnClickListener(new OnClickListener(){
						@Override
						public void onClick(View v) {
							// 隐藏PopupWindow控件
							if (popupWindow != null && popupWindow.isShowing()) {
								popupWindow.dismiss();
								popupWindow = null;
							}
						}
						
					});
					popupWindow.showAtLocation((View) context.findViewById(R.id.main_tab_container), Gravity.CENTER, 0, 0);
					break;
				}
			}
		};

	/**
	 * 销售明细接口方法调用
	 * 
	 * @param page 查询页数
	 * @param type 统计类型
	 */
	public synchronized void SelectShopperWorkLoad(int page,String type) {//商家统计
		// The progress dialog is shown before the network check, so the offline branch must hide
		// it itself.
		ProgressUtil.show(context, R.string.loading);
		WebServicesMap param = new WebServicesMap();
		// Argument order is positional: page index, 10 rows per page, 150, the type and the user
		// id.
		param.put("Integer",page);
		param.put("Integer",10);//数据条数
		param.put("Integer",150);
		param.put("String", type);//类型
		param.put("String",user_id);
		if (GetNetWork.getDecideNetwork(context)) {
			if (listTask != null) {
				// Only one list request is live at a time, so a late reply for an earlier type
				// cannot be applied under the newer type field.
				listTask.cancel(false);
			}
			listTask = new CurrencyTask("selectShopperWorkLoad", param, wsh,context) {
			};
			listTask.execute();
		}  else {
			ProgressUtil.hide();
			Intent intent = new Intent(context, NetworkPromptActivity.class);
			startActivity(intent);
		}
	 }

	WebServicesHandler wsh = new WebServicesHandler(context) {

		@Override
		public void netWorkError(Context mcontext, String methodName) {
			Toast.makeText(context, "请检查您的网络设置", Toast.LENGTH_SHORT)
					.show();
			// Every error clears the load-more guard so onLoadMore can run again.
			is_load_flag = true;
			// A failed list request undoes the page increment from onLoadMore, so the next pull asks
			// for the same page again. Page never drops below 0.
			if (page > 0 && "selectShopperWorkLoad".equals(methodName)) {
				page = page - 1;
			}
			// Which list started the request is not tracked here, so all three lists stop their
			// refresh and load-more indicators.
			selllist1.stopRefresh();
			selllist2.stopRefresh();
			selllist3.stopRefresh();
			selllist1.stopLoadMore();
			selllist2.stopLoadMore();
			selllist3.stopLoadMore();
		}

		@Override
		public void noInfos(Context mcontext, String methodName) {
			if ("selectShopperWorkLoad".equals(methodName)) {
				System.out.println("==========noInfo=====>>>>>");
				
				// Only the list of the current type is updated; page 0 with no rows shows the
				// empty text, and a later page only shows a toast.
				if(type.equals("1")){
					selllist1.stopRefresh();
					selllist1.stopLoadMore();
					if (page == 0) {
						zanwu_sell1.setVisibility(View.VISIBLE);
						selllist1.setVisibility(View.GONE);
					} else {
						Toast.makeText(context, "暂无最新数据", Toast.LENGTH_SHORT)
								.show();
					}
				}else if(type.equals("2")){
					selllist2.stopRefresh();
					selllist2.stopLoadMore();
					if (page == 0) {
						zanwu_sell2.setVisibility(View.VISIBLE);
						selllist2.setVisibility(View.GONE);
					} else {
						Toast.makeText(context, "暂无最新数据", Toast.LENGTH_SHORT)
								.show();
					}
				}else if(type.equals("3")){
					selllist3.stopRefresh();
					selllist3.stopLoadMore();
					if (page == 0) {
						zanwu_sell3.setVisibility(View.VISIBLE);
						selllist3.setVisibility(View.GONE);
					} else {
						Toast.makeText(context, "暂无最新数据", Toast.LENGTH_SHORT)
								.show();
					}
				}
				// Undoes the increment from onLoadMore so the next pull asks for the same page,
				// e.g. page 2 with no rows goes back to 1.
				is_load_flag = true;
				if (page > 0) {
					page = page - 1;
				}
			}else if("update_Ddzt_djz1".equals(methodName)){
				
			}
		}
		/**
		 * 销售接口加载
		 */
		@Override
		public void successGetInfos(Context mcontext,Map<String, Object> connMap, String methodName) {
			if ("selectShopperWorkLoad".equals(methodName)) {
				is_load_flag = true;
				list_ddxx.clear();
				//获取返回的订单的数据
				list_ddxx = (List<Map<String, Object>>) connMap.get("connList");
				
				System.out.println("==========list_ddxx======>>>>>" + String.valueOf(list_ddxx));
				// Page 0 replaces the shown rows; later pages are appended to them.
				if (page == 0) {
					mai2_listMap.clear();
				}
				
				// A reply whose first row has a key named selectShopperWorkLoad adds no rows; the
				// lists are still shown and their indicators stopped.
				if(!list_ddxx.get(0).containsKey("selectShopperWorkLoad")){
					mai2_listMap.addAll(list_ddxx);
				}
				
				
				if(type.equals("1")){
					zanwu_sell1.setVisibility(View.GONE);
					selllist1.setVisibility(View.VISIBLE);
					// Passes the shared list to the adapter for the current type; all three
					// adapters receive the same list object.
					XiaoShouAdapterSell1.setListMap(mai2_listMap);
					selllist1.stopRefresh();
					selllist1.stopLoadMore();
				}else if(type.equals("2")){
					zanwu_sell2.setVisibility(View.GONE);
					selllist2.setVisibility(View.VISIBLE);
					XiaoFeiAdapterSell2.setListMap(mai2_listMap);
					selllist2.stopRefresh();
					selllist2.stopLoadMore();
				}else if(type.equals("3")){
					zanwu_sell3.setVisibility(View.GONE);
					selllist3.setVisibility(View.VISIBLE);
					ShangPingAdapterSell3.setListMap(mai2_listMap);
					selllist3.stopRefresh();
					selllist3.stopLoadMore();
				}
			}
			/**
			 * 订单删除结果
			 */
			if ("update_Ddzt_djz1".equals(methodName)) {
				List<Map<String, Object>> list = (List<Map<String, Object>>) connMap
						.get("connList");
				if (list != null) {
					if (list.get(0).get("bool").equals("true")) {
						Toast.makeText(context, "订单删除成功", Toast.LENGTH_SHORT)
								.show();
						// A successful delete resets paging and empties the shared list; no reload
						// is started here.
						if ("1".equals(mmlx)) {
							page = 0;
							mai2_listMap.clear();
						}
					} else {
						Toast.makeText(context, "订单删除失败", Toast.LENGTH_SHORT)
								.show();
						
					}
				}
			}else if("answerCommentContent".equals(methodName)){//评论
				List<Map<String, Object>> list_pl = (List<Map<String, Object>>) connMap.get("connList");
				// After a reply is posted, the comments tab (type "3") is reloaded from page 0 so
				// it appears.
				if(list_pl.get(0).get("status").equals("true")){
					//刷新评论界面
					type ="3";
					page = 0;
					SelectShopperWorkLoad(page, type);
				}
				System.out.println("=============list_pl====>>>>"+list_pl);
			}

		}
		

		@Override
		public void getDataError(Context mcontext, String methodName) {
			// Same recovery as netWorkError, without the toast.
			is_load_flag = true;
			if (page > 0 && "selectShopperWorkLoad".equals(methodName)) {
				page = page - 1;
			}
			selllist1.stopRefresh();
			selllist2.stopRefresh();
			selllist3.stopRefresh();
			selllist1.stopLoadMore();
			selllist2.stopLoadMore();
			selllist3.stopLoadMore();
		}
	};
	/**
	 * True when no load-more is running; onLoadMore clears it, and the list callbacks and errors
	 * set it again.
	 */
	boolean is_load_flag = true;
	/**
	 * 获取商家订单数量
	 */
	public synchronized void getSjddxxCount(String dept_id, String role_type,
			String user_id, String order_type) {
		// Six positional string arguments; the last one is sent as null.
		WebServicesMap param = new WebServicesMap();
		param.put("String", dept_id);
		param.put("String", role_type);
		param.put("String", MapApps.OP_ID_value_1);
		param.put("String", user_id);
		param.put("String", order_type);
		param.put("String", null);

		if (GetNetWork.getDecideNetwork(context)) {
			new CurrencyTask("getSjDdxxCount_new_lpdc_gs", param, wsh,
					context) {
			}.execute();
		} else {
			Intent intent = new Intent(context, NetworkPromptActivity.class);
			startActivity(intent);
		}

	}
	
	@Override
	public void onResume() {
		super.onResume();
		// The analytics page start and resume calls are made only when a network is available,
		// matching onPause.
		if (GetNetWork.getDecideNetwork(context)) {
			MobclickAgent.onPageStart("销售页面");
			MobclickAgent.onResume(context);
		}
		getUser_2();
		// Each resume reloads page 0 of the current type, but only once a user id is stored.
		if (user_id != null && !"".equals(user_id)) {
			page = 0;
			SelectShopperWorkLoad(page, type);
		}
	}
		
	@Override
	public void onPause() {
		super.onPause();
		// Mirrors onResume, so the analytics page end is paired with its start only when a network
		// is available.
		if (GetNetWork.getDecideNetwork(context)) {
			MobclickAgent.onPageEnd("销售页面");
			MobclickAgent.onPause(context);
		}
	}
	
	/**
	 * 调用修改订单状态接口
	 * 
	 * @param ddid
	 *            订单id
	 * @param control_type
	 *            操作类型
	 */
	public synchronized void update_ddzt(String ddid, String control_type) {
		// Positional arguments: order id, current user id, then the operation type; the reply is
		// handled under update_Ddzt_djz1.
		WebServicesMap param = new WebServicesMap();
		param.put("String", ddid);
		param.put("String", user_id);
		param.put("String", control_type);
		if (GetNetWork.getDecideNetwork(context)) {
			new CurrencyTask("update_Ddzt_djz1", param, wsh, context) {
			}.execute();
		} else {
			Intent intent = new Intent(context, NetworkPromptActivity.class);
			startActivity(intent);
		}
	}

	@Override
	public void onRefresh() {
		page = 0;
		// type only ever holds "1" to "3", so parseInt picks the list whose refresh time is
		// stamped.
		switch (Integer.parseInt(type)) {
		case 1:
			selllist1.setRefreshTime(DateFormatUtil.getCurrentDateEN()); // 最近更新时间为系统当前时间
			break;
		case 2:
			selllist2.setRefreshTime(DateFormatUtil.getCurrentDateEN());
			break;
		case 3:
			selllist3.setRefreshTime(DateFormatUtil.getCurrentDateEN());
			break;
		}
		SelectShopperWorkLoad(page, type);
		
	}

	@Override
	public void onLoadMore() {
		// Load-more runs one at a time, e.g. page 0 becomes 1, and an error or empty reply sets it
		// back to 0.
		if (is_load_flag) {
			is_load_flag = false;
			page = page + 1;
			SelectShopperWorkLoad(page, type);
		}
	}
}
