/*
 * Turns statistics maps into rows of xiaoshoutj_item. A map is bound as a merchant row when it has
 * V_SHANGJIANAME and as a user row when it has user_name. Both kinds show a name, a sales amount,
 * an order count and the PICNAME picture. Merchant rows also show phone and address lines, which
 * user rows hide. Rows are recycled through the ViewHolder in the view tag, so each branch sets
 * that visibility itself. setListMap swaps the data and redraws through notifyDataSetChanged.
 */
package com.gs.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gs.util.AsyncImageLoader;
import com.gs.util.ImgUtil;
import com.calderen.sj.activity.R;

import java.util.List;
import java.util.Map;

/**
 * 销售订单统计
 */
public class XiaoShouTJAdapter extends BaseAdapter {
	Context context;
	List<Map<String, Object>> listMap;
	String mmlx="";
	private  AsyncImageLoader asyncImageLoader ;   
	private Bitmap defaultBmp;
	
	/**
	 * Leaves listMap null, so getCount is 0 until setListMap is called.
	 */
	public XiaoShouTJAdapter(Context context,String mmlx2) {
		this.context = context;
		this.mmlx=mmlx2;
	}
	/**
	 * Prepares the image loader and the nopic bitmap in the same way that setListMap does.
	 */
	public XiaoShouTJAdapter(Context context,String mmlx2, List<Map<String, Object>> listMap) {
		this.context = context;
		this.listMap = listMap; 
		this.mmlx=mmlx2;
		asyncImageLoader = new AsyncImageLoader();
		BitmapDrawable bd = (BitmapDrawable) context.getResources().getDrawable(R.drawable.nopic);
		defaultBmp = bd.getBitmap();
	}

	
	/**
	 * Replaces the list, notifies observers so rows are redrawn, and builds the loader and the
	 * nopic bitmap again.
	 */
	public void setListMap(List<Map<String, Object>> listMap) {
		this.listMap = listMap;
		this.notifyDataSetChanged();
		asyncImageLoader = new AsyncImageLoader();
		BitmapDrawable bd = (BitmapDrawable) context.getResources().getDrawable(R.drawable.nopic);
		defaultBmp = bd.getBitmap();
	}
	
