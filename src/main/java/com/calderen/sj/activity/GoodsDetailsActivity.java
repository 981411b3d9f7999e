/*
 * Fetches one rich-text description field of a record through getProductImages and shows it as
 * text and image views in a vertical container. onCreate builds the request from the OP_ID, FID
 * and V_HYYCTP extras. wsh then splits the single reply string into segments, each of which gets a
 * text view and possibly an image.
 */
package com.calderen.sj.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.gs.task.CurrencyTask;
import com.gs.task.WebServicesHandler;
import com.gs.task.WebServicesMap;
import com.gs.util.GetNetWork;
import com.gs.util.ImgUtil;
import com.gs.util.ProgressUtil;
import com.gs.util.StrUtils;

import java.util.List;
import java.util.Map;

/**
 * 图文详情: 记录里某个描述字段(商品描述、会议议程等)的文字和图片
 */
public class GoodsDetailsActivity extends Activity {
	private LinearLayout container;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_goodsdetails);
		MapApps.addActivity(this);
		container = (LinearLayout) findViewById(R.id.goodsdetails_container);
		findViewById(R.id.goodsdetails_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// OP_ID, 记录编号, 描述字段名
		WebServicesMap servicesParameters = new WebServicesMap();
		// A missing or non-numeric OP_ID extra makes Integer.parseInt throw NumberFormatException
		// here.
		servicesParameters.put("Integer", Integer.parseInt(getIntent().getStringExtra("OP_ID")));
		servicesParameters.put("String", getIntent().getStringExtra("FID"));
		servicesParameters.put("String", getIntent().getStringExtra("V_HYYCTP"));
		if (GetNetWork.getDecideNetwork(this)) {
			ProgressUtil.show(this, R.string.loading);
			new CurrencyTask("getProductImages", servicesParameters, wsh, this) {
			}.execute();
		} else {
			startActivity(new Intent(this, NetworkPromptActivity.class));
		}
	}

	private WebServicesHandler wsh = new WebServicesHandler(this) {

		@SuppressWarnings("unchecked")
		@Override
		public void successGetInfos(Context context, Map<String, Object> connMap, String methodName) {
			// The reply text sits in the first row under the method's own name.
			String ms = (String) ((List<Map<String, Object>>) connMap.get("connList")).get(0).get(methodName);
			if (!StrUtils.isNotNull(ms)) {
				// An empty reply is handled as noInfos and shows the no-details toast.
				noInfos(context, methodName);
				return;
			}
			// "文字&&图片名@@文字&&图片名@@文字"
			for (String part : ms.split("@@")) {
				String[] s = part.split("&&");
				TextView tv = new TextView(GoodsDetailsActivity.this);
				tv.setText(s[0]);
				// setPadding takes raw pixels: 8 above and 8 below each text.
				tv.setPadding(0, 8, 0, 8);
				container.addView(tv);
				// "Text&&" splits into one element, because String.split drops trailing empty
				// strings, so no image is added for it.
				if (s.length > 1 && StrUtils.isNotNull(s[1])) {
					ImageView iv = new ImageView(GoodsDetailsActivity.this);
					iv.setAdjustViewBounds(true);
					// Names containing a slash are passed as they are; bare names get the img/
					// prefix.
					ImgUtil.img(s[1].contains("/") ? s[1] : "img/" + s[1], iv);
					container.addView(iv);
				}
			}
		}

		@Override
		public void noInfos(Context context, String methodName) {
			// Also reached from successGetInfos when the reply is empty.
			Toast.makeText(GoodsDetailsActivity.this, "暂无详情", Toast.LENGTH_SHORT).show();
		}

		@Override
		public void netWorkError(Context context, String methodName) {
			Toast.makeText(GoodsDetailsActivity.this, R.string.netWorkError, Toast.LENGTH_SHORT).show();
		}

		@Override
		public void getDataError(Context context, String methodName) {
			Toast.makeText(GoodsDetailsActivity.this, R.string.getDataError, Toast.LENGTH_SHORT).show();
		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		MapApps.removeActivity(this);
	}
}
