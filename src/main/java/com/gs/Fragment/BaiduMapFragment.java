/*
 * Shows a Baidu map with a marker for the user's stored position and up to 31 order markers
 * fetched from a web service. When onResume finds the stored flag isRefresh_map set to "true", it
 * reads the saved coordinates and user ids, builds the position marker on a worker thread and
 * starts the "getSjDdxx_mjxx" request. The wsh callbacks start one AsyTask per returned order, and
 * asyHandler turns each result into a tagged marker. Clicking a marker opens either the address
 * bubble or the order screen, and a "com.refresh.do" broadcast redraws the map. Map objects live
 * in static fields shared by every instance.
 */
package com.gs.Fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.gs.AsyncTask.AsyTask;
import com.gs.AsyncTask.AsyTaskHandler;
import com.gs.baidu.util.BaiduServiceUtil;
import com.gs.baidu.util.Located;
import com.gs.baidu.util.tools;
import com.gs.googlemaps.util.GoogleLocationService;
import com.gs.task.CurrencyTask;
import com.gs.task.WebServicesHandler;
import com.gs.task.WebServicesMap;
import com.gs.util.GetNetWork;
import com.gs.util.ImgUtil;
import com.gs.util.ProgressUtil;
import com.gs.util.UtilTool;
import com.calderen.sj.activity.DingDanXingQing;
import com.calderen.sj.activity.MapApps;
import com.calderen.sj.activity.NetworkPromptActivity;
import com.calderen.sj.activity.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BaiduMapFragment extends Fragment {

	/**
	 * Set in onAttach; the static helpers, handlers and services below all resolve through it.
	 */
	private static Activity context = null;

	private static MapView mMapView = null;
	private static BaiduMap mBaiduMap = null;

	private static String address = "";

	private MapStatus status = null;
	/**
	 * Scratch slots reused by setAngle, adjust, setRoate, setPosition and both asyHandler cases,
	 * so each use overwrites the previous value.
	 */
	private static MapStatusUpdate msu = null;
	private static OverlayOptions options = null;
	/**
	 * The current position marker; the "Position" broadcast removes it before a new one is drawn.
	 */
	private static Marker pointmarker = null;
	private static BitmapDescriptor bdmap = null;

	/**
	 * Initial zoom level applied in onViewCreated.
	 */
	private float f_int = 15.0f;

	private String G_latitude;
	private String G_longitude;
	private static LatLng position;
	private BaiduServiceUtil baiduServiceUtil;
	private Bitmap bitmap;

	private Marker marker;
	private static InfoWindow mInfoWindow;

	private String lat = "";
	private String lon = "";
	private String user_id = "";
	private String dept_id = "";
	private String n_roleid = "";
	private String tableName = "tbl_meishi";
	private int OP_ID = MapApps.int_OP_ID_value_1;

	private List<Map<String, Object>> list;
	private Map<String, Object> hashmap;

	private Bundle bundle;

	private Thread workThread;

	private Message message;

	private MyBroadcastReciver receiver;

	/**
	 * Callbacks for CurrencyTask, selected by the web-service method name each one receives.
	 */
	WebServicesHandler wsh = new WebServicesHandler(context) {

		@Override
		public void successGetInfos(Context mcontext,
				Map<String, Object> connMap, String methodName) {

			if ("getSjDdxx_mjxx".equals(methodName)) {

				// When the stored isLocation flag is not "true", a location service is started or
				// stopped before the markers are built.
				if (!"true".equals(UtilTool.getString(BaiduMapFragment.context, "isLocation"))) {
					if ("baidu".equals("baidue")) {
						Intent intent = new Intent(BaiduMapFragment.context, Located.class);
						BaiduMapFragment.context.stopService(intent);
					} else {
						Intent intent = new Intent(BaiduMapFragment.context,
								GoogleLocationService.class);
						BaiduMapFragment.context.startService(intent);
					}
				}

				// The result rows sit under "connList"; each row is handed unchanged to an AsyTask
				// with code 10010.
				list = (List<Map<String, Object>>) connMap
						.get("connList");

				System.out.println("==========list_list=====>>>>"
						+ String.valueOf(list));
				// At most the first 31 entries get a marker
				for (int i = 0; i < list.size(); i++) {
					if (i <= 30) {
						new AsyTask(BaiduMapFragment.context, list.get(i), i,
								10010, asyHandler) {

						}.execute();
					} else {
						break;
					}
				}

			}
		}

		@Override
		public void noInfos(Context mcontext, String methodName) {

			// An empty result only stops the location service and leaves the map unchanged.
			if ("getSjDdxx_mjxx".equals(methodName)) {

				if ("baidu".equals("baidue")) {
					Intent intent = new Intent(BaiduMapFragment.context, Located.class);
					BaiduMapFragment.context.stopService(intent);
				} else {
					Intent intent = new Intent(BaiduMapFragment.context,
							GoogleLocationService.class);
					BaiduMapFragment.context.stopService(intent);
				}
			}
		}

		@Override
		public void getDataError(Context mcontext, String methodName) {

			// On a data error only the position marker is redrawn from the last known coordinates.
			if ("getSjDdxx_mjxx".equals(methodName)) {
				setPosition(G_latitude, G_longitude);
			}
		}

		@Override
		public void netWorkError(Context mcontext, String methodName) {
			Toast.makeText(BaiduMapFragment.context, "请检查您的网络连接是否正常",
					Toast.LENGTH_SHORT).show();
		}

	};

	/**
	 * Turns finished work into overlays: 10010 is one order marker from AsyTask, 10012 the
	 * position marker built in setPosition.
	 */
	AsyTaskHandler asyHandler = new AsyTaskHandler(context) {

		@Override
		public void setInfo(Context context, Map<String, Object> map,
				int methodNumber) {

			switch (methodNumber) {
			case 10010:
				try {
					try {
						// AsyTask's result map supplies overlayoptions, ddid, OP_ID and Zindex;
						// ddid and OP_ID go into the marker's extra info so markerSet can open the
						// right order.
						options = (OverlayOptions) map.get("overlayoptions");
						String ddid = (String) map.get("ddid");
						String OP_ID = (String) map.get("OP_ID");
						String color = (String) map.get("Zindex");
						marker = (Marker) mBaiduMap.addOverlay(options);

						bundle = new Bundle();
						bundle.putString("ddid", ddid);
						bundle.putString("OP_ID", OP_ID);
						marker.setExtraInfo(bundle);

						// Zindex "0" or "1" sets the layer; any other value keeps the marker's
						// default.
						if ("0".equals(color)) {
							marker.setZIndex(0);
						} else if ("1".equals(color)) {
							marker.setZIndex(1);
						}
					} catch (Exception e) {
					}
				} catch (OutOfMemoryError outOfMemoryError) {

				}
				break;
			case 10012:
				try {
					// The map comes from setPosition: latlng, the centring update msu and the
					// marker options.
					options = (OverlayOptions) map.get("overlayoptions");
					msu = (MapStatusUpdate) map.get("msu");
					position = (LatLng) map.get("latlng");
					pointmarker = (Marker) mBaiduMap.addOverlay(options);
					mBaiduMap.setMapStatus(msu);

					// Z-index 2 puts the position marker above the order markers, whose z-index is
					// 0 or 1.
					pointmarker.setZIndex(2);

					bundle = new Bundle();
					// index 1 is how markerSet tells the position marker from order markers, which
					// carry ddid instead.
					bundle.putInt("index", 1);
					pointmarker.setExtraInfo(bundle);

					pointmarker.setPosition(position);
					setAddress(address, position);
					// Closes the progress dialog that onResume opened.
					ProgressUtil.hide();
				} catch (Exception | OutOfMemoryError outOfMemoryError) {
				}
				break;

			default:
				break;
			}
		}
	};

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Stored before enroll, which registers the receiver on it.
		context = activity;
		enroll();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.mapviewbaidu, null);

		mMapView = (MapView) view.findViewById(R.id.map);

		// Half-size marker icon; setPosition needs it, so the view must be created before a
		// position is drawn, and onDestroyView recycles it.
		bitmap = ((BitmapDrawable) ImgUtil.zoomDrawable(getResources()
				.getDrawable(R.drawable.iconmarka_r), 0.5f)).getBitmap();

		deleteView();
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// The map exists only after onCreateView has found mMapView; zoom and the click listener
		// depend on it.
		mBaiduMap = mMapView.getMap();
		adjust(f_int);

		markerSet();
	}

	@Override
	public void onResume() {
		super.onResume();

		mMapView.setVisibility(View.VISIBLE);
		mMapView.onResume();

		// Reloads only once per flag: the flag is reset to "false", so later resumes keep the
		// current map until something stores "true" again.
		if ("true".equals(UtilTool.getString(context, "isRefresh_map"))) {
			UtilTool.storeString(context, "isRefresh_map", "false");
			UtilTool.storeString(context, "login_click_map", "false");
			address = UtilTool.getString(context, "G_address");
			G_latitude = UtilTool.getString(context, "G_latitude");
			G_longitude = UtilTool.getString(context, "G_longitude");

			user_id = UtilTool.getUserStr(context, "USER_ID");
			dept_id = UtilTool.getUserStr(context, "DEPT_ID");
			n_roleid = UtilTool.getUserStr(context, "N_ROLEID");

			ProgressUtil.show(context, "正在获取数据，请稍候...");

			setPosition(G_latitude, G_longitude);

			// Orders are requested only for a logged-in user; an id of null, "" or "null" skips
			// the request.
			if (!(user_id == null || "".equals(user_id) || "null"
					.equals(user_id))) {
				getSjddxx(user_id, dept_id, n_roleid);
			}
		}
	}

	@Override
	public void onPause() {
		mMapView.onPause();
		super.onPause();
	}

	@Override
	public void onDestroyView() {
		System.out.println("===========>>onDestroyView");
		mMapView.onDestroy();
		if (bitmap != null) {
			bitmap.recycle();
		}
		super.onDestroyView();
	}

	@Override
	public void onDetach() {
		// Undoes the registration made in enroll during onAttach.
		if (receiver != null) {
			getActivity().unregisterReceiver(receiver);
			receiver = null;
		}
		super.onDetach();
	}

	public void findView(View view) {

	}

	public void clearMap() {
		if (mBaiduMap != null) {
			mBaiduMap.clear();
		}
	}

	public void expandView(float float_int) {
		adjust(float_int);
	}

	public void shrinkView(float float_int) {
		adjust(float_int);
	}

	public void switchMaptoPlaneorSatlellate(Boolean t) {
		if (t) {
			mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
		} else {
			mBaiduMap.setMapType(BaiduMap.MAP_TYPE_SATELLITE);
		}
	}

	public void switchMapto3D(Boolean t) {
		// false tilts the view to an overlook of -60; true returns it to 0, the flat view.
		if (!t) {
			setAngle(-60);
		} else {
			setAngle(0);
		}

	}

	public void openTrafficMap(Boolean t) {
		if (t) {
			mBaiduMap.setTrafficEnabled(t);
			t = !t;
		} else {
			mBaiduMap.setTrafficEnabled(t);
			t = !t;
		}
	}

	public void getSjddxx(String user_id, String dept_id, String n_roleid) {
		WebServicesMap param = new WebServicesMap();
		param.put("String", user_id);
		param.put("String", dept_id);
		param.put("String", null);

		// Without a network the request is not sent and NetworkPromptActivity opens instead.
		if (GetNetWork.getDecideNetwork(context)) {
			CurrencyTask get = new CurrencyTask("getSjDdxx_mjxx", param,
					wsh, context) {
			};
			get.execute();
		} else {
			Intent intent = new Intent(context, NetworkPromptActivity.class);
			startActivity(intent);
		}
	}

	/**
	 * Does the same reload as onResume, but without checking isRefresh_map.
	 */
	public void Location() {
		if ("baidu".equals("baidue")) {
			baiduServiceUtil = new BaiduServiceUtil(context, MapApps.mDemoApp) {

				@Override
				public void doOther_alreadyPoint(BDLocation location) {
					G_longitude = UtilTool.getString(BaiduMapFragment.context,
							"G_longitude");
					G_latitude = UtilTool.getString(BaiduMapFragment.context, "G_latitude");
					address = UtilTool.getString(BaiduMapFragment.context, "G_address")
							.toString();
					setPosition(G_latitude, G_longitude);

					user_id = UtilTool.getUserStr(BaiduMapFragment.context, "USER_ID");
					dept_id = UtilTool.getUserStr(BaiduMapFragment.context, "DEPT_ID");
					n_roleid = UtilTool.getUserStr(BaiduMapFragment.context, "N_ROLEID");

					if (!(user_id == null || "".equals(user_id) || "null"
							.equals(user_id))) {
						getSjddxx(user_id, dept_id, n_roleid);
					}
				}
			};
			baiduServiceUtil.startBaiduService();
		} else {
			Intent intent = new Intent(context, GoogleLocationService.class);
			context.startService(intent);

			G_longitude = UtilTool.getString(context, "G_longitude");
			G_latitude = UtilTool.getString(context, "G_latitude");
			address = UtilTool.getString(context, "G_address").toString();
			setPosition(G_latitude, G_longitude);

			user_id = UtilTool.getUserStr(context, "USER_ID");
			dept_id = UtilTool.getUserStr(context, "DEPT_ID");
			n_roleid = UtilTool.getUserStr(context, "N_ROLEID");

			if (!(user_id == null || "".equals(user_id) || "null"
					.equals(user_id))) {
				getSjddxx(user_id, dept_id, n_roleid);
			}
		}
	}

	private void setAngle(int int_angle) {
		status = new MapStatus.Builder().overlook(int_angle).build();
		msu = MapStatusUpdateFactory.newMapStatus(status);
		mBaiduMap.animateMapStatus(msu);
	}

	/**
	 * Sets the zoom level directly with no animation; expandView and shrinkView both pass their
	 * level through here.
	 */
	private void adjust(float f_int) {
		msu = MapStatusUpdateFactory.zoomTo(f_int);
		mBaiduMap.setMapStatus(msu);
	}

	/**
	 * Unlike setAngle, this checks mBaiduMap, so a call before onViewCreated changes nothing.
	 */
	public void setRoate(int int_roate) {
		status = new MapStatus.Builder().rotate(int_roate).build();
		msu = MapStatusUpdateFactory.newMapStatus(status);
		if (mBaiduMap != null)
			mBaiduMap.animateMapStatus(msu);
	}

	/**
	 * Shows the stored address as a clickable bubble at the given point; a null, empty or "null"
	 * address shows nothing. Clicking the bubble hides it.
	 */
	private static void setAddress(String str_address, LatLng str_position) {
		if (!(str_address == null || "".equals(str_address) || "null"
				.equals(str_address))) {
			Button button = new Button(context);
			button.setBackgroundResource(R.drawable.pop1);
			button.setText(str_address);
			button.setPadding(15, 0, 15, 9);
			button.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					try {
						mBaiduMap.hideInfoWindow();
					} catch (Exception ex) {
					}
				}
			});
			mInfoWindow = new InfoWindow(button, str_position, -20);
			mBaiduMap.showInfoWindow(mInfoWindow);
		}
	}

	private void deleteView() {
		mMapView.showScaleControl(false);
		mMapView.showZoomControls(false);

		// Hide the map view's second built-in child view
		mMapView.getChildAt(1).setVisibility(View.GONE);
	}

	/**
	 * Only the latitude is checked; an unusable one skips the marker and closes the progress
	 * dialog so it does not stay open.
	 */
	private void setPosition(String G_latitude, String G_longitude) {
		if (!(G_latitude == null || "".equals(G_latitude) || "null"
				.equals(G_latitude))) {

			// Coordinate conversion and option building run off the main thread; the result goes
			// to asyHandler as a message with code 10012, the number its setInfo handles for the
			// position marker.
			workThread = new Thread() {
				@Override
				public void run() {
					super.run();
					if ("baidu".equals("baidue")) {
						position = new LatLng(Double
								.parseDouble(G_latitude), Double
								.parseDouble(G_longitude));
					} else {
						position = tools.getGSPfromBaiDu(G_latitude,
								G_longitude);
					}

					bdmap = BitmapDescriptorFactory.fromBitmap(bitmap);
					options = new MarkerOptions().position(position)
							.icon(bdmap);
					// newLatLng recentres the camera on the point and keeps the current zoom.
					msu = MapStatusUpdateFactory.newLatLng(position);

					Map<String, Object> hashmap = new HashMap<String, Object>();
					hashmap.put("latlng", position);
					hashmap.put("msu", msu);
					hashmap.put("overlayoptions", options);

					Message message = new Message();
					message.obj = hashmap;
					message.what = 10012;
					asyHandler.sendMessage(message);
					workThread.interrupt();
				}
			};
			workThread.start();
		} else {
			ProgressUtil.hide();
		}
	}

	/**
	 * Returning true consumes the click. Example: an order marker with OP_ID "142" opens
	 * DingDanXingQing with both ddid and op_id, while OP_ID "7" or null sends only ddid.
	 */
	private void markerSet() {
		mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {

			@Override
			public boolean onMarkerClick(Marker marker) {
				bundle = marker.getExtraInfo();
				// Markers with neither key do nothing on click.
				if (bundle.containsKey("index")
						&& bundle.getInt("index") == 1) {
					setAddress(address, marker.getPosition());
				} else if (bundle.containsKey("ddid")) {
					String OP_ID = bundle.getString("OP_ID");
					if (!(OP_ID == null || OP_ID.equals("") || OP_ID
							.equals("null")) && OP_ID.equals("142")) {
						Intent intent = new Intent(context,
								DingDanXingQing.class);
						intent.putExtra("ddid", bundle.getString("ddid"));
						intent.putExtra("op_id", OP_ID);
						startActivity(intent);
					} else {
						Intent intent = new Intent(context,
								DingDanXingQing.class);
						intent.putExtra("ddid", bundle.getString("ddid"));
						startActivity(intent);
					}
				}
				return true;
			}
		});
	}

	/**
	 * Listens for "com.refresh.do"; the Refresh extra picks the action in MyBroadcastReciver.
	 */
	private void enroll() {
		receiver = new MyBroadcastReciver();

		IntentFilter filter = new IntentFilter();
		filter.addAction("com.refresh.do");

		context.registerReceiver(receiver, filter);
	}

	private class MyBroadcastReciver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {

			// Without a view there is no map to draw on, so broadcasts before onCreateView or
			// after onDestroyView are ignored.
			if (getView() == null) {
				return;
			}

			String Refresh = intent.getStringExtra("Refresh");

			// "update" clears every overlay, then redraws the position and reloads the orders from
			// the cached coordinates and ids.
			if ("update".equals(Refresh)) {

				mBaiduMap.clear();
				setPosition(G_latitude, G_longitude);

				if (!(user_id == null || "".equals(user_id) || "null"
						.equals(user_id))) {
					getSjddxx(user_id, dept_id, n_roleid);
				}
			} else if ("Position".equals(Refresh)) {
				G_longitude = UtilTool.getString(context, "G_longitude");
				G_latitude = UtilTool.getString(context, "G_latitude");
				try {
					if (pointmarker != null) {
						pointmarker.remove();
						pointmarker = null;
						mBaiduMap.hideInfoWindow();
					}
				} catch (Exception ex) {
				}
				setPosition(G_latitude, G_longitude);
			}
		}

	}

}
