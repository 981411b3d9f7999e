/*
 * Binds a list of string-keyed maps to list rows, and the mmlx mode given at construction picks
 * both the row layout and the fields read. In "FD" mode a row shows SUMTIME, a count of minutes,
 * as hours and minutes, plus DEPT_NAME with a fallback label. In any other mode a row shows name,
 * id and a 1-based row number. The list can come from the constructor or later from setListMap,
 * which redraws; until a list is set, getCount reports 0 rows.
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

public class ShenHeAdapter extends BaseAdapter {

	List<Map<String, Object>> list = null;
	Context context;
	/**
	 * Fixed after construction, so every recycled view was inflated from the layout that matches
	 * the fields this mode fills.
	 */
	String mmlx="";
	public ShenHeAdapter(Context context,String mmlx) {
		super();
		this.context = context;
		this.mmlx=mmlx;
	}
	public ShenHeAdapter(Context context,String mmlx, List<Map<String, Object>> list) {
		super();
		this.context = context;
		this.list = list;
		this.mmlx=mmlx;
	}

	public void setListMap(List<Map<String, Object>> listMap) {
		this.list = listMap;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list != null ? list.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// Returns the position boxed as an Integer, not the map, so callers that need row data
		// must index the list themselves.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View conView, ViewGroup parent) {
		// This new holder is discarded when a view is recycled, because the holder stored in the
		// view's tag replaces it.
		ViewHolder viewHolder = new ViewHolder();
		if (conView == null) {
			
			if("FD".equals(mmlx)){
				conView = LayoutInflater.from(context).inflate(R.layout.itemlistviewzxtj, null);
			}else{
				conView = LayoutInflater.from(context).inflate(R.layout.itemlistviewshenhe, null);
			}
			viewHolder.name = (TextView) conView.findViewById(R.id.sjname);
			viewHolder.id = (TextView) conView.findViewById(R.id.sjid);
			viewHolder.sjbianhao = (TextView) conView.findViewById(R.id.sjbianhao);
			conView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) conView.getTag();
		}
		
		if("FD".equals(mmlx)){
			String name = (String) list.get(position).get("SUMTIME"); 
			
			// SUMTIME must be a decimal integer string, because parseInt throws
			// NumberFormatException on null or other text. For example, 135 gives 2 hours and 15
			// minutes; a negative value leaves both at 0.
			int time = Integer.parseInt(name);
			int timeH = 0; 
			int timeM = 0; 
			if(time>=0){
				timeH = time/60;
				timeM = time-(timeH*60);
			}
			viewHolder.name.setText(timeH +"时" +"  "+timeM +"分");
			
			String id=(String) list.get(position).get("DEPT_NAME");
			viewHolder.id.setText(id);
			// Overwrites the text set just above: a null, empty or literal "null" department shows
			// the fallback label instead.
			if (!"null".equals(id)&&id!=null&&!"".equals(id)) {
				viewHolder.id.setText(id);
			}else{
				viewHolder.id.setText("无");
			}
		}else{
			String name = (String) list.get(position).get("name");
			viewHolder.name.setText(name);
			// Evaluated left to right, so the int addition happens before the string
			// concatenation: position 0 shows "1", not "01".
			viewHolder.sjbianhao.setText(position +1+""); //编号
			String id=(String) list.get(position).get("id");
			viewHolder.id.setText(id);
			// Stores the id under the R.id.adapter key, separately from the holder kept in the
			// plain tag, so click handlers can read the id from the row view.
			conView.setTag(R.id.adapter, id);
		}

		return conView;
	}

	class ViewHolder {
		TextView sjbianhao;
		TextView name;
		TextView id;
	}

}
