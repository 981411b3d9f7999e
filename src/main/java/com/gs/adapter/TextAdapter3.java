package com.gs.adapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * 下拉列表适配器, 每行显示 FKVALUE; 列表是传入列表的副本, setListItems 追加到后面
 */
public class TextAdapter3 extends BaseAdapter {

	private Context context;
	private List<Map<String, Object>> listItems;

	public TextAdapter3(Context context, List<Map<String, Object>> listItems) {
		this.context = context;
		this.listItems = new ArrayList<Map<String, Object>>(listItems);
	}

	/** 追加, 不刷新 */
	public void setListItems(List<Map<String, Object>> listItems1) {
		listItems.addAll(listItems1);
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
		textView.setText(String.valueOf(listItems.get(position).get("FKVALUE")));
		return textView;
	}
}
