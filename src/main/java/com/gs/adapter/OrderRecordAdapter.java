/*
 * Shows OrderRecordBean entries as order rows: the order id after "订单号:", the paid amount followed
 * by "元", a payment-method label and a time. Rows are recycled through a ViewHolder stored in the
 * row's tag. The label comes from DDztid, which maps the bean's numeric id string to fixed text.
 */
package com.gs.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.gs.DataBean.OrderRecordBean;
import com.gs.util.StrUtils;
import com.calderen.sj.activity.R;

import java.util.ArrayList;

public class OrderRecordAdapter extends BaseAdapter {
	private ArrayList<OrderRecordBean> list = new ArrayList<OrderRecordBean>();

	private LayoutInflater inflater;

	public OrderRecordAdapter(ArrayList<OrderRecordBean> list,
			Context context) {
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
	public View getView(int postion, View view, ViewGroup group) {
		ViewHolder holder = null;
		if (view == null) {
			view = inflater.inflate(R.layout.tracnsaction_item, null);
			holder = new ViewHolder();
			holder.tr_rjmc = (TextView) view.findViewById(R.id.tr_rjmc);
			holder.tr_je = (TextView) view.findViewById(R.id.tr_je);
			holder.tr_tjsjlx = (TextView) view.findViewById(R.id.tr_tjsjlx);
			holder.tr_time = (TextView) view.findViewById(R.id.tr_time);
			holder.tv_tujianyonghu = (TextView) view.findViewById(R.id.tv_tujianyonghu);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}

		OrderRecordBean bean = list.get(postion);
		holder.tr_rjmc.setText("订单号:" + bean.getN_dingdanid());
		holder.tr_je.setText(bean.getN_sjfk() + "元");
		// The raw id is not shown. It is converted to a label by DDztid first.
		holder.tr_tjsjlx.setText(DDztid(bean.getN_zffsid()));
		holder.tr_time.setText(bean.getN_cjsj());
		return view;
	}

	// 支付方式id转为显示名称
	public String DDztid(String n_ddztid) {
		// Maps ids 1, 3, 7, 9 and 6 to their labels. Any other number, or text that fails
		// StrUtils.isNotNull, gives "". For example, "7" returns "微信支付" and "2" returns "".
		// Integer.parseInt throws NumberFormatException on non-integer text such as "1.0", so the
		// id must be a whole-number string.
		if(StrUtils.isNotNull(n_ddztid)) {
			int N_ddztid = Integer.parseInt(n_ddztid);
			if(N_ddztid==1) {
				return "银联支付";
			}else if(N_ddztid==3) {
				return "支付宝支付";
			}else if(N_ddztid==7) {
				return "微信支付";
			}else if(N_ddztid==9) {
				return "余额支付";
			}else if(N_ddztid==6) {
				return "现金支付";
			}else {
				return "";
			}
		}else {
			return "";
		}
	}

	class ViewHolder {
		TextView tr_rjmc, tr_je, tr_tjsjlx, tr_time,tv_tujianyonghu;

	}

}
