/*
 * Renders a list of strings into xian_item rows and marks one selected index with a white
 * background; all other rows get the clicked-menu drawable. The selection is set at construction
 * or through setSelectPosition and read back with getSelectedPosition. Changing it or appending
 * items through setListItems does not refresh the list, so the caller triggers the redraw.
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

public class TextAdapter4 extends BaseAdapter{
	
	private Context context;
	
	/**
	 * Compared against each bound position in getView; it is not bounds-checked, so a stale index
	 * simply highlights nothing.
	 */
	private int selectedPosition = 0;
	
	private LayoutInflater inflater;
	private ArrayList<String> al;

	public TextAdapter4(Context context, ArrayList<String> listItems, int position) {
		this.context = context;
		inflater = LayoutInflater.from(this.context);
		al = listItems;
		selectedPosition = position;
	}

	public void setSelectPosition(int position){
		selectedPosition = position;
	}
	
	public int getSelectedPosition(){
		return selectedPosition;
	}

	public void setListItems(ArrayList<String> listItems1) {
		// Adds to the caller's own list, because al holds that reference and not a copy.
		al.addAll(listItems1);
	}
	
	@Override
	public int getCount() {
		return al!= null ? al.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return al.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if(convertView == null){
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.xian_item, null);
			holder.textView = (TextView)convertView.findViewById(R.id.tv_xianItem);
			convertView.setTag(holder);
		} else{
			holder = (ViewHolder)convertView.getTag();
		}
		
		// Reset on each bind so a recycled view does not keep the previous row's selected
		// background.
		holder.textView.setTextColor(Color.BLACK);
		holder.textView.setText(al.get(position));
		if(position == selectedPosition ){
			holder.textView.setBackgroundColor(Color.WHITE);
		}else{
			holder.textView.setBackgroundResource(R.drawable.search_menu_clicked_background);
		}
		return convertView;
	}

	private class ViewHolder{
		private TextView textView;
	}
}
