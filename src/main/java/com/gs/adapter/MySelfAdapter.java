/*
 * Shows My_SelfBean entries as rows, each with a title, an icon and an optional count. Recycled
 * rows are reused through a ViewHolder stored in the row's tag. The count is shown only when it is
 * present and parses to a number above zero; otherwise it is hidden but still takes up its space.
 */
package com.gs.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.gs.DataBean.My_SelfBean;
import com.gs.util.StrUtils;
import com.calderen.sj.activity.R;

import java.util.ArrayList;

public class MySelfAdapter extends BaseAdapter {
	
	private LayoutInflater inflater;
	private ArrayList<My_SelfBean> beans = new ArrayList<My_SelfBean>();

	public MySelfAdapter(ArrayList<My_SelfBean> beans, Context context) {
		this.beans = beans;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return beans != null ? beans.size() : 0;
	}

	@Override
	public Object getItem(int postion) {
		return postion;
	}

	@Override
	public long getItemId(int postion) {
		return postion;
	}

	@Override
	public View getView(int postion, View view, ViewGroup arg2) {
		ViewHolder holder = null;
		if (view == null) {
			holder = new ViewHolder();
			view = inflater.inflate(R.layout.my_selfitem, null);
			holder.tv_counts = (TextView) view.findViewById(R.id.tv_counts);
			holder.tv_title = (TextView) view.findViewById(R.id.tv_title);
			holder.iv_self = (ImageView) view.findViewById(R.id.iv_self);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		My_SelfBean bean = beans.get(postion);
		String tile = bean.getTitle();
		String counts = bean.getCounts();
		// Double.valueOf throws NumberFormatException on non-numeric text, so any count that
		// passes StrUtils.isNotNull has to be a number. Both branches set the visibility, so a
		// recycled row never keeps the previous row's count.
		if (StrUtils.isNotNull(counts) && Double.valueOf(counts) > 0) {
			holder.tv_counts.setVisibility(View.VISIBLE);
			// Only the "我的钱包" row is formatted to two decimals, so "12.5" shows as "12.50". Other
			// rows show the count text exactly as given.
			if (tile.equals("我的钱包")) {
				holder.tv_counts.setText(String.format("%.2f", Float.valueOf(counts)));
			}else {
				holder.tv_counts.setText(counts);
			}
		} else {
			holder.tv_counts.setVisibility(View.INVISIBLE);
		}
		holder.tv_title.setText(tile);
		// The image value is turned into text before the check, so the check runs on its string
		// form. The icon is set only when that text passes.
		if (StrUtils.isNotNull(bean.getImageview()+"")) {
			holder.iv_self.setImageResource(bean.getImageview());
		}
		return view;
	}

	class ViewHolder {
		TextView tv_counts, tv_title;
		ImageView iv_self;
	}

}
