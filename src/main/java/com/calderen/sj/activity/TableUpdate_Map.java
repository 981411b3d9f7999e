/*
 * Lets the user pick a new map coordinate for one record on a Baidu map, then saves it either into
 * a record file kept on the device or through a web service. The record's identity, table and
 * starting coordinate arrive as Intent extras read in initData, and onCreate centres a marker
 * there. Map taps, drags, the zoom buttons, address-list picks and the GPS timers then move the
 * marker and rewrite the shared latitude and longitude strings, several of them followed by a
 * reverse geocode that refills the address list. The submit view in onClick either edits the local
 * record file and its stored SQL text, or sends the coordinate through CurrencyTask, whose replies
 * reach the wsh handler, which picks the next screen. Marker moves are animated by a Timer posting
 * twelve messages to handler, which walks the point list built by setPoints.
 */
package com.calderen.sj.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BaiduMap.OnMapClickListener;
import com.baidu.mapapi.map.BaiduMap.OnMapDoubleClickListener;
import com.baidu.mapapi.map.BaiduMap.OnMapStatusChangeListener;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.gs.baidu.util.CanvasView;
import com.gs.baidu.util.Gps;
import com.gs.baidu.util.tools;
import com.gs.custom_ui.PopMenu;
import com.gs.googlemaps.util.GoogleLocationService;
import com.gs.json.JsonService;
import com.gs.task.CurrencyTask;
import com.gs.task.WebServicesHandler;
import com.gs.task.WebServicesMap;
import com.gs.util.GetNetWork;
import com.gs.util.ImgUtil;
import com.gs.util.ProgressUtil;
import com.gs.util.SDCardUtil;
import com.gs.util.TableVersionUtil;
import com.gs.util.UtilTool;
import com.gs.view.MyDialog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Acts as the click listener for every view registered with this in findView, and as the geocoder
 * listener whose reverse result fills the address list under the map.
 */
public class TableUpdate_Map extends Activity implements OnClickListener ,OnGetGeoCoderResultListener{
	public static final int whichNum = 1;
	// 定位方式
	private static final String mapName_startLocation = "baidu";
	private EditText et_map;
	private TextView tv_tijiao;
	private ListView lv_mapaddress;
	private ImageButton changeMap;
	private FrameLayout frameLayout;
	private MapView mapView;
	private TextView tv_MapError;
	private RadioButton map_zdbtn;
	private RadioButton map_sdbtn;
	private RadioButton map_btn_pmt;
	private RadioButton map_btn_wxt;
	private PopMenu popMenu;
	private ImageView iv_back;
	private Button gpsbtn;
	private Button btn;
	private RelativeLayout titleLayout;
	private Button btn_menu;
	private Button btn_up, btn_reduce;
	private Button btn_right;
	 final int MESSAGE_WHAT = 1;// 更新移动
	 private BitmapDescriptor bdmap;
	 private MarkerOptions options;

	private BaiduMap mBaiduMap;
	private MapStatusUpdate msu;
	/**
	 * Holds the zoom level last recorded by the zoom buttons or by a tap; onMapClick compares it
	 * with the live zoom to tell whether the user zoomed since then.
	 */
	private float iZoom; // 定义一个全局变量，记录地图的缩放级别
	private TextView tv_bdmap;
	private TextView tv_ggmap;
	private MyDialog is_pay_ment; // 自定义对话框
	private SharedPreferences settings;
	private Editor editor;
	LocationClientOption option;
	private LocationClient mLocationClient = null;
	
	/**
	 * Counts taps handled at an unchanged zoom; while it is 0 a tap only reveals the submit and
	 * GPS buttons and does not move the marker.
	 */
	private int num = 0;
	private int rnum = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 禁止title;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The no-title feature requested above has to come before setContentView, since Android
		// rejects window features once content is set.
		setContentView(R.layout.map3_new);
		MapApps.addActivity(this);
		// findView must run first so the views exist; initData then fills the intent fields and
		// the latitude and longitude strings that the centring logic below reads.
		findView();
		initData();

		// The map object is taken only after findView has found the MapView; every listener,
		// overlay and status call below works on it.
		mBaiduMap = mapView.getMap();// --开始加载地图!
		clearView();

