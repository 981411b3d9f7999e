/*
 * Background call to a server method. The ordered parameters are posted as a JSON array, the JSON
 * reply is parsed into rows, and the outcome is sent to one of four WebServicesHandler callbacks
 * on the UI thread. doInBackground checks the network, getInfos does the request and fills
 * currencyMap with an error key or with connXML and connList, and onPostExecute picks the callback
 * from those keys. currencyMessage.arg1 tracks success or failure for subclasses.
 */
package com.gs.task;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Message;

import com.calderen.sj.activity.MapApps;
import com.gs.json.JsonService;
import com.gs.util.GetNetWork;
import com.gs.util.ProgressUtil;

/**
 * 调用服务端方法: 把参数按顺序以 JSON 发到 http://IP:DUANKOU/方法名, 结果交给 handler
 */
public abstract class CurrencyTask extends AsyncTask<Void, Void, Map<String, Object>> {

	/** currencyMessage.arg1: 取到数据 */
	public static final int SUCCESS = 100000;
	/** currencyMessage.arg1: 没有可用的数据 */
	public static final int FAIL = 100001;
	private static final String ERROR = "error";

	/**
	 * This map is shared by getInfos and subclasses and holds methodName, error, connXML and
	 * connList.
	 */
	protected Map<String, Object> currencyMap = new HashMap<String, Object>();
	protected Message currencyMessage = new Message();
	private String methodName;
	private WebServicesMap params;
	private WebServicesHandler handler;
	private Context context;

	public CurrencyTask(String methodName, WebServicesMap params, WebServicesHandler handler, Context context) {
		this.methodName = methodName;
		this.params = params;
		this.handler = handler;
		this.context = context;
	}

	@Override
	protected Map<String, Object> doInBackground(Void... voids) {
		if (!getNetConnectStatus()) {
			// When offline, a fresh map is returned and getInfos is skipped, so
			// currencyMessage.arg1 is never set on this path.
			return createDefaultMap();
		}
		currencyMap = getInfos();
		return currencyMap;
	}

	protected boolean getNetConnectStatus() {
		// With no context, the application object is used for the network check and the server
		// URL.
		return GetNetWork.getDecideNetwork(context != null ? context : MapApps.mDemoApp);
	}

	/** 没有网络时的结果 */
	protected Map<String, Object> createDefaultMap() {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("methodName", methodName);
		map.put(ERROR, "netWorkError");
		return map;
	}

	/** 调用服务端方法; 成功时 arg1 为 100000, 否则为 100001 */
	protected Map<String, Object> getInfos() {
		// Starting with FAIL means every early return leaves the failure code; SUCCESS is set only
		// after parsing succeeds.
		currencyMessage.arg1 = FAIL;
		currencyMap.put("methodName", methodName);
		HttpURLConnection conn;
		try {
			JSONArray body = new JSONArray();
			if (params != null) {
				for (int i = 0; i < params.getTypes().size(); i++) {
					Object value = params.getValues().get(i);
					JSONObject param = new JSONObject();
					param.put("type", params.getTypes().get(i));
					// Values are sent as text or JSON null. For example, put("int", 5) then
					// put("string", "x") sends
					// [{"type":"int","value":"5"},{"type":"string","value":"x"}].
					param.put("value", value == null ? JSONObject.NULL : value.toString());
					body.put(param);
				}
			}
			conn = (HttpURLConnection) new URL(MapApps.getServerUrl(context != null ? context : MapApps.mDemoApp)
					+ methodName).openConnection();
			// The connect timeout is 10 s and the read timeout 30 s.
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(30000);
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
			OutputStream out = conn.getOutputStream();
			out.write(body.toString().getBytes("UTF-8"));
			out.close();
		} catch (Exception e) {
			// Any failure before a response, including building the body, opening the URL or
			// writing, counts as a network error.
			currencyMap.put(ERROR, "netWorkError");
			return currencyMap;
		}
		try {
			// A non-200 status returns here, and the finally block below still disconnects.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				currencyMap.put(ERROR, "getDataError");
				return currencyMap;
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream text = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			// The loop copies until read returns -1, and the bytes are decoded as UTF-8 only after
			// the whole body is in.
			for (int n; (n = in.read(buffer)) > 0;) {
				text.write(buffer, 0, n);
			}
			in.close();
			String connXML = text.toString("UTF-8");
			// connXML is stored before parsing, so a reply that is not an array of objects leaves
			// the raw text in the map next to getDataError.
			currencyMap.put("connXML", connXML);
			currencyMap.put("connList", JsonService.JsontoListMaps(connXML));
			currencyMessage.arg1 = SUCCESS;
		} catch (java.io.IOException e) {
			currencyMap.put(ERROR, "netWorkError");
		} catch (Exception e) {
			currencyMap.put(ERROR, "getDataError");
		} finally {
			conn.disconnect();
		}
		return currencyMap;
	}

	@Override
	protected void onPostExecute(Map<String, Object> result) {
		// With no handler, nothing is called and the progress dialog is not hidden.
		if (handler == null) {
			return;
		}
		// A null result is treated as a data error. The order below is: network error, then any
		// other error, then a non-empty list as success, then an empty list such as "[]" as no
		// data.
		Object error = result == null ? "getDataError" : result.get(ERROR);
		Object list = result == null ? null : result.get("connList");
		if ("netWorkError".equals(error)) {
			handler.netWorkError(context, methodName);
		} else if (error != null) {
			handler.getDataError(context, methodName);
		} else if (list instanceof List && !((List<?>) list).isEmpty()) {
			handler.successGetInfos(context, result, methodName);
		} else {
			handler.noInfos(context, methodName);
		}
		// Chained calls set isHide to false so that only the last one closes the dialog.
		if (handler.isHide) {
			ProgressUtil.hide();
		}
	}
}
