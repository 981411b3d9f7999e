/*
 * Turns each map into a centered black TextView with its icon above the text and its view id taken
 * from the map. A new view is built on every call.
 */
package com.gs.adapter;

import java.util.List;
import java.util.Map;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * 底部菜单: 每项 source (图标, 0 为空位)、name (文字)、id (视图 id)
 */
public class MenuAdapter_ extends BaseAdapter {

	private Context context;
	private List<Map<String, Object>> listMap;

	public MenuAdapter_(Context context, List<Map<String, Object>> listMap) {
		this.context = context;
		this.listMap = listMap;
	}

	@Override
	public int getCount() {
		return listMap.size();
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
		Map<String, Object> item = listMap.get(position);
		TextView textView = new TextView(context);
		// Every map needs Integer values under "id" and "source", since both are cast directly.
		textView.setId((Integer) item.get("id"));
		textView.setGravity(Gravity.CENTER);
		textView.setTextColor(Color.BLACK);
		textView.setText((String) item.get("name"));
		// The icon is the top drawable; resource 0 draws none, which gives the blank slot.
		textView.setCompoundDrawablesWithIntrinsicBounds(0, (Integer) item.get("source"), 0, 0);
		return textView;
	}
}
