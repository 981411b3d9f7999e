/*
 * Turns each TracnsactionBean into a row of up to five text views. The type string from
 * getV_tjsjlx chooses the title text, the sign shown before the amount, and which views are
 * visible. Types "1" to "11" each have a branch, and any other value falls back to a generic row.
 * Depending on the type, getN_zffsid and getN_ddztid hold a payment method, a status, a phone
 * number, a day count or a coupon code. For types 7 and 8, DDztid turns the status number into a
 * label.
 */
package com.gs.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.gs.DataBean.TracnsactionBean;
import com.gs.util.StrUtils;
import com.calderen.sj.activity.R;

import java.util.ArrayList;

/**
 * 交易记录的适配器
 *
 */
public class TrancsactionAdapter extends BaseAdapter{
	
	/**
	 * The constructor replaces this empty list with the argument, so passing null leaves it null,
	 * and getCount then reports 0 rows.
	 */
	private ArrayList<TracnsactionBean> list = new ArrayList<TracnsactionBean>();
	private LayoutInflater inflater;
	
	public TrancsactionAdapter(ArrayList<TracnsactionBean> list, Context context) {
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
			view = inflater.inflate(R.layout.tracnsaction_item, null);
			holder = new ViewHolder();
			holder.tr_rjmc = (TextView) view.findViewById(R.id.tr_rjmc);
			holder.tr_je = (TextView) view.findViewById(R.id.tr_je);
			holder.tr_tjsjlx = (TextView) view.findViewById(R.id.tr_tjsjlx);
			holder.tr_time = (TextView) view.findViewById(R.id.tr_time);
			holder.tv_tujianyonghu=(TextView) view.findViewById(R.id.tv_tujianyonghu);
			view.setTag(holder);
		}else{
			holder = (ViewHolder) view.getTag();
		}
		TracnsactionBean bean = list.get(postion);
		// Hidden on every bind and shown only by types 7 and 8, so a recycled row does not keep
		// the extra name line from an earlier record.
		holder.tv_tujianyonghu.setVisibility(View.GONE);
		if("1".equals(bean.getV_tjsjlx())){
			holder.tr_rjmc.setText("软件"+bean.getV_rjmc());
			holder.tr_tjsjlx.setVisibility(View.GONE);
			holder.tr_je.setText("+"+bean.getN_je()+"元");
			holder.tr_time.setText(bean.getV_tjsj());
			holder.tr_time.setVisibility(View.VISIBLE);
		}else if("2".equals(bean.getV_tjsjlx())){
			holder.tr_rjmc.setText("订单号:"+bean.getV_rjmc());
			holder.tr_tjsjlx.setVisibility(View.VISIBLE);
			// Payment codes 1, 3, 7 and 9 get a label. Any other code clears the text.
			if("1".equals(bean.getN_zffsid())){
				holder.tr_tjsjlx.setText("银联");
			}else if("3".equals(bean.getN_zffsid())){
				holder.tr_tjsjlx.setText("支付宝");
			}else if("7".equals(bean.getN_zffsid())){
				holder.tr_tjsjlx.setText("微信");
			}else if("9".equals(bean.getN_zffsid())){
				holder.tr_tjsjlx.setText("余额支付");
			}else{
				holder.tr_tjsjlx.setText("");
			}
			
			holder.tr_je.setText("+"+bean.getN_je()+"元");
			holder.tr_time.setText(bean.getV_tjsj());
			holder.tr_time.setVisibility(View.VISIBLE);
		}else if("3".equals(bean.getV_tjsjlx())){
			if("1".equals(bean.getN_zffsid())){
				holder.tr_rjmc.setText("提现:支付宝");
			}else if("2".equals(bean.getN_zffsid())){
				holder.tr_rjmc.setText("提现:微信"); 
			}
			holder.tr_tjsjlx.setVisibility(View.VISIBLE);
			if("1".equals(bean.getN_ddztid())){
				holder.tr_tjsjlx.setText("等待中...");
			}else if("2".equals(bean.getN_ddztid())){
				holder.tr_tjsjlx.setText("已完成");
			}
			
			// Withdrawals put a minus sign before the amount; getN_je is concatenated as returned,
			// with no formatting.
			holder.tr_je.setText("-"+bean.getN_je()+"元");
			holder.tr_time.setText(bean.getV_tjsj());
			holder.tr_time.setVisibility(View.VISIBLE);
		}else if("4".equals(bean.getV_tjsjlx())){
			if("1".equals(bean.getN_zffsid())){
				holder.tr_rjmc.setText("充值：银联");
			}else if("3".equals(bean.getN_zffsid())){
				holder.tr_rjmc.setText("充值：支付宝");
			}else if("7".equals(bean.getN_zffsid())){
				holder.tr_rjmc.setText("充值：微信");
			}
			holder.tr_je.setText("+"+bean.getN_je()+"元");
			holder.tr_tjsjlx.setVisibility(View.GONE);
			holder.tr_time.setText(bean.getV_tjsj());
			holder.tr_time.setVisibility(View.VISIBLE);
		}else if("5".equals(bean.getV_tjsjlx())){
			holder.tr_rjmc.setText("转给"+bean.getUser_name());
			holder.tr_tjsjlx.setVisibility(View.VISIBLE);
			holder.tr_je.setText("-"+bean.getN_je()+"元");
			// For transfer types 5 and 6, getN_ddztid holds the other party's phone number, not a
			// status code.
			holder.tr_tjsjlx.setText("手机:"+bean.getN_ddztid());
			holder.tr_time.setText(bean.getV_tjsj());
			holder.tr_time.setVisibility(View.VISIBLE);
		}else if("6".equals(bean.getV_tjsjlx())){
			holder.tr_rjmc.setText("来自"+bean.getUser_name()+"的转账");
			holder.tr_tjsjlx.setVisibility(View.VISIBLE);
			holder.tr_je.setText("+"+bean.getN_je()+"元");
			holder.tr_tjsjlx.setText("手机:"+bean.getN_ddztid());
			holder.tr_time.setText(bean.getV_tjsj());
			holder.tr_time.setVisibility(View.VISIBLE);
		}else if("7".equals(bean.getV_tjsjlx())){
			//招聘、充值
			holder.tv_tujianyonghu.setVisibility(View.VISIBLE);
			holder.tr_rjmc.setText("招聘职位:"+bean.getV_rjmc());
			holder.tv_tujianyonghu.setText("推荐用户:"+bean.getUser_name());
			// DDztid parses the status with Integer.parseInt, so a null or non-numeric value
			// throws NumberFormatException during getView.
			holder.tr_tjsjlx.setText(DDztid(bean.getN_ddztid()));  //状态：1:等待中,2:已完成,3:已面试，4:已入职,5:已转正,
			// For types 7 and 8, getN_zffsid carries an employment day count; when
			// StrUtils.isNotNull rejects it, the time view is hidden.
			holder.tr_je.setText("+"+bean.getN_je()+"元");
			//入职天数
			if(StrUtils.isNotNull(bean.getN_zffsid())){
				holder.tr_time.setText("入职"+bean.getN_zffsid()+"天");
				holder.tr_time.setVisibility(View.VISIBLE);
			}else{
				holder.tr_time.setVisibility(View.GONE);
			}
			
		}else if("8".equals(bean.getV_tjsjlx())){
			//招聘、提现
			holder.tv_tujianyonghu.setVisibility(View.VISIBLE);
			holder.tr_rjmc.setText("招聘职位:"+bean.getV_rjmc());
			holder.tv_tujianyonghu.setText("招聘用户:"+bean.getUser_name());
			holder.tr_tjsjlx.setText(DDztid(bean.getN_ddztid()));  //状态：1:等待中,2:已完成,3:已面试，4:已入职,5:已转正
			holder.tr_je.setText("-"+bean.getN_je()+"元");
			//入职天数
			if(StrUtils.isNotNull(bean.getN_zffsid())){
				holder.tr_time.setText("入职"+bean.getN_zffsid()+"天");
				holder.tr_time.setVisibility(View.VISIBLE);
			}else{
				holder.tr_time.setVisibility(View.GONE);
			}
			
		}else if("9".equals(bean.getV_tjsjlx())){
			// The label stays "线下交易" unless v_rjmc passes StrUtils.isNotNull, in which case it
			// becomes "订单交易". Html.fromHtml then styles the amount and the label, and getN_ddztid
			// supplies the coupon code.
			String gg = "线下交易";
			
			if(StrUtils.isNotNull(bean.getV_rjmc())){
				gg = "订单交易";
			}
			holder.tr_rjmc.setText(Html.fromHtml("<big><font color='red' >"+bean.getN_je()+"元现金券</font></big><font color='black' size='5' >("+gg+")</font>"));
			holder.tr_je.setText("+"+bean.getN_je()+"元");
			holder.tr_tjsjlx.setText("券码:"+bean.getN_ddztid());
			holder.tr_tjsjlx.setVisibility(View.VISIBLE);
			holder.tr_time.setText(bean.getV_tjsj());
			holder.tr_time.setVisibility(View.VISIBLE);
		}else if("10".equals(bean.getV_tjsjlx())){
			// 类型10清空显示内容
			holder.tr_rjmc.setText("");
			holder.tr_je.setText("");
			holder.tr_tjsjlx.setText("");
			holder.tr_time.setText("");
		}else if("11".equals(bean.getV_tjsjlx())){
			holder.tr_rjmc.setText("钱包充值给广告");
			holder.tr_rjmc.setTextSize(16);
			holder.tr_tjsjlx.setVisibility(View.GONE);
			holder.tr_je.setText("-"+bean.getN_je()+"元");
			holder.tr_time.setText(bean.getV_tjsj());
		}else{
			// Fallback for unlisted types: the raw v_rjmc is the title, and the amount is shown
			// with no sign, for example "50元".
			holder.tr_rjmc.setText(bean.getV_rjmc());
			holder.tr_tjsjlx.setVisibility(View.GONE);
			if("3".equals(bean.getV_tjsjlx())){
				holder.tr_je.setText("+"+bean.getN_je()+"元");
			}else if("4".equals(bean.getV_tjsjlx())){
				holder.tr_je.setText("-"+bean.getN_je()+"元");
			}else if("5".equals(bean.getV_tjsjlx())){
				holder.tr_je.setText("-"+bean.getN_je()+"元");
			}else{
				holder.tr_je.setText(bean.getN_je()+"元");
			}

			holder.tr_time.setText(bean.getV_tjsj());
			holder.tr_time.setVisibility(View.VISIBLE);
		}
		return view;
	}
	
	/**
	 * Maps the status numbers 3, 4 and 5 to labels and returns an empty string for 1, 2 and every
	 * other number. For example, "4" gives "已入职" and "2" gives "". Non-numeric input throws.
	 */
	public String DDztid(String n_ddztid){
		int N_ddztid=Integer.parseInt(n_ddztid);
		String str="";
//		1:等待中,2:已完成,3:已面试，4:已入职,5:已转正,
		if(N_ddztid>2){
			if(N_ddztid==3){
				str="已面试";
			}else if(N_ddztid==4){
				str="已入职";
			}else if(N_ddztid==5){
				str="已转正";
			}
		}
		return str;
		
	}
	class ViewHolder{
		TextView tr_rjmc,tr_je,tr_tjsjlx,tr_time,tv_tujianyonghu;
	}
}
