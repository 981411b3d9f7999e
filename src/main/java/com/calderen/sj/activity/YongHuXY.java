/*
 * Shows the user agreement screen without a title bar, registers with MapApps while it is alive,
 * and finishes when the back view is tapped.
 */
package com.calderen.sj.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

/**
 * 关于我们-用户协议
 */
public class YongHuXY extends Activity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must run before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_yong_hu_xy);
		MapApps.addActivity(this);
		findViewById(R.id.yhxy_back).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		MapApps.removeActivity(this);
	}
}
