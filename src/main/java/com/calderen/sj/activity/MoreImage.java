/*
 * Shows one record's pictures in a grid and opens a pager when a picture is tapped. onCreate reads
 * FID, OP_ID and an optional group name, text, then requests the record with
 * getDetailInformation_new. The handler splits FORMERPICNAME into entries and fills urls, keeping
 * only that group's entries when text is set. Tapping a cell passes the whole urls list and the
 * tapped position to ViewPagerActivity.
 */
package com.calderen.sj.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.gs.task.CurrencyTask;
import com.gs.task.WebServicesHandler;
import com.gs.task.WebServicesMap;
import com.gs.util.GetNetWork;
import com.gs.util.ImgUtil;
import com.gs.util.ProgressUtil;
import com.gs.util.StrUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 更多图片: 一条记录的图片; 有分组(text)时只显示该组, 点击看大图
 */
public class MoreImage extends Activity {
	/**
	 * Group filter and title; when null or empty, all pictures are shown and the default title is
	 * used.
	 */
	private String text;
	/**
	 * Shared by the adapter and the click handler; only the service reply fills it.
	 */
	private ArrayList<String> urls = new ArrayList<String>();
	private BaseAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_moreimage);
		MapApps.addActivity(this);
		Bundle bundle = getIntent().getExtras();
		text = bundle.getString("text");
		((TextView) findViewById(R.id.moreimage_title)).setText(StrUtils.isNotNull(text) ? text : "更多图片");
		findViewById(R.id.moreimage_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		GridView gv = (GridView) findViewById(R.id.moreimage_gv);
		adapter = new BaseAdapter() {
			@Override
			public int getCount() {
				return urls.size();
			}

			@Override
			public Object getItem(int position) {
				return urls.get(position);
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// Reuses convertView when there is one; each cell fills the column width, is 300
				// pixels high and is cropped to fill.
				ImageView iv = convertView != null ? (ImageView) convertView : new ImageView(MoreImage.this);
				iv.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 300));
				iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
				ImgUtil.img(urls.get(position), iv);
				return iv;
			}
		};
		gv.setAdapter(adapter);
		gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(MoreImage.this, ViewPagerActivity.class);
				Bundle bu = new Bundle();
				ArrayList arr = new ArrayList();
				// The urls list is wrapped as the single element of another list under
				// listBigImgUrl, and the position is passed as a string.
				arr.add(urls);
				bu.putParcelableArrayList("listBigImgUrl", arr);
				bu.putString("position", position + "");
				intent.putExtras(bu);
				startActivity(intent);
			}
		});
		WebServicesMap servicesParameters = new WebServicesMap();
		servicesParameters.put("String", bundle.getString("FID"));
		// OP_ID must be a numeric string; parseInt throws on null or any other text.
		servicesParameters.put("Integer", Integer.parseInt(bundle.getString("OP_ID")));
		servicesParameters.put("String", "3");
		servicesParameters.put("Integer", 150);
		if (GetNetWork.getDecideNetwork(this)) {
			ProgressUtil.show(this, R.string.loading);
			new CurrencyTask("getDetailInformation_new", servicesParameters, wsh, this) {
			}.execute();
		} else {
			startActivity(new Intent(this, NetworkPromptActivity.class));
		}
	}

	private WebServicesHandler wsh = new WebServicesHandler(this) {

		@SuppressWarnings("unchecked")
		@Override
		public void successGetInfos(Context context, Map<String, Object> connMap, String methodName) {
			Map<String, Object> row = ((List<Map<String, Object>>) connMap.get("connList")).get(0);
			// FORMERPICNAME: "地址@分组###地址@分组"
			String pics = (String) row.get("FORMERPICNAME");
			if (StrUtils.isNotNull(pics)) {
				for (String pic : pics.split("###")) {
					// The -1 limit keeps trailing empty parts, so "url@" yields an empty group
					// instead of a single element.
					String[] s = pic.split("@", -1);
					// An entry is kept when no group is requested, when it has no group part, or
					// when its group equals text. For example, with text "A", "u1@A###u2@B###u3"
					// keeps u1 and u3.
					if (!StrUtils.isNotNull(text) || s.length < 2 || text.equals(s[1])) {
						urls.add(s[0]);
					}
				}
			}
			// An empty result shows the no-picture toast, but the grid is still refreshed.
			if (urls.size() == 0) {
				noInfos(context, methodName);
			}
			adapter.notifyDataSetChanged();
		}

		@Override
		public void noInfos(Context context, String methodName) {
			Toast.makeText(MoreImage.this, "暂无图片", Toast.LENGTH_SHORT).show();
		}

		@Override
		public void netWorkError(Context context, String methodName) {
			Toast.makeText(MoreImage.this, R.string.netWorkError, Toast.LENGTH_SHORT).show();
		}

		@Override
		public void getDataError(Context context, String methodName) {
			Toast.makeText(MoreImage.this, R.string.getDataError, Toast.LENGTH_SHORT).show();
		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregisters the page from the MapApps page list.
		MapApps.removeActivity(this);
	}
}
