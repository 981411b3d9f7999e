/*
 * Shows the merchant settlement instructions and offers four entry points that each need a
 * logged-in user. Without a stored USER_ID, every entry point opens Login; otherwise it opens the
 * qualification, settlement-application or menu-management screen. onResume reloads user_id,
 * hasShop and lssj_qyid, so coming back from Login makes the buttons act for the new user. All but
 * the qualification-certification layout also close this screen after launching the next one.
 */
package com.calderen.sj.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gs.util.StrUtils;
import com.gs.util.UtilTool;

/**
 * 入驻说明
 * 
 */
public class MerchantSettledActivity extends Activity {

	private String user_id;
	private String hasShop, lssj_qyid;

	private ImageView iv_scshzl, MerchantSettled_back, iv_scsp;
	private LinearLayout layout_zcdldy;
	private RelativeLayout rel_lijiruzhu;
	private TextView tv_txrz;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_merchantsettled);
		// Read here and again on every resume, like HASSHOP and LSSJ_QYID.
		user_id = UtilTool.getUserStr(this, "USER_ID");
		tv_txrz = (TextView) findViewById(R.id.tv_txrz);
		// Html.fromHtml renders the asterisk in red to mark required fields.
		tv_txrz.setText(Html.fromHtml("5.填写入驻申请（带<font color='red'>*</font>为必填项）:上传店铺照片（最后上传的一张图片将作为店铺头像显示在店铺列表页）和资质认证文件图片（上传图片必须足够清晰，文字容易被识别）,填完按提交。菜单栏中“商户入驻”变成“我的店铺”。"));

		layout_zcdldy = (LinearLayout) findViewById(R.id.layout_zcdldy);
		rel_lijiruzhu = (RelativeLayout) findViewById(R.id.rel_lijiruzhu);
		iv_scshzl = (ImageView) findViewById(R.id.iv_scshzl);
		iv_scsp = (ImageView) findViewById(R.id.iv_scsp);
		MerchantSettled_back = (ImageView) findViewById(R.id.MerchantSettled_back);

		/** 返回键 */
		MerchantSettled_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// 上传资质
		iv_scshzl.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// A logged-in user goes to the qualification screen chosen by initZhiz, and this
				// screen closes.
				if (StrUtils.isNotNull(user_id)) {
					initZhiz();// 资质认证
					finish();
				} else {
					initlogin();// 登录
				}
			}
		});
		/**
		 * 立即入驻
		 */
		rel_lijiruzhu.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Opens the settlement application form and closes this screen.
				if (StrUtils.isNotNull(user_id)) {// 用户已登录

					intentDate();
					finish();

				} else {// 未登录
					initlogin();
				}

			}
		});

		/**
		 * 商家资质认证点击事件
		 */
		layout_zcdldy.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Same form as immediate settlement, but this screen stays open underneath.
				if (StrUtils.isNotNull(user_id)) {// 已登录
					intentDate();
				} else {// 未登录
					initlogin();
				}
			}
		});

		/**
		 * 上传商品
		 */
		iv_scsp.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (StrUtils.isNotNull(user_id)) {
					Intent intent = new Intent(MerchantSettledActivity.this, GuanLiCaiDan.class);
					startActivity(intent);
					finish();
				} else {
					initlogin();
				}
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		user_id = UtilTool.getUserStr(this, "USER_ID");
		hasShop = UtilTool.getUserStr(this, "HASSHOP");
		lssj_qyid = UtilTool.getUserStr(this, "LSSJ_QYID");
	}

	/**
	 * 资质认证页面
	 */
	private void initZhiz() {
		Intent intent = null;
		// With a stored enterprise id, the existing qualification record opens read-only in
		// DataDetailPage; without one, TableAdd opens a new form for table INI_SJSQ_QY.
		if (StrUtils.isNotNull(lssj_qyid)) {
			intent = new Intent(MerchantSettledActivity.this, DataDetailPage.class);
			Bundle bund = new Bundle();
			bund.putString("OP_ID", MapApps.OP_ID_value_20);
			bund.putString("FID", lssj_qyid);
			bund.putString("tableName", "ini_sjsq_qy");
			bund.putString("layerCode", "false");
			bund.putString("showdetailFlag", "yes");
			bund.putString("myself_flag", "true");
			intent.putExtras(bund);
			intent.setAction("qiye");
			startActivity(intent);
		} else {
			intent = new Intent(MerchantSettledActivity.this, TableAdd.class);
			intent.setAction("sqqy");
			intent.putExtra("OP_ID", MapApps.OP_ID_value_20);
			intent.putExtra("tableName", "INI_SJSQ_QY");
			intent.putExtra("layerCode", "false");
			intent.putExtra("CATEGORY", "");
			intent.putExtra("NAME", "");
			startActivity(intent);
		}
	}

	/**
	 * 登陆
	 */
	private void initlogin() {
		// This screen is not finished, so its onResume picks up the logged-in user when Login
		// returns.
		Intent login = new Intent(this, Login.class);
		startActivity(login);
	}

	/**
	 * 意向入驻
	 */
	private void intentDate() {
		// Opens TableAdd as an add form (FLAG_ADD "true") with OP_ID "1" and the table name from
		// MapApps.tablename.
		Intent intent = new Intent(MerchantSettledActivity.this, TableAdd.class);
		intent.putExtra("OP_ID", "1");
		intent.putExtra("tableName", MapApps.tablename);
		intent.putExtra("layerCode", "false");
		intent.putExtra("CATEGORY", "");
		intent.putExtra("NAME", "");
		intent.putExtra("FLAG_ADD", "true");
		startActivity(intent);
	}

}
