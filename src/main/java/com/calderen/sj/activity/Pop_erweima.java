/*
 * Shows a menu pinned to the bottom of the screen. Every click ends in finish() after its case, so
 * cancel needs no case of its own; only save sets a result, and only colour opens another page.
 */
package com.calderen.sj.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

/**
 * 二维码页的弹出菜单：保存二维码（以结果码 1234 返回，由二维码页保存图片）、
 * 更换颜色（带着 extra bitmap 打开 PopColorActivity）、取消
 */
public class Pop_erweima extends Activity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pop_erweima);
		// 与 PopColorActivity 一样显示在屏幕底部
		WindowManager.LayoutParams p = getWindow().getAttributes();
		// Screen width minus 10 px leaves a thin margin on the sides.
		p.width = getResources().getDisplayMetrics().widthPixels - 10;
		getWindow().setAttributes(p);
		getWindow().setGravity(Gravity.BOTTOM);
		findViewById(R.id.pop_ewm_save).setOnClickListener(this);
		findViewById(R.id.pop_ewm_color).setOnClickListener(this);
		findViewById(R.id.pop_ewm_cancel).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.pop_ewm_save:
			// The caller sees 1234 only if it started this page for a result.
			setResult(1234);
			break;
		case R.id.pop_ewm_color:
			// 颜色页会重新打开二维码页并关掉旧的
			Intent intent = new Intent(this, PopColorActivity.class);
			// Forwards the same "bitmap" extra this page was opened with.
			intent.putExtra("bitmap", getIntent().getStringExtra("bitmap"));
			startActivity(intent);
			break;
		}
		finish();
	}
}
