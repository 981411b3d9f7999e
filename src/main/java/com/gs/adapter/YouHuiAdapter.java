/*
 * Binds coupon maps to youhui_item_new rows. Each row shows a status-based background, a validity
 * period, an amount, a description, a usage condition, a logo, a name, an address and phone, and a
 * progress bar of how many coupons have been taken. The constructor stores the handler, code and
 * type it is given and reads SJSHZT through UtilTool.getUserStr. Rows are recycled through a
 * ViewHolder in the view tag, which also keeps the layout's original background so it can be
 * restored. Each key read with toString must map to a non-null value.
 */
package com.gs.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gs.util.ImgUtil;
import com.gs.util.StrUtils;
import com.gs.util.UtilTool;
import com.calderen.sj.activity.R;

import java.util.List;
import java.util.Map;

/**
 * 
 * 优惠列表Adapter
 */
public class YouHuiAdapter extends BaseAdapter {
	Context context;
	List<Map<String, Object>> listMap;
	private String sjshzt = "";
	Handler handler;
	int code;
	int type;

	public YouHuiAdapter(Context context, List<Map<String, Object>> listMap,
			Handler handler, int code, int type) {
		this.context = context;
		this.listMap = listMap;
		this.handler = handler;
		this.code = code;
		this.type = type;
		this.sjshzt = UtilTool.getUserStr(context, "SJSHZT");
	}

	@Override
	public int getCount() {
		// A null list counts as empty.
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
					R.layout.youhui_item_new, null);
			viewHolder.linear_background = (LinearLayout) convertView
					.findViewById(R.id.linear_background);
			// Captured once at inflation, before any setBackgroundResource call, so it holds the
			// layout's own drawable for rows with an empty status to restore.
			viewHolder.defaultBackground = viewHolder.linear_background
					.getBackground();
			viewHolder.tv_youhuijiage = (TextView) convertView
					.findViewById(R.id.tv_youhuijiage);// 优惠价格
			viewHolder.tv_dianming = (TextView) convertView
					.findViewById(R.id.tv_dianming);// 优惠名称
			viewHolder.tv_tiaojian = (TextView) convertView
					.findViewById(R.id.tv_tiaojian);// 优惠劵使用条件
			viewHolder.tv_yhjshijian = (TextView) convertView
					.findViewById(R.id.tv_yhjshijian);
			viewHolder.yhName = (TextView) convertView
					.findViewById(R.id.youhui_yxname);
			viewHolder.jindu = (ProgressBar) convertView
					.findViewById(R.id.JinDu);
			viewHolder.yhJindu = (TextView) convertView
					.findViewById(R.id.yhJinDu);
			viewHolder.rel_yiguoqi = (RelativeLayout) convertView
					.findViewById(R.id.rel_yiguoqi);
			viewHolder.yhj_image = (ImageView) convertView
					.findViewById(R.id.yhj_image);// 优惠券logo
			viewHolder.tv_dianming2 = (TextView) convertView
					.findViewById(R.id.tv_dianming2);
			viewHolder.tv_dizhidianhua = (TextView) convertView
					.findViewById(R.id.tv_dizhidianhua);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// N_FBZT "0" gets the grey background. Any other present value picks one of five
		// backgrounds by position. An empty or "null" value keeps the layout's own background.
		String N_FBZT = listMap.get(position).get("N_FBZT").toString();
		if (N_FBZT != null && !"".equals(N_FBZT) && !"null".equals(N_FBZT)) {
			if (N_FBZT.equals("0")) {
				viewHolder.linear_background
						.setBackgroundResource(R.drawable.yhj_hui);
			} else {
				// The colour cycles with position: position 7 gives 7 % 5 = 2 and yhj_3, and
				// position 9 gives yhj_lan.
				switch (position % 5) {
				case 0:
					viewHolder.linear_background
							.setBackgroundResource(R.drawable.yhj_1);
					break;
				case 1:
					viewHolder.linear_background
							.setBackgroundResource(R.drawable.yhj_2);
					break;
				case 2:
					viewHolder.linear_background
							.setBackgroundResource(R.drawable.yhj_3);
					break;
				case 3:
					viewHolder.linear_background
							.setBackgroundResource(R.drawable.yhj_4);
					break;
				case 4:
					viewHolder.linear_background
							.setBackgroundResource(R.drawable.yhj_lan);
					break;
				}
			}
		} else {
			viewHolder.linear_background
					.setBackgroundDrawable(viewHolder.defaultBackground);
		}
		// 设置时间
		String kaishi = listMap.get(position).get("V_STARTTIME").toString();
		String jieshu = listMap.get(position).get("V_ENDTIME").toString();
		if (StrUtils.isNotNull(kaishi) && StrUtils.isNotNull(jieshu)) {
			String k[] = kaishi.split(" ");
			String k1[] = jieshu.split(" ");
			if (k.length >= 1 && k1.length >= 1) {
				String shijian = "使用时间：" + k[0] + "-" + k1[0];
				viewHolder.tv_yhjshijian.setText(shijian);
			}
		}
		// 价格
		String jiage = listMap.get(position).get("N_YHQJE").toString();
		if (!(jiage == null || jiage.equals("") || jiage.equals("null"))) {
			viewHolder.tv_youhuijiage.setText("¥" + jiage);
		} else {
			viewHolder.tv_youhuijiage.setText("");
		}

