package com.calderen.sj.activity;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.drawable.ColorDrawable;
import android.os.IBinder;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.gprinter.aidl.GpService;
import com.gprinter.service.GpPrintService;
import com.gs.view.MyDialog;
import com.gs.view.PickerView;
import com.calderen.sj.R;
import java.util.ArrayList;

public class DingDanXingQing extends Activity implements View.OnClickListener {
	private TextView detial_jd, detial_over, detial_cannel, detial_cannel2,
			order_zj, order_Scsj, order_gddh, order_zffs, order_shrDz,
			order_shrDh, order_d_cjsj, order_number, order_shrfptt, order_sjDz ,order_shrName,
			order_sjName, shouhuoren, order_sjdh, yunfei, order_fs_xq, order_tv_scxx, detial_yituikuan;
	private LinearLayout order_tv_scfei, linearlayout_zffs_ll, Linlayout_spxx;
	private RelativeLayout bottom_lay;
	private LinearLayout rel_jdqxwc;
	private TextView btn_xiugai;
	private LinearLayout dindan_beizhu;
	private TextView beizhu_text;
	private LinearLayout xiangqing_id;
	private LinearLayout linear_diandantrue, linear_diandanfalse;
	private LinearLayout dianneidindan_fapiao, shrfp_lin;
	private TextView dn_fpxx, tv_waimaiyhj, tv_waimaijf, tv_waimaixjq;
	private LinearLayout dianneidindan_beizhu, btnBack, linear_diannei,
			layout_dianwei;
	private TextView dnorder_number, dnorder_time, dn_sjname, dn_zhuohao,
			dn_jcrs, dn_bzxx, dn_ordertotal, dn_ddzt, tv_jf, tv_yhj,
			tv_ddxqduoshao, tv_xiaofeijine, tv_zkyhje, tv_dabaohe,
			tv_rebate,tv_yuanyin,tv_sqztck,tv_ztxinxi,tv_ddxqshsj;
	private LinearLayout dn_spxq;
	private RelativeLayout  rel_ddxqmianguoqi;
	private TextView tv_dayinxiaopiao;
	private String ddh = "";
	private String selectdata;

	private PrinterServiceConnection conn = null;
	private LinearLayout linear_ddxqpop, linear_dabaohe,
			linearkuaishuzhuohao,linear_zhrenshu,linear_thyy,
			 linear_ddxqjf, linear_ddxqyhj,
			 linear_zkyhje,linear_ddzttotle;

	private PickerView picker_ssz;
	private PopupWindow  pop_zhuohao;
	private TextView tv_kuaishuqck,btn_tuidan;
	private ArrayList<String> zhuohao;

