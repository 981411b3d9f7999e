/*
 * Builds a text/plain ACTION_SEND intent and lists every activity that can handle it in a ListView
 * inside a bottom PopupWindow. Tapping a row aims the intent at that app's activity and starts it.
 * appInfos keeps the order returned by queryIntentActivities, and the adapter shows that list, so
 * a clicked position maps straight back to its app.
 */
package com.gs.util;

import java.util.ArrayList;
import java.util.List;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.gs.DataBean.AppInfo;
import com.gs.adapter.ShareCustomAdapter;

/**
 * 分享: 底部弹出能分享文字的应用列表
 */
public class ShareUtils {

	/**
	 * 分享标题和链接 (链接带上 OP_ID、FID 和分享人 user_id)
	 */
	public static void initSharePopupWindow_new(View parent, final Activity activity, String title, String url,
			String content, String user_id, String FID, String OP_ID) {
		final Intent send = new Intent(Intent.ACTION_SEND);
		send.setType("text/plain");
		send.putExtra(Intent.EXTRA_SUBJECT, title);
		// E.g. title "T", url "u", OP_ID "5", FID "9" and user_id "3" give
		// "T\nu?OP_ID=5&FID=9&user_id=3"; the content argument is not used.
		send.putExtra(Intent.EXTRA_TEXT, title + "\n" + url + "?OP_ID=" + OP_ID + "&FID=" + FID + "&user_id=" + user_id);
		PackageManager pm = activity.getPackageManager();
		final List<AppInfo> appInfos = new ArrayList<AppInfo>();
		for (ResolveInfo info : pm.queryIntentActivities(send, 0)) {
			AppInfo appInfo = new AppInfo();
			appInfo.setAppName(info.loadLabel(pm).toString());
			appInfo.setAppIcon(info.loadIcon(pm));
			appInfo.setPkgName(info.activityInfo.packageName);
			appInfo.setLaunchClassName(info.activityInfo.name);
			appInfos.add(appInfo);
		}
		ListView listView = new ListView(activity);
		listView.setBackgroundColor(Color.WHITE);
		listView.setAdapter(new ShareCustomAdapter(appInfos, activity));
		// Focusable, so the popup takes touches and the back key.
		final PopupWindow pop = new PopupWindow(listView, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		// A background is set so that outside touches can dismiss the popup.
		pop.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
		pop.setOutsideTouchable(true);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
				AppInfo appInfo = appInfos.get(position);
				// Naming the class sends the intent straight to the chosen app instead of showing
				// the system chooser.
				send.setClassName(appInfo.getPkgName(), appInfo.getLaunchClassName());
				activity.startActivity(send);
				pop.dismiss();
			}
		});
		pop.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
	}
}
