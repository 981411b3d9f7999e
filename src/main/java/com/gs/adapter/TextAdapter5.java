/*
 * Feeds a side menu with plain text rows that all use one fixed text size, color and background.
 * When flagStr is "myself", the constructor removes from the caller's list every entry containing
 * "全部", so the list is changed in place and getListItems returns that same list. setListItems and
 * setList both append items without calling notifyDataSetChanged.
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

import java.util.List;

/**
 * 侧滑menu适配器
 */
public class TextAdapter5 extends BaseAdapter{
	
	private Context context;
	
	/**
	 * Returns the live list the adapter renders from, so changes made through it show up at the
	 * next redraw.
	 */
	public List<String> getListItems() {
		return listItems;
	}

	private LayoutInflater inflater;
	private List<String> listItems;
	private String flagStr;

	public TextAdapter5(Context context, List<String> listItems,String flagStr) {
		this.context = context;
		inflater = LayoutInflater.from(this.context);
		this.listItems = listItems;
		this.flagStr=flagStr;
		// Calls listItems.size() before any other check, so a null list throws. After a removal,
		// i-- re-checks the slot the next item shifted into. For example, with ["全部A","全部B","C"],
		// both "全部" entries are removed and "C" stays.
		for (int i = 0; i < listItems.size(); i++) {
			if(flagStr!=null&&flagStr.equals("myself")){
				if(listItems.get(i).indexOf("全部")!=-1){//如果是我的列表清除"全部"
					listItems.remove(i);
					i--;
				}
			}
		}
	
	}

	public void setListItems(List<String> listItems1) {
		listItems.addAll(listItems1);
	}
	
	@Override
	public int getCount() {
		return listItems!= null ? listItems.size() : 0;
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
		ViewHolder holder;
		if(convertView == null){
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.xian_item, null);
			holder.textView = (TextView)convertView.findViewById(R.id.tv_xianItem);
			convertView.setTag(holder);
		} else{
			holder = (ViewHolder)convertView.getTag();
		}
		
		// setTextSize(float) uses scaled pixels (sp), so the row text follows the user's font-size
		// setting.
		holder.textView.setTextSize(16);
		holder.textView.setTextColor(Color.BLACK);
		holder.textView.setText(listItems.get(position));
		// The background is applied to the whole row view, not to the TextView, and is the same
		// for every row.
		convertView.setBackgroundResource(R.drawable.search_clicked_background);

		return convertView;
	}
	
	/**
	 * Behaves the same as setListItems: it appends to the current list and leaves the refresh to
	 * the caller.
	 */
	public void setList(List<String> data_new){
		listItems.addAll(data_new);
	}

	private class ViewHolder{
		private TextView textView;
	}
}
