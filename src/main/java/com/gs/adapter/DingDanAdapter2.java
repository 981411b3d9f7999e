/*
 * Shows one order row per map in listMap, with address, time and quantity taken from the V_XXDZ,
 * D_SCSJ and n_shul keys. Rows are recycled through a ViewHolder kept as the view tag. setListMap
 * swaps the data and asks the list to redraw. Address and time are shortened before binding.
 */
package com.gs.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calderen.sj.activity.R;

import java.util.List;
import java.util.Map;

public class DingDanAdapter2 extends BaseAdapter {
	String mmlx = "";

	Context context;
	List<Map<String, Object>> listMap;

	/**
	 * This constructor leaves listMap null, so getCount reports zero until setListMap supplies
	 * data.
	 */
	public DingDanAdapter2(Context context, String mmlx) {

		this.context = context;
		this.mmlx = mmlx;
	}

	public DingDanAdapter2(Context context, String mmlx,
			List<Map<String, Object>> listMap) {

		this.context = context;
		this.listMap = listMap;
		this.mmlx = mmlx;
	}

	public void setListMap(List<Map<String, Object>> listMap) {
		this.listMap = listMap;
		// notifyDataSetChanged makes the attached list call getCount and getView again with the
		// new data.
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {

		return listMap != null ? listMap.size() : 0;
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

		ViewHolder viewHolder = new ViewHolder();
		// The holder is filled only when a row is inflated; recycled rows get theirs back from the
		// tag.
		if (convertView == null) {

			convertView = LayoutInflater.from(context).inflate(
					R.layout.dingdan_item2, null);

			viewHolder.dz = (TextView) convertView
					.findViewById(R.id.tv_order_dz2);
			viewHolder.time = (TextView) convertView
					.findViewById(R.id.tv_order_time2);
			viewHolder.fs = (TextView) convertView
					.findViewById(R.id.tv_order_fs2);
			
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// Each value is cast to String, so a non-String value under these keys throws
		// ClassCastException.
		String v_xxdz = (String) listMap.get(position).get("V_XXDZ");
		String d_scsj = (String) listMap.get(position).get("D_SCSJ");
		String spStr = (String) listMap.get(position).get("n_shul");

		// Null or "null" become empty so the substring and concatenation below work on a real
		// string.
		if (v_xxdz == null || v_xxdz.equals("null")) {
			v_xxdz = "";
		} 

		if (spStr == null || spStr.equals("null")) {
			spStr = "";
		}
		
		if (d_scsj == null || d_scsj.equals("null")) {
			d_scsj = "无";
		}
		// Cuts after the first "区", else after the first "县": "甲省乙市丙区路1号" becomes "路1号". With
		// neither character indexOf returns -1, so index is 0 and the whole address is kept.
		int index = 0;
		if(v_xxdz.contains("区")){
			index = v_xxdz.indexOf("区") + 1;
		} else {
			index = v_xxdz.indexOf("县") + 1;
		}
		// 截掉省市信息
		v_xxdz = v_xxdz.substring(index);
		
		// s[1] is the text between the first and second spaces, so "<day> <time>" shows only
		// "<day>"'s following "<time>"; a value without a space, such as "无", stays whole.
		String s[] = d_scsj.split(" ");
		if (s.length >= 2) {
			d_scsj = s[1];
		}

		viewHolder.dz.setText(v_xxdz);
		viewHolder.time.setText(d_scsj);
		// An empty quantity still shows the "份" suffix on its own.
		viewHolder.fs.setText(spStr + "份");
		return convertView;

	}

	class ViewHolder {

		TextView dz, time, fs;

	}

}
