/*
 * Requests "getAppVersion" from the server and compares its versionCode with the installed
 * package's versionCode. A higher server code shows an update dialog; anything else shows an
 * up-to-date toast. Update1 must be called first, because it stores the activity that the handler
 * uses. MoreActivity.isShow is set back to true when the task finishes or when there is no
 * network.
 */
package com.gs.UpdateVersion;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.Toast;

import com.calderen.sj.activity.MoreActivity;
import com.calderen.sj.activity.NetworkPromptActivity;
import com.calderen.sj.activity.R;
import com.gs.task.CurrencyTask;
import com.gs.task.WebServicesHandler;
import com.gs.task.WebServicesMap;
import com.gs.util.GetNetWork;
import com.gs.util.ProgressUtil;
import com.gs.util.StrUtils;

import java.util.List;
import java.util.Map;

/**
 * 检查更新: 向服务器取最新版本号, 与本机版本比较后告诉用户
 */
public class UpdateMain {
	private Activity activity;

	public void Update1(Activity activity) {
		this.activity = activity;
		if (GetNetWork.getDecideNetwork(activity)) {
			// The loading indicator is shown only when a request is actually sent.
			ProgressUtil.show(activity, R.string.loading);
			new CurrencyTask("getAppVersion", new WebServicesMap(), wsh, activity) {
				@Override
				protected void onPostExecute(Map<String, Object> result) {
					// 检查结束, 可以再点检查更新
					MoreActivity.isShow = true;
					// The flag is reset before super.onPostExecute runs.
					super.onPostExecute(result);
				}
			}.execute();
		} else {
			MoreActivity.isShow = true;
			// Without a network no request is made; a prompt page is opened instead.
			activity.startActivity(new Intent(activity, NetworkPromptActivity.class));
		}
	}

	private WebServicesHandler wsh = new WebServicesHandler(null) {

		@SuppressWarnings("unchecked")
		@Override
		public void successGetInfos(Context context, Map<String, Object> connMap, String methodName) {
			Map<String, Object> row = ((List<Map<String, Object>>) connMap.get("connList")).get(0);
			// If the package lookup fails, versionCode stays 0, so any server value above 0 counts
			// as newer.
			int versionCode = 0;
			try {
				versionCode = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode;
			} catch (PackageManager.NameNotFoundException e) {
			}
			// The server value is a string parsed by StrUtils.getInt; for example, "12" against
			// installed 11 shows the dialog, and "11" shows the toast.
			if (StrUtils.getInt((String) row.get("versionCode")) > versionCode) {
				new AlertDialog.Builder(activity).setTitle("版本更新")
						.setMessage("发现新版本 " + row.get("versionName") + "，请更新到最新版本。")
						.setPositiveButton("确定", null).show();
			} else {
				Toast.makeText(activity, "当前已是最新版本", Toast.LENGTH_SHORT).show();
			}
		}

		@Override
		public void noInfos(Context context, String methodName) {
			// An empty answer is also reported as already up to date.
			Toast.makeText(activity, "当前已是最新版本", Toast.LENGTH_SHORT).show();
		}

		@Override
		public void netWorkError(Context context, String methodName) {
			Toast.makeText(activity, R.string.netWorkError, Toast.LENGTH_SHORT).show();
		}

		@Override
		public void getDataError(Context context, String methodName) {
			Toast.makeText(activity, R.string.getDataError, Toast.LENGTH_SHORT).show();
		}
	};
}
