/*
 * Adapts a list of BranchExpenditureBean into rows built in code: branch name, phone, and amount
 * followed by "元". A row and its three TextViews are created only when no view is recycled, and
 * they are cached in a ViewHolder tag, so reuse only rebinds the text. The list is held by
 * reference, so callers change it and then notify the adapter.
 */
package com.gs.adapter;

import java.util.List;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gs.DataBean.BranchExpenditureBean;

/**
 * 分店访费列表: 分店名称、电话、金额
 */
public class BranchExpenditureAdapter extends BaseAdapter {

	private List<BranchExpenditureBean> beans;
	private Context context;

	public BranchExpenditureAdapter(List<BranchExpenditureBean> beans, Context context) {
		this.beans = beans;
		this.context = context;
	}

	@Override
	public int getCount() {
		return beans.size();
	}

	@Override
	public Object getItem(int position) {
		return beans.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			LinearLayout row = new LinearLayout(context);
			row.setPadding(20, 20, 20, 20);
			// Weights 2, 2 and 1 on zero-width views split the row 40%, 40% and 20%.
			holder.name = newText(row, 2);
			holder.tel = newText(row, 2);
			holder.money = newText(row, 1);
			row.setTag(holder);
			convertView = row;
		} else {
			// Recycled rows come from this method, so the tag is a ViewHolder.
			holder = (ViewHolder) convertView.getTag();
		}
		BranchExpenditureBean bean = beans.get(position);
		holder.name.setText(bean.getDept_name());
		holder.tel.setText(bean.getN_tel());
		holder.money.setText(bean.getSummoney() + "元");
		return convertView;
	}

	private TextView newText(LinearLayout row, float weight) {
		TextView textView = new TextView(context);
		textView.setTextSize(15);
		textView.setTextColor(Color.BLACK);
		row.addView(textView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, weight));
		return textView;
	}

	private class ViewHolder {
		TextView name, tel, money;
	}
}
