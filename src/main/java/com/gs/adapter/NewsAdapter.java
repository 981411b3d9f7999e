/*
 * Shows NewsBean entries as rows with a title, a time, a shortened explanation and a picture, plus
 * an optional pair of text buttons (tv_newsok, tv_newsno). Rows are recycled through a ViewHolder
 * stored in the row's tag. The button pair is shown only when the shenhe string given at
 * construction passes StrUtils.isNotNull. Both buttons send clicks to the context, which must
 * implement View.OnClickListener, and carry the row position as their tag.
 */
package com.gs.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gs.DataBean.NewsBean;
import com.gs.util.ImgUtil;
import com.gs.util.StrUtils;
import com.calderen.sj.activity.R;

import java.util.ArrayList;

public class NewsAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private ArrayList<NewsBean> beans;
	private Context context;
	private String shenhe;

	public NewsAdapter(ArrayList<NewsBean> beans, Context context,String shenhe) {
		this.beans = beans;
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.shenhe= shenhe;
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
			view = inflater.inflate(R.layout.news_item, null);
			holder.news_tittle = (TextView) view.findViewById(R.id.news_tittle);
			holder.news_time = (TextView) view.findViewById(R.id.news_time);
			holder.news_explain = (TextView) view.findViewById(R.id.news_explain);
			holder.news_pic = (ImageView) view.findViewById(R.id.news_pic);
			holder.linear_newsokno = (LinearLayout) view.findViewById(R.id.linear_newsokno);
			holder.tv_newsok = (TextView) view.findViewById(R.id.tv_newsok);
			holder.tv_newsno = (TextView) view.findViewById(R.id.tv_newsno);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		
		// Listeners and position tags are set on every bind, not only when the row is inflated.
		// This way a recycled row reports its current position rather than the one it was first
		// built for.
		holder.tv_newsok.setOnClickListener((View.OnClickListener) context);
		holder.tv_newsno.setOnClickListener((View.OnClickListener) context);
		holder.tv_newsok.setTag(pos);
		holder.tv_newsno.setTag(pos);

		
		NewsBean bean = beans.get(pos);
		holder.news_tittle.setText(bean.getFNAME());
		holder.news_time.setText(bean.getFNAME0());
		String newdate ="";
		// An explanation longer than 15 characters is cut to its first 15 and followed by "...".
		// For example, 20 characters become 15 plus "...", which is 18 in total.
		if(bean.getFNAME1().length() > 15) {
			newdate = bean.getFNAME1().substring(0,15) + "...";
		}else{
			newdate = bean.getFNAME1();
		}
		holder.news_explain.setText(newdate);
		ImgUtil.img(bean.getPICNAME(), holder.news_pic);
		// The visibility is set in both branches so recycled rows follow the current flag. GONE
		// also removes the button area's space from the layout.
		if (StrUtils.isNotNull(shenhe)) {
			holder.linear_newsokno.setVisibility(View.VISIBLE);
		} else {
			holder.linear_newsokno.setVisibility(View.GONE);
		}
  
		return view;
	}

	class ViewHolder {
		TextView news_tittle, news_time, news_explain,tv_newsok,tv_newsno;
		ImageView news_pic;
		LinearLayout linear_newsokno;
		
	}

}
