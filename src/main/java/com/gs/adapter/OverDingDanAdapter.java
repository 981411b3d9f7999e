/*
 * Shows rows built from maps. Each row has a shortened address and a trimmed "username" value,
 * drawn in red when N_DDZTID is "10" and in black otherwise. The list can be given at construction
 * or replaced later through setListMap or setdataList. Both of those call notifyDataSetChanged so
 * the attached view redraws. With no list set, getCount returns 0 and nothing is shown.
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

public class OverDingDanAdapter extends BaseAdapter {
	String mmlx = "";
	Context context;
	List<Map<String, Object>> listMap;

	/**
	 * This constructor leaves listMap null. The adapter stays empty until setListMap or
	 * setdataList is called.
	 */
	public OverDingDanAdapter(Context context,String mmlx) {
		this.context=context;
		this.mmlx=mmlx;
	}
	
	
	public OverDingDanAdapter(Context context, String mmlx,List<Map<String, Object>> listMap) {
		this.context = context;
		this.listMap = listMap;
		this.mmlx = mmlx;
	}
	public void setListMap(List<Map<String, Object>> listMap) {
		this.listMap=listMap;
		notifyDataSetChanged();//必须写这个，改变值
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

	public void setdataList(List<Map<String, Object>> listMap) {
		this.listMap=listMap;
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new holder is created on every call, but for a recycled row it is replaced by the one
		// stored in the tag.
		ViewHolder viewHolder=new ViewHolder();
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.overdd_item, null);
			viewHolder.address = (TextView) convertView.findViewById(R.id.address);
			viewHolder.add_name = (TextView) convertView.findViewById(R.id.add_name);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		String v_xxdz = (String) listMap.get(position).get("V_XXDZ");
		String d_scsj = (String) listMap.get(position).get("username");
		String ddztid = (String) listMap.get(position).get("N_DDZTID");
		// A missing key and the literal text "null" are treated the same way. The address and
		// status become "", and the name becomes "无".
		if (v_xxdz == null || v_xxdz.equals("null")) {
			v_xxdz = "";
		}
		if (d_scsj == null || d_scsj.equals("null")) {
			d_scsj = "无";
		}
		if (ddztid == null || ddztid.equals("null")) {
			ddztid = "";
		}
		// Only the part of the address after the first "区" is kept, or after the first "县" if
		// there is no "区". For example, "甲市乙区丙路5号" becomes "丙路5号". If neither character is
		// present, indexOf returns -1, i becomes 0 and the whole address is kept.
		int i = 0;
		if (v_xxdz.contains("区")) {
			i = v_xxdz.indexOf("区") + 1;
		}else {
			i = v_xxdz.indexOf("县") + 1;
		}
		v_xxdz = v_xxdz.substring(i);
		// Text containing a space, such as "x y", is reduced to its second part "y". Text without
		// a space is kept whole.
		String[] s = d_scsj.split(" ");
		if (s.length >= 2) {
			d_scsj = s[1];
		}
		
		// Both colours are set in each branch so a recycled row does not stay red.
		if ("10".equals(ddztid)) {
			viewHolder.address.setTextColor(0xFFFF0000);
			viewHolder.add_name.setTextColor(0xFFFF0000);
		}else {
			viewHolder.address.setTextColor(0xFF000000);
			viewHolder.add_name.setTextColor(0xFF000000);
		}
		
		viewHolder.address.setText(v_xxdz);
		viewHolder.add_name.setText(d_scsj);
		return convertView;
	}

	class ViewHolder {
		TextView address,add_name;
	}

}
