/*
 * Shows each map's FKVALUE in a black 16sp TextView, reusing convertView. listItems is protected
 * so that subclasses can read the same rows.
 */
package com.gs.adapter;

import java.util.List;
import java.util.Map;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * 下拉列表适配器, 每行显示 FKVALUE
 */
public class TextAdapter2 extends BaseAdapter {

	private Context context;
	protected List<Map<String, Object>> listItems;

	public TextAdapter2(Context context, List<Map<String, Object>> listItems) {
		this.context = context;
		this.listItems = listItems;
	}

	@Override
	public int getCount() {
		return listItems.size();
	}

	@Override
	public Object getItem(int position) {
		return listItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView textView = convertView != null ? (TextView) convertView : new TextView(context);
		textView.setPadding(10, 10, 10, 10);
		textView.setTextSize(16);
		textView.setTextColor(Color.BLACK);
		// String.valueOf turns a missing FKVALUE into the text "null".
		textView.setText(String.valueOf(listItems.get(position).get("FKVALUE")));
		return textView;
	}
}
