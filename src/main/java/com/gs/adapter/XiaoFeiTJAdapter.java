/*
 * Turns a list of per-user maps into rows of the xiaofeitj_item layout. Each row shows a name, a
 * bracketed phone number, a spend amount, an order count, points and a picture. Data arrives
 * through the three-argument constructor or through setListMap, which also calls
 * notifyDataSetChanged so the list view asks again for getCount and getView. getView reuses
 * recycled rows through the ViewHolder kept in the view tag.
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
import android.widget.TextView;

import com.gs.util.AsyncImageLoader;
import com.gs.util.ImgUtil;
import com.gs.util.StrUtils;
import com.calderen.sj.activity.R;

import java.util.List;
import java.util.Map;

/**
 * 消费统计
 */
public class XiaoFeiTJAdapter extends BaseAdapter {
	Context context;
	List<Map<String, Object>> listMap;
	String mmlx="";
	/**
	 * With this constructor listMap stays null, so getCount reports 0 until setListMap supplies a
	 * list.
	 */
	public XiaoFeiTJAdapter(Context context,String mmlx2) {
		this.context=context;
		this.mmlx=mmlx2;
	}
	public XiaoFeiTJAdapter(Context context,String mmlx2, List<Map<String, Object>> listMap) {
		this.context = context;
		this.listMap = listMap;
		this.mmlx=mmlx2;
	}

	/**
	 * Replaces the whole list and notifies observers so visible rows are rebuilt. It also builds
	 * the image loader and the myself_head_img bitmap, which needs a non-null context.
	 */
	public void setListMap(List<Map<String, Object>> listMap) {
		this.listMap = listMap;
		this.notifyDataSetChanged();
		asyncImageLoader = new AsyncImageLoader();
		BitmapDrawable bd = (BitmapDrawable) context.getResources().getDrawable(
				R.drawable.myself_head_img);
		defaultBmp = bd.getBitmap();
	}

	private  AsyncImageLoader asyncImageLoader ;   
	private Bitmap defaultBmp;

	@Override
	public int getCount() {
		// A null list counts as empty rather than failing.
		return listMap != null ? listMap.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// Every position gives null here and 0 from getItemId; getView reads row data straight
		// from listMap instead.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The new holder is filled only when a row is inflated; for a recycled view it is replaced
		// by the holder stored in the tag.
		ViewHolder viewHolder = new ViewHolder();
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.xiaofeitj_item, null);
			viewHolder.im_user_picture = (ImageView) convertView.findViewById(R.id.im_user_picture);
			viewHolder.tv_user_name = (TextView) convertView.findViewById(R.id.tv_user_name);
			viewHolder.tv_acceptnum = (TextView) convertView.findViewById(R.id.tv_acceptnum);
			viewHolder.tv_singleorderprice = (TextView) convertView.findViewById(R.id.tv_singleorderprice);
			viewHolder.tv_dqjf = (TextView) convertView.findViewById(R.id.tv_dqjf);
			viewHolder.tv_N_TEL = (TextView) convertView.findViewById(R.id.tv_N_TEL);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		// Only maps with USER_NAME are bound. Other rows return the view as it is, so a recycled
		// view keeps its earlier text.
		if (listMap.get(position).containsKey("USER_NAME")) {
			// N_TEL is read with a cast rather than toString. When StrUtils.isNotNull rejects it,
			// the text is cleared so a reused row shows no stale number.
			String N_TEL = (String) listMap.get(position).get("N_TEL");
			if (StrUtils.isNotNull(N_TEL)) {
				viewHolder.tv_N_TEL.setText("("+N_TEL+")");
			}else {
				viewHolder.tv_N_TEL.setText("");
			}
			String USER_NAME = listMap.get(position).get("USER_NAME").toString();
			if (!(USER_NAME == null || USER_NAME.equals("") || USER_NAME.equals("null"))) {
				viewHolder.tv_user_name.setText(USER_NAME);
			}else {
				viewHolder.tv_user_name.setText("");
			}
			// These fields call toString directly, so each key needs a non-null value. Empty text
			// or the literal "null" falls back to a zero label: "12.50" shows 消费金额：12.50元, while
			// "null" shows 消费金额：0.00元.
			String singleOrderPrice = listMap.get(position).get("singleOrderPrice").toString();
			if (!(singleOrderPrice == null || singleOrderPrice.equals("") || singleOrderPrice.equals("null"))) {
				viewHolder.tv_singleorderprice.setText("消费金额："+singleOrderPrice+"元");
			}else {
				viewHolder.tv_singleorderprice.setText("消费金额：0.00元");
			}
			String acceptNum = listMap.get(position).get("acceptNum").toString();
			if (!(acceptNum == null || acceptNum.equals("") || acceptNum.equals("null"))) {
				viewHolder.tv_acceptnum.setText("购买订单："+acceptNum+"笔");
			}else {
				viewHolder.tv_acceptnum.setText("购买订单：0笔");
			}
			String n_dqjf = listMap.get(position).get("n_dqjf").toString();
			if (!(n_dqjf == null || n_dqjf.equals("") || n_dqjf.equals("null"))) {
				viewHolder.tv_dqjf.setText("积分："+n_dqjf);
			}else {
				viewHolder.tv_dqjf.setText("积分：0");
			}
			// An empty or "null" picture path is replaced by "default" before it reaches
			// ImgUtil.img.
			String path = listMap.get(position).get("userPicture").toString();
			if(path==null || path.equals("") || "null".equals(path) ){
				path = "default";
			}
			ImgUtil.img(path,viewHolder.im_user_picture);
		}
		
		return convertView;
	}

	/**
	 * Caches the six views found at inflation so that recycled rows skip findViewById.
	 */
	class ViewHolder {
		ImageView im_user_picture;
		TextView tv_user_name;
		TextView tv_acceptnum;
		TextView tv_singleorderprice;
		TextView tv_dqjf;
		TextView tv_N_TEL;
	}
}