		// 说明
		String username = listMap.get(position).get("explain").toString();
		if (!(username == null || username.equals("") || username
				.equals("null"))) {
			viewHolder.tv_dianming2.setText(username);
		} else {
			viewHolder.tv_dianming2.setText("");
		}
		// 使用条件
		String tiaojian = listMap.get(position).get("N_YHTJ").toString();
		if (!(tiaojian == null || tiaojian.equals("") || tiaojian.equals("null"))) {
			viewHolder.tv_tiaojian.setText("满" + tiaojian + "可用");
		} else {
			viewHolder.tv_tiaojian.setText("全场优惠");
		}

		// 优惠券logo
		String image = listMap.get(position).get("PICNAME").toString();
		ImgUtil.img(image, viewHolder.yhj_image);

		// 优惠名称及地址电话
		String V_YHNAME = listMap.get(position).get("V_YHNAME").toString();
		if (StrUtils.isNotNull(V_YHNAME)) {
			viewHolder.tv_dianming.setText(V_YHNAME);
		}
		// The address is followed by a space and then the phone: address only gives "address ",
		// phone only gives the phone, and neither gives "".
		String v_dizhi = listMap.get(position).get("v_dizhi").toString();
		String dizhidianhua = "";
		if (StrUtils.isNotNull(v_dizhi)) {
			dizhidianhua += v_dizhi+" ";
		}
		String v_dianhua = listMap.get(position).get("v_dianhua").toString();
		if (StrUtils.isNotNull(v_dianhua)) {
			dizhidianhua += v_dianhua;
		}
		viewHolder.tv_dizhidianhua.setText(dizhidianhua);

		// The same V_YHNAME value also drives yhName, which is hidden rather than left with stale
		// text when the value is empty.
		String yh = listMap.get(position).get("V_YHNAME").toString();
		if (StrUtils.isNotNull(yh)) {
			viewHolder.yhName.setText(yh);
			viewHolder.yhName.setVisibility(View.VISIBLE);
		} else {
			viewHolder.yhName.setVisibility(View.GONE);
		}
		// Rows with N_FBZT "0" hide the progress bar and its text.
		if (!N_FBZT.equals("0")) {// 优惠券还可用
			String N_SHUL = listMap.get(position).get("N_SHUL").toString();// 最大领取优惠数量
			String usedshul = listMap.get(position).get("usedshul")
					.toString();// 已领取优惠数量
			// A maximum of 0 shows no progress, like an empty one.
			if (StrUtils.isNotNull(N_SHUL) && Integer.parseInt(N_SHUL) != 0) {
				viewHolder.jindu.setVisibility(View.VISIBLE);
				viewHolder.yhJindu.setVisibility(View.VISIBLE);
				// Both counts must parse as integers. Multiplying before
				// dividing keeps small ratios: 30 taken of 40 gives 30 * 100 / 40 = 75, and 1 of 3
				// truncates to 33. Results above 100 are capped.
				int n_shu = Integer.parseInt(N_SHUL);
				// The used count is divided by the maximum parsed just above, which the
				// surrounding check keeps from being 0.
				int jd = Integer.parseInt(usedshul) * 100 / n_shu;
				if (jd > 100) {
					jd = 100;
				}
				viewHolder.jindu.setProgress(jd);
				viewHolder.yhJindu.setText("已经领取了" + jd + "%");
			} else {
				viewHolder.jindu.setVisibility(View.GONE);
				viewHolder.yhJindu.setVisibility(View.GONE);
			}
		} else {
			viewHolder.jindu.setVisibility(View.GONE);
			viewHolder.yhJindu.setVisibility(View.GONE);
		}

		return convertView;
	}

	/**
	 * Holds the views found at inflation, plus defaultBackground, the drawable the layout started
	 * with.
	 */
	class ViewHolder {
		LinearLayout linear_background;
		TextView tv_lvjuan;
		TextView tv_qian;
		TextView tv_youhuijiage;
		TextView tv_dianming;
		TextView tv_tiaojian;
		TextView tv_dizhidianhua;
		TextView tv_yhjshijian;
		TextView yhName;
		ProgressBar jindu;
		TextView yhJindu;
		RelativeLayout rel_yiguoqi;
		ImageView yhj_image;
		TextView tv_dianming2;// 优惠说明
		Drawable defaultBackground;
	}
}
