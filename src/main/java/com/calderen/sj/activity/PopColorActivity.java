/*
 * Shows a dialog-style panel of seven color buttons along the bottom of the screen. Tapping one
 * starts ErWeiMaActivity with that color's number and the bitmap path this screen was given. It
 * then passes ErWeiMaActivity's class name to MapApps.closeOneActivity and finishes itself.
 */
package com.calderen.sj.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

/**
 * 
 * class: PopColorActivity.java
 * 
 * description: 更换二维码颜色
 */
public class PopColorActivity extends Activity implements View.OnClickListener {

	private Button btn_black, btn_orange, btn_red, btn_yellow, btn_green, btn_blue, btn_pupur;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pop_color);

		this.setDialog();

		this.initUI();
		this.setonclick();
	}

	/** dialog显示方式 */
	private void setDialog() {
		WindowManager m = getWindowManager();
		Display d = m.getDefaultDisplay(); // 为获取屏幕宽、高

		android.view.WindowManager.LayoutParams p = getWindow().getAttributes();
		// Width is the display width minus 10 pixels, e.g. 1080 gives 1070, and the window is
		// pinned to the bottom.
		p.width = d.getWidth() - 10;
		getWindow().setAttributes(p);
		getWindow().setGravity(Gravity.BOTTOM);
	}

	private void setonclick() {
		btn_black.setOnClickListener(this);
		btn_red.setOnClickListener(this);
		btn_yellow.setOnClickListener(this);
		btn_orange.setOnClickListener(this);
		btn_green.setOnClickListener(this);
		btn_blue.setOnClickListener(this);
		btn_pupur.setOnClickListener(this);

	}

	private void initUI() {
		btn_black = (Button) findViewById(R.id.btn_black);
		btn_red = (Button) findViewById(R.id.btn_red);
		btn_yellow = (Button) findViewById(R.id.btn_yellow);
		btn_green = (Button) findViewById(R.id.btn_green);
		btn_blue = (Button) findViewById(R.id.btn_blue);
		btn_orange = (Button) findViewById(R.id.btn_orange);
		btn_pupur = (Button) findViewById(R.id.btn_puper);
	}

	@Override
	public void onClick(View v) {

		int id = v.getId();
		// Only the seven buttons registered in setonclick call this. The numbers sent are black 0,
		// orange 1, red 2, yellow 3, green 4, blue 5 and purple 6, and the default branch would
		// send no color extra.
		Intent intent = new Intent(PopColorActivity.this, ErWeiMaActivity.class);
		switch (id) {
		case R.id.btn_black:
			intent.putExtra("color", 0);
			break;
		case R.id.btn_red:
			intent.putExtra("color", 2);
			break;
		case R.id.btn_orange:
			intent.putExtra("color", 1);
			break;
		case R.id.btn_yellow:
			intent.putExtra("color", 3);
			break;
		case R.id.btn_green:
			intent.putExtra("color", 4);
			break;
		case R.id.btn_blue:
			intent.putExtra("color", 5);
			break;
		case R.id.btn_puper:
			intent.putExtra("color", 6);
			break;

		default:
			break;
		}
		intent.putExtra("bitmap", getIntent().getStringExtra("bitmap"));//顺便把之前带过来的二维码路径带过去
		startActivity(intent);
		MapApps.closeOneActivity(ErWeiMaActivity.class.getName().toString());// 关闭之前打开的二维码页
		// This screen is finished only after the new code screen has been started, so the new one
		// ends up on top.
		finish();

	}

}
