/*
 * Lists users with their balance: each UserYueBean becomes a row with an avatar image, a name, a
 * phone number and a total amount. Rows are recycled through a tagged ViewHolder. The list is
 * taken from the constructor and kept as given, with no method to replace it.
 */
package com.gs.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.gs.DataBean.UserYueBean;
import com.gs.util.ImgUtil;
import com.calderen.sj.activity.R;

import java.util.ArrayList;

/**
 * 用户余额列表适配器
 */
public class UserYuEAdapter extends BaseAdapter{
	/**
	 * The constructor replaces this initial empty list, so a null argument makes getCount return
	 * 0, while getItem would throw.
	 */
	private ArrayList<UserYueBean> list = new ArrayList<UserYueBean>();
	private LayoutInflater inflater;

	public UserYuEAdapter(ArrayList<UserYueBean> list, Context context) {
		super();
		this.list = list;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return list != null ? list.size() : 0;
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
	public View getView(int postion, View view, ViewGroup viewGroup) {
		ViewHolder holder = null;
		if(view == null){
			view = inflater.inflate(R.layout.useryue_item, null);
			holder = new ViewHolder();
			holder.useryue_pic = (ImageView) view.findViewById(R.id.useryue_pic);
			holder.useryue_name = (TextView) view.findViewById(R.id.useryue_name);
			holder.useryue_tel = (TextView) view.findViewById(R.id.useryue_tel);
			holder.useryue_total = (TextView) view.findViewById(R.id.useryue_total);
			view.setTag(holder);
		}else{
			holder = (ViewHolder) view.getTag();
		}
		UserYueBean bean = list.get(postion);
		// ImgUtil.img is handed the picture name and the target ImageView, and the image appears
		// in the view through that call.
		ImgUtil.img(bean.getPicname(), holder.useryue_pic);
		
		holder.useryue_name.setText(bean.getUser_name());
		holder.useryue_tel.setText(bean.getN_tel());
		// The total is concatenated with "元" exactly as the bean returns it, with no number
		// formatting.
		holder.useryue_total.setText(bean.getTotal()+"元");
		return view;
	}
	
	class ViewHolder{
		ImageView useryue_pic;
		TextView useryue_name,useryue_tel,useryue_total;
	}
}