	@Override
	public int getCount() {
		return listMap != null ? listMap.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// Hands back the row's map itself; listMap must be non-null and the position in range.
		return listMap.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A fresh holder is filled only on inflation; for a recycled view the holder saved in its
		// tag is used instead.
		ViewHolder viewHolder = new ViewHolder();
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.xiaoshoutj_item, null);
			viewHolder.im_shangjiapic = (ImageView) convertView.findViewById(R.id.im_shangjiapic);
			viewHolder.tv_shangjianame = (TextView) convertView.findViewById(R.id.tv_shangjianame);
			viewHolder.tv_orderPrice = (TextView) convertView.findViewById(R.id.tv_orderPrice);
			viewHolder.tv_acceptNum = (TextView) convertView.findViewById(R.id.tv_acceptNum);
			viewHolder.tv_shangjiadianhua = (TextView) convertView.findViewById(R.id.tv_shangjiadianhua);
			viewHolder.tv_shangjiadizhi = (TextView) convertView.findViewById(R.id.tv_shangjiadizhi);
			viewHolder.linear_shangjiadianhua = (LinearLayout) convertView.findViewById(R.id.linear_shangjiadianhua);
			viewHolder.linear_shangjiadizhi = (LinearLayout) convertView.findViewById(R.id.linear_shangjiadizhi);
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// The two blocks are independent ifs. A map with both name keys runs both, and the
		// user_name block runs last, so its name and hidden lines win. A map with neither key
		// returns the recycled view unchanged.
		if (listMap.get(position).containsKey("V_SHANGJIANAME")) {
			String V_SHANGJIANAME = listMap.get(position).get("V_SHANGJIANAME").toString();
			if (!(V_SHANGJIANAME == null||V_SHANGJIANAME.equals("")||V_SHANGJIANAME.equals("null"))){
				viewHolder.tv_shangjianame.setText(V_SHANGJIANAME);
			}else{
				viewHolder.tv_shangjianame.setText("");
			}
			// Shown again here because the recycled view may come from a user row that set these
			// lines to GONE.
			viewHolder.linear_shangjiadianhua.setVisibility(View.VISIBLE);
			viewHolder.linear_shangjiadizhi.setVisibility(View.VISIBLE);
			// Phone and address are shown as they come, with no empty or "null" fallback like the
			// other fields have; both keys need non-null values for toString.
			String V_DIANHUA = listMap.get(position).get("V_DIANHUA").toString();
			viewHolder.tv_shangjiadianhua.setText(V_DIANHUA);
			String V_DIZHI = listMap.get(position).get("V_DIZHI").toString();
			viewHolder.tv_shangjiadizhi.setText(V_DIZHI);
			// For example, "300" gives 销售额：300元, while "" or "null" gives 销售额：0.00元.
			String orderPrice = listMap.get(position).get("orderPrice").toString();
			if (!(orderPrice == null||orderPrice.equals("")||orderPrice.equals("null"))){
				viewHolder.tv_orderPrice.setText("销售额："+orderPrice+"元");
			}else{
				viewHolder.tv_orderPrice.setText("销售额：0.00元");
			}
			String acceptNum = listMap.get(position).get("acceptNum").toString();
			if (!(acceptNum == null||acceptNum.equals("")||acceptNum.equals("null"))){
				viewHolder.tv_acceptNum.setText("销售订单："+acceptNum+"笔");
			}else{
				viewHolder.tv_acceptNum.setText("销售订单：0笔");
			}
			// An empty or "null" PICNAME becomes "default" before ImgUtil.img loads it.
			String path = listMap.get(position).get("PICNAME").toString();
			if(path==null || path.equals("") || "null".equals(path) ){
				path = "default";
			}
			ImgUtil.img(path,viewHolder.im_shangjiapic);
		}
		// User rows read the same orderPrice, acceptNum and PICNAME keys as merchant rows and
		// format them in the same way.
		if (listMap.get(position).containsKey("user_name")) {
			String V_SHANGJIANAME = listMap.get(position).get("user_name").toString();
			if (!(V_SHANGJIANAME == null||V_SHANGJIANAME.equals("")||V_SHANGJIANAME.equals("null"))){
				viewHolder.tv_shangjianame.setText(V_SHANGJIANAME);
			}else{
				viewHolder.tv_shangjianame.setText("");
			}
			// Merchant rows set these two lines back to visible.
			viewHolder.linear_shangjiadianhua.setVisibility(View.GONE);
			viewHolder.linear_shangjiadizhi.setVisibility(View.GONE);
			String orderPrice = listMap.get(position).get("orderPrice").toString();
			if (!(orderPrice == null||orderPrice.equals("")||orderPrice.equals("null"))){
				viewHolder.tv_orderPrice.setText("销售额："+orderPrice+"元");
			}else{
				viewHolder.tv_orderPrice.setText("销售额：0.00元");
			}
			String acceptNum = listMap.get(position).get("acceptNum").toString();
			if (!(acceptNum == null||acceptNum.equals("")||acceptNum.equals("null"))){
				viewHolder.tv_acceptNum.setText("销售订单："+acceptNum+"笔");
			}else{
				viewHolder.tv_acceptNum.setText("销售订单：0笔");
			}
			String path = listMap.get(position).get("PICNAME").toString();
			if(path==null || path.equals("") || "null".equals(path) ){
				path = "default";
			}
			ImgUtil.img(path,viewHolder.im_shangjiapic);
		}
		return convertView;
	}

	/**
	 * Holds the views found at inflation, including the two phone and address containers whose
	 * visibility changes per row.
	 */
	class ViewHolder {
		ImageView im_shangjiapic;
		TextView tv_shangjianame;
		TextView tv_orderPrice;
		TextView tv_acceptNum;
		TextView tv_shangjiadianhua;
		TextView tv_shangjiadizhi;
		LinearLayout linear_shangjiadizhi;
		LinearLayout linear_shangjiadianhua;
	}
}