		// The geocoder has to exist before the first reverseGeoCode call further down; its answers
		// come back to onGetReverseGeoCodeResult.
		geocoder = GeoCoder.newInstance();
		geocoder.setOnGetGeoCodeResultListener(this);
		// 设置地图初始化状态默认比例
		mBaiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(16));
		// The first double tap switches zoom gestures off for the rest of this screen's life, and
		// nothing in this class switches them back on, so after that the zoom only changes through
		// btn_up and btn_reduce.
		mBaiduMap.setOnMapDoubleClickListener(new OnMapDoubleClickListener() {// 地图双击事件不响应。

					@Override
					public void onMapDoubleClick(LatLng latLng) {
						mBaiduMap.getUiSettings().setZoomGesturesEnabled(false);// 设置地图双击事件不响应。

					}
				});

		// 相关按钮事件加载完毕
		ViewTreeObserver vto = titleLayout.getViewTreeObserver();
		// The listener fires before every frame, but hasMeasured limits the work to the first
		// pass: a CanvasView as tall as the title bar plus 400 is added to the frame layout. If
		// the measured height was 0 nothing is added and no later pass retries. Returning true
		// lets the frame draw.
		vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
			@Override
			public boolean onPreDraw() {
				if (!hasMeasured) {
					height = titleLayout.getMeasuredHeight();// --获取布局控件的高度。
					hasMeasured = true;
					if (height != 0) {
						CanvasView cView = new CanvasView(TableUpdate_Map.this,
								(height + 400));
						frameLayout.addView(cView);
					}

				}
				return true;
			}
		});

		// 判断所传坐标是否为空提供定位
		if (latitude != null && longitude != null && !"".equals(latitude)
				&& !"".equals(longitude) && !"null".equals(latitude) && !"null".equals(longitude)) {
			// The extras are used only when both are non-null, non-empty and not the text "null".
			// mapName_startLocation is "baidu", so this comparison with "baidue" is false and the
			// coordinate always goes through tools.getGSPfromBaiDu.
			if(mapName_startLocation.equals("baidue")){
				centerPoint = new LatLng(
						Double.parseDouble(latitude),
						Double.parseDouble(longitude));
			}else{
				centerPoint=tools.getGSPfromBaiDu(latitude, longitude);
			}
		} else {
			// The cached fix from UtilTool is used only when both extras are the literal text
			// "null"; any other incomplete pair, such as empty strings, leaves centerPoint at its
			// field default.
			if("null".equals(latitude) && "null".equals(longitude)){
				if(G_latitude!=null && G_longitude!=null){
					if(mapName_startLocation.equals("baidue")){
						centerPoint = new LatLng(
								Double.parseDouble(G_latitude),
								Double.parseDouble(G_longitude));
					}else{
						centerPoint=tools.getGSPfromBaiDu(G_latitude, G_longitude);
					}
				}
			}
		}

		// Fills the address list for the starting point; the reply arrives asynchronously in
		// onGetReverseGeoCodeResult.
		geocoder.reverseGeoCode(new ReverseGeoCodeOption().location(centerPoint));

		// 得到用户上次使用地图类型
		settings=getSharedPreferences("Map_Info", 0);
		editor=settings.edit();
		String TblUpdate_MapFLag=settings.getString("TblUpdate_MapFlag", "");
		if(TblUpdate_MapFLag.equals("pmt")){
			mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);//普通图
			map_btn_pmt.setChecked(true);
			map_btn_wxt.setChecked(false);
		}else if(TblUpdate_MapFLag.equals("wxt")){
			mBaiduMap.setMapType(BaiduMap.MAP_TYPE_SATELLITE);//卫星图
			map_btn_pmt.setChecked(false);
			map_btn_wxt.setChecked(true);
		}

		// Centres the map first, then draws the start marker with the icon scaled to half size;
		// oldov records this point as the origin for the first tap animation.
		mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(centerPoint)); // 传入经纬度
		// 坐标图标
		BitmapDrawable bd = (BitmapDrawable) ImgUtil.zoomDrawable(getResources()
				.getDrawable(R.drawable.pgreen), 0.5f);
		bdmap = BitmapDescriptorFactory.fromBitmap(bd.getBitmap());
		// 坐标添加点
		options = new MarkerOptions().position(centerPoint).icon(bdmap);
		mBaiduMap.addOverlay(options);
		oldov=centerPoint;

		// Seeds iZoom with the live zoom, so a first tap at that zoom takes the num-counting
		// branch in onMapClick.
		iZoom = mBaiduMap.getMapStatus().zoom;

		// 放大
		btn_up.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				// Zooms in one level from the live zoom and re-centres on centerPoint, so 16
				// becomes 17; a zoom of 18 or more is left alone. iZoom is updated too, so the
				// next tap sees no zoom change.
				float fffd = mBaiduMap.getMapStatus().zoom;
				if (fffd < 18) {
					iZoom = fffd + 1;
					mBaiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(iZoom)); // 设置地图缩放比例。
					mBaiduMap
							.setMapStatus(MapStatusUpdateFactory.newLatLng(centerPoint));
				}
			}
		});
		// 缩小
		btn_reduce.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				// Mirror of zoom-in with a floor: only a zoom above 3 drops by one, so 4 becomes 3
				// and 3 stays.
				float fffd = mBaiduMap.getMapStatus().zoom;
				if (fffd > 3) {
					iZoom = fffd - 1;
					mBaiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(iZoom));
					mBaiduMap
							.setMapStatus(MapStatusUpdateFactory.newLatLng(centerPoint));
				}
			}
		});

		mBaiduMap.setOnMapClickListener(new OnMapClickListener() {
			@Override
			public boolean onMapPoiClick(MapPoi poi) {
				return false;
			}

			@Override
			public void onMapClick(LatLng point) {
				// Marks that a new position was chosen, which changes the wording of the
				// confirmation dialog for locally stored records.
				isClick=true;
				// A live zoom that differs from iZoom means the user zoomed by gesture since the
				// last recorded level; the tap then moves the marker at once, re-records iZoom and
				// leaves num uncounted.
				if (iZoom != mBaiduMap.getMapStatus().zoom) {
					centerPoint = point;
			    	// setPoints with 10 returns 12 points, start and end included, and the step
			    	// counter below walks exactly indices 0 to 11 of that list.
			    	list=setPoints(oldov, centerPoint, 10);//原点和终点间步长长度
					oldov = centerPoint;
			    	
					// A running animation is cancelled before a new Timer starts, so only one task
					// posts steps at a time.
					if(timer!=null){timer.cancel();}
					timer=new Timer();
					final Timer t=timer;
					// Posts one message every 50 ms with arg2 4 as the action and arg1 as the
					// index into list; after the post for step 11 the timer cancels itself, so
					// twelve posts go out between 0 and 550 ms.
					TimerTask task=new TimerTask(){
						int step=0;
						@Override
						public void run(){
							Message mg=new Message();
							mg.arg2=4;
							mg.arg1=step;
							handler.sendMessage(mg);
							step++;
							if(step>=12){
								t.cancel();
							}
						}
					};
					timer.schedule(task, 0, 50);
					iZoom = mBaiduMap.getMapStatus().zoom;
					// Tap coordinates come straight from the map, so ISGPS marks them for
					// conversion through tools.bd09_To_Gps84 when the user submits.
					latitude = String.valueOf(centerPoint.latitude);
					longitude = String.valueOf(centerPoint.longitude);
					ISGPS = true;
					geocoder.reverseGeoCode(new ReverseGeoCodeOption()
							.location(centerPoint));
				} else {
					// Every tap after the first at an unchanged zoom animates from the previous
					// point, as in the zoom-changed branch.
					if (num > 0) {
						centerPoint = point;
				    	list=setPoints(oldov, centerPoint, 10);//原点和终点间步长长度
						oldov = centerPoint;

						if(timer!=null){timer.cancel();}
						timer=new Timer();
						final Timer t=timer;
						TimerTask task=new TimerTask(){
							int step=0;
							@Override
							public void run(){
								Message mg=new Message();
								mg.arg2=4;
								mg.arg1=step;
								handler.sendMessage(mg);
								step++;
								if(step>=12){
									t.cancel();
								}
							}
						};
						timer.schedule(task, 0, 50);
					} else {
						// The first tap at an unchanged zoom leaves the marker and centerPoint
						// where they were and only brings up the submit and GPS buttons; the
						// reverse geocode below then queries the current centre again.
						btn_right.setText(R.string.Submit);// 提交
						btn_right.setOnClickListener(TableUpdate_Map.this);
						gpsbtn.setVisibility(View.VISIBLE);// 按钮
						gpsbtn.setOnClickListener(TableUpdate_Map.this);
					}
					num++;
					latitude = String.valueOf(centerPoint.latitude);
					longitude = String.valueOf(centerPoint.longitude);
					ISGPS = true;
					geocoder.reverseGeoCode(new ReverseGeoCodeOption()
							.location(centerPoint));
				}
			}
		});
		// Drags and other camera moves animate the marker from the target where the move began to
		// the target where it ended; a move that ends on the same target does nothing here.
		mBaiduMap.setOnMapStatusChangeListener(new OnMapStatusChangeListener() {
			LatLng startLng;
			LatLng finishLng;
			@Override
			public void onMapStatusChangeStart(MapStatus mapstatus) {
				startLng=mapstatus.target;
			}

			@Override
			public void onMapStatusChangeFinish(MapStatus mapstatus) {
				finishLng=mapstatus.target;
				if(startLng.latitude!=finishLng.latitude || startLng.longitude!=finishLng.longitude)
				{
			    	list=setPoints(startLng, finishLng, 10);//原点和终点间步长长度

					if(timer!=null){timer.cancel();}
					timer=new Timer();
					final Timer t=timer;
					TimerTask task=new TimerTask(){
						int step=0;
						@Override
						public void run(){
							Message mg=new Message();
							mg.arg2=4;
							mg.arg1=step;
							handler.sendMessage(mg);
							step++;
							if(step>=12){
								t.cancel();
							}
						}
					};
					timer.schedule(task, 0, 50);
					
					// Unlike a tap, a drag changes neither centerPoint nor oldov, so the next tap
					// animates from the last tapped point rather than from the dragged position.
					latitude = String.valueOf(finishLng.latitude);
					longitude = String.valueOf(finishLng.longitude);
					ISGPS = true;
					geocoder.reverseGeoCode(new ReverseGeoCodeOption()
							.location(finishLng));
				}
			}

			@Override
			public void onMapStatusChange(MapStatus mapstatus) {
			}
		});
	}
	/**
	 * The intent and the record identity below are set once in initData and reused when building
	 * web service calls and the next screen's extras.
	 */
	private Intent intent;
	private String OP_ID; // 表和图层关联信息
	private String fid = "";
	private String top_title; // 标题
	private String layerCode; // 图层编码
	/**
	 * Column names for longitude and latitude, used by getUpdate_sql2 and passed on to the Google
	 * map screen.
	 */
	private String x;
	private String y;// 数据表字段名称
	private String tableName;
	private String Data_Flag="";
	private String picUrl="";
	private String G_longitude = "";
	private String G_latitude = "";
	/**
	 * When localMap_falg is "true" the submit path edits a local record file named from OP_ID,
	 * local_titlenameStr and localmap_index instead of calling the server.
	 */
	private String localMap_falg = "";
	private String localmap_index = "";
	private String local_titlenameStr = "";
	/**
	 * Keep the coordinate the screen opened with after later moves overwrite latitude and
	 * longitude; the updateSql reply uses them to choose between an update and an insert.
	 */
	private String latitude_init = "";
	private String longitude_init = "";
	private String tbl_id_ename;
	private String IFMANIPULATION;
	/**
	 * Reads every extra once and starts a location source whose fixes are read back later through
	 * UtilTool.getString under G_longitude and G_latitude.
	 */
	private void initData(){
		intent=getIntent();
		OP_ID=intent.getStringExtra("OP_ID");
		fid=intent.getStringExtra("FID");
		top_title=intent.getStringExtra("TOP_TITLE");
		layerCode=intent.getStringExtra("layerCode");
		x=intent.getStringExtra("x");
		y=intent.getStringExtra("y");
		tableName=intent.getStringExtra("tableName");
		Data_Flag=intent.getStringExtra("Data_Flag");
		picUrl=intent.getStringExtra("picture");
		latitude=intent.getStringExtra("latitude");
		longitude=intent.getStringExtra("longitude");
		// With the constant set to "baidu" this comparison is false, so GoogleLocationService is
		// started rather than UtilTool.initGPS.
		if(mapName_startLocation.equals("baidue")){
			UtilTool.initGPS("once",TableUpdate_Map.this,getApplication());
		}else{
			Intent serviceIntent=new Intent(TableUpdate_Map.this,GoogleLocationService.class);
			startService(serviceIntent);
		}
		// Reads the last stored fix at once; it may be missing or old until the service stores a
		// new one, which is why the GPS timers keep re-reading these keys.
		G_longitude=UtilTool.getString(TableUpdate_Map.this, "G_longitude");
		G_latitude=UtilTool.getString(TableUpdate_Map.this, "G_latitude");
		localMap_falg=intent.getStringExtra("localMap_falg");
		localmap_index=intent.getStringExtra("localmap_index");
		local_titlenameStr=intent.getStringExtra("local_titlenameStr");
		latitude_init=latitude;
		longitude_init=longitude;
		tbl_id_ename=intent.getStringExtra("tbl_id_ename");
		IFMANIPULATION=intent.getStringExtra("IFMANIPULATION");
	}
	/**
	 * 根据id或者findViewById获得控件
	 */
	private void findView() {
		changeMap = (ImageButton) findViewById(R.id.changeMap);
		tv_MapError = (TextView) findViewById(R.id.map3_textview);
		frameLayout = (FrameLayout) findViewById(R.id.map3_layout1);

		mapView = (MapView) findViewById(R.id.map_View);
		btn_up = (Button) findViewById(R.id.btn_up);
		btn_reduce = (Button) findViewById(R.id.btn_reduce);
		titleLayout = (RelativeLayout) findViewById(R.id.maintop_layout22);
		tv = (TextView) findViewById(R.id.maintop_title);
		lv_mapaddress = (ListView) findViewById(R.id.lv_mapaddress);
		et_map = (EditText) findViewById(R.id.et_map);
		tv_tijiao = (TextView) findViewById(R.id.tv_tijiao);
		tv_tijiao.setOnClickListener(this);

		iv_back = (ImageView) findViewById(R.id.maintop_iv_back);
		iv_back.setOnClickListener(this);
		iv_back.setVisibility(View.VISIBLE);
		btn = (Button) findViewById(R.id.maintop_button_right_btn);
		btn.setVisibility(View.GONE);
		btn_right = (Button) findViewById(R.id.maintop_button_right_btn);
		btn_right.setText("提交");
		btn_right.setVisibility(View.GONE);
		btn_right.setOnClickListener(this);
		gpsbtn = (Button) findViewById(R.id.gps_button);
		gpsbtn.setOnClickListener(this);
		changeMap.setOnClickListener(this);// 切换地图样式。

		tv.setText("修改商户坐标");
		tv.setVisibility(View.VISIBLE);

		// The pop menu owns the map-type and locate-mode radio buttons, so they are looked up
		// inside its popup view rather than in the activity layout.
		popMenu = new PopMenu(this, "map_menu");
		popMenu.initMenu();
		map_zdbtn = (RadioButton) popMenu.popupWindow_Menu_parent
				.findViewById(R.id.map_radioButton_zd);
		map_sdbtn = (RadioButton) popMenu.popupWindow_Menu_parent
				.findViewById(R.id.map_radioButton_sd);
		map_zdbtn.setOnClickListener(this);
		map_sdbtn.setOnClickListener(this);
		map_btn_wxt = (RadioButton) popMenu.popupWindow_Menu_parent
				.findViewById(R.id.map_radioButton_wxt);
		map_btn_pmt = (RadioButton) popMenu.popupWindow_Menu_parent
				.findViewById(R.id.map_radioButton_pmt);
		// 菜单中设置文字-地图类型/手动/自动
		map_btn_pmt.setText("平面图");
		map_btn_wxt.setText("卫星图");
		map_sdbtn.setText("手动定位");
		map_zdbtn.setText("自动定位");
		map_btn_pmt.setOnClickListener(this);
		map_btn_wxt.setOnClickListener(this);
		// 界面显示
		frameLayout.setVisibility(View.VISIBLE);
		// Picking an address moves the marker to that POI, copies its coordinate into latitude and
		// longitude and marks row pos as the checked one through mmlx.
		lv_mapaddress.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int pos,
					long id) {
				et_map.setText(poiinfo.get(pos).address);
				mBaiduMap.clear();
				newov = poiinfo.get(pos).location;
				latitude = String.valueOf(poiinfo.get(pos).location.latitude);
				longitude = String.valueOf(poiinfo.get(pos).location.longitude);
				BitmapDrawable bd = (BitmapDrawable) getResources().getDrawable(
						R.drawable.pgreen);
				bdmap = BitmapDescriptorFactory.fromBitmap(bd.getBitmap());
				options = new MarkerOptions().position(newov).icon(bdmap);
				msu = MapStatusUpdateFactory.newLatLng(newov);
				mBaiduMap.addOverlay(options);
				mBaiduMap.setMapStatus(msu);
				mmlx = pos + "";
				adapter.setListMap(poiinfo, mmlx);
				adapter.notifyDataSetChanged();
			}
		});
		
		// Two dialogs are built once and reused: is_pay_ment2 for the Play services notice and
		// is_pay_ment for choosing between the two map screens.
		is_pay_ment2 = MyDialog.createDialog(TableUpdate_Map.this,R.layout.is_pay_ment);
		payment_cannel = (Button) is_pay_ment2.findViewById(R.id.pay_cannel);
		tv_payment = (TextView) is_pay_ment2.findViewById(R.id.tv_payment);
		payment_yes = (Button) is_pay_ment2.findViewById(R.id.pay_yes);
		tv_wxts = (TextView) is_pay_ment2.findViewById(R.id.tv_wxts);
		is_pay_ment = MyDialog.createDialog(TableUpdate_Map.this,R.layout.is_choose_map);
		tv_bdmap = (TextView) is_pay_ment.findViewById(R.id.tv_bdmap);
		tv_ggmap = (TextView) is_pay_ment.findViewById(R.id.tv_ggmap);
		// Choosing the Google map leaves this screen only if the Play services check in
		// checkGooglePlayServices reports success.
		tv_ggmap.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				is_pay_ment.dismiss();
				checkGooglePlayServices();
			}
		});
		tv_bdmap.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				is_pay_ment.dismiss();
			}
		});
	}
	/**
	 * Branches on the status code from GooglePlayServicesUtil. Success hands the record and the
	 * current coordinate to TableUpdate_GoogleMap and closes this screen; a missing service reuses
	 * the notice dialog with its confirm button hidden; update-required, disabled and invalid show
	 * the code name as a toast plus the library's error dialog; any other code does nothing.
	 */
	private void checkGooglePlayServices(){
		int checkGooglePlayServices = GooglePlayServicesUtil
			      .isGooglePlayServicesAvailable(TableUpdate_Map.this);
			    switch (checkGooglePlayServices) {
			    case ConnectionResult.SUCCESS:
			    	Intent intent=new Intent(TableUpdate_Map.this, TableUpdate_GoogleMap.class);
			    	intent.putExtra("FID", fid);
			    	intent.putExtra("OP_ID", OP_ID+"");
			    	intent.putExtra("tableName", tableName);
			    	intent.putExtra("layerCode", layerCode);
			    	// Data_Flag is sent as "true" to the next screen whatever value this screen
			    	// received.
			    	intent.putExtra("Data_Flag", "true");
			    	intent.putExtra("picture", picUrl);
			    	intent.putExtra("title", "");
			    	intent.putExtra("tbl_id_ename", tbl_id_ename);
			    	intent.putExtra("x", x);
			    	intent.putExtra("y", y);
			    	intent.putExtra("latitude", latitude);
			    	intent.putExtra("longitude", longitude);
			    	startActivity(intent);
					finish();
					break;
			    case ConnectionResult.SERVICE_MISSING:
			    	payment_yes.setVisibility(View.GONE);
			    	tv_wxts.setText("获取Google Play服务");
			    	payment_cannel.setText("取消");
			    	tv_payment.setText("您的手机中没有Google Play服务，您必须先安装该服务才能运行此应用。");
			    	payment_cannel.setOnClickListener(new OnClickListener() {
			    		@Override
			    		public void onClick(View v) {
			    			is_pay_ment2.dismiss();
			    		}
			    	});
			    	if (is_pay_ment2 != null && !is_pay_ment2.isShowing()) {
			    		is_pay_ment2.show();
			    	}
			    	break;
			    case ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED:
			      Toast.makeText(TableUpdate_Map.this, "SERVICE_VERSION_UPDATE_REQUIRED",
			          Toast.LENGTH_SHORT).show();
			      GooglePlayServicesUtil.getErrorDialog(
			          ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED,
			          TableUpdate_Map.this, 0).show();
			      break;
			    case ConnectionResult.SERVICE_DISABLED:
			      Toast.makeText(TableUpdate_Map.this, "SERVICE_DISABLED", Toast.LENGTH_SHORT).show();
			      GooglePlayServicesUtil.getErrorDialog(ConnectionResult.SERVICE_DISABLED,
			    		  TableUpdate_Map.this, 0).show();
			      break;
			    case ConnectionResult.SERVICE_INVALID:
			      Toast.makeText(TableUpdate_Map.this, "SERVICE_INVALID", Toast.LENGTH_SHORT).show();
			      GooglePlayServicesUtil.getErrorDialog(ConnectionResult.SERVICE_INVALID,
			    		  TableUpdate_Map.this, 0).show();
			      
			      break;
			    default:
			      break;
				}
		
	}

	@Override
	public void onClick(View v) {
		// One handler for every view registered with this; the switch on the view id picks the
		// action.
		switch (v.getId()) {
		case R.id.tv_tijiao:// 提示信息。

			// Submitting needs a cached location fix even when the point was picked by tapping;
			// with no fix stored the toast is shown and nothing is saved or sent.
			if (G_longitude==null || "null".equals(G_longitude) || "".equals(G_longitude) || G_latitude==null || "null".equals(G_latitude) || "".equals(G_latitude)){
				Toast.makeText(TableUpdate_Map.this, "当前没有定位到坐标", Toast.LENGTH_LONG).show();
				break;
			}
			
			
			
			// 如果是本地地图图标修改
			if (localMap_falg != null && localMap_falg.equals("true")) {
				// Local records are edited on the device and this branch ends with break, so they
				// never reach the web service; the dialog title and text change when no tap
				// happened since onResume.
				String title = "提交坐标";
				String message = "是否提交定位坐标?";
				if(!isClick){
					title = "温馨提示";
					message="您没有选择新的位置，是否提交？";
				}
				new AlertDialog.Builder(TableUpdate_Map.this).setTitle(title).setMessage(message).setPositiveButton("确定", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						//刷新本地文件
						 SharedPreferences settings_loacl = getSharedPreferences("TL_LOCAL", 0);
						 // The directory of local record files is stored per OP_ID under
						 // LOCAL_Name_file plus OP_ID in the TL_LOCAL preferences; a missing
						 // directory or one with no matching file makes the confirm button do
						 // nothing.
						 String filename = settings_loacl.getString(	"LOCAL_Name_file"+ OP_ID, "");
						 File file_local = new File(filename);
					
						if (file_local.exists()) {
							File files[] = file_local.listFiles();
							if (files != null) {
								for (int c = 0; c < files.length; c++) {// 读出文件列表
									// 循环
									File fil = files[c];// 实例化文件对象
									String name = fil.getName();
									// Only the file named OPID_ plus OP_ID, local_titlenameStr and
									// localmap_index joined by underscores is rewritten; the break
									// after saving stops the scan at the first match.
									String name_local = "OPID_" + OP_ID + "_"+ local_titlenameStr + "_" + localmap_index;
									if (name.equals(name_local)) {
										SharedPreferences settings_1 = getSharedPreferences("TL_LOCAL", 0);
										Editor e = settings_1.edit();
										String tblStr_xml=null;
										List<Map<String, Object>> listMaps_table=null;
										// The table structure is read only when the SD card is
										// present and readable; otherwise listMaps_table stays
										// null, both column names stay empty and no coordinate
										// column is found below.
										if (SDCardUtil.checkSDCardPresent() && SDCardUtil.checkSDCardRead()) {
											// 取出SDcard上的表结构
											try {
												tblStr_xml = new TableVersionUtil().readXMLFile("OPID_"+OP_ID);
											} catch (Exception e1) {
												e1.printStackTrace();
											}
											if(tblStr_xml!=null){
												try {
													JsonService imp = new JsonService();
													listMaps_table=imp.JsontoListMaps(tblStr_xml);
												} catch (Exception e1) {
													e1.printStackTrace();
												}
											}
										} 
										
										String longitudeEname="";
										String latitudeEname="";
										if(listMaps_table!=null){
											// The rows with SEQID 5 and 6 supply the longitude and
											// latitude column names; if several rows share a SEQID
											// the last one wins.
											for(int i=0;i<listMaps_table.size();i++){
												String seqId=(String) listMaps_table.get(i).get("SEQID");
												String eName=(String) listMaps_table.get(i).get("ENAME");
												
												if("5".equals(seqId)){
													longitudeEname=eName;
												}else if ("6".equals(seqId)){
													latitudeEname=eName;
												}
												
												
											}
										}
										
										// The stored statement is split around the literal text ")
										// values (": after the first "(" comes the column list,
										// and after the separator, minus its last character, the
										// value list, both split on commas. For insert into t
										// (ID,LNG,LAT) values (7,@1@,@2@) this gives keys ID, LNG,
										// LAT and values 7, @1@, @2@. Keys and values must pair
										// one to one; a statement without the separator throws on
										// the second part.
										String oldSql = settings_1.getString(name+ "sql", "");
										//筛选可以修改的坐标
										String temp="";
										temp=oldSql.split("\\) values \\(")[0];
										temp=temp.substring(temp.indexOf("(")+1);
										String[] keys=temp.split(",");
										
										temp=oldSql.split("\\) values \\(")[1];
										temp=temp.substring(0, temp.length()-1);
										String[] values=temp.split(",");
										
											// Matching values become the new coordinate wrapped in
											// @ marks, falling back to the cached fix when the
											// chosen value is empty; with longitude 116.4 the LNG
											// value becomes @116.4@.
											for (int i = 0; i < keys.length; i++) {//经度纬度/修改坐标。
												if (longitudeEname.equals(keys[i])) {
													if(longitude!=null && !"".equals(longitude)){
														values[i] = "@"+longitude+"@";
													}else{
														values[i] = "@"+ G_longitude+"@";
													}
													
												} else if (latitudeEname.equals(keys[i])) {
													if(latitude!=null && !"".equals(latitude)){
														values[i] = "@"+latitude+"@";
													}else{
														values[i] = "@"+ G_latitude+"@";
													}
													
												}
											}
											
											// Rebuilds the statement from the text before the
											// first "(" plus the joined keys and values, giving
											// insert into t (ID,LNG,LAT) values (7,@116.4@,@39.9@)
											// for the example above.
											temp=oldSql.substring(0, oldSql.indexOf("("))+"(";
											for(int i=0;i<keys.length;i++){
												if((keys.length-1)==i){
													temp=temp+keys[i];
												}else{
													temp=temp+keys[i]+",";
												}
											}
											temp=temp+") values (";
											for(int i=0;i<values.length;i++){
												if((values.length-1)==i){
													temp=temp+values[i];
												}else{
													temp=temp+values[i]+",";
												}
											}
											temp=temp+")";
											String newSql=temp;
											
											//修改本地文件
											byte[] buffer=null;
											// The whole file is read in one call sized by
											// available(); if the file cannot be opened buffer
											// stays null and the file is left untouched, while the
											// preferences below are still updated.
											try {
												FileInputStream fis = new FileInputStream(fil);
												buffer=new byte[fis.available()];
												fis.read(buffer);
												fis.close();
											} catch (FileNotFoundException e1) {
												e1.printStackTrace();
											} catch (IOException e1) {
												e1.printStackTrace();
											}
											if(buffer!=null){
												String string=new String(buffer);
												
												// The file holds one record as
												// [{'key':'k1;k2;...','values':[{'value':'v1;v2;...'}]}];
												// keys and values are the semicolon-separated lists
												// between those markers and are paired by index. The
												// coordinate columns get the new values and the
												// sqlsentence entry gets the rebuilt statement.
												String[] fileKeys=string.split("\\[\\{'key':'")[1].split("','values':\\[\\{'value':'")[0].split(";");
												String[] fileValues=string.split("','values':\\[\\{'value':'")[1].split("'\\}\\]\\}\\]")[0].split(";");
												
												for (int i = 0; i < fileKeys.length; i++) {
													if (fileKeys[i].equals(longitudeEname)) {
														if(longitude!=null && !"".equals(longitude)){
															fileValues[i] = "@"+longitude+"@";
														}else{
															fileValues[i] = "@"+ G_longitude+"@";
														}
													} else if (fileKeys[i].equals(latitudeEname)){
														if(latitude!=null && !"".equals(latitude)){
															fileValues[i] = "@"+latitude+"@";
														}else{
															fileValues[i] = "@"+ G_latitude+"@";
														}
													}else if(fileKeys[i].equals("sqlsentence")){
														fileValues[i]=newSql;
													}
												}
												
												// Writes the lists back in the same layout,
												// replacing the file's content because append is
												// false.
												string="[{'key':'";
												for(int i=0;i<fileKeys.length;i++){
													if(i==(fileKeys.length-1)){
														string=string+fileKeys[i]+"','values':[{'value':'";
													}else{
														string=string+fileKeys[i]+";";
													}
												}
												for(int i=0;i<fileValues.length;i++){
													if(i==(fileValues.length-1)){
														string=string+fileValues[i]+"'}]}]";
													}else{
														string=string+fileValues[i]+";";
												}
											}
												buffer = string.getBytes();
												try {
													FileOutputStream fos = new FileOutputStream(fil, false);
													fos.write(buffer);
													fos.close();
												} catch (FileNotFoundException e1) {
													e1.printStackTrace();
												} catch (IOException e1) {
													e1.printStackTrace();
												}
									}
											// The preferences copy of the record gets the same
											// coordinate under name plus X for longitude and name
											// plus Y for latitude, again falling back to the
											// cached fix, together with the rewritten statement.
											if (longitude != null && latitude != null && !"".equals(longitude)&& !"".equals(latitude)) {
												e.putString(name + "X",longitude);
												e.putString(name + "Y", latitude);
											}else{
												e.putString(name + "X",G_longitude);
												e.putString(name + "Y", G_latitude);
											}
											
											e.putString(name + "sql", newSql);// put之后一定得commit，否则不能保存
											e.commit();
											
											Toast.makeText(TableUpdate_Map.this,"坐标修改成功！", Toast.LENGTH_SHORT).show();
											// 跳转
											Intent intent3 = new Intent() ;
											intent3.setClass(TableUpdate_Map.this, DataListPage.class);
											intent3.putExtra("OP_ID", OP_ID + "");
											intent3.putExtra("tableName", tableName);
											startActivity(intent3); 
											finish();
											break;
										}
									}
								}
							}
						}
					
				}).setNegativeButton("取消",new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				}).show();
				break;
			}
			// 网络地图修改
			if (ISGPS) {
				// Coordinates taken from the map (ISGPS true) are converted once through
				// tools.bd09_To_Gps84 and the flag is cleared, so a second submit does not convert
				// them again; cached GPS fixes leave ISGPS false and are sent as they are.
				Gps baidu = tools.bd09_To_Gps84(Double.parseDouble(latitude),Double.parseDouble(longitude));
				latitude=new StringBuilder().append(baidu.getWgLat()).toString();
				longitude=new StringBuilder().append(baidu.getWgLon()).toString();
				ISGPS = false;
			}
			// Parameters go in the order OP_ID as an integer, longitude, latitude, FID and the
			// address text from et_map; both branches below add the same values.
			WebServicesMap servicesParameters = new WebServicesMap();
			servicesParameters.put("Integer", Integer.parseInt(OP_ID));
			if (latitude != null && longitude != null && !"".equals(latitude)&& !"".equals(longitude)) {
				getUpdate_sql2(fid, tbl_id_ename, latitude, longitude, x, y,tableName);// 
				// 经纬度
				servicesParameters.put("String", longitude + "");
				servicesParameters.put("String", latitude + "");
			} else {
				getUpdate_sql2(fid, tbl_id_ename, latitude, longitude, x, y,tableName);// 
				// 经纬度
				servicesParameters.put("String", longitude + "");
				servicesParameters.put("String", latitude + "");
			}

			servicesParameters.put("String", fid);// 
			servicesParameters.put("String", et_map.getText().toString());

			// With no network nothing is queued and the user is sent to NetworkPromptActivity;
			// with one, the reply comes back to wsh under the name updatePoint_Coordinate.
			if (GetNetWork.getDecideNetwork(TableUpdate_Map.this)) {
				new CurrencyTask("updatePoint_Coordinate", servicesParameters,wsh, TableUpdate_Map.this) {
				}.execute();
				ProgressUtil.show(TableUpdate_Map.this, R.string.loading);
			} else {
				Intent intent = new Intent(TableUpdate_Map.this,NetworkPromptActivity.class);
				startActivity(intent);
			}

			break;
		case R.id.changeMap:
			// 修改地图
			is_pay_ment.show();
			break;
		case R.id.gps_button:// gps按钮--放大镜

			// Manual locate: flag_gps false lets the first good reading redraw, flag_gps_sdzd true
			// stops the auto-mode timer from redrawing, and that timer is cancelled as well.
			flag_gps = false;
			flag_gps_sdzd=true;
			if (aCountDownTimer1 != null) {
				aCountDownTimer1.cancel();
			}
			try {
				ProgressUtil.show(TableUpdate_Map.this, "正在获取定位信息...");
				// Polls the stored fix every 3 seconds for up to 40 seconds.
				aCountDownTimer = new CountDownTimer(40000,3000) {
					@Override
					public void onTick(long millisUntilFinished) {
						try {
							G_longitude=UtilTool.getString(TableUpdate_Map.this, "G_longitude");
							G_latitude=UtilTool.getString(TableUpdate_Map.this, "G_latitude");
							// A reading is taken as valid when both values are non-null and
							// neither is the text "null" or "4.9E-324". The first valid one
							// re-centres the map, copies the cached strings into latitude and
							// longitude and geocodes again; flag_gps then stops further redraws
							// for the rest of the countdown.
							if ((G_longitude != null && G_latitude != null)
									&& (!"null".equals(G_longitude)
											&& !"null".equals(G_latitude)
											&& !"4.9E-324".equals(G_longitude) && !"4.9E-324".equals(G_latitude))) {
								if (!flag_gps) {
									ProgressUtil.hide();
									Toast.makeText(TableUpdate_Map.this,"回到初始位置...经度：" + G_longitude+ "纬度："+ G_latitude, Toast.LENGTH_SHORT).show();
									mBaiduMap.clear();// 清除所有图层
									if(mapName_startLocation.equals("baidue")){
										newov = new LatLng(Double.parseDouble(G_latitude), Double.parseDouble(G_longitude));
									}else{
										newov=tools.getGSPfromBaiDu(G_latitude,G_longitude);
									}
									// 图标
									BitmapDrawable bd = (BitmapDrawable) getResources().getDrawable(R.drawable.pgreen);
									bdmap = BitmapDescriptorFactory.fromBitmap(bd.getBitmap());
									options = new MarkerOptions().position(newov).icon(bdmap);
									// 坐标显示
									msu = MapStatusUpdateFactory.newLatLng(newov);
									mBaiduMap.addOverlay(options);
									mBaiduMap.setMapStatus(msu);
									latitude = G_latitude;
									longitude = G_longitude;
									geocoder.reverseGeoCode(new ReverseGeoCodeOption().location(newov));
								}
								flag_gps = true;
								// ISGPS false keeps these cached values out of the bd09_To_Gps84
								// conversion on submit.
								ISGPS = false;
							}
						} catch (Exception e) {
						}
					}

					@Override
					public void onFinish() {
						// When the countdown ends and still no valid reading exists, the progress
						// dialog is hidden, the user is asked to retry and the location source is
						// started again; an earlier valid reading has already hidden the dialog.
						if (G_longitude == null || G_latitude == null
								|| "null".equals(G_longitude)
								|| "null".equals(G_latitude)
								|| "4.9E-324".equals(G_longitude)
								|| "4.9E-324".equals(G_latitude)) {
							ProgressUtil.hide();
							Toast.makeText(TableUpdate_Map.this,"获取定位信息失败，请重试！", Toast.LENGTH_SHORT).show();
							if(mapName_startLocation.equals("baidue")){
								UtilTool.initGPS("twice",TableUpdate_Map.this,getApplication());
							}else{
								intent=new Intent(TableUpdate_Map.this,GoogleLocationService.class);
								startService(intent);
							}
						}
					}
				};
				aCountDownTimer.start();

			} catch (Exception e) {
			}
			break;
		case R.id.maintop_iv_back:// 返回键
			this.finish();
			break;
		// The choice is saved at once so onCreate can restore it next time; the other map-type
		// radio is unchecked here by hand.
		case R.id.map_radioButton_pmt:
			map_btn_wxt.setChecked(false);
			popMenu.closePopMenuWindow();
			
			mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);//普通图
			editor.putString("TblUpdate_MapFlag", "pmt");
			editor.commit();
			
			break;
		case R.id.map_radioButton_wxt:
			map_btn_pmt.setChecked(false);
			popMenu.closePopMenuWindow();
			
			mBaiduMap.setMapType(BaiduMap.MAP_TYPE_SATELLITE);//卫星图
			editor.putString("TblUpdate_MapFlag", "wxt");
			editor.commit();
			
			
			break;
		case R.id.map_radioButton_zd:
			// Any manual-locate countdown is stopped first so the two modes do not poll together.
			if (aCountDownTimer != null) {
				aCountDownTimer.cancel();
			}
			
			flag_gps_sdzd=false;
			flag_gps = true;
			map_sdbtn.setChecked(false);
			gpsbtn.setVisibility(View.GONE);// 移除按钮
			popMenu.closePopMenuWindow();
			Toast.makeText(TableUpdate_Map.this, "已经切换为自动获取坐标模式", Toast.LENGTH_SHORT).show();
			ProgressUtil.show(TableUpdate_Map.this, "正在获取定位信息...");
			// Auto mode polls every 5 seconds for 8 hours (1000*60*60*8 = 28,800,000 ms, within
			// int range) and, while flag_gps_sdzd stays false, redraws the marker at each valid
			// reading. It moves only the marker and leaves latitude, longitude and ISGPS
			// unchanged.
			aCountDownTimer1 = new CountDownTimer((1000 * 60 * 60 * 8),5000) {
				@Override
				public void onTick(long millisUntilFinished) {
					G_longitude=UtilTool.getString(TableUpdate_Map.this, "G_longitude");
					G_latitude=UtilTool.getString(TableUpdate_Map.this, "G_latitude");
					if (!flag_gps_sdzd && G_longitude != null
							&& G_latitude != null
							&& !"null".equals(G_longitude)
							&& !"null".equals(G_latitude)
							&& !"4.9E-324".equals(G_longitude)
							&& !"4.9E-324".equals(G_latitude)) {
						ProgressUtil.hide();
						Toast.makeText(TableUpdate_Map.this,	"定位信息...经度：" + G_longitude + "纬度："+ G_latitude,Toast.LENGTH_SHORT).show();
						mBaiduMap.clear();// 清除所有图层
						if(mapName_startLocation.equals("baidue")){
							newov = new LatLng(Double
									.parseDouble(G_latitude), Double
									.parseDouble(G_longitude));
						}else{
							newov=tools.getGSPfromBaiDu(G_latitude,G_longitude);
						}
						// 图标
						BitmapDrawable bd = (BitmapDrawable) getResources().getDrawable(R.drawable.pgreen);
						bdmap = BitmapDescriptorFactory.fromBitmap(bd.getBitmap());
						options = new MarkerOptions().position(newov).icon(bdmap);
						// 坐标显示
						msu = MapStatusUpdateFactory.newLatLng(newov);
						mBaiduMap.addOverlay(options);
						mBaiduMap.setMapStatus(msu);
					}
				}
				@Override
				public void onFinish() {
					if (G_longitude == null
							|| G_latitude == null
							|| "null".equals(G_longitude)
							|| "null".equals(G_latitude)
							|| "4.9E-324".equals(G_longitude)
							|| "4.9E-324".equals(G_latitude)) {
						ProgressUtil.hide();
						Toast.makeText(TableUpdate_Map.this,"获取定位信息失败，请重试！", Toast.LENGTH_SHORT).show();
						if(mapName_startLocation.equals("baidue")){
							UtilTool.initGPS("twice",TableUpdate_Map.this,getApplication());
						}else{
							intent=new Intent(TableUpdate_Map.this,GoogleLocationService.class);
							startService(intent);
						}
					}
				}
			};
			aCountDownTimer1.start();

			break;
		case R.id.map_radioButton_sd:
			// Stops auto polling; positions then come from taps or from the GPS button, which is
			// shown again.
			if (aCountDownTimer1 != null) {
				aCountDownTimer1.cancel();
			}
			
			map_zdbtn.setChecked(false);
			gpsbtn.setVisibility(View.VISIBLE);// 显示按钮
			popMenu.closePopMenuWindow();
			Toast.makeText(TableUpdate_Map.this, "已经切换为手动获取坐标模式", Toast.LENGTH_SHORT).show();
			break;
		}
	}

	/**
	 * flag_gps becomes true once the manual countdown has drawn a fix, so later ticks skip the
	 * redraw; flag_gps_sdzd is true in manual mode, and the auto countdown redraws only while it
	 * is false.
	 */
	private boolean flag_gps=false;
	private boolean flag_gps_sdzd=false;// 判断模式
	
	private String r_flag="";
	
	/**
	 * Points of the current marker animation from setPoints; the handler reads them by index at
	 * each step.
	 */
	private List<LatLng> list=new ArrayList<LatLng>();
	private boolean isClick=false;
	Timer timer=null;
	/**
	 * Runs on the main thread, where the map calls are made. Each message with arg2 4 clears every
	 * overlay, draws the marker at list index arg1 and centres there, so a run of twelve messages
	 * slides the marker along the path.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.arg2) {
			case 4:
					mBaiduMap.clear();// 清除所有图层
					newov = list.get(msg.arg1);
					// 图标
					BitmapDrawable bd = (BitmapDrawable) getResources().getDrawable(R.drawable.pgreen);
					bdmap = BitmapDescriptorFactory.fromBitmap(bd.getBitmap());
					options = new MarkerOptions().position(newov).icon(bdmap);
					// 坐标显示
					msu = MapStatusUpdateFactory.newLatLng(newov);
					mBaiduMap.addOverlay(options);
					mBaiduMap.setMapStatus(msu);
				break;

			default:
				break;
			}
		}
	};

	
	private CountDownTimer aCountDownTimer;
	private CountDownTimer aCountDownTimer1;
	private GeoCoder geocoder;
	private List<PoiInfo> poiinfo;
	private String mmlx = "0";
	private UpdateMapGeoCode adapter;
	// ---gmap
	private TextView tv_payment;
	private TextView tv_wxts;
	private MyDialog is_pay_ment2;
	private Button payment_cannel;
	private Button payment_yes;
	private Boolean ISGPS = false;
	private TextView tv;
	/**
	 * Default centre, used when neither the extras nor the cached fix give a usable position.
	 */
	private LatLng centerPoint = new LatLng(39.91521, 116.403876);
	/**
	 * oldov is the last tapped position and the start of the next tap animation; newov is the
	 * marker position last drawn by the handler, a timer or a list pick.
	 */
	LatLng oldov = null;
	LatLng newov = null;
	private int height;
	private boolean hasMeasured = false;
	private String latitude = "";
	private String longitude = "";
	/**
	 * Receives every CurrencyTask reply started here; the methodName tells the three calls apart.
	 */
	private WebServicesHandler wsh = new WebServicesHandler(TableUpdate_Map.this) {

		public void successGetInfos(Context ctx, Map<String, Object> connMap,String methodName) {
			// On a true updateSql reply the follow-up call depends on the starting coordinate: a
			// real one, non-empty and not 0.0, leads to updatePoint_Coordinate; an empty or 0.0
			// one leads to insertPointSde, which takes an integer 0 and FID after the coordinate
			// instead of FID and the address text.
			if ("updateSql".equals(methodName)) {
				isHide = false;
				List<Map<String, Object>> flag = (List<Map<String, Object>>) connMap.get("connList");
				// A reply without connList counts as failure.
				if (flag == null) {
					r_flag = "false";
				} else {
					r_flag = (String) flag.get(0).get("updateSql");
				}
				if ("true".equals(r_flag)) {
					if(!"".equals(latitude_init) && !"".equals(longitude_init) && !"0.0".equals(latitude_init) && !"0.0".equals(longitude_init)){
						WebServicesMap servicesParameters = new WebServicesMap();
						servicesParameters.put("Integer",Integer.parseInt(OP_ID));
						servicesParameters.put("String",longitude + "");
						servicesParameters.put("String",latitude + "");
						servicesParameters.put("String",fid);
						servicesParameters.put("String",et_map.getText().toString());
						new CurrencyTask("updatePoint_Coordinate",servicesParameters, wsh,TableUpdate_Map.this) {
							@Override
							protected Map<String, Object> doInBackground(Void... params) {
								// Returns the task's default map when offline; otherwise it
								// fetches the reply and, whenever currencyMessage.arg1 is not
								// 100001, tags it with the current r_flag under modify.
								if (!getNetConnectStatus()) {
									return createDefaultMap();
								}
								currencyMap = getInfos();
								// 返回码不是100001时附加修改标记
								if (currencyMessage.arg1 != 100001) {
									currencyMap.put("modify", TableUpdate_Map.this.r_flag);
								}
								return currencyMap;
							}
						}.execute();
					}else{//当存储于sql中的经纬度的值为空值或0.0___0.0时
						WebServicesMap servicesParameters = new WebServicesMap();
						servicesParameters.put("Integer",Integer.parseInt(OP_ID));
						servicesParameters.put("String",longitude + "");
						servicesParameters.put("String",latitude + "");
						servicesParameters.put("Integer",0);
						servicesParameters.put("String",fid);
						new CurrencyTask("insertPointSde",servicesParameters, wsh,TableUpdate_Map.this) {
							@Override
							protected Map<String, Object> doInBackground(Void... params) {
								if (!getNetConnectStatus()) {
									return createDefaultMap();
								}
								currencyMap = getInfos();
								// 返回码不是100001时附加修改标记
								if (currencyMessage.arg1 != 100001) {
									currencyMap.put("modify", TableUpdate_Map.this.r_flag);
								}
								return currencyMap;
							}
						}.execute();
					}
					
				} else {
					Toast.makeText(TableUpdate_Map.this,"网络信号不佳，修改失败", Toast.LENGTH_SHORT).show();
				}

			} else if ("updatePoint_Coordinate".equals(methodName)) {
				isHide = false;
				List<Map<String, Object>> flag = (List<Map<String, Object>>) connMap.get("connList");
				String result_flag;
				if (flag == null) {
					result_flag = "false";
				} else {
					result_flag = (String) flag.get(0).get( methodName);
				}
				if ("true".equals(result_flag)) {
					// flag_value_rightbutton is stored as true through UtilTool.storeString only
					// on success.
					UtilTool.storeString(TableUpdate_Map.this,"flag_value_rightbutton", "true");
					Toast.makeText(TableUpdate_Map.this,"坐标修改成功", Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(TableUpdate_Map.this, "坐标修改失败",	Toast.LENGTH_SHORT).show();
				}
				ProgressUtil.hide();
				// With Data_Flag "true" the next screen depends on OP_ID: 142 opens
				// FangYuanActivity, MapApps.int_OP_ID_value_159 opens RecruitActivity and any
				// other opens DataListPage; otherwise DataDetailPage reopens this record.
				if (Data_Flag != null&& Data_Flag.equals("true")) {
					// 标记地图跳转
					if(OP_ID.equals("142")){
						Intent intent3 = new Intent();
						intent3.setClass(TableUpdate_Map.this,FangYuanActivity.class);
						startActivity(intent3);
						finish();
					}else if(OP_ID.equals(MapApps.int_OP_ID_value_159+"")){
						Intent intent3 = new Intent();
						intent3.setClass(TableUpdate_Map.this,RecruitActivity.class);
						startActivity(intent3);
						finish();
					} else {
						Intent intent3 = new Intent();
						intent3.setClass(TableUpdate_Map.this,DataListPage.class);
						intent3.putExtra("OP_ID", OP_ID + "");
						intent3.putExtra("layerCode", layerCode);
						intent3.putExtra("tableName", tableName);
						intent3.putExtra("picture", picUrl);
						startActivity(intent3);
						finish();
					}
				} else {
					Intent intent3 = new Intent();
					intent3.setClass(TableUpdate_Map.this,DataDetailPage.class);
					// 传输参数
					Bundle bundle = new Bundle();
					bundle.putString("FID", fid);
					bundle.putString("OP_ID", OP_ID);
					bundle.putString("tableName", tableName);
					bundle.putString("layerCode",layerCode);
					intent3.putExtras(bundle);
					startActivity(intent3);
					finish();
				}
				
			}else if ("insertPointSde".equals(methodName)) {
				isHide = false;
				List<Map<String, Object>> flag = (List<Map<String, Object>>) connMap.get("connList");
				String result_flag;
				if (flag == null) {
					result_flag = "false";
				} else {
					result_flag = (String) flag.get(0).get( methodName);
				}
				if ("true".equals(result_flag)) {
					UtilTool.storeString(TableUpdate_Map.this,"flag_value_rightbutton", "true");
					Toast.makeText(TableUpdate_Map.this,"坐标修改成功", Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(TableUpdate_Map.this, "坐标修改失败",	Toast.LENGTH_SHORT).show();
				}
				ProgressUtil.hide();
				if (Data_Flag != null&& Data_Flag.equals("true")) {
					Intent intent3 = new Intent();
					intent3.setClass(TableUpdate_Map.this,DataListPage.class);
					intent3.putExtra("OP_ID", OP_ID + "");
					intent3.putExtra("layerCode", layerCode);
					intent3.putExtra("tableName", tableName);
					intent3.putExtra("picture", picUrl);
					startActivity(intent3);
					finish();
				} else {
					Intent intent3 = new Intent();
					intent3.setClass(TableUpdate_Map.this,DataDetailPage.class);
					// 传输参数
					Bundle bundle = new Bundle();
					bundle.putString("FID", fid);
					bundle.putString("OP_ID", OP_ID);
					bundle.putString("tableName", tableName);
					bundle.putString("layerCode",layerCode);
					bundle.putString("TOP_TITLE", top_title);
					intent3.putExtras(bundle);
					startActivity(intent3);
					finish();
				}
				
			}
		}

		// Each failure callback only shows a toast and keeps the user on this screen.
		public void noInfos(Context ctx, String methodName) {
			Toast.makeText(TableUpdate_Map.this, R.string.noInfos,
					Toast.LENGTH_SHORT).show();
		}

		public void netWorkError(Context ctx, String methodName) {
			Toast.makeText(TableUpdate_Map.this, R.string.netWorkError,
					Toast.LENGTH_SHORT).show();

		}

		public void getDataError(Context ctx, String methodName) {
			Toast.makeText(TableUpdate_Map.this, R.string.getDataError,
					Toast.LENGTH_SHORT).show();

		}
	};
	
	// --修改程序段获取
	public String getUpdate_sql2(String fid, String tbl_id_ename,
			String latitude, String longitude, String x, String y,
			String tableName) {
		// Builds an update statement such as update shop set LNG = '116.4', LAT = '39.9' where
		// ID=7 for tableName shop, x LNG, y LAT, tbl_id_ename ID and fid 7.
		String update_sql = "update " + tableName + " set ";
		String sqlwhere = " where " + tbl_id_ename + "=" + fid;

		String upXY = "";
		// The set clause is built when at least one coordinate is non-empty; a null value or both
		// values empty gives an empty string instead of a statement.
		if (latitude != null && longitude != null
				&& (!latitude.equals("") || !longitude.equals(""))) {
			upXY += x + " = '" + longitude + "', " + y + " = '" + latitude
					+ "'";
		}
		if (upXY.equals("")) {
			update_sql = "";
		} else if (!upXY.equals("")) {
			update_sql += upXY + sqlwhere;
		}
		return update_sql;
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back without key repeat closes the pop menu, stops both GPS countdowns and finishes;
		// Menu opens the pop menu. Both return true so the system does not act on them again;
		// every other key gets the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			// 退出
				popMenu.closePopMenuWindow();
				if(aCountDownTimer1!=null)aCountDownTimer1.cancel();
				if(aCountDownTimer!=null)aCountDownTimer.cancel();
				finish();

		} else if (keyCode == KeyEvent.KEYCODE_MENU) {
			popMenu.openPopMenuWindow();
		} else {
			return super.onKeyDown(keyCode, event);
		}
		return true;
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The Baidu MapView has to be told about pause, resume and destroy from the activity's own
		// lifecycle.
		mapView.onPause();
		
	}
	/**
	 * 开始点和结束点之间绘点
	 * @param startp--开始点
	 * @param endp--结束点
	 * @param num--间隔点数
	 */
	private List<LatLng> setPoints(LatLng startp,LatLng endp,int num){
		// num is raised to at least 1, and the list holds num+2 points: the start, num evenly
		// spaced points and the end. With start longitude 116.00, end 116.11 and num 10 the step
		// is 0.11/11 = 0.01, giving 116.00, 116.01 up to 116.10 and 116.11; latitude is split the
		// same way, straight across the degree grid.
		if(num<=1){num=1;}
				
		int length=num+2;
		List<LatLng> arraylist = new ArrayList<LatLng>(); 
		/**
		 * 返回数组的含义：arraylist<LatLng>；为指定长度的点集合； 根据起始点和结束点坐标差距均分成多个点；
		 */
		arraylist.add(startp);

		double xs = startp.longitude;
		double ys = startp.latitude;
		double xe = endp.longitude;
		double ye = endp.latitude;
		// 根据起始点和结束点坐标的XY轴差距 均分成num+1份
		double chx = (xe - xs) / (num + 1);
		double chy = (ye - ys) / (num + 1);
		// Runs i from 1 to num, so num 10 adds ten interior points.
		for (int i = 1; i < length-1; i++) {
			// 根据循环生成线段均匀的点
			double curx = xs + i * chx;
			double cury = ys + i * chy;
			LatLng latlng = new LatLng(cury, curx);
			arraylist.add(latlng);
		}
		
		arraylist.add(endp);

		
		
		return arraylist;
	}
	@Override
	protected void onDestroy() {
		// Stops every timer and drops queued handler messages before the geocoder and map are
		// released, so queued animation steps are discarded.
		super.onDestroy();
		MapApps.removeActivity(this);
		if(aCountDownTimer!=null)aCountDownTimer.cancel();
		if(aCountDownTimer1!=null)aCountDownTimer1.cancel();
		if(timer!=null)timer.cancel();
		handler.removeCallbacksAndMessages(null);
		geocoder.destroy();
		mapView.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		mapView.onResume();
		// Each return to the screen counts as no new choice until the user taps the map again.
		isClick=false;
	}
	
	// 隐藏地图自带的部分子控件
	private void clearView() {
		// Hides the MapView's children at positions 1, 2 and 3; it relies on the SDK's child order
		// and must run after the map view is inflated.
		mapView.getChildAt(1).setVisibility(View.GONE);
		mapView.getChildAt(2).setVisibility(View.GONE);
		mapView.getChildAt(3).setVisibility(View.GONE);
	}

	
	@Override
	public void onGetGeoCodeResult(GeoCodeResult result) {

	}

	@Override
	public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
		// poiinfo keeps the latest result for the list click handler. A non-empty list gets a
		// fresh adapter with row 0 checked and its address copied to et_map; an empty or null list
		// keeps the old adapter, which then shows no rows because getCount treats null as empty.
		poiinfo = result.getPoiList();// 地址信息。
		if (poiinfo != null && poiinfo.size() > 0) {
			mmlx = "0";
			adapter = new UpdateMapGeoCode(TableUpdate_Map.this, poiinfo,mmlx);
			lv_mapaddress.setAdapter(adapter);
			et_map.setText(poiinfo.get(0).address);
		} else if (adapter != null) {
			adapter.setListMap(poiinfo, mmlx);
		}

	}

	/***
	 * 自定义类--适配器
	 */
	class UpdateMapGeoCode extends BaseAdapter {
		Context context;
		List<PoiInfo> listMap;
		/**
		 * mmlx holds the checked row as a decimal string; getView shows tv_dui only on the row
		 * whose position text equals it, so "3" marks the fourth row.
		 */
		String mmlx = "0";

		public UpdateMapGeoCode(Context context, List<PoiInfo> listMap,String mmlx) {
			this.context = context;
			this.listMap = listMap;
			this.mmlx = mmlx;
		}

		/**
		 * Swapping the list and the checked row together and notifying redraws every row at once.
		 */
		public void setListMap(List<PoiInfo> listMap, String mmlx) {
			this.listMap = listMap;
			this.mmlx = mmlx;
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
			ViewHolder viewHolder;
			// Rows are inflated once and reused through the ViewHolder kept in the view's tag, so
			// each call has to reset both texts and the visibility of the mark.
			if (convertView == null) {
				viewHolder = new ViewHolder();
				convertView = LayoutInflater.from(context).inflate(R.layout.updatemapcode, null);
				viewHolder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
				viewHolder.tv_address = (TextView) convertView.findViewById(R.id.tv_address);
				viewHolder.tv_dui = (TextView) convertView.findViewById(R.id.tv_dui);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			viewHolder.tv_name.setText(listMap.get(position).name);
			viewHolder.tv_address.setText(listMap.get(position).address);
			if (mmlx.equals(position + "")) {
				viewHolder.tv_dui.setVisibility(View.VISIBLE);
			} else {
				viewHolder.tv_dui.setVisibility(View.GONE);
			}

			return convertView;
		}

		class ViewHolder {
			TextView tv_name;
			TextView tv_address;
			TextView tv_dui;
		}
	}

}
