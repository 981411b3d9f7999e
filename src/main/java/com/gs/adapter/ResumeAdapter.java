/*
 * Lists resume entries stored as string maps. Each row shows a head picture, a name cut to ten
 * characters, a recruit theme, and two optional lines whose content depends on an integer state.
 * The state is set at construction and replaced together with the list by notifyData, which
 * redraws the view. getView reads whichever map keys belong to the current state. Rows are
 * recycled through a ViewHolder stored in the row's tag.
 */
package com.gs.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.gs.util.ImgUtil;
import com.gs.util.StrUtils;
import com.calderen.sj.activity.R;

import java.util.List;
import java.util.Map;

public class ResumeAdapter extends BaseAdapter {
	private List<Map<String, String>> list;
	private LayoutInflater inflater;
	
	/**
	 * Selects what the content and time lines show. State 1 hides the content line. States 2 and 6
	 * show V_INTERVIEW with different prefixes. States 3, 4 and 5 show the interview, phase-one or
	 * phase-two date when it is present. Values outside 1 to 6 leave both lines as they were.
	 */
	private int state;

	public ResumeAdapter(List<Map<String, String>> list, Context context,int state) {
		this.list = list;
		this.state = state;
		inflater = LayoutInflater.from(context);
	}

	/**
	 * The list and the state are both replaced before notifyDataSetChanged, so the redraw uses the
	 * new pair.
	 */
	public void notifyData(List<Map<String, String>> list,int state){
		this.list = list;
		this.state = state;
		this.notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return list != null?list.size():0;
	}

	@Override
	public Object getItem(int i) {
		return list.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(int i, View view, ViewGroup arg2) {
		ViewHolder holder = null;
		if (view == null) {
			holder = new ViewHolder();
			view = inflater.inflate(R.layout.resumenow_item, null);
			holder.resume_item_pic = (ImageView) view.findViewById(R.id.resume_item_pic);
			holder.resume_item_name = (TextView) view.findViewById(R.id.resume_item_name);
			holder.resume_item_company = (TextView) view.findViewById(R.id.resume_item_company);
			holder.resume_item_content = (TextView) view.findViewById(R.id.resume_item_content);
			holder.resume_item_time = (TextView) view.findViewById(R.id.resume_item_time);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		Map<String, String> map = list.get(i);
		
		String pic =  map.get("PICNAME");
		ImgUtil.imgHead(pic, holder.resume_item_pic);
		String name = map.get("V_NAME");
		// A 12-character name becomes its first 10 characters plus "...", 13 in total. A null name
		// skips the cut and is passed to setText as is.
		if(StrUtils.isNotNull(name) && name.length() > 10){
			name = name.substring(0, 10);
			name = name + "...";
		}
		holder.resume_item_name.setText(name);
		holder.resume_item_company.setText(map.get("V_RECRUIT_THEME"));
		// For states 1 to 6 the time line starts hidden, and only states 4 and 5 can show it
		// again. For other states its visibility is not touched, so a recycled row keeps whatever
		// it had before.
		if(state >= 1 && state <= 6){
			holder.resume_item_time.setVisibility(View.GONE);
		}
		
		if(state == 1){
			holder.resume_item_content.setVisibility(View.GONE);
		}else if(state == 2){
			holder.resume_item_content.setVisibility(View.VISIBLE);
			holder.resume_item_content.setText("邀请面试:" + map.get("V_INTERVIEW"));
		}else if(state == 3){
			// The interview time is shown only when present. Otherwise the content line is hidden
			// so a recycled row drops its old text.
			if(StrUtils.isNotNull(map.get("D_INTERVIEWTIME"))){
				holder.resume_item_content.setVisibility(View.VISIBLE);
				holder.resume_item_content.setText("面试时间:" + map.get("D_INTERVIEWTIME"));
			}else{
				holder.resume_item_content.setVisibility(View.GONE);
			}
		}else if(state == 4){
			// The phase-one date is shown only when present. The day count is shown only when both
			// the date and joinHowMuchDay are present; for example, "12" becomes "入职12天".
			if(StrUtils.isNotNull(map.get("D_INDUCTION_PHASEONE"))){
				if(StrUtils.isNotNull(map.get("joinHowMuchDay"))){
					holder.resume_item_time.setVisibility(View.VISIBLE);
					holder.resume_item_time.setText("入职" + map.get("joinHowMuchDay") + "天");
				}else{
					holder.resume_item_time.setVisibility(View.GONE);
				}
				
				holder.resume_item_content.setVisibility(View.VISIBLE);
				holder.resume_item_content.setText("入职时间:" + map.get("D_INDUCTION_PHASEONE"));
			}else{
				holder.resume_item_content.setVisibility(View.GONE);
			}
		}else if(state == 5){
			// Works like state 4, but uses the phase-two date with the "转正时间:" prefix.
			if(StrUtils.isNotNull(map.get("D_INDUCTION_PHASETWO"))){
				if(StrUtils.isNotNull(map.get("joinHowMuchDay"))){
					holder.resume_item_time.setVisibility(View.VISIBLE);
					holder.resume_item_time.setText("入职" + map.get("joinHowMuchDay") + "天");
				}else{
					holder.resume_item_time.setVisibility(View.GONE);
				}
				holder.resume_item_content.setVisibility(View.VISIBLE);
				holder.resume_item_content.setText("转正时间:" + map.get("D_INDUCTION_PHASETWO"));
			}else{
				holder.resume_item_content.setVisibility(View.GONE);
			}
		}else if(state == 6){
			// Reuses the V_INTERVIEW key, this time after the "拒绝理由:" prefix.
			holder.resume_item_content.setVisibility(View.VISIBLE);
			holder.resume_item_content.setText("拒绝理由:" + map.get("V_INTERVIEW"));
		}
		
		return view;
	}

	class ViewHolder {
		TextView resume_item_name, resume_item_company, resume_item_content,resume_item_time;
		ImageView resume_item_pic;

	}

}
