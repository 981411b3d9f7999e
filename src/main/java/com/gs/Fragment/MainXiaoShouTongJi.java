/*
 * Shows seller statistics in three swipeable tabs, each a pull-to-refresh list fed by the same
 * web-service method, and lets the user reply to product reviews through a popup. Selecting a tab
 * sets type to 1, 2 or 3, resets page to 0 and calls SelectShopperWorkLoad. The reply arrives in
 * wsh, which appends rows to the one shared mai2_listMap and hands that list to the adapter of the
 * tab named by type. Refresh and load-more gestures reuse the same call, with page and
 * is_load_flag tracking paging and the wsh callbacks restoring them on failure. Item clicks read
 * rows from mai2_listMap by position to open detail screens, and an accepted review reply reloads
 * the review tab.
 */
package com.gs.Fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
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
import com.calderen.sj.activity.DataDetailPage_Goods;
import com.calderen.sj.activity.MapApps;
import com.calderen.sj.activity.NetworkPromptActivity;
import com.calderen.sj.activity.OrderRecordActivity;
import com.calderen.sj.activity.R;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MainXiaoShouTongJi extends Fragment implements OnClickListener,IXListViewListener{
	private Activity context;
	/**
	 * Passed to all three adapters and checked after a successful order-status update.
	 */
	private String mmlx="1";
	
	private  LinearLayout mainLayout;

	private TextView xiaoshoutongji;
	//=============卖家view===================
	private ViewPager vp_mj_order_sell;
	private ArrayList<View> mListviews2;
	private LinearLayout sellview1,sellview2,sellview3;
	private TextView radio_xs,randio_xf,radio_pl;//销售统计   消费统计   商品评价

	private TextView zanwu_sell1,zanwu_sell2,zanwu_sell3;
	private ImageView cursor;
	private int bmpW;// 横线图片宽度
	private int offset ;// 图片移动的偏量
	private int currIndex = 0;// 当前页卡编号
	public static int fragmentNO=0;// 判断当前tap的颜色
	public static int DDDState=0;
	/**
	 * Zero-based page of the current tab's request. onLoadMore raises it; a tab change, refresh or
	 * reload resets it to 0; an empty or failed later page lowers it again.
	 */
	private int page=0;
	private AlertDialog dialog;
	
	private String user_id="";
	private String dept_id="";
	private String n_roleid="";
	/**
	 * Tab selector sent to the service and used by wsh to pick the target list: "1", "2" and "3"
	 * match pager positions 0, 1 and 2.
	 */
	private String type="1";
	// 正在进行的列表请求; 新的请求取消它, 它的回复便不再到来
	private CurrencyTask listTask;
	
	/**
	 * Only one reply popup is tracked at a time: initPopWindow replaces it, and every submit or
	 * cancel path dismisses it and sets it back to null.
	 */
	private PopupWindow popupWindow;
	
	/**
	 * Holds only the rows of the latest list reply; the accumulated rows live in mai2_listMap.
	 */
	private List<Map<String, Object>> list_ddxx=new ArrayList<Map<String,Object>>();
	/**
	 * Accumulated rows for whichever tab is active. All three adapters and click listeners read
	 * this one list, so a tab switch relies on the page-0 reload clearing it.
	 */
	public List<Map<String, Object>> mai2_listMap=new ArrayList<Map<String, Object>>();
	
	private XListView selllist1,selllist2,selllist3;

	private XiaoShouTJAdapter XiaoShouAdapterSell1;
	private XiaoFeiTJAdapter XiaoFeiAdapterSell2;
	
	/**
	 * Row and review index read when message 111 arrives. They are static, so every instance of
	 * this fragment shares them.
	 */
	public static int pos;
	public static int indexs;
	private ShangPingPJAdapter ShangPingAdapterSell3;
	public int ddState;
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		context = activity;
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.main,null);
		
		//获取userId
		getUser();
		sellFindView(view);
		context.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		// This method issues no data load; loads come from onPageSelected, onRefresh, onLoadMore
		// and onResume.
		vp_mj_order_sell.setCurrentItem(0);
		return view;
	}
	/**
	 * Reads three stored user values; only user_id is sent in the list request.
	 */
	private void getUser()
	{
		user_id=UtilTool.getUserStr(context, "USER_ID");
		dept_id=UtilTool.getUserStr(context, "DEPT_ID");
		n_roleid=UtilTool.getUserStr(context, "N_ROLEID");
	}
	//=========卖家订单初始化==========
	private void sellFindView(View view) {
		// The three init calls must keep this order: initImagView2 sets offset and bmpW, and
		// MyOnPageChangeListener2, created in initViewPager2, reads them once, at construction.
		xiaoshoutongji=(TextView)view.findViewById(R.id.xiaoshoutongji);
		xiaoshoutongji.setVisibility(View.VISIBLE);
		mainLayout=(LinearLayout)view.findViewById(R.id.main_tab_container);
		mainLayout.setBackgroundColor(getResources().getColor(R.color.mise));
    	LinearLayout dingDangLayout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.xiaoshoutongji, null);
    	mainLayout.addView(dingDangLayout);
    	initTextView2(dingDangLayout);
    	initImagView2(dingDangLayout);
    	initViewPager2(dingDangLayout);
	}
	
	/**
	 * Builds the three tab pages, each an XListView with an empty-state text, and wires paging,
	 * scrolling and item clicks to this fragment.
	 */
	private void initViewPager2(LinearLayout dingDangLayout) {
		vp_mj_order_sell = (ViewPager) dingDangLayout.findViewById(R.id.vp_mj_order);
		LayoutInflater mInflater =context.getLayoutInflater();  
        mInflater =LayoutInflater.from(context);  
		sellview1 = (LinearLayout)mInflater.inflate(R.layout.sellorder_listview, null);
		sellview2 = (LinearLayout)mInflater.inflate(R.layout.sellorder_listview1, null);
		sellview3 = (LinearLayout)mInflater.inflate(R.layout.sellorder_listview2, null);
		selllist1=(XListView)sellview1.findViewById(R.id.dingDanList_sell);
		zanwu_sell1=(TextView)sellview1.findViewById(R.id.zanwu_sell);
		selllist2=(XListView)sellview2.findViewById(R.id.dingDanList_sell1);
		zanwu_sell2=(TextView)sellview2.findViewById(R.id.zanwu_sell1);
		selllist3=(XListView)sellview3.findViewById(R.id.dingDanList_sell2);
		zanwu_sell3=(TextView)sellview3.findViewById(R.id.zanwu_sell2);
		
		
		XiaoShouAdapterSell1=new XiaoShouTJAdapter(context, mmlx);
		XiaoFeiAdapterSell2=new XiaoFeiTJAdapter(context, mmlx);
		// The review adapter also gets the handler, so it can post message 111 to open the reply
		// popup.
		ShangPingAdapterSell3=new ShangPingPJAdapter(context, mmlx,handler);
		
		selllist1.setAdapter(XiaoShouAdapterSell1);
		selllist2.setAdapter(XiaoFeiAdapterSell2);
		selllist3.setAdapter(ShangPingAdapterSell3);
		
		
		//设置XList是否可以刷新重载
		selllist1.setPullLoadEnable(true);
		// All three lists report refresh and load-more to this fragment; onRefresh and onLoadMore
		// then act on the tab named by type, not on the list that fired.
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
		
		// Controls the load-more footer. When scrolling stops with the last visible index equal to
		// count minus 2 (count 12, last visible 10), loading is re-enabled. When more than two
		// items all fit on screen (5 of 5 visible), the footer is hidden and the list is marked as
		// having no more data.
		selllist1.setOnScrollListener(new OnScrollListener() {
			
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				if(view.getLastVisiblePosition()== view.getCount()-2){
					selllist1.setPullLoadEnable(true);
					selllist1.setFootViewVisible(true);
					
				}
			}
			
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				if(totalItemCount>2&&visibleItemCount==totalItemCount){
					selllist1.setFootViewVisible(false);
					selllist1.setIsHasData(false);
				}
				
			}
		});
		// Same footer rule as selllist1, applied to the second tab.
		selllist2.setOnScrollListener(new OnScrollListener() {
			
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				if(view.getLastVisiblePosition()== view.getCount()-2){
					selllist2.setPullLoadEnable(true);
					selllist2.setFootViewVisible(true);
				}
			}
			
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				if(totalItemCount>2&&visibleItemCount==totalItemCount){
					selllist2.setFootViewVisible(false);
					selllist2.setIsHasData(false);
				}
				
				
			}
		});
		// Same footer rule as selllist1, applied to the third tab.
		selllist3.setOnScrollListener(new OnScrollListener() {
			
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				if(view.getLastVisiblePosition()== view.getCount()-2){
					selllist3.setPullLoadEnable(true);
					selllist3.setFootViewVisible(true);
				}
				
			} 
			
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				if(totalItemCount>2&&visibleItemCount==totalItemCount){
					selllist3.setFootViewVisible(false);
					selllist3.setIsHasData(false);
				}
				
			}
		});
		// The page order here sets the positions that onPageSelected maps to type 1, 2 and 3.
		mListviews2 = new ArrayList<View>();
     	mListviews2.add(sellview1);
     	mListviews2.add(sellview2);
     	mListviews2.add(sellview3);
		vp_mj_order_sell.setAdapter(new DingDanMonthPagerAdapter(mListviews2));
		vp_mj_order_sell.setOnPageChangeListener(new MyOnPageChangeListener2());
		
		//==========================listview的点击监听===========================
	
		//销售量
		selllist1.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
				// Clicks are ignored while no rows are loaded. The position is reduced by one,
				// treating position 0 as the list's header, so a click at position 3 reads row 2.
				if(mai2_listMap.size()>0){
				Intent intent=new Intent(context, OrderRecordActivity.class);
				// N_SHANGJIAID is optional; without it the intent carries only the type.
				if(mai2_listMap.get(arg2-1).containsKey("N_SHANGJIAID")){
					intent.putExtra("userid", mai2_listMap.get(arg2-1).get("N_SHANGJIAID").toString());
				}
				intent.putExtra("type", "6");
				startActivity(intent);
				}
			}
		});
		
		//消费额
		selllist2.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
				if(mai2_listMap.size()>0){
				Intent intent=new Intent(context, OrderRecordActivity.class);
				// Both SHANGJIAID and DEPT_ID must be present in the row, since toString is called
				// on each value.
				intent.putExtra("userid", mai2_listMap.get(arg2-1).get("SHANGJIAID").toString());
				intent.putExtra("deptid", mai2_listMap.get(arg2-1).get("DEPT_ID").toString());
				intent.putExtra("type", "5");
				startActivity(intent);
				}
			}
			
		});
		//商家评价
		selllist3.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
				if(mai2_listMap.size()>0){
					// Opens the goods detail page from the first entry of the row's "pj" list,
					// using its N_CAIDANID and DEPT_ID_SJ.
					List<Map<String, Object>> list_pj=(List<Map<String, Object>>) mai2_listMap.get(arg2-1).get("pj");
					HashMap<String, Object> sj=(HashMap<String, Object>) list_pj.get(0);
					Intent goodsIntent = new Intent(context, DataDetailPage_Goods.class);
					Bundle bundle = new Bundle();
					bundle.putString("OP_ID", MapApps.OP_ID_value_9);
					bundle.putString("FID",sj.get("N_CAIDANID").toString());
					bundle.putString("tableName", MapApps.TABLE_NAME);
					bundle.putString("layerCode", "false");
					bundle.putString("showdetailFlag", "yes");
					bundle.putString("sj_dept_id", sj.get("DEPT_ID_SJ").toString());
					goodsIntent.putExtras(bundle);
					goodsIntent.setAction("caidan");
					startActivity(goodsIntent);
				}
			}
		});
	}
	//===================================================================
	private void initImagView2(LinearLayout dingDangLayout) {
		cursor =(ImageView) dingDangLayout.findViewById(R.id.cursor);
		bmpW = BitmapFactory.decodeResource(getResources(), R.drawable.dingdancursoriv)
				.getWidth();// 获取视图的宽度
		DisplayMetrics dm = new DisplayMetrics();
		context.getWindowManager().getDefaultDisplay().getMetrics(dm);
		int ScreenW = dm.widthPixels;// 获取分辨率宽度
		// Centres the cursor under the first of three equal tabs. For example, with a 1080-pixel
		// screen and a 60-pixel cursor: (360 - 60) / 2 = 150.
		offset = (ScreenW / 3 - bmpW) / 2;// 计算偏移量
		Matrix matrix = new Matrix();
		matrix.postTranslate(offset, 0);
		// Shifting the image matrix by offset gives the cursor its starting place under the first
		// tab.
		cursor.setImageMatrix(matrix);
	}

	/**
	 * The first tab label takes focus, and all three labels route clicks to onClick, which
	 * switches the pager.
	 */
	private void initTextView2(LinearLayout dingDangLayout) {
		radio_xs=(TextView)dingDangLayout.findViewById(R.id.radio_xs);
		radio_xs.requestFocus();
		randio_xf=(TextView)dingDangLayout.findViewById(R.id.randio_xf);
		radio_pl=(TextView)dingDangLayout.findViewById(R.id.radio_pl);
		radio_xs.setOnClickListener(this);
		randio_xf.setOnClickListener(this);
		radio_pl.setOnClickListener(this);

	}
	public class MyOnPageChangeListener2 implements OnPageChangeListener {
		/**
		 * Step between tab positions, computed once when the listener is created. With offset 150
		 * and bmpW 60, one is 150*2 + 60 - 5 = 355.
		 */
		int one = offset * 2 + bmpW-5;// 两个相邻页面的偏移量

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}
		@SuppressWarnings("deprecation")
		@Override
		public void onPageSelected(int arg0) {
			fragmentNO = arg0;
			// Slides from the old tab's x to the new one's, minus 5. Moving from tab 0 to tab 1
			// with one = 355 animates from 0 to 350.
			Animation animation = new TranslateAnimation(one * currIndex, one
					* arg0-5, 0, 0);
			// currIndex is updated only after the animation is built, because the start position
			// must use the previous tab.
			currIndex = arg0;
			animation.setFillAfter(true);// True:图片停在动画结束位置
			animation.setDuration(300);
			cursor.startAnimation(animation);
			///////////////////////////////////////////
			page=0;
			// Every tab change reloads from page 0, which also clears mai2_listMap when the reply
			// arrives, so the shared list never mixes rows from two tabs.
			if(arg0==0)
			{
				type="1";
				SelectShopperWorkLoad(page,type);
			}
			else if(arg0==1)
			{
				type="2";
				SelectShopperWorkLoad(page,type);
			}
			else if(arg0==2)
			{
				type="3";
				SelectShopperWorkLoad(page, type);
			}
			// Highlights the selected tab label and greys the other two.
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

			default:
				break;	
				
			}

		}

		@Override
		public void onPageScrollStateChanged(int arg0) {
			
		}

	}
	 /**
	  * Builds a full-screen, focusable popup from the given layout and stores it in popupWindow.
	  * The caller wires the buttons on the returned view and then shows the popup through that
	  * field.
	  */
	 public View initPopWindow(int layoutResourceId)
	{
		 final View popupWindow_view = context.getLayoutInflater().inflate(layoutResourceId, null, false);
		 popupWindow_view.setBackgroundColor(0xFF000000);
		 // Alpha 100 out of 255 leaves the black backdrop partly transparent.
		 popupWindow_view.getBackground().setAlpha(100);
		 
		 popupWindow = new PopupWindow(popupWindow_view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
		 popupWindow.setFocusable(true);
		 popupWindow.setOutsideTouchable(true);
		 // A background drawable is set so that outside touches and the back key can dismiss the
		 // popup.
		 popupWindow.setBackgroundDrawable(new BitmapDrawable());
		 popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
         return popupWindow_view;
	}
	@Override
	public void onClick(View v) {
		// The three tab labels switch pager pages, which triggers onPageSelected and its reload.
		// The pingjia id opens the reply popup.
		int id = v.getId();
		switch (id) {
		case R.id.radio_xs:
			vp_mj_order_sell.setCurrentItem(0);
			break;
		case R.id.randio_xf:
			vp_mj_order_sell.setCurrentItem(1);
			break;
		case R.id.radio_pl:
			vp_mj_order_sell.setCurrentItem(2);
			break;

		
		
		case R.id.pingjia:
			final View pl = initPopWindow(R.layout.pinglunhuifuneirong);
			final EditText et=(EditText)pl.findViewById(R.id.pinglunneirong);
			pl.findViewById(R.id.pl_add_tiJiao).setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Concatenating with "" turns the editable text into a String, so empty input
					// compares equal to "".
					if("".equals(""+et.getText()))
					{
						Toast.makeText(context, "评论内容不能为空", Toast.LENGTH_SHORT).show();
					}
					else
					{
						ProgressUtil.show(context, "加载中，请稍候...");
						
						WebServicesMap servicesParameters = new WebServicesMap();
						// The comment id is sent as null here. The second value is the reply text.
						servicesParameters.put("String", null);
						servicesParameters.put("String", et.getText());
						if (GetNetWork.getDecideNetwork(context)) {
							// The reply is handled in wsh under answerCommentContent, which
							// reloads the review tab when the status is "true".
							new CurrencyTask("answerCommentContent",
									servicesParameters, wsh, context) {
							}.execute();
						} else {
							ProgressUtil.hide();
							Intent intent = new Intent(context,
									NetworkPromptActivity.class);
							startActivity(intent);
						}
						
						// The popup is dismissed and cleared right after the request starts, so
						// the next initPopWindow starts with a fresh one.
						if (popupWindow != null && popupWindow.isShowing()) {
							popupWindow.dismiss();
							popupWindow = null;
							UtilTool.hiddeSoftInput(context, v);
						}
					}
				}
			});
			
			pl.findViewById(R.id.pl_add_quXiao).setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if (popupWindow != null && popupWindow.isShowing()) {
						popupWindow.dismiss();
						popupWindow = null;
					}
				}
			});
			// Centred over the activity's main_tab_container.
			popupWindow.showAtLocation((View) context.findViewById(R.id.main_tab_container), Gravity.CENTER, 0, 0);

			break;

		default:
			break;
		}
	}
	/**
	 * Receives message 111 from the review adapter and opens the reply popup for the review chosen
	 * by pos and indexs.
	 */
	Handler handler = new Handler(){  
        @Override
        public void handleMessage(Message msg) {  
            super.handleMessage(msg);  
            switch (msg.what) {  
            case 111:  
            	final View popupWindow_view = initPopWindow(R.layout.pinglunhuifuneirong);
    			final EditText et=(EditText)popupWindow_view.findViewById(R.id.pinglunneirong);
    			popupWindow_view.findViewById(R.id.pl_add_tiJiao).setOnClickListener(new OnClickListener() {
    				
    				@Override
    				public void onClick(View v) {
    					if("".equals(""+et.getText()))
    					{
    						Toast.makeText(context, "评论内容不能为空", Toast.LENGTH_SHORT).show();
    					}
    					else
    					{
    						// Uses the static pos and indexs to find the review: row pos of
    						// mai2_listMap, entry indexs of its "pj" list. Both must already point
    						// at loaded rows when the message arrives.
    						List<Map<String, Object>> list_pj=(List<Map<String, Object>>) mai2_listMap.get(pos).get("pj");
    						String shangpinid=(String) list_pj.get(indexs).get("N_PJID");
    						
    						ProgressUtil.show(context, "加载中，请稍候...");
    						
    						WebServicesMap servicesParameters = new WebServicesMap();
    						// The review's N_PJID goes first, then the reply text.
    						servicesParameters.put("String", shangpinid);
    						servicesParameters.put("String", et.getText());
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
    						
    						if (popupWindow != null && popupWindow.isShowing()) {
    							popupWindow.dismiss();
    							popupWindow = null;
    							UtilTool.hiddeSoftInput(context, v);
    						}
    					}
    				}
    			});
    			
    			popupWindow_view.findViewById(R.id.pl_add_quXiao).setOnClickListener(new OnClickListener() {
    				
    				@Override
    				public void onClick(View v) {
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
	
	//餐带订单异步
	public synchronized void SelectShopperWorkLoad(int page,String type)
	{
		// Sends one page of statistics for the given tab, and the reply goes to wsh.
		ProgressUtil.show(context, R.string.loading);
		
		WebServicesMap param = new WebServicesMap();
		// Each put names a value type rather than a parameter, so the order of these five calls is
		// what tells the arguments apart: page, page size 10, span 150, tab type and user id.
		param.put("Integer",page);//页数
		param.put("Integer",10);//每页的条数
		param.put("Integer",150);//时间跨度
		param.put("String",type );
		param.put("String",user_id);
		
		if (GetNetWork.getDecideNetwork(context)) {
			if (listTask != null) {
				listTask.cancel(false);
			}
			listTask = new CurrencyTask("selectShopperWorkLoad", param, wsh, context) {
			};
			listTask.execute();
		} else {
			// No task runs in this branch, so the progress dialog is hidden here and a network
			// prompt screen is opened instead.
			ProgressUtil.hide();
			Intent intent = new Intent(context, NetworkPromptActivity.class);
			startActivity(intent);
		} 
	
	}
	
	@Override
	public void onResume() {
		super.onResume();
		if (GetNetWork.getDecideNetwork(context)) {
			MobclickAgent.onPageStart("销售页面");
			MobclickAgent.onResume(context);
		}
		// Reloads only when another screen has set isRefresh_money to "true". Both flags are reset
		// first, so the reload happens once per request, and it is skipped when no user id is
		// stored.
		if("true".equals(UtilTool.getString(context,"isRefresh_money")))
		{
			UtilTool.storeString(context, "isRefresh_money", "false");
			UtilTool.storeString(context, "login_click_money","false");
			ProgressUtil.hide();
			getUser();
			if(user_id!=null&&!"".equals(user_id))
			{
				page=0;
				SelectShopperWorkLoad(page, type);
			}
		}
	}
	@Override
	public void onPause() {
		super.onPause();
		if (GetNetWork.getDecideNetwork(context)) {
			MobclickAgent.onPageEnd("销售页面");
			MobclickAgent.onPause(context);
		}
	}
	//修改订单状态
	public synchronized void update_ddzt(String ddid, String control_type) {

		// Sends order id, user id and control type, in that order; the result is handled in wsh
		// under update_Ddzt_djz1.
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

	
	
	/**
	 * Receives replies for every request this fragment starts and branches on the method name. The
	 * field context is read when each callback runs.
	 */
	WebServicesHandler wsh = new WebServicesHandler(context) {

		@Override
		public void netWorkError(Context mcontext, String methodName) {
			Toast.makeText(context, "请检查您的网络设置", Toast.LENGTH_SHORT).show();
			is_load_flag = true;
			// Undoes the page++ from onLoadMore, so a retry asks for the same page again.
			if ("selectShopperWorkLoad".equals(methodName) && page > 0) {
				page--;
			}
			selllist1.stopRefresh();
			selllist2.stopRefresh();
			selllist3.stopRefresh();
			selllist1.stopLoadMore();
			selllist2.stopLoadMore();
			selllist3.stopLoadMore();
			
		}

		@Override
		public void noInfos(Context mcontext, String methodName) {
			// An empty first page hides the tab's list and shows its empty text; an empty later
			// page keeps the rows, shows a toast and steps page back by one.
			if("selectShopperWorkLoad".equals(methodName))
			{
				System.out.println("==========noInfo=====>>>>>");
				if(type.equals("1"))
				{
					selllist1.stopRefresh();
					selllist1.stopLoadMore();
					if (page == 0) {
						zanwu_sell1.setVisibility(View.VISIBLE);
						selllist1.setVisibility(View.GONE);
					} else {
						Toast.makeText(context, "暂无最新数据", Toast.LENGTH_SHORT).show();
					}
				}
				else if(type.equals("2"))
				{
					selllist2.stopRefresh();
					selllist2.stopLoadMore();
					if (page == 0) {
						zanwu_sell2.setVisibility(View.VISIBLE);
						selllist2.setVisibility(View.GONE);
					} else {
						Toast.makeText(context, "暂无最新数据", Toast.LENGTH_SHORT).show();
					}
				}
				else if(type.equals("3"))
				{
					selllist3.stopRefresh();
					selllist3.stopLoadMore();
					if (page == 0) {
						zanwu_sell3.setVisibility(View.VISIBLE);
						selllist3.setVisibility(View.GONE);
					} else {
						Toast.makeText(context, "暂无最新数据", Toast.LENGTH_SHORT).show();
					}
				}
				// Re-allows load-more whichever tab was empty.
				is_load_flag = true;
				if (page > 0) {
					page--;
				}
			}
			else if("update_Ddzt_djz1".equals(methodName))
			{
				
			}
		}

		@Override
		public void successGetInfos(Context mcontext,
				Map<String, Object> connMap, String methodName) {
			// Rows are appended, not replaced, unless page is 0, which is how refresh and tab
			// changes start a fresh list while load-more extends it.
			if("selectShopperWorkLoad".equals(methodName))
			{
				is_load_flag = true;
				// Clearing empties the previous reply's list object, whose rows were already
				// copied into mai2_listMap by addAll.
				list_ddxx.clear();
				list_ddxx=(List<Map<String, Object>>) connMap.get("connList");
				System.out.println("==========list_ddxx======>>>>>"+list_ddxx);
				if(page==0){
					mai2_listMap.clear();
				}
				// A reply whose first row carries a selectShopperWorkLoad key adds no rows, yet
				// the tab is still shown with whatever mai2_listMap holds.
				if(!list_ddxx.get(0).containsKey("selectShopperWorkLoad")){
					mai2_listMap.addAll(list_ddxx);
				}
				// The rows go to the tab named by type. A later list request cancels this one, so
				// only the reply to the request for the current tab and page gets here.
				if(type.equals("1"))
				{
					zanwu_sell1.setVisibility(View.GONE);
					selllist1.setVisibility(View.VISIBLE);
					XiaoShouAdapterSell1.setListMap(mai2_listMap);
					selllist1.stopRefresh();
					selllist1.stopLoadMore();
				}
				else if(type.equals("2"))
				{
					zanwu_sell2.setVisibility(View.GONE);
					selllist2.setVisibility(View.VISIBLE);
					XiaoFeiAdapterSell2.setListMap(mai2_listMap);
					selllist2.stopRefresh();
					selllist2.stopLoadMore();
				}
				else if(type.equals("3"))
				{
					zanwu_sell3.setVisibility(View.GONE);
					selllist3.setVisibility(View.VISIBLE);
					ShangPingAdapterSell3.setListMap(mai2_listMap);
					selllist3.stopRefresh();
					selllist3.stopLoadMore();
				}
			}
			else if("update_Ddzt_djz1".equals(methodName))
			{
				//update_Ddzt_djz1
				List<Map<String, Object>> list=(List<Map<String, Object>>) connMap.get("connList");
				if(null!=list){
					// On success with mmlx "1", page and the shared rows are reset, but no reload
					// is started here.
					if(list.get(0).get("bool").equals("true")){
						Toast.makeText(context, "订单删除成功", Toast.LENGTH_SHORT).show();
						if("1".equals(mmlx)){
								page=0;
								mai2_listMap.clear();
						}	
					}else{
						Toast.makeText(context, "订单删除失败", Toast.LENGTH_SHORT).show();
					}
				}
			}
			else if("answerCommentContent".equals(methodName))
			{
				List<Map<String, Object>> list_pl=(List<Map<String, Object>>) connMap.get("connList");
				// When the reply is accepted, the review tab is reloaded from page 0 so the new
				// answer can appear.
				if(list_pl.get(0).get("status").equals("true")){
					type="3";
					page=0;
					SelectShopperWorkLoad(page, type);
				}
				System.out.println("============="
						+"list_pl"+"====>>>>"+list_pl);
			}
		
			
		}

		@Override
		public void getDataError(Context mcontext, String methodName) {
			// Same recovery as netWorkError, without the toast.
			is_load_flag = true;
			if ("selectShopperWorkLoad".equals(methodName) && page > 0) {
				page--;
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
	 * Blocks a second load-more until a reply or failure for the previous one arrives; every wsh
	 * callback path for the list request sets it back to true.
	 */
	boolean is_load_flag = true;
	/**
	 * Pull-to-refresh stamps the current tab's list with the time and reloads that tab from page
	 * 0; type is always "1", "2" or "3" here.
	 */
	@SuppressLint("SimpleDateFormat")
	@Override
	public void onRefresh() {
		page = 0;
		switch (Integer.parseInt(type)) {
		case 1:
			
			selllist1.setRefreshTime(DateFormatUtil.getCurrentDateEN());
			break;
		case 2:
			selllist2.setRefreshTime(DateFormatUtil.getCurrentDateEN());
			break;
		case 3:
			selllist3.setRefreshTime(DateFormatUtil.getCurrentDateEN());
			break;

		default:
			break;
		}
		SelectShopperWorkLoad(page, type);
	}
	@Override
	public void onLoadMore() {
		// One page is requested at a time; while a request is pending, further load-more gestures
		// are ignored and page is not raised twice.
		if (is_load_flag) {
			is_load_flag = false;
			page++;
			SelectShopperWorkLoad(page, type);
		}
	}
	
	public synchronized void getSjddxxCount(String dept_id, String role_type,
			String user_id, String order_type) {

		// Six positional string values, the last one null; the reply is handled by wsh under
		// getSjDdxxCount_new_lpdc_gs.
		WebServicesMap param = new WebServicesMap();
		param.put("String", dept_id);
		param.put("String", role_type);
		param.put("String", MapApps.OP_ID_value_1);
		param.put("String", user_id);
		param.put("String", order_type);
		param.put("String", null);

		if (GetNetWork.getDecideNetwork(context)) {
			new CurrencyTask("getSjDdxxCount_new_lpdc_gs", param, wsh, context) {
			}.execute();
		} else {
			Intent intent = new Intent(context, NetworkPromptActivity.class);
			startActivity(intent);
		}
	}

}
