/*
 * Renders each string of a list as a plain black TextView at size 18. A new view is built on every
 * getView call instead of reusing convertView.
 */
package com.gs.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

public class GoodsDetailAdapter extends BaseAdapter {

	private Context context;
	private List<String> myList;

	public GoodsDetailAdapter(Context context, List<String> list_text) {
		this.myList = list_text;
		this.context = context;

	}

	@Override
	public int getCount() {
		// A null list yields zero rows.
		return myList != null ? myList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return myList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertvView, ViewGroup parent) {

		TextView tView = new TextView(context);
		tView.setText(myList.get(position));
		tView.setTextColor(Color.BLACK);
		// setTextSize with a bare float uses scaled pixels, so 18 follows the user's font-size
		// setting.
		tView.setTextSize(18);
		return tView;
	}
}
