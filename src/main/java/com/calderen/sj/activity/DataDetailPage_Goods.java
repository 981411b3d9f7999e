/*
 * Shows the detail page of one goods item, with image pagers, price, stock or address, sales count
 * and the first page of reviews. onCreate reads the launch extras and stored user fields, builds
 * the views, then starts two asynchronous requests: getDetailInformation_souBao for the item and
 * getPingJiaXinXi for the reviews. Every reply arrives at the one handler wsh, which branches on
 * the method name. The item reply stores list_value and starts getTableFormation, and that reply
 * fills the page from the first row of list_value, so it must come second. The edit and map
 * buttons call getData, whose reply sets list_map and then either opens the map or fetches table
 * format 20.
 */
package com.calderen.sj.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.gs.DataBean.ImageBean;
import com.gs.adapter.ChildViewPage;
import com.gs.adapter.DataDetailPageAdapter;
import com.gs.adapter.ViewPagerAdapterGoods;
import com.gs.json.JsonService;
import com.gs.model.ItemBean;
import com.gs.task.CurrencyTask;
import com.gs.task.WebServicesHandler;
import com.gs.task.WebServicesMap;
import com.gs.util.AsyncImageLoader;
import com.gs.util.GetNetWork;
import com.gs.util.ImgUtil;
import com.gs.util.LinearLayoutForList;
import com.gs.util.ProgressUtil;
import com.gs.util.SDCardUtil;
import com.gs.util.StrUtils;
import com.gs.util.TableVersionUtil;
import com.gs.util.UtilTool;
import com.calderen.sj.R;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DataDetailPage_Goods extends Activity implements View.OnClickListener,
		View.OnTouchListener {
	/**
	 * The adapter of the most recently built image pager; each group built in the table-format
	 * reply replaces it.
	 */
	public ViewPagerAdapterGoods viewPagerAdapter;
	private TextView textView_top;
	private ImageView imageview;
	private FrameLayout fl;
	private LinearLayout ll_vp_point;
	/**
	 * Image count of the last pager built, as a string, shown after the "/" in the page indicator
	 * and read again on every page change.
	 */
	private String zong;
	int Height;
	private ChildViewPage mViewPager;
	private int width;
	private int height;
	TextView yuanjia;
	TextView yuanjia_value;
	TextView shengjia;
	private RelativeLayout wait_lay;
	private RelativeLayout top_lay;
	private Button maintop_btn_right;
	RelativeLayout sheng_lay;
	String sheng_value;
	private Button button_top_map;
	private TextView tv_xianjia;
	private TextView tv_address;
	private TextView tv_xiaoliang;
	// 图片页码
	TextView tv_v;
	private DataDetailPageAdapter adapter;
	private AsyncImageLoader asyncImageLoader;
	private List<Map<String, Object>> list_table = null;
	private String sj_dept_id;
	private List<Map<String, Object>> list_value = null;
	private ImageView catelist;
	private LinearLayout right;
	private Button login;
	private Button back, btn_gengduo;
	private LinearLayout backLL;
	private LinearLayout content;
	private AlertDialog dialog;
	private LayoutInflater mInflater;
	private LinearLayout mLinearLayout;
	private TextView tv_shangpin;
	private LinearLayoutForList linearLayoutForList;
	private String FID;
	private String top_title;
	private String format;
	private LinearLayout left;
	private TextView cate;
	private TextView hotel;
	private TextView round;
	private TextView sights;
	/**
	 * Parsed from the "OP_ID" extra in onCreate. It is sent with the detail and table requests and
	 * decides which table file is cached and which buttons show.
	 */
	private int OP_ID;
	private TextView number;
	private String direction = "";
	private String path = "";
	private List<HashMap<String, Object>> listMap = null;
	private List<ItemBean> list;
	private Bundle bundle;
	/**
	 * Rows handed to the map screen, wrapped as the only element of the "list_mapapp" list. They
	 * come from the first element of the "collect_list_item" extra or from the
	 * getDetailInformation reply; while the field is null the map button fetches them first.
	 */
	private List<Map<String, Object>> list_map;
	/** 地图按钮按下时店铺记录还没取来: 取来后再打开地图 */
	private boolean isOpenMap = false;
	/**
	 * Phone value picked out by the click handler; extract splits it when it holds several
	 * numbers.
	 */
	private String telnumber;
	private String layerCode;
	private String tableName;
	private LinearLayout coast;
	private TextView around;
	private RelativeLayout Rel_shangpinname;
	private LinearLayout lin_gengduo;
	private TextView tv_shangpinpinjia;
	private ListView lv_pingjia;
	private PingLunAdapter pinglunAdapter;
	private String dept_id = "";
	private String n_roleid = "";
	private String sjshzt = "";
	private String lssj_qyid = "";
	/**
	 * Zero-based index of the image shown first; layout displays it plus one.
	 */
	private String geshu = "0";
	private List<Map<String, Object>> listPingLun = null;
	/**
	 * Page index and page size sent with the review request, so the page asks for the first five
	 * reviews.
	 */
	private int page = 0;
	private int pageCount = 5;
	public String[] name;
	public String name1;
	public String[] xianjia;
	public String xianjia1;

	/**
	 * 按子项总高度设置ListView的高度
	 * 
	 * @param lv
	 * @param adapter
	 */
	private void changeListView(ListView lv, PingLunAdapter adapter) {
		// Measures each row with a zero spec, which is UNSPECIFIED, so every row reports its
		// natural height. The sum becomes the list's fixed height, so the list shows all rows
		// instead of scrolling; three rows of 120px give 360px.
		int height = 0;
		// 统计所有子项的总高度
		for (int i = 0; i < adapter.getCount(); i++) {
			View temp = adapter.getView(i, null, lv);
			temp.measure(0, 0);
			height += temp.getMeasuredHeight();
		}
		ViewGroup.LayoutParams params = lv.getLayoutParams();
		params.height = height;
		lv.setLayoutParams(params);
	}

	/**
	 * telStr holds entries "code:value" joined by ';'. On a tap, codes 41 and 57 are treated as
	 * phone values and code 40 opens the map. For "41:111 222", telnumber is "111 222", which
	 * contains a space, so extract(" ") offers two numbers to dial. A value with no separator is
	 * dialled at once.
	 */
	private void click(RelativeLayout layout, String telStr) {
		final String[] item = telStr.split(";");
		layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				for (int i = 0; i < item.length; i++) {

					if ("41".equals(item[i].split(":")[0].toString())
							|| "57".equals(item[i].split(":")[0].toString())) {
						// Only the text between the first and second ':' is kept, after the whole
						// entry is trimmed.
						telnumber = item[i].trim().split(":")[1].toString();
						if (telnumber.contains(" ")) {
							extract(" ");
						} else if (telnumber.contains(":")) {
							extract(":");
						} else if (telnumber.contains(";")) {
							extract(";");
						} else if (telnumber.contains(",")) {
							extract(",");
						} else if (telnumber.contains("、")) {
							extract("、");
						} else {
							Intent intent = new Intent(Intent.ACTION_DIAL, Uri
									.parse("tel:" + telnumber));
							startActivity(intent);
						}
					}

					if ("40".equals(item[i].split(":")[0].toString())) {
						ProgressUtil.show(DataDetailPage_Goods.this,
								R.string.loading);
						// The stored "mapType" chooses GoogleMapLabel for "google" and MapLabel
						// for anything else. Both get the same bundle, with list_map wrapped in a
						// one-element list.
						if (UtilTool.getString(DataDetailPage_Goods.this,
								"mapType").equals("google")) {
							Intent intentmap1 = new Intent(
									DataDetailPage_Goods.this,
									GoogleMapLabel.class);
							bundle = new Bundle();
							ArrayList bundlelist = new ArrayList();
							bundlelist.add(list_map);
							bundle.putParcelableArrayList("list_mapapp",
									bundlelist);
							bundle.putString("OP_ID", OP_ID + "");
							bundle.putString("tableName", tableName);
							bundle.putString("top_button", "false");
							intentmap1.putExtras(bundle);
							startActivity(intentmap1);
						} else {
							Intent intentmap1 = new Intent(
									DataDetailPage_Goods.this, MapLabel.class);
							bundle = new Bundle();
							ArrayList bundlelist = new ArrayList();
							bundlelist.add(list_map);
							bundle.putParcelableArrayList("list_mapapp",
									bundlelist);
							bundle.putString("OP_ID", OP_ID + "");
							bundle.putString("tableName", tableName);
							bundle.putString("top_button", "false");
							intentmap1.putExtras(bundle);
							startActivity(intentmap1);
						}

					}
				}

			}
		});
	}

	public void loadUrl(WebView web, String url) {
		// A null WebView is ignored. reload runs right after loadUrl on the same view.
		if (web != null) {
			web.loadUrl(url);
			web.reload();
		}
	}

	/**
	 * 获取"/"在字符串中第resu次出现的位置
	 * 
	 * @param string
	 * @param resu
	 * @return
	 */
	public int getCharacterPosition(String string, int resu) {
		// Counts '/' matches and stops at the resu-th one, then returns its start index; for
		// "a/b/c" with resu 2 the result is 3. The string must hold at least resu slashes, because
		// calling start() after find() has failed throws IllegalStateException.
		Matcher slashMatcher = Pattern.compile("/").matcher(string);
		int mIdx = 0;
		while (slashMatcher.find()) {
			mIdx++;
			// "/"第resu次出现时停止
			if (mIdx == resu) {
				break;
			}
		}
		return slashMatcher.start();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must come before setContentView, or Android throws when the feature
		// is requested.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.main);
		// The screen width in pixels is kept for the image pager adapters, the page indicator
		// width and the review thumbnail size.
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		width = dm.widthPixels;
		height = dm.heightPixels;
		// Paired with removeActivity in onDestroy.
		MapApps.addActivity(this);
		mInflater = LayoutInflater.from(this);
		Intent intent = getIntent();
		wait_lay = (RelativeLayout) findViewById(R.id.wait_lay);
		asyncImageLoader = new AsyncImageLoader();
		textView_top = (TextView) findViewById(R.id.maintop_title);
		maintop_btn_right = (Button) findViewById(R.id.maintop_myself_denglu);
		maintop_btn_right.setOnClickListener(this);
		maintop_btn_right.setText("修改");
		// The intent action picks the title: "caidan" gives the goods title and "detial" the shop
		// title. Any other action leaves the title as the layout sets it.
		if (intent.getAction() != null
				&& intent.getAction().equals("caidan")) {
			textView_top.setVisibility(View.VISIBLE);
			textView_top.setText("商品详情");
		} else if (intent.getAction() != null
				&& intent.getAction().equals("detial")) {
			textView_top.setVisibility(View.VISIBLE);
			textView_top.setText("店铺详情");
		}
		bundle = intent.getExtras();
		// The extras must be present and "OP_ID" must be a decimal string, or parseInt throws
		// before any view is built.
		OP_ID = Integer.parseInt(bundle.getString("OP_ID"));
		FID = bundle.getString("FID");
		top_title = bundle.getString("top_title");
		layerCode = bundle.getString("layerCode");
		tableName = bundle.getString("tableName");
		sj_dept_id = bundle.getString("sj_dept_id");
		ArrayList arraylist = new ArrayList();
		// Only the first element of "collect_list_item" is used, as the map rows. If it is
		// missing, list_map stays null and the map button fetches the rows through getData.
		arraylist = bundle.getParcelableArrayList("collect_list_item");
		if (arraylist != null && arraylist.size() > 0) {
			list_map = (List<Map<String, Object>>) arraylist.get(0);
		}
		// 获取用户的信息
		// 用户ID
		user_id = UtilTool.getUserStr(this, "USER_ID");
		dept_id = UtilTool.getUserStr(this, "DEPT_ID");
		n_roleid = UtilTool.getUserStr(this, "N_ROLEID");
		sjshzt = UtilTool.getUserStr(this, "SJSHZT");
		lssj_qyid = UtilTool.getUserStr(this, "LSSJ_QYID");
		findView();

		// 获取数据
		WebServicesMap servicesParameters = new WebServicesMap();
		servicesParameters.put("String", FID);
		servicesParameters.put("Integer", OP_ID);
		servicesParameters.put("String", "JHXT_GISGLY");
		servicesParameters.put("Integer", 150);
		servicesParameters.put("String", user_id);
		servicesParameters.put("String", sj_dept_id);
		// With no network the prompt screen opens and no item request is made, so the page stays
		// empty until it is opened again.
		if (GetNetWork.getDecideNetwork(DataDetailPage_Goods.this)) {
			new CurrencyTask("getDetailInformation_souBao",
					servicesParameters, wsh, DataDetailPage_Goods.this) {
			}.execute();
		} else {
			Intent intents = new Intent(DataDetailPage_Goods.this, NetworkPromptActivity.class);
			startActivity(intents);
		}


		// Reviews are requested without waiting for the item reply; the two replies may reach wsh
		// in either order.
		getPingJiaXinXi();

	}

	/**
	 * 初始化控件和控件的事件
	 */
	private void findView() {
		top_lay = (RelativeLayout) findViewById(R.id.main);

		mLinearLayout = (LinearLayout) findViewById(R.id.main_tab_container);
		(mLinearLayout).removeAllViews();

		ScrollView linearlayout = (ScrollView) mInflater.inflate(
				R.layout.linearlayoutforlist, null);
		linearLayoutForList = (LinearLayoutForList) linearlayout
				.findViewById(R.id.linearLayoutForList);

		mLinearLayout.addView(linearlayout);

		// 地图按钮
		button_top_map = (Button) findViewById(R.id.maintop_button_right);
		button_top_map.setOnClickListener(this);
		button_top_map.setVisibility(View.VISIBLE);// main.xml 为其他页面隐藏它
		// 根据hasPoint决定是否隐藏地图按钮
		if ("true".equals(UtilTool.getString(DataDetailPage_Goods.this, "hasPoint"))) {
			if (OP_ID == MapApps.int_OP_ID_value_9
					|| OP_ID == MapApps.int_OP_ID_value_20) {
				button_top_map.setVisibility(View.GONE);
			}
		} else if ("false".equals(UtilTool.getString(DataDetailPage_Goods.this, "hasPoint"))) {
			button_top_map.setVisibility(View.GONE);
		}

		LinearLayout cateshow = (LinearLayout) mInflater.inflate(
				R.layout.cateshow_goods, null);
		cate = (TextView) cateshow.findViewById(R.id.cate);
		hotel = (TextView) cateshow.findViewById(R.id.hotel);
		round = (TextView) cateshow.findViewById(R.id.round);
		number = (TextView) cateshow.findViewById(R.id.number);
		sights = (TextView) cateshow.findViewById(R.id.sights);
		catelist = (ImageView) cateshow.findViewById(R.id.image);
		coast = (LinearLayout) cateshow.findViewById(R.id.coast);
		tv_shangpin = (TextView) cateshow.findViewById(R.id.tv_shangpin);
		lv_pingjia = (ListView) cateshow.findViewById(R.id.lv_pingjia);
		btn_gengduo = (Button) cateshow.findViewById(R.id.btn_gengduo);
		tv_xianjia = (TextView) cateshow.findViewById(R.id.tv_xianjia);
		fl = (FrameLayout) cateshow.findViewById(R.id.framlayout_vp);
		Rel_shangpinname = (RelativeLayout) cateshow
				.findViewById(R.id.Rel_shangpinname);
		Rel_shangpinname.setOnClickListener(this);
		tv_address = (TextView) cateshow.findViewById(R.id.tv_address);
		tv_xiaoliang = (TextView) cateshow.findViewById(R.id.tv_xiaoliang);
		tv_shangpinpinjia = (TextView) cateshow
				.findViewById(R.id.tv_shangpinpinjia);
		lin_gengduo = (LinearLayout) cateshow.findViewById(R.id.lin_gengduo);
		mLinearLayout.addView(cateshow);
		//查看更多评论
		btn_gengduo.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// The full review list opens only when the first page returned at least one
				// review; otherwise a toast says there are no more.
				if(listPingLun != null && listPingLun.size() >=1){
					Intent intents = new Intent(DataDetailPage_Goods.this,
							SearchPingLunActivity.class);
					intents.putExtra("FID", FID);
					startActivity(intents);
				}else{
					Toast.makeText(DataDetailPage_Goods.this, "没有更多的评论了！！", 1000).show();
				}
			}
		});

		login = (Button) findViewById(R.id.login);
		back = (Button) findViewById(R.id.back);
		back.setOnClickListener(new SkipBackListener());
		login.setOnClickListener(new SkipLoginListener());
		cate.setOnClickListener(new SkipCateListener());
		round.setOnClickListener(new SkipRoundListener());
		hotel.setOnClickListener(new SkipHotelListener());
		sights.setOnClickListener(new SkipSightsListener());
		// 返回按钮
		backLL = (LinearLayout) findViewById(R.id.maintop_button_fh);
		backLL.setVisibility(View.VISIBLE);
		backLL.setOnTouchListener(this);

		sheng_lay = (RelativeLayout) mInflater.inflate(R.layout.sheng_lay, null);
		// 商家编辑
		if (n_roleid != null
				&& (n_roleid.equals("3")
						|| n_roleid.equals("4")
						|| n_roleid
								.equals("JHXT_GISGLY")
						|| n_roleid.equals("5") || n_roleid
						.equals("6"))) {
			if (OP_ID == MapApps.int_OP_ID_value_20) {
				maintop_btn_right.setVisibility(View.VISIBLE);
			} else {
				maintop_btn_right.setVisibility(View.GONE);
			}
		}
		// 审核通过时开启编辑功能
		if (UtilTool.getUserStr(this, "SJSHZT").equals(
				"审核通过")) {

			maintop_btn_right.setVisibility(View.VISIBLE);

		} else {
			maintop_btn_right.setVisibility(View.GONE);
		}
		// 从caidan或detial跳转的不能编辑
		if (getIntent().getAction() != null
				&& (getIntent().getAction().equals("caidan") || getIntent()
						.getAction().equals("detial"))) {
			maintop_btn_right.setVisibility(View.GONE);
		}
		// 从qiye跳转的能编辑
		if (getIntent().getAction() != null
				&& (getIntent().getAction().equals("qiye"))) {
			maintop_btn_right.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 获取评论信息
	 */

	private synchronized void getPingJiaXinXi() {
		// The request sends code "95", the item id, page index, page size, 150 and the shop id.
		// With no network the progress indicator is hidden and the prompt screen opens.
		WebServicesMap servicesParameters = new WebServicesMap();
		servicesParameters.put("String", "95");
		servicesParameters.put("String", FID);
		servicesParameters.put("Integer", page);
		servicesParameters.put("Integer", pageCount);
		servicesParameters.put("Integer", 150);
		servicesParameters.put("String",sj_dept_id);

		if (GetNetWork.getDecideNetwork(this)) {
			new CurrencyTask("getPingJiaXinXi", servicesParameters,
					wsh, DataDetailPage_Goods.this) {
			}.execute();
		} else {
			ProgressUtil.hide();
			Intent intent = new Intent(DataDetailPage_Goods.this,
					NetworkPromptActivity.class);
			startActivity(intent);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.maintop_button_fh:
			finish();
			break;
		// The name row opens the goods details screen with the same extras a single tap on an
		// image pager sends.
		case R.id.Rel_shangpinname:
			Intent intent1 = new Intent(DataDetailPage_Goods.this,
					GoodsDetailsActivity.class);
			intent1.putExtra("OP_ID", OP_ID + "");
			intent1.putExtra("FID", FID);
			intent1.putExtra("V_HYYCTP", "V_SPXX");
			DataDetailPage_Goods.this.startActivity(intent1);
			break;
		// 更多图片
		case R.id.item_frist_moreimage:
		{
			Intent intent = new Intent(DataDetailPage_Goods.this,
					MoreImage.class);
			bundle = new Bundle();
			bundle.putString("OP_ID", "" + OP_ID);
			bundle.putString("FID", FID);
			// The view tag must be set, because toString is called on it. The adapter's string and
			// URL lists are added only when an adapter exists.
			bundle.putString("text", v.getTag().toString());
			if (adapter != null) {
				ArrayList array = new ArrayList();
				array.add(adapter.getString());
				array.add(adapter.getURL());
				bundle.putParcelableArrayList("listSmallImgUrl", array);
			}
			intent.putExtras(bundle);
			DataDetailPage_Goods.this.startActivity(intent);
		}
			break;
		// 修改商家信息
		case R.id.maintop_myself_denglu:
			// isOpenMap is cleared so the getDetailInformation reply goes on to fetch the table
			// format instead of opening the map.
			ProgressUtil.show(DataDetailPage_Goods.this, R.string.loading);
			isOpenMap = false;
			getData();
			break;
		// 地图
		case R.id.maintop_button_right:
			if (list_map == null) {
				isOpenMap = true;
				getData();
				break;
			}
			// When list_map is not loaded yet, getData() only starts an asynchronous request and
			// the map opens when its reply has set list_map.
			ProgressUtil.show(DataDetailPage_Goods.this, R.string.loading);
			// Opens the map screen with the same bundle that the code-40 branch of click builds.
			if ("google".equals(UtilTool.getString(DataDetailPage_Goods.this, "mapType"))) {
				Intent intentmap1 = new Intent(DataDetailPage_Goods.this,
						GoogleMapLabel.class);
				bundle = new Bundle();
				ArrayList bundlelist = new ArrayList();
				bundlelist.add(list_map);
				bundle.putParcelableArrayList("list_mapapp", bundlelist);
				bundle.putString("OP_ID", OP_ID + "");
				bundle.putString("tableName", tableName);
				bundle.putString("top_button", "false");
				intentmap1.putExtras(bundle);
				startActivity(intentmap1);
			} else {
				Intent intentmap1 = new Intent(DataDetailPage_Goods.this,
						MapLabel.class);
				bundle = new Bundle();
				ArrayList bundlelist = new ArrayList();
				bundlelist.add(list_map);
				bundle.putParcelableArrayList("list_mapapp", bundlelist);
				bundle.putString("OP_ID", OP_ID + "");
				bundle.putString("tableName", tableName);
				bundle.putString("top_button", "false");
				intentmap1.putExtras(bundle);
				startActivity(intentmap1);
			}

			break;
		}
	}

	public void pageinit() {
		// The listener goes on the most recently built pager and writes "(page+1)/zong"; selecting
		// page index 2 of 5 shows "3/5". With no pager nothing is set.
		if (mViewPager != null) {
			mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
				public void onPageScrollStateChanged(int arg0) {
				}

				public void onPageScrolled(int arg0, float arg1, int arg2) {
				}

				public void onPageSelected(int arg0) {
					tv_v.setText((arg0 + 1) + "/" + zong);
				}
			});
		}
	}

	/**
	 * Builds a right-aligned overlay as wide as the screen minus 5 pixels, holding a large
	 * "index/total" label, and adds it to the pager frame. geshu must be an integer string; with
	 * geshu "0" and zong "5" the label reads "1/5". Each call adds a new overlay and points tv_v
	 * at its label.
	 */
	public void layout(String geshu, final String zong) {
		ll_vp_point = new LinearLayout(this);
		ll_vp_point.setOrientation(LinearLayout.VERTICAL);
		ll_vp_point.setLayoutParams(new ViewGroup.LayoutParams(width - 5, ViewGroup.LayoutParams.MATCH_PARENT));
		ll_vp_point.setGravity(Gravity.RIGHT);
		ll_vp_point.removeAllViews();

		tv_v = new TextView(this);// 动态创建TextView
		tv_v.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		tv_v.setTextSize(30);// 设置参数
		int ii = Integer.valueOf(geshu) + 1;
		tv_v.setText(ii + "/" + zong);
		ll_vp_point.addView(tv_v);// 添加到Layout
		fl.addView(ll_vp_point);
	}

	/**
	 * 获取商家详细数据
	 */

	private synchronized void getData() {
		// Asks for the shop record with the stored shop id, "20" under an Integer tag, the role
		// and 150. The reply comes to wsh as "getDetailInformation".
		WebServicesMap servicesParameters = new WebServicesMap();
		servicesParameters.put("String", lssj_qyid);
		servicesParameters.put("Integer", "20");
		servicesParameters.put("String", n_roleid);
		servicesParameters.put("Integer", 150);

		if (GetNetWork.getDecideNetwork(this)) {
			new CurrencyTask("getDetailInformation", servicesParameters,
					wsh, DataDetailPage_Goods.this) {
			}.execute();
		} else {
			Intent intent = new Intent(DataDetailPage_Goods.this,
					NetworkPromptActivity.class);
			startActivity(intent);
		}
	}

	private String updateFlag = "";
	private String user_id = "";

	/**
	 * 当用户按下按钮的时候
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes only on the first key event, not on auto-repeats. Menu is consumed with no
		// action, and every other key gets the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0)// 按下返回键的时候，关闭当前页面
		{
			finish();
			return true;
		} else if (keyCode == KeyEvent.KEYCODE_MENU) {
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	public String getDecideNetwork() {
		String NetworkDecide = "";
		// Returns "gprswin" when Wi-Fi is connected, or failing that mobile data, and "gprsfail"
		// when neither is.
		ConnectivityManager connManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		// 判断wifi是否连接状态
		NetworkInfo.State states = connManager.getNetworkInfo(
				ConnectivityManager.TYPE_WIFI).getState();
		if (NetworkInfo.State.CONNECTED == states) {
			NetworkDecide = "gprswin";
			NetworkDecide += "";
		} else {
			// 判断GPRS是否连接状态
			states = connManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE)
					.getState();
			if (NetworkInfo.State.CONNECTED == states) {
				NetworkDecide = "gprswin";
			} else {
				NetworkDecide = "gprsfail";
			}
			NetworkDecide += "";
		}
		return NetworkDecide;
	}

	private StringBuilder sb;

	/**
	 * 拆分电话号码并弹出拨号选择框
	 * 
	 * @param str
	 */
	private void extract(String str) {
		// The separators passed in have no special meaning in a regex, so split cuts at each
		// literal occurrence.
		final String[] hisArr = telnumber.split(str);
		final CharSequence[] items = new CharSequence[hisArr.length];
		for (int i = 0; i < hisArr.length; i++) {
			sb = new StringBuilder();
			items[i] = sb.append("拨打电话：").append(hisArr[i]).toString();
		}
		this.dialog = new AlertDialog.Builder(this).setTitle("商家电话").setItems(
				items, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int item) {
						// Every non-digit is removed from the chosen item, which drops the label
						// and any dashes or brackets: "拨打电话：0571-88" dials "057188".
						String s = items[item].toString();
						String regEx = "[^0-9]";
						Pattern p = Pattern.compile(regEx);
						String num = p.matcher(s).replaceAll("").trim()
								.toString();

						Intent intent = new Intent(Intent.ACTION_DIAL, Uri
								.parse("tel:" + num));
						DataDetailPage_Goods.this.startActivity(intent);
					}
				}).setNegativeButton("取消", null).create();
		this.dialog.show();
	}

	/**
	 * 返回按钮背景的监听器
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Only the back area is handled. While the finger stays inside its visible rectangle the
		// pressed background shows, and lifting inside restores the normal background and finishes
		// the page. Moving outside restores the normal background. Returning true consumes every
		// touch event for this view.
		switch (v.getId()) {
		case R.id.maintop_button_fh:
			Rect r = new Rect();
			v.getLocalVisibleRect(r);
			if (r.contains((int) event.getX(), (int) event.getY())) {
				// 如果按下的时候，改变背景
				if (event.getAction() == MotionEvent.ACTION_UP) {
					v.findViewById(R.id.btn_fanhui).setBackgroundResource(
							R.drawable.zc_fanhui);
				} else {
					v.findViewById(R.id.btn_fanhui).setBackgroundResource(
							R.drawable.zc_fanhui_selected);
				}
				// 如果松开的时候，执行事件的读取
				if (event.getAction() == MotionEvent.ACTION_UP) {
					finish();
				}
			} else {
				v.findViewById(R.id.btn_fanhui).setBackgroundResource(
						R.drawable.zc_fanhui);
			}
			break;
		}
		return true;
	}

	/**
	 * 当界面销毁的时候
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregisters the activity that onCreate registered.
		MapApps.removeActivity(this);
	}

	/**
	 * One handler serves every request started here, and each callback branches on the method
	 * name.
	 */
	WebServicesHandler wsh = new WebServicesHandler(this) {
		@Override
		public void successGetInfos(Context context, Map<String, Object> connMap,
				String methodName) {
			if ("getDetailInformation_souBao".equals(methodName)) {
				// 关闭进度条
				
				isHide = true;
				// Stored for the getTableFormation reply, which reads its first row to fill the
				// page.
				list_value = (List<Map<String, Object>>) connMap
						.get("connList");
				System.out.println("============list_value====>>>>>"+list_value);
				// 获取表头
				WebServicesMap servicesParameters = new WebServicesMap();
				servicesParameters.put("Integer", OP_ID);
				servicesParameters.put("String",
						"JHXT_GISGLY");
				// This background step replaces the plain fetch. It reads the table string cached
				// as "OPID_<OP_ID>" under external storage when the file exists, the card is
				// readable and the parsed list is non-empty, and otherwise fetches it over the
				// network. If the file exists but the card is not readable, nothing is fetched and
				// the map is returned as it stands.
				new CurrencyTask(
						"getTableFormation",
						servicesParameters, wsh,
						DataDetailPage_Goods.this) {
					// 在异步中执行，本地已有表头文件就解析文件，否则联网获取
					@Override
					protected Map<String, Object> doInBackground(
							Void... params) {
						// 本地文件名称
						String fileName = "OPID_" + OP_ID;
						TableVersionUtil vUtil = new TableVersionUtil();
						String SDCardRoot = null;
						if (SDCardUtil.checkSDCardPresent()) {
							SDCardRoot = Environment
									.getExternalStorageDirectory()
									.getAbsolutePath();
						}
						// Without a card SDCardRoot stays null, and string concatenation turns it
						// into the text "null", so the path starts with "null".
						File XMLFile = new File(SDCardRoot
								+ MapApps.SD_DOWNLOAD_DATA + fileName);
						String tblStr_xml = null;
						List<Map<String, Object>> listMaps = null;
						if (!XMLFile.exists()) {
							// 如果本地文件不存在，就联网获取
							currencyMap = getInfos();
							if (currencyMessage.arg1 == 100001) {
								return currencyMap;
							}
						} else {
							// 判断SDcard是否存在，并且是否可读
							if (SDCardUtil.checkSDCardPresent() == true
									&& SDCardUtil.checkSDCardRead() == true) {
								// 先读取本地文件
								try {
									// 读取版本定化文件
									tblStr_xml = vUtil
											.readXMLFile(fileName);

								} catch (Exception e1) {
									e1.printStackTrace();
								}
								if (tblStr_xml != null) {
									// Set before the cached content goes into currencyMap under
									// the same keys a network reply uses, so the reply branch
									// cannot tell the two sources apart.
									currencyMessage.arg1 = 100000;
									// 将字符串转换成集合
									try {
										JsonService JsonParser = new JsonService();
										listMaps = JsonService
												.JsontoListMaps(tblStr_xml);
									} catch (Exception e) {
										e.printStackTrace();
									}
									if (listMaps != null
											&& listMaps.size() != 0) {
										currencyMap.put("connXML", tblStr_xml);
										currencyMap.put("connList", listMaps);
										currencyMap.put("methodName",
												"getTableFormation");
									} else {
										currencyMap = getInfos();
										if (currencyMessage.arg1 == 100001) {
											return currencyMap;
										}
									}
								} else {
									currencyMap = getInfos();
									if (currencyMessage.arg1 == 100001) {
										return currencyMap;
									}
								}
							}
						}
						return currencyMap;
					}

				}.execute();

			} else if ("getTableFormation".equals(methodName)) {
				isHide = true;
				String sstrXMl = (String) connMap.get("connXML");
				TableVersionUtil vUtil = new TableVersionUtil();
				String fileName = "OPID_" + OP_ID;
				String SDCardRoot = "";
				if (SDCardUtil.checkSDCardPresent()) {
					SDCardRoot = Environment.getExternalStorageDirectory()
							.getAbsolutePath();
				}
				// 本地没有表头文件时保存
				if (!new File(SDCardRoot + MapApps.SD_DOWNLOAD_DATA + fileName)
						.exists()) {
					try {
						vUtil.saveTableStr(fileName, sstrXMl);
					} catch (IOException e1) {
						e1.printStackTrace();
					}
				}
				ArrayList<String> picUrls = new ArrayList<String>();
				ArrayList<String> picUrlss = new ArrayList<String>();
				// FORMERPICNAME holds "###"-separated entries of the form "url@group". For
				// "a@x###b@x###c@y", picUrlss gets all three raw entries and the grouping below
				// gives x=[a,b] and y=[c]. A value with no "###" leaves picUrlss empty.
				String picPath_big = (String) list_value.get(0).get("FORMERPICNAME");
				if (picPath_big != null && !picPath_big.equals("")
						&& !picPath_big.equals("null")) {
					String[] picArray;
					if (picPath_big != null && !"".equals(picPath_big.trim())) {
						if (picPath_big.contains("###")) {
							picArray = picPath_big.split("###", -1);
						} else {
							picArray = new String[0];
						}
					} else {
						picArray = new String[0];
					}
					for (int l = 0; l < picArray.length; l++) {
						if (picArray[l] != null && !"".equals(picArray[l])) {
							picUrlss.add(picArray[l]);
						}
					}
					// 按"@"后的名称给图片分组
					ArrayList<ImageBean> dataBean = new ArrayList<ImageBean>();
					ArrayList<ArrayList<String>> groupUrls = new ArrayList<ArrayList<String>>();
					ArrayList<String[]> arrayList = new ArrayList<String[]>();
					String[] values = picPath_big.split("###");
					// The LinkedHashSet drops repeated group names and keeps the order in which
					// they first appear.
					Set<String> namekeys = new LinkedHashSet<String>();
					for (String string : values) {
						String[] split = string.split("@", -1);
						arrayList.add(split);
						if (split.length >= 2) {
							namekeys.add(split[1]);
						}
					}
					int i = 0;
					String[] arrayKeys = new String[namekeys.size()];
					for (String string : namekeys) {
						arrayKeys[i] = string;
						i++;
					}
					int j;
					for (j = 0; j < arrayKeys.length; j++) {
						System.out.println(arrayKeys[j]);
					}
					for (j = 0; j < arrayKeys.length; j++) {
						picUrls = new ArrayList<String>();
						// Index 1 is read from every entry, so once any group exists every entry
						// must contain an '@'.
						for (int j2 = 0; j2 < arrayList.size(); j2++) {
							if (arrayList.get(j2)[1].equals(arrayKeys[j])) {
								System.out.println(arrayList.get(j2)[0]);
								picUrls.add(arrayList.get(j2)[0]);
							}
						}
						dataBean.add(new ImageBean(arrayKeys[j], picUrls));
						groupUrls.add(picUrls);
					}
					if (dataBean.size() > 0) {
						// One pager and one overlay are added to the frame for each group, stacked
						// in group order. mViewPager and tv_v end up pointing at the last group,
						// so pageinit listens only to that pager.
						for (j = 0; j < dataBean.size(); j++) {
							picUrls = groupUrls.get(j);
							mViewPager = new ChildViewPage(DataDetailPage_Goods.this);
							mViewPager.setLayoutParams(new ViewGroup.LayoutParams(
									ViewGroup.LayoutParams.MATCH_PARENT,
									ViewGroup.LayoutParams.MATCH_PARENT));
							fl.addView(mViewPager);
							mViewPager.setVisibility(View.VISIBLE);
							viewPagerAdapter = new ViewPagerAdapterGoods(
									DataDetailPage_Goods.this, picUrls, width);
							mViewPager.setAdapter(viewPagerAdapter);
							mViewPager.setOnSingleTouchListener(new ChildViewPage.OnSingleTouchListener() {
								@Override
								public void onSingleTouch() {
									Intent intent1 = new Intent(DataDetailPage_Goods.this,
											GoodsDetailsActivity.class);
									intent1.putExtra("OP_ID", OP_ID + "");
									intent1.putExtra("FID", FID);
									intent1.putExtra("V_HYYCTP", "V_SPXX");
									DataDetailPage_Goods.this.startActivity(intent1);
								}
							});
							zong = picUrls.size() + "";
							DataDetailPage_Goods.this.layout(geshu, zong);
							DataDetailPage_Goods.this.pageinit();
						}
					} else {
						// With no groups a single pager shows the raw entries, including any "@"
						// suffix.
						mViewPager = new ChildViewPage(DataDetailPage_Goods.this);
						mViewPager.setLayoutParams(new ViewGroup.LayoutParams(
								ViewGroup.LayoutParams.MATCH_PARENT,
								ViewGroup.LayoutParams.MATCH_PARENT));
						fl.addView(mViewPager);
						mViewPager.setVisibility(View.VISIBLE);
						viewPagerAdapter = new ViewPagerAdapterGoods(
								DataDetailPage_Goods.this, picUrlss, width);
						mViewPager.setAdapter(viewPagerAdapter);
						mViewPager.setOnSingleTouchListener(new ChildViewPage.OnSingleTouchListener() {
							@Override
							public void onSingleTouch() {
								Intent intent1 = new Intent(DataDetailPage_Goods.this,
										GoodsDetailsActivity.class);
								intent1.putExtra("OP_ID", OP_ID + "");
								intent1.putExtra("FID", FID);
								intent1.putExtra("V_HYYCTP", "V_SPXX");
								DataDetailPage_Goods.this.startActivity(intent1);
							}
						});
						zong = picUrlss.size() + "";
						DataDetailPage_Goods.this.layout(geshu, zong);
						DataDetailPage_Goods.this.pageinit();
					}
				}
				// 库存量
				String k = (String) list_value.get(0).get("N_KCL");
				int kcl = 0;
				if (StrUtils.isNotNull(k)) {
					kcl = StrUtils.getInt(k.split("#", -1)[0]);
				}
				String n_mainid = UtilTool.getString(DataDetailPage_Goods.this, "n_mainid");
				// When the stored "n_mainid" is "2" the line shows the address instead of the
				// stock. Otherwise it shows "仅剩" and the stock count, and only when the count is
				// positive.
				if (StrUtils.isNotNull(n_mainid) && n_mainid.equals("2")) {
					if (list_value.get(0).containsKey("v_dizhi")) {
						String v_dizhi = list_value.get(0).get("v_dizhi").toString();
						if (v_dizhi != null && !v_dizhi.equals("")
								&& !v_dizhi.equals("null")) {
							tv_address.setText(v_dizhi);
						}
					}
				} else if (kcl > 0) {
					tv_address.setText("仅剩" + kcl);
				}
				// 销量
				if (list_value.get(0).get("saleGoodsNum") != null) {
					String saleGoodsNum = list_value.get(0).get("saleGoodsNum").toString();
					if (StrUtils.isNotNull(saleGoodsNum)) {
						tv_xiaoliang.setText("销量" + saleGoodsNum + "笔");
					} else {
						tv_xiaoliang.setText("销量0笔");
					}
				} else {
					tv_xiaoliang.setText("销量0笔");
				}
				// Name and price are '#'-separated. The first part is shown and the full split is
				// kept in the public arrays.
				name1 = (String) list_value.get(0).get("V_CAIMING");
				if (StrUtils.isNotNull(name1)) {
					name = name1.split("#", -1);
					tv_shangpin.setText(name[0]);
				}
				xianjia1 = (String) list_value.get(0).get("N_CAIJIA");
				if (StrUtils.isNotNull(xianjia1)) {
					xianjia = xianjia1.split("#", -1);
					tv_xianjia.setText(xianjia[0]);
				}
			} else if ("getDetailInformation".equals(methodName)) {
				// Marks that a shop record has arrived; list_value is replaced by it.
				updateFlag = "true";
				isHide = true;
				
				list_value = (List<Map<String, Object>>) connMap
						.get("connList");
				// The fetched rows replace list_map, which the map button passes on. For the map
				// the shop record is all that is needed; the goods shown stay as they are.
				list_map = list_value;
				if (isOpenMap) {
					// The flag is cleared before calling onClick, so a later reply does not open
					// the map again. With list_map set, onClick takes the branch that starts the
					// map screen.
					isOpenMap = false;
					onClick(button_top_map);
					return;
				}

				WebServicesMap servicesParameters = new WebServicesMap();
				servicesParameters.put("Integer", 20);
				servicesParameters.put("String", n_roleid);
				new CurrencyTask(
						"getTableFormation",
						servicesParameters, wsh,
						DataDetailPage_Goods.this) {
					// 在异步中执行，本地已有表头文件就解析文件，否则联网获取
					@Override
					protected Map<String, Object> doInBackground(
							Void... params) {
						Map<String, Object> map;
						// Unlike the item path, this step returns a default map when there is no
						// connection. Otherwise it uses the cached "OPID_20" table string or
						// fetches it, by the same rules as the item path.
						if (!getNetConnectStatus()) {
							map = createDefaultMap();
						} else {
							// 本地文件名称
							String fileName = "OPID_" + 20;
							TableVersionUtil vUtil = new TableVersionUtil();
							String SDCardRoot = null;
							if (SDCardUtil.checkSDCardPresent()) {
								SDCardRoot = Environment
										.getExternalStorageDirectory()
										.getAbsolutePath();
							}
							File XMLFile = new File(SDCardRoot
									+ MapApps.SD_DOWNLOAD_DATA + fileName);
							String tblStr_xml = null;
							List<Map<String, Object>> listMaps = null;
							if (!XMLFile.exists()) {
								// 如果本地文件不存在，就联网获取
								currencyMap = getInfos();
								if (currencyMessage.arg1 == 100001) {
									return currencyMap;
								}
							} else {
								// 判断SDcard是否存在，并且是否可读
								if (SDCardUtil.checkSDCardPresent() == true
										&& SDCardUtil.checkSDCardRead() == true) {
									// 先读取本地文件
									try {
										// 读取版本定化文件
										tblStr_xml = vUtil
												.readXMLFile(fileName);

									} catch (Exception e1) {
										e1.printStackTrace();
									}
									if (tblStr_xml != null) {
										currencyMessage.arg1 = 100000;
										// 将字符串转换成集合
										try {
											JsonService JsonParser = new JsonService();
											listMaps = JsonService
													.JsontoListMaps(tblStr_xml);
										} catch (Exception e) {
											e.printStackTrace();
										}
										if (listMaps != null
												&& listMaps.size() != 0) {
											currencyMap.put("connXML", tblStr_xml);
											currencyMap.put("connList", listMaps);
											currencyMap.put("methodName",
													"getTableFormation");
										} else {
											currencyMap = getInfos();
											if (currencyMessage.arg1 == 100001) {
												return currencyMap;
											}
										}
									} else {
										currencyMap = getInfos();
										if (currencyMessage.arg1 == 100001) {
											return currencyMap;
										}
									}
								}
							}
							map = currencyMap;
						}
						return map;
					}

				}.execute();

			}
			// 评论信息
			else if ("getPingJiaXinXi".equals(methodName)) {
				// Building the adapter reads the first row, so the reply list must hold at least
				// one row. The list is then resized to show every row.
				listPingLun = (List<Map<String, Object>>) connMap.get("connList");
				if(listPingLun != null){
					pinglunAdapter  = new PingLunAdapter(DataDetailPage_Goods.this,listPingLun);
					lv_pingjia.setAdapter(pinglunAdapter);
					changeListView(lv_pingjia, pinglunAdapter);
				}
			}
		}

		// Every failure path hides the waiting layer, and all but an empty review result hide the
		// map button.
		@Override
		public void noInfos(Context context, String methodName) {
			if (!"getPingJiaXinXi".equals(methodName)) {
				button_top_map.setVisibility(View.GONE);
			}
			if (wait_lay.getVisibility() == View.VISIBLE) {
				wait_lay.setVisibility(View.GONE);
			}

		}

		@Override
		public void netWorkError(Context context, String methodName) {
			// Network errors hide the map button for every request and show a toast asking the
			// user to check the network.
			button_top_map.setVisibility(View.GONE);
			Toast.makeText(DataDetailPage_Goods.this,
					"请检查您的网络设置", Toast.LENGTH_SHORT).show();

			if (wait_lay.getVisibility() == View.VISIBLE) {
				wait_lay.setVisibility(View.GONE);
			}
		}

		@Override
		public void getDataError(Context context, String methodName) {
			// Data errors show a toast, hide the map button and hide the waiting layer when it is
			// visible.
			Toast
					.makeText(DataDetailPage_Goods.this,
							R.string.getDataError, Toast.LENGTH_SHORT)
					.show();
			button_top_map.setVisibility(View.GONE);
			if (wait_lay.getVisibility() == View.VISIBLE) {
				wait_lay.setVisibility(View.GONE);
			}
			if (!"getDetailInformation_souBao".equals(methodName)
					&& !"getTableFormation".equals(methodName)) {
				"deleteEntityList".equals(methodName);
			}

		}

	};

	class SkipCateListener implements View.OnClickListener {

		public void onClick(View view) {
		}
	}

	class SkipRoundListener implements View.OnClickListener {

		public void onClick(View view) {
		}
	}

	class SkipHotelListener implements View.OnClickListener {

		public void onClick(View view) {
		}
	}

	class SkipSightsListener implements View.OnClickListener {

		public void onClick(View view) {
		}
	}

	class SkipShareListener implements View.OnClickListener {

		public void onClick(View view) {
		}
	}

	class SkipImageListener implements View.OnClickListener {

		public void onClick(View view) {
			finish();
		}
	}

	/**
	 * Opens the login screen.
	 */
	class SkipLoginListener implements View.OnClickListener {

		public void onClick(View view) {
			Intent intentlogin = new Intent(DataDetailPage_Goods.this, Login.class);
			startActivity(intentlogin);
		}
	}

	/**
	 * Closes this page.
	 */
	class SkipBackListener implements View.OnClickListener {

		public void onClick(View view) {
			finish();
		}
	}

	/**
	 * Holds a row's child views in its tag, so a recycled row skips the findViewById lookups.
	 */
	class ViewHolder{  
		ImageView iv_pinglunrentupain,commit_start;
		TextView tv_pinglunmingc,tv_pinglunneirong,tv_datetime,tv_shangjiahuifu;
		LinearLayout layout_huifu;
		LinearLayout layout_pingluntupian;
		HorizontalScrollView myHorizontalScrollView;
		
	}

	/**
	 * 评论适配器
	 */
	class PingLunAdapter extends BaseAdapter {
		private Context context;
		private List<Map<String, Object>> list2;
		private Bitmap defaultBmp;
		private AsyncImageLoader asyncImageLoader;
		
		/**
		 * Reads "count" from the first row, which must be a decimal string. A count of 5 or more
		 * shows the "more" link, and the header reads "商品评价(count)", so "7" gives "商品评价(7)".
		 */
		public PingLunAdapter(Context context, List<Map<String, Object>> list3) {
			this.context = context;
			this.list2 = list3;
			BitmapDrawable bd =(BitmapDrawable) context.getResources().getDrawable(R.drawable.nopicname);
			defaultBmp = bd.getBitmap();
			asyncImageLoader = new AsyncImageLoader();
			//显示评论的数量
			if(list2.get(0).containsKey("count")){
				String count = (String)list2.get(0).get("count");
				if(StrUtils.isNotNull(count)){
					int sum  = Integer.parseInt(count);
					if(sum >=5){
						//不少于5条时显示查看更多
						lin_gengduo.setVisibility(View.VISIBLE);
					}
					tv_shangpinpinjia.setText("商品评价("+count+")");
				}
			}
		}

		@Override
		public int getCount() {
			return list2.size();
		}

		@Override
		public Object getItem(int arg0) {
			return list2.get(arg0);
		}

		@Override
		public long getItemId(int arg0) {
			return arg0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup arg2) {
			ViewHolder viewHolder;  
			// A new row is inflated only when there is no view to recycle; a recycled row reuses
			// the holder stored in its tag.
			if (convertView == null) {  
				 viewHolder = new ViewHolder();  
			        // 由于我们只需要将XML转化为View，并不涉及到具体的布局，所以第二个参数通常设置为null  
			     convertView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.pinglunshangpin, null);  
			     viewHolder.iv_pinglunrentupain = (ImageView) convertView.findViewById(R.id.iv_pinglunrentupain);  
			     viewHolder.commit_start = (ImageView) convertView.findViewById(R.id.commit_start);  
			     viewHolder.tv_pinglunmingc = (TextView) convertView.findViewById(R.id.tv_pinglunmingc);
			     viewHolder.tv_pinglunneirong = (TextView) convertView.findViewById(R.id.tv_pinglunneirong);
				 viewHolder.myHorizontalScrollView = (HorizontalScrollView)convertView.findViewById(R.id.pinglun_hsv);
				 viewHolder.layout_pingluntupian = (LinearLayout) viewHolder.myHorizontalScrollView.findViewById(R.id.layout_pingluntupian);
				 viewHolder.tv_datetime = (TextView) convertView.findViewById(R.id.tv_datetime);
				 viewHolder.layout_huifu = (LinearLayout) convertView.findViewById(R.id.layout_huifu);
				 viewHolder.tv_shangjiahuifu = (TextView) convertView.findViewById(R.id.tv_shangjiahuifu);
			        convertView.setTag(viewHolder);  
			}else{
				viewHolder = (ViewHolder) convertView.getTag();  
			}
			//头像
			String userPicture = list2.get(position).get("userPicture").toString();
			if(userPicture != null && !userPicture.equals("") &&!userPicture.equals("null")){
				// Keeps the text before the first "###", so the value must contain "###":
				// "u1.jpg###" gives "u1.jpg".
				String user_picture = userPicture.substring(0,userPicture.indexOf("###")); 
				ImgUtil.imgHead(user_picture, viewHolder.iv_pinglunrentupain);
			}
			//时间
			String datetime = list2.get(position).get("D_PJSJ").toString();
			if(datetime != null && !datetime.equals("") && !datetime.equals("null")){
				// Expects "month/day/year time". The part before the first space is split on '/'
				// and reordered to "year-month-day", so "a/b/c t" becomes "c-a-b". The value needs
				// a space and two slashes.
				String[] s = datetime.split(" ");
				String date = "";
				if (s.length >= 2) {
					date = s[0];
					String s1 = s[1];
				}
				String[] datesp = date.split("/");
				viewHolder.tv_datetime.setText(datesp[2] + "-" + datesp[0] + "-"
						+ datesp[1]);
			}
			//评论者名称
			String pinglunname = list2.get(position).get("userName").toString();
			if(pinglunname != null && !pinglunname.equals("null") &&!pinglunname.equals("")){
				viewHolder.tv_pinglunmingc.setText(pinglunname);
			}
			//星级
			
			String starts1 = list2.get(position).get("N_XJPJ").toString();
			if(starts1 !=null && !starts1.equals("") && !starts1.equals("null")){
				 
				// Must be an integer. -1 hides the star image, 0 to 5 pick the matching image, and
				// any other value leaves the image as it was.
				int srarts = Integer.parseInt(starts1);
					switch(srarts){
						case -1:
							viewHolder.commit_start.setVisibility(View.GONE);
							break;
						case 0:
							viewHolder.commit_start.setImageResource(R.drawable.start0);
							break;
						case 1:
							viewHolder.commit_start.setImageResource(R.drawable.start1);
							break;
						case 2:
							viewHolder.commit_start.setImageResource(R.drawable.start2);
							break;
						case 3:
							viewHolder.commit_start.setImageResource(R.drawable.start3);
							break;
						case 4:
							viewHolder.commit_start.setImageResource(R.drawable.start4);
							break;
						case 5:
							viewHolder.commit_start.setImageResource(R.drawable.start5);
							break;
						}
			}
			//评论内容
			String pinglunneirong = list2.get(position).get("V_PJNR").toString();
			if(StrUtils.isNotNull(pinglunneirong)){
				// Each carriage return becomes a newline, so "\r\n" turns into two line breaks.
				String tmpneirong = pinglunneirong.replace("\r", "\n");
				viewHolder.tv_pinglunneirong.setText(tmpneirong);
			}
			//商家回复评论
			if(list2.get(position).containsKey("V_SJHFPJNR")){
				String V_SJHFPJNR = list2.get(position).get("V_SJHFPJNR").toString();
				if(V_SJHFPJNR != null && !V_SJHFPJNR.equals("") && !V_SJHFPJNR.equals("null")){
					//显示回复布局
					viewHolder.layout_huifu.setVisibility(View.VISIBLE);
					viewHolder.tv_shangjiahuifu.setText(V_SJHFPJNR);
				}
			}
			
			//评论图片
			
			String pinglunpicture = list2.get(position).get("picture").toString();
			// Thumbnails are cleared first, so a recycled row does not keep the previous row's
			// pictures.
			if(viewHolder.layout_pingluntupian.getChildCount() > 0){
				viewHolder.layout_pingluntupian.removeAllViews();
			}
			if(StrUtils.isNotNull(pinglunpicture)){
				String[] tp = pinglunpicture.split("###");
				ArrayList<String> picUrls = new ArrayList<String>(); 
				//将截取的地址保存到集合中
				for (int i = 0; i < tp.length; i++) {
					if (tp[i] != null && !"".equals(tp[i])) {
						picUrls.add(tp[i]); 
					} 
				}
				//加载动态控件ImageView
				for(int i = 0;i<picUrls.size();i++){
					ImageView iv = new ImageView(context);
					iv.setScaleType(ImageView.ScaleType.FIT_XY);
					// Each thumbnail is a square a third of the screen width less 10 pixels; on a
					// 1080px screen that is 350px.
					iv.setLayoutParams(new LinearLayout.LayoutParams(width/3-10,width/3-10));
					ImgUtil.img(picUrls.get(i), iv);
					iv.setPadding(10, 0, 5, 0);
					viewHolder.layout_pingluntupian.addView(iv);
				}
			}
			return convertView;  
			
		}
	}

}
