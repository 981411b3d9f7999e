/*
 * Binds message maps to xiaoxi_item rows. Each row shows a user name, a time field and a status
 * label chosen by the shared MainXiaoXi.OP_ID, plus an avatar path handed to ImgUtil.img. Recycled
 * rows go through a ViewHolder kept as the view tag. The list comes from setListMap or the
 * three-argument constructor, and getCount is zero while it is null.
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

import com.gs.Fragment.MainXiaoXi;
import com.gs.util.AsyncImageLoader;
import com.gs.util.ImgUtil;
import com.calderen.sj.activity.R;

import java.util.List;
import java.util.Map;

/**
 * Message row whose time and status fields depend on the static MainXiaoXi.OP_ID. "101" and "104"
 * read V_YTYX, and "105" reads V_BMSJ. Any other OP_ID leaves time and status empty.
 * MainXiaoXi.OP_ID must be non-null.
 */
public class DingDanAdapterXiaoXi extends BaseAdapter {

	String mmlx = "";
	Context context;
	List<Map<String, Object>> listMap;
	private AsyncImageLoader asyncImageLoader;// 异步加载图片类
	private Bitmap defaultBmp;// 默认图片
	String OP_ID;

	/**
	 * listMap stays null here, so no rows show until setListMap is called.
	 */
	public DingDanAdapterXiaoXi(Context context, String mmlx) {
		this.context = context;

		this.mmlx = mmlx;
		asyncImageLoader = new AsyncImageLoader();
		// The cast requires R.drawable.myself_head_img to be a BitmapDrawable.
		BitmapDrawable bd = (BitmapDrawable) context.getResources()
				.getDrawable(R.drawable.myself_head_img);
		defaultBmp = bd.getBitmap();
	}

	public DingDanAdapterXiaoXi(Context context, String mmlx,
			List<Map<String, Object>> listMap) {

		this.context = context;
		this.listMap = listMap;
		this.mmlx = mmlx;

	}

	public void setListMap(List<Map<String, Object>> listMap) {
		this.listMap = listMap;
		// notifyDataSetChanged makes the list re-read getCount and rebind every visible row.
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {

		return listMap != null ? listMap.size() : 0;
	}

	@Override
	public Object getItem(int position) {

		return listMap.get(position);
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		ViewHolder viewHolder = new ViewHolder();
		if (convertView == null) {

			convertView = LayoutInflater.from(context).inflate(
					R.layout.xiaoxi_item, null);

			viewHolder.my_head_img = (ImageView) convertView
					.findViewById(R.id.my_head_img);
			viewHolder.dz = (TextView) convertView
					.findViewById(R.id.tv_mj_order_dz);
			viewHolder.date = (TextView) convertView
					.findViewById(R.id.tv_mj_order_date);
			viewHolder.time = (TextView) convertView
					.findViewById(R.id.tv_mj_order_time);
			viewHolder.status = (TextView) convertView
					.findViewById(R.id.tv_mj_order_status);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// The three text fields are cleared on every bind, so a field this row leaves unset shows
		// empty instead of a previous row's text.
		viewHolder.date.setText("");
		viewHolder.time.setText("");
		viewHolder.status.setText("");
		// 用户名
		String username = listMap.get(position).get("userName").toString();
		// userName must be present because toString on a missing key throws NullPointerException.
		// The name goes into the view with id tv_mj_order_date.
		if (username != null && !username.equals("")
				&& !username.equals("null")) {
			viewHolder.date.setText(username);
		}
		if (MainXiaoXi.OP_ID.equals("101")) {
			String yuetanyx = listMap.get(position).get("V_YTYX").toString();
			if (yuetanyx != null && !yuetanyx.equals("")
					&& !yuetanyx.equals("null")) {
				viewHolder.time.setText(yuetanyx);
			}
		} else if (MainXiaoXi.OP_ID.equals("104")) {
			String yuetanyx = listMap.get(position).get("V_YTYX").toString();
			if (yuetanyx != null && !yuetanyx.equals("")
					&& !yuetanyx.equals("null")) {
				viewHolder.time.setText(yuetanyx);
			}
		} else if (MainXiaoXi.OP_ID.equals("105")) {
			String yuetanyx = listMap.get(position).get("V_BMSJ").toString();
			if (yuetanyx != null && !yuetanyx.equals("")
					&& !yuetanyx.equals("null")) {
				viewHolder.time.setText(yuetanyx);
			}
		}

		// 状态：约谈中1，已同意2，已拒绝3
		if (MainXiaoXi.OP_ID.equals("101")) {
			// A code outside 1 to 3 sets nothing, so the status stays empty after the clearing
			// above.
			String ytstatus = listMap.get(position).get("N_YTZTID").toString();
			if (ytstatus != null && !ytstatus.equals("")
					&& !ytstatus.equals("null")) {
				if (ytstatus.equals("1")) {
					viewHolder.status.setText("约谈中");
				} else if (ytstatus.equals("2")) {
					viewHolder.status.setText("已同意");
				} else if (ytstatus.equals("3")) {
					viewHolder.status.setText("已拒绝");
				}

			}

		} else if (MainXiaoXi.OP_ID.equals("104")) {
			String ytstatus = listMap.get(position).get("N_YTZTID").toString();
			if (ytstatus != null && !ytstatus.equals("")
					&& !ytstatus.equals("null")) {
				if (ytstatus.equals("1")) {
					viewHolder.status.setText("约谈中");
				} else if (ytstatus.equals("2")) {
					viewHolder.status.setText("已同意");
				} else if (ytstatus.equals("3")) {
					viewHolder.status.setText("已拒绝");
				}

			}
		} else if (MainXiaoXi.OP_ID.equals("105")) {
			String bmid = listMap.get(position).get("N_YTZTID").toString();
			// For "105" a blank or "null" status shows "报名中", the same label as code "1".
			if (bmid != null && !bmid.equals("") && !bmid.equals("null")) {
				if (bmid.equals("1")) {
					viewHolder.status.setText("报名中");
				} else if (bmid.equals("2")) {
					viewHolder.status.setText("已同意");
				} else if (bmid.equals("3")) {
					viewHolder.status.setText("已拒绝");
				}
			} else {
				viewHolder.status.setText("报名中");
			}
		}
		// 头像
		String path = listMap.get(position).get("userPicture").toString();
		// The raw path and, below, the extracted path are printed to standard output on every
		// bind.
		System.out.println("==========path=====>>>>>>" + path);
		// imgPath stays null for a missing, empty or "null" path, and ImgUtil.img then receives
		// null.
		String imgPath = null;
		if (path != null && !path.equals("") && !path.equals("null")) {
			// Keep the text before the first "###", so "a.jpg###b.jpg" becomes "a.jpg". A
			// non-empty path without "###" is used whole.
			int sep = path.indexOf("###");
			imgPath = sep >= 0 ? path.substring(0, sep) : path;
		}
		System.out.println("===========imgPath=====>>>>>>"+imgPath);
		ImgUtil.img(imgPath, viewHolder.my_head_img);
		return convertView;

	}

	class ViewHolder {

		/**
		 * The date view shows the user name and the time view the OP_ID-dependent text.
		 */
		TextView dz, date, time, status;
		ImageView my_head_img;

	}

}
