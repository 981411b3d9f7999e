/*
 * Binds order maps to dingdan_item_xiugai rows showing order number, date, item count, table
 * number, a status line and an icon. The icon and status depend on n_dcfs ("1" or "2") together
 * with N_DDZTID. When n_dcfs is "1", they also depend on whether op_id_sj equals "142". Each
 * inflated row's ViewHolder records the image view's layout padding, so resetIV can undo the fixed
 * padding that setIV applies when a recycled row changes icon style. Data comes from setListMap or
 * the three-argument constructor, and getCount is zero while no list is set.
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

import com.gs.util.StrUtils;
import com.calderen.sj.activity.R;

import java.util.List;
import java.util.Map;

public class DingDanAdapter3 extends BaseAdapter {
	/**
	 * Raw pixel padding that setIV applies to all four sides of the icon.
	 */
	final int padding = 30;
	private String mmlx = "";

	private Context context;
	private List<Map<String, Object>> listMap;

	public DingDanAdapter3(Context context, String mmlx) {

		this.context = context;
		this.mmlx = mmlx;
	}

	public DingDanAdapter3(Context context, String mmlx, List<Map<String, Object>> listMap) {

		this.context = context;
		this.listMap = listMap;
		this.mmlx = mmlx;
	}

	public void setListMap(List<Map<String, Object>> listMap) {
		this.listMap = listMap;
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
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder viewHolder = new ViewHolder();
		if (convertView == null) {

			convertView = LayoutInflater.from(context).inflate(R.layout.dingdan_item_xiugai, null);

			viewHolder.im_diandantupian = (ImageView) convertView.findViewById(R.id.im_diandantupian);
			viewHolder.tv_dingdanhao = (TextView) convertView.findViewById(R.id.tv_dingdanhao);
			viewHolder.tv_riqi = (TextView) convertView.findViewById(R.id.tv_riqi);
			viewHolder.tv_zhuantai = (TextView) convertView.findViewById(R.id.tv_zhuantai);
			viewHolder.tv_huojian = (TextView) convertView.findViewById(R.id.tv_huojian);
			viewHolder.ll_huojian = (LinearLayout) convertView.findViewById(R.id.ll_huojian);
			viewHolder.tv_N_TABLENUMBER = (TextView) convertView.findViewById(R.id.tv_N_TABLENUMBER);
			// The padding is captured right after inflation, before setIV can change it, so these
			// four values always hold the layout's own padding for that row.
			viewHolder.padL = viewHolder.im_diandantupian.getPaddingLeft();
			viewHolder.padT = viewHolder.im_diandantupian.getPaddingTop();
			viewHolder.padR = viewHolder.im_diandantupian.getPaddingRight();
			viewHolder.padB = viewHolder.im_diandantupian.getPaddingBottom();

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// 订单号
		String N_DINGDANID = (String) listMap.get(position).get("N_DINGDANID");
		// Order number and date are written only when present and not blank. Otherwise a recycled
		// row keeps the text it showed before.
		if (N_DINGDANID != null && !N_DINGDANID.equals("") && !N_DINGDANID.equals("null")) {
			viewHolder.tv_dingdanhao.setText(N_DINGDANID);
		}
		// 日期
		String D_SCSJ = (String) listMap.get(position).get("D_SCSJ");
		if (D_SCSJ != null && !D_SCSJ.equals("") && !D_SCSJ.equals("null")) {
			// Keeps the part before the first space, so "<day> <time>" shows "<day>"; a value with
			// no space is shown whole.
			String s[] = D_SCSJ.split(" ");
			if (s.length >= 2) {
				D_SCSJ = s[0];
			}
			viewHolder.tv_riqi.setText(D_SCSJ);
		}

		// 货件
		String op_id = (String) listMap.get(position).get("op_id_sj");
		// When op_id_sj equals "142", the item-count block is hidden; any other value, including
		// null, shows it.
		if("142".equals(op_id)){
			viewHolder.ll_huojian.setVisibility(View.GONE);
		} else {
			viewHolder.ll_huojian.setVisibility(View.VISIBLE);
			// n_shul must be present: toString on a missing key throws NullPointerException.
			String n_shul = listMap.get(position).get("n_shul").toString();
			if (n_shul != null && !n_shul.equals("") && !n_shul.equals("null")) {
				viewHolder.tv_huojian.setText(n_shul);
			}
		}


		String dingdanzt = (String) listMap.get(position).get("N_DDZTID");
		String N_TABLENUMBER = (String) listMap.get(position).get("N_TABLENUMBER");
		String s = (String) listMap.get(position).get("N_FASTORDER");
		String n_dcfs = (String) listMap.get(position).get("n_dcfs");
		String username = (String) listMap.get(position).get("username");

		// n_dcfs must be non-null because equals is called on it. Values other than "1" and "2"
		// change neither icon nor status, so a recycled row keeps its old ones.
		if (n_dcfs.equals("1")) {
			viewHolder.tv_N_TABLENUMBER.setVisibility(View.GONE);
			// Statuses "1" and "4" show the pending text, and "8" and "9" show the confirmer's
			// name. Any other status leaves tv_zhuantai unchanged.
			if ((dingdanzt != null && dingdanzt.equals("1")) || (dingdanzt != null && dingdanzt.equals("4"))) {
				// For op "142" the house icon is drawn with the fixed padding. Other ops get a box
				// icon at wrap_content size with the layout padding restored, so the two styles
				// can swap safely on recycled rows.
				if("142".equals(op_id)){
					setIV(viewHolder.im_diandantupian);
				} else {
					viewHolder.im_diandantupian.setImageResource(R.drawable.hezikai);
					resetIV(viewHolder);
					viewHolder.im_diandantupian.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
				}
				viewHolder.tv_zhuantai.setText("状态：待处理");
			} else if (dingdanzt != null && dingdanzt.equals("9")) {
				if("142".equals(op_id)){
					setIV(viewHolder.im_diandantupian);
				} else {
					viewHolder.im_diandantupian.setImageResource(R.drawable.hezibankai);
					resetIV(viewHolder);
					viewHolder.im_diandantupian.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
				}
				viewHolder.tv_zhuantai.setText("确认员：" + username);
			} else if (dingdanzt != null && dingdanzt.equals("8")) {
				if("142".equals(op_id)){
					setIV(viewHolder.im_diandantupian);
				} else {
					viewHolder.im_diandantupian.setImageResource(R.drawable.heziguan);
					resetIV(viewHolder);
					viewHolder.im_diandantupian.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
				}
				viewHolder.tv_zhuantai.setText("确认员：" + username);
			}
		} else if (n_dcfs.equals("2")) {
			viewHolder.tv_N_TABLENUMBER.setVisibility(View.VISIBLE);
			// The table number is written only when StrUtils.isNotNull accepts it, and status "1"
			// blanks it. Otherwise a recycled row keeps its previous table number.
			if (StrUtils.isNotNull(N_TABLENUMBER)) {
				if (dingdanzt != null && dingdanzt.equals("1")) {
					viewHolder.tv_N_TABLENUMBER.setText("");
				} else {
					viewHolder.tv_N_TABLENUMBER.setText(N_TABLENUMBER);
				}
			}
			viewHolder.im_diandantupian.setImageResource(R.drawable.dddntb);
			// A fixed 150 by 130 pixel size replaces any wrap_content params the row got in the
			// n_dcfs "1" branch. resetIV then clears padding setIV may have added.
			viewHolder.im_diandantupian.setLayoutParams(new LinearLayout.LayoutParams(150, 130));
			resetIV(viewHolder);
			// && binds tighter than ||, so this reads as status "1" or status "4", the same as the
			// n_dcfs "1" branch.
			if (dingdanzt != null && dingdanzt.equals("1") || (dingdanzt != null && dingdanzt.equals("4"))) {
				viewHolder.tv_zhuantai.setText("状态：待处理");
			} else if (dingdanzt != null && dingdanzt.equals("9")) {
				viewHolder.tv_zhuantai.setText("确认员：" + username);
			} else if (dingdanzt != null && dingdanzt.equals("8")) {
				viewHolder.tv_zhuantai.setText("确认员：" + username);
			}
		}

		return convertView;
	}

	class ViewHolder {

		TextView tv_dingdanhao, tv_riqi, tv_zhuantai, tv_huojian, tv_N_TABLENUMBER;
		ImageView im_diandantupian;
		LinearLayout ll_huojian;
		/**
		 * The icon's padding as inflated from the layout, read back by resetIV.
		 */
		int padL, padT, padR, padB;
	}
	
	/**
	 * Sets the house icon and a uniform padding of padding pixels; resetIV reverses the padding.
	 */
	private void setIV(ImageView iv) {
		iv.setImageResource(R.drawable.ddlb_fangzi);
		iv.setPadding(padding, padding, padding, padding);
	}

	/**
	 * Restores the padding recorded at inflation so a row padded by setIV looks normal again.
	 */
	private void resetIV(ViewHolder h) {
		h.im_diandantupian.setPadding(h.padL, h.padT, h.padR, h.padB);
	}

}