	/**
	 * Tracks the binding to the printer service. mGpService holds the service interface only
	 * between connect and disconnect, and is reset to null when the service process goes away, so
	 * any print call has to check it first.
	 */
	class PrinterServiceConnection implements ServiceConnection {
		@Override
		public void onServiceDisconnected(ComponentName name) {
			Log.i("ServiceConnection", "onServiceDisconnected() called");
			mGpService = null;
		}

		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			// The binder is wrapped through the AIDL stub, so calls go through the GpService
			// interface whether the service runs in this process or another.
			mGpService = GpService.Stub.asInterface(service);
		}
	}

	/**
	 * Must run after the content view is set, because every lookup here depends on it. All
	 * clickable views send their clicks to this activity's onClick.
	 */
	private void findView() {
		linear_ddxqpop = (LinearLayout) findViewById(R.id.linear_ddxqpop);
		layout_dianwei = (LinearLayout) findViewById(R.id.layout_dianwei);
		linear_diannei = (LinearLayout) findViewById(R.id.linear_diannei);
		detial_jd = (TextView) findViewById(R.id.detial_jd);
		detial_over = (TextView) findViewById(R.id.detial_over);
		detial_cannel = (TextView) findViewById(R.id.detial_cannel);
		detial_cannel2 = (TextView) findViewById(R.id.detial_cannel1);
		tv_rebate = (TextView) findViewById(R.id.tv_rebate);
		tv_rebate.setOnClickListener(this);
		btn_tuidan = (TextView) findViewById(R.id.btn_tuidan);
		btn_tuidan.setOnClickListener(this);
		linear_thyy = (LinearLayout)findViewById(R.id.linear_thyy);
		linear_thyy.setOnClickListener(this);
		tv_sqztck = (TextView) findViewById(R.id.tv_sqztck);
		tv_yuanyin = (TextView) findViewById(R.id.tv_yuanyin);
		detial_yituikuan = (TextView) findViewById(R.id.detial_yituikuan);
		detial_yituikuan.setOnClickListener(this);
		order_zj = (TextView) findViewById(R.id.order_ZJ);
		order_Scsj = (TextView) findViewById(R.id.order_shSj);
		order_gddh = (TextView) findViewById(R.id.order_gddh);
		order_zffs = (TextView) findViewById(R.id.order_zffs);
		order_shrDz = (TextView) findViewById(R.id.order_shrDz);
		order_shrDh = (TextView) findViewById(R.id.order_shrDh);
		order_fs_xq = (TextView) findViewById(R.id.order_fs_xq);
		order_d_cjsj = (TextView) findViewById(R.id.order_d_cjsj);
		order_number = (TextView) findViewById(R.id.order_number);
		order_shrfptt = (TextView) findViewById(R.id.order_shrfptt);
		order_shrName = (TextView) findViewById(R.id.order_shrName);
		order_tv_scxx = (TextView) findViewById(R.id.order_tv_scxx);
		tv_ddxqshsj = (TextView) findViewById(R.id.tv_ddxqshsj);
		tv_ztxinxi = (TextView) findViewById(R.id.tv_ztxinxi);
		shouhuoren = (TextView) findViewById(R.id.shouhuoren);
		order_sjName = (TextView) findViewById(R.id.order_sjName);
		order_sjDz = (TextView) findViewById(R.id.order_sjDz);
		order_sjdh = (TextView) findViewById(R.id.order_sjdh);
		btnBack = (LinearLayout) findViewById(R.id.image_back);
		xiangqing_id = (LinearLayout) findViewById(R.id.xiangqing_id);
		// The detail container is forced visible here. The edit button is hidden, but it keeps its
		// click listener.
		xiangqing_id.setVisibility(View.VISIBLE);
		Linlayout_spxx = (LinearLayout) findViewById(R.id.Linlayout_spxx);
		order_tv_scfei  =(LinearLayout) findViewById(R.id.order_tv_scfei);
		rel_ddxqmianguoqi = (RelativeLayout) findViewById(R.id.rel_ddxqmianguoqi);
		tv_ddxqduoshao = (TextView) findViewById(R.id.tv_ddxqduoshao);
		bottom_lay = (RelativeLayout) findViewById(R.id.bottom_lay);
		dindan_beizhu = (LinearLayout) findViewById(R.id.dindan_beizhu);
		beizhu_text = (TextView) findViewById(R.id.beizhu_text);
		btn_xiugai = (TextView) findViewById(R.id.btn_xiugai);
		btn_xiugai.setVisibility(View.GONE);
		dianneidindan_beizhu = (LinearLayout) findViewById(R.id.dianneidindan_beizhu);
		linear_diandantrue = (LinearLayout) findViewById(R.id.linear_diandantrue);
		linear_diandanfalse = (LinearLayout) findViewById(R.id.linear_diandanfalse);
		dianneidindan_fapiao = (LinearLayout) findViewById(R.id.dianneidindan_fapiao);
		dn_fpxx = (TextView) findViewById(R.id.dn_fpxx);
		btnBack.setOnClickListener(this);
		detial_jd.setOnClickListener(this);
		order_gddh.setOnClickListener(this);
		detial_over.setOnClickListener(this);
		order_shrDh.setOnClickListener(this);
		detial_cannel.setOnClickListener(this);
		detial_cannel2.setOnClickListener(this);
		btn_xiugai.setOnClickListener(this);
		tv_dayinxiaopiao = (TextView) findViewById(R.id.tv_dayinxiaopiao);
		tv_dayinxiaopiao.setOnClickListener(this);
		linearlayout_zffs_ll = (LinearLayout) findViewById(R.id.linearlayout_zffs_ll);
		yunfei = (TextView) findViewById(R.id.yunfei);

		linear_dabaohe = (LinearLayout) findViewById(R.id.linear_dabaohe);
		tv_dabaohe = (TextView) findViewById(R.id.tv_dabaohe);

		shrfp_lin = (LinearLayout) findViewById(R.id.shrfp_lin);
		// 外卖单数据初始化
		tv_waimaiyhj = (TextView) findViewById(R.id.tv_waimaiyhj);
		tv_waimaijf = (TextView) findViewById(R.id.tv_waimaijf);
		tv_waimaixjq = (TextView) findViewById(R.id.tv_waimaixjq);
		dnorder_number = (TextView) findViewById(R.id.dnorder_number);
		dnorder_time = (TextView) findViewById(R.id.dnorder_time);
		dn_sjname = (TextView) findViewById(R.id.dn_sjname);
		dn_zhuohao = (TextView) findViewById(R.id.dn_zhuohao);
		dn_jcrs = (TextView) findViewById(R.id.dn_jcrs);
		dn_bzxx = (TextView) findViewById(R.id.dn_bzxx);
		dn_spxq = (LinearLayout) findViewById(R.id.dn_spxq);
		tv_xiaofeijine = (TextView) findViewById(R.id.tv_xiaofeijine);
		dn_ddzt = (TextView) findViewById(R.id.dn_ddzt);
		dn_ordertotal = (TextView) findViewById(R.id.dn_ordertotal);
		linear_ddzttotle = (LinearLayout)findViewById(R.id.linear_ddzttotle);

		rel_jdqxwc = (LinearLayout) findViewById(R.id.rel_jdqxwc);
		tv_jf = (TextView) findViewById(R.id.tv_jf);
		tv_yhj = (TextView) findViewById(R.id.tv_yhj);
		linear_ddxqjf = (LinearLayout) findViewById(R.id.linear_ddxqjf);
		linear_ddxqyhj = (LinearLayout) findViewById(R.id.linear_ddxqyhj);
		linear_zhrenshu = (LinearLayout)findViewById(R.id.linear_zhrenshu);
		linearkuaishuzhuohao = (LinearLayout) findViewById(R.id.linearkuaishuzhuohao);
		tv_kuaishuqck = (TextView) findViewById(R.id.tv_kuaishuqck);
		linear_zkyhje = (LinearLayout) findViewById(R.id.linear_zkyhje);
		tv_zkyhje = (TextView) findViewById(R.id.tv_zkyhje);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// conn is only set once connection() has run, so this check keeps an activity that never
		// bound from calling unbindService.
		if (conn != null) {

			unbindService(conn); // unBindService
		}
	}

	/**
	 * Binds with BIND_AUTO_CREATE, so the print service is started if needed and kept alive while
	 * this activity stays bound. conn is the handle that onDestroy uses to unbind.
	 */
	private void connection() {
		conn = new PrinterServiceConnection();
		Intent intents = new Intent(this, GpPrintService.class);
		bindService(intents, conn, Context.BIND_AUTO_CREATE); // bindService

	}

	/**
	 * Shows the table-number picker at the bottom of the screen. The popup is built only on the
	 * first call and reused after that, so zhuohao must be filled before the first call. Changes
	 * to the list made later are not passed to the picker.
	 */
	private void PopShow() {
		if (pop_zhuohao == null) {

			View view = getLayoutInflater().inflate(R.layout.dingdan_zhuohao, null); // 显示pop布局

			TextView zhuohao_ok = (TextView) view.findViewById(R.id.zhuohao_ok);
			TextView zhuohao_cancel = (TextView) view
					.findViewById(R.id.zhuohao_cancel);
			zhuohao_cancel.setOnClickListener(this);
			zhuohao_ok.setOnClickListener(this);
			picker_ssz = (PickerView) view.findViewById(R.id.picker_ssz);
			picker_ssz.setData(zhuohao);
			// Seeds selectdata with the picker's current item, so pressing OK without scrolling
			// still yields a value.
			selectdata = picker_ssz.getmCurrentSelected();
			picker_ssz.setOnSelectListener(new PickerView.onSelectListener() {
				@Override
				public void onSelect(String text) {
					selectdata = text;
				}
			});
			pop_zhuohao = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,

			ViewGroup.LayoutParams.WRAP_CONTENT);
			pop_zhuohao.setOutsideTouchable(true);
			// A background drawable is set, here fully transparent, so that touches outside the
			// popup dismiss it. Focusable lets the back key close it too.
			ColorDrawable cd = new ColorDrawable(0);
			pop_zhuohao.setBackgroundDrawable(cd);
			pop_zhuohao.setFocusable(true);

			selectdata = picker_ssz.getmCurrentSelected();
			pop_zhuohao
					.setOnDismissListener(new PopupWindow.OnDismissListener() {

						@Override
						public void onDismiss() {
							
							// Every dismissal path (OK, cancel, outside touch, back) ends here and
							// undims the activity.
							popDrak(1);

						}
					});

		}
		// Dimming happens after the popup is shown and is undone in onDismiss, so the two calls
		// always come in pairs.
		pop_zhuohao.showAtLocation(linear_ddxqpop, Gravity.BOTTOM, 0, 0); // 底部显示pop
		
		// 设置背景变暗
		popDrak(0);
	}

	/**
	 * 0 dims the activity window to alpha 0.7 and any other value restores it to 1. The popup has
	 * its own window, so it stays fully opaque.
	 */
	private void  popDrak(int i){
		WindowManager.LayoutParams params = getWindow().getAttributes();
		if (i == 0) {
			params.alpha = 0.7f; // 设置背景透明度（通过改变Alpha实现）
		} else {
			params.alpha = 1f; // 设置背景透明度（通过改变Alpha实现）
		}
		getWindow().setAttributes(params); // 应用设置属性
	}
	
	/**
	 * Confirmation dialog for an order status change. Only the confirm button calls update_ddzt,
	 * with the current ddh and the given type. Cancel just closes the dialog.
	 */
	private void DialogShow(String info, final String type) {
		final MyDialog is_pay_ment = MyDialog.createDialog(this, R.layout.is_pay_ment);
		Button payment_cannel = (Button) is_pay_ment
				.findViewById(R.id.pay_cannel);
		Button payment_yes = (Button) is_pay_ment.findViewById(R.id.pay_yes);
		TextView tv_payment = (TextView) is_pay_ment
				.findViewById(R.id.tv_payment);
		payment_yes.setText("确定");
		payment_cannel.setText("取消");
		// The leading spaces indent the message text inside the dialog.
		tv_payment.setText("      " + info);
		payment_yes.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				update_ddzt(ddh, type);
				is_pay_ment.cancel();

			}
		});
		payment_cannel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				is_pay_ment.cancel();
			}
		});

		// If showing the dialog throws, for example while the activity is finishing, the exception
		// is ignored and no dialog appears.
		if (is_pay_ment != null && !is_pay_ment.isShowing()) {
			try {
				is_pay_ment.show();
			} catch (Exception e) {
			}
		}

	}

}
