/*
 * Shows RecommendedBean entries as rows with two names, a status text and an amount. Rows are
 * recycled through a ViewHolder stored in the row's tag. The status text is built from the bean's
 * phase and day count.
 */
package com.gs.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.gs.DataBean.RecommendedBean;
import com.gs.util.StrUtils;
import com.calderen.sj.activity.R;

import java.util.ArrayList;

public class RecommendedAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	/**
	 * May be null. getCount then returns 0, so getItem and getView are not asked for any row.
	 */
	private ArrayList<RecommendedBean> beans ;
	public RecommendedAdapter(ArrayList<RecommendedBean> beans, Context context) {
		this.beans = beans;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return beans != null ? beans.size() : 0;
	}

	@Override
	public Object getItem(int i) {
		return beans.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(int pos, View view, ViewGroup viewGroup) {
		ViewHolder holder = null;
		if (view == null) {
			holder = new ViewHolder();
			view = inflater.inflate(R.layout.recommended_item, null);
			holder.tv_yingpingzhe = (TextView) view.findViewById(R.id.tv_yingpingzhe);
			holder.tv_tuijianren = (TextView) view.findViewById(R.id.tv_tuijianren);
			holder.tv_ruzhizhaungtai = (TextView) view.findViewById(R.id.tv_ruzhizhaungtai);
			holder.tv_jiangli = (TextView) view.findViewById(R.id.tv_jiangli);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		
		RecommendedBean bean = beans.get(pos);
		holder.tv_yingpingzhe.setText(bean.getCname());
		holder.tv_tuijianren.setText(bean.getPname());
		// The two phase values here are both shown as a day count, "入职N天". Any other non-empty
		// phase is shown as it is. An empty phase clears the field.
		if (StrUtils.isNotNull(bean.getV_phase())) {
			if (bean.getV_phase().equals("已入职")) {
				// For example, a day count of 30 shows "入职30天".
				holder.tv_ruzhizhaungtai.setText("入职" + bean.getHowMuchDay() +"天");
			} else if (bean.getV_phase().equals("已转正")) {
				holder.tv_ruzhizhaungtai.setText("入职" + bean.getHowMuchDay() +"天");
			} else {
				holder.tv_ruzhizhaungtai.setText(bean.getV_phase());
			}
		} else {
			// The status is cleared explicitly because a recycled row would otherwise keep the
			// previous row's status.
			holder.tv_ruzhizhaungtai.setText("");
		}
		holder.tv_jiangli.setText(bean.getN_je());
		return view;
	}

	class ViewHolder {
		TextView tv_yingpingzhe, tv_tuijianren, tv_ruzhizhaungtai, tv_jiangli;

	}

}
