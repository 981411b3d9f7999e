/*
 * Shows a list of strings as rows of black, size-17 text. Each call inflates a new row instead of
 * reusing convertView. Each text view is tagged with its row position and sends clicks to the
 * context, so a listener can tell which row was tapped. The context must implement
 * View.OnClickListener, or the cast fails when a row is drawn.
 */
package com.gs.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calderen.sj.activity.R;

import java.util.ArrayList;
import java.util.List;

public class MyListViewAdapter extends BaseAdapter {
	private Context mContext;
	private  LayoutInflater lInflater;
	private List<String> str_dataList=new ArrayList<String>();
	
	public MyListViewAdapter(Context c,List<String> mylist) {
		this.mContext =c;
		this.str_dataList=mylist;
		this.lInflater = LayoutInflater.from(c);
	}

	@Override
	public int getCount() {
		 return str_dataList != null ? str_dataList.size() : 0;//必须写上，否则不显示数据
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view=lInflater.inflate(R.layout.myview_list, null) ;
		TextView t=(TextView) view.findViewById(R.id.myview_textview_zlw);
		t.setText(str_dataList.get(position));
		t.setTextColor(Color.BLACK);
		t.setTextSize(17);
		t.setTag(position);
		t.setOnClickListener((View.OnClickListener) mContext);
		return view;
	}
}
