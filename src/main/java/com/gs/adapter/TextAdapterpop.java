/*
 * Adapter that shows a fixed string array as plain black text rows, one TextView per item,
 * building its views in code with no layout file.
 */
package com.gs.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * 弹出框中的文字列表
 */
public class TextAdapterpop extends BaseAdapter {

	private Context context;
	private String[] items;

	public TextAdapterpop(Context context, String[] items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public int getCount() {
		// The count is fixed when the adapter is built; replacing entries needs a new adapter.
		return items.length;
	}

	@Override
	public Object getItem(int position) {
		return items[position];
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids are stable only while the array stays the same.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Casting convertView is valid because this adapter only ever returns TextViews, so any
		// recycled view is one.
		TextView textView = convertView != null ? (TextView) convertView : new TextView(context);
		// Padding is in raw pixels, so rows look tighter on dense screens; the text size below is
		// in scaled units.
		textView.setPadding(20, 20, 20, 20);
		textView.setTextSize(16);
		textView.setTextColor(Color.BLACK);
		textView.setText(items[position]);
		return textView;
	}
}
