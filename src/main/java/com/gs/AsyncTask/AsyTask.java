/*
 * Builds a map marker for one order row off the main thread and posts the result to an
 * AsyTaskHandler. doInBackground halves the marker drawable, converts the row's Y_POINT and
 * X_POINT through tools.getGSPfromBaiDu, and packs the MarkerOptions with the order ID, OP_ID and
 * a Zindex flag. onPostExecute runs on the main thread and sends that map with what set to code.
 * The class is abstract, so callers subclass it and tell results apart by code.
 */
package com.gs.AsyncTask;

import java.util.HashMap;
import java.util.Map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;

import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.calderen.sj.activity.R;
import com.gs.baidu.util.tools;
import com.gs.util.ImgUtil;

/**
 * 由一条订单(getSjDdxx_mjxx 的一行)生成地图标注, 交给 handler (what = code)。
 * 行的键: N_DINGDANID 订单号, OP_ID, X_POINT 经度, Y_POINT 纬度 (GPS 坐标), N_DDZTID 订单状态。
 * 结果: overlayoptions 标注, ddid 订单号, OP_ID, Zindex ("1" 待处理的订单 N_DDZTID=1 在上层, 其他 "0")
 */
public abstract class AsyTask extends AsyncTask<Void, Void, Map<String, Object>> {

	private Context context;
	private Map<String, Object> row;
	private int code;
	private AsyTaskHandler handler;

	public AsyTask(Context context, Map<String, Object> row, int index, int code, AsyTaskHandler handler) {
		this.context = context;
		this.row = row;
		this.code = code;
		this.handler = handler;
	}

	@Override
	protected Map<String, Object> doInBackground(Void... params) {
		Bitmap icon = ((BitmapDrawable) ImgUtil.zoomDrawable(
				context.getResources().getDrawable(R.drawable.iconmarka_r), 0.5f)).getBitmap();
		// Latitude (Y_POINT) goes first, then longitude. Both row values must be Strings, or the
		// cast throws ClassCastException.
		LatLng position = tools.getGSPfromBaiDu((String) row.get("Y_POINT"), (String) row.get("X_POINT"));
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("overlayoptions", new MarkerOptions().position(position).icon(BitmapDescriptorFactory.fromBitmap(icon)));
		map.put("ddid", row.get("N_DINGDANID"));
		map.put("OP_ID", row.get("OP_ID"));
		// Example: N_DDZTID "1" gives "1", while "2", null or an Integer 1 give "0", because
		// equals compares against the String "1".
		map.put("Zindex", "1".equals(row.get("N_DDZTID")) ? "1" : "0");
		return map;
	}

	@Override
	protected void onPostExecute(Map<String, Object> map) {
		handler.sendMessage(handler.obtainMessage(code, map));
	}
}
