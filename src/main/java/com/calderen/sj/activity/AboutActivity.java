/*
 * Builds the About Us screen inside the shared main layout: onCreate hides the title bar, sets the
 * main layout, registers with MapApps and calls findView, which inflates the about rows into the
 * tab container and wires their clicks to onClick. onClick opens the user agreement screen or
 * starts a phone call through UtilTool.callTel. onDestroy undoes the MapApps registration made in
 * onCreate.
 */
package com.calderen.sj.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gs.util.UtilTool;

/**
 * 我的界面-关于我们
 */
public class AboutActivity extends Activity implements View.OnClickListener{

	private RelativeLayout about_rel_yhxy;
	private RelativeLayout about_rel_kfdh;
	private RelativeLayout about_rel_yx;
	private RelativeLayout about_rel_cz;
	private TextView maintop_title;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, since Android rejects window feature requests once
		// content has been set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.main);
		MapApps.addActivity(this);
		findView();
	}
	/**
	 * 加载XML
	 */
	public void findView(){
		// Inflated with a null parent so it can be attached by hand below; the row lookups that
		// follow search this inflated tree.
		LinearLayout mainlayout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.about, null);
		LinearLayout centerView=(LinearLayout) findViewById(R.id.main_tab_container);
		centerView.setBackgroundColor(getResources().getColor(R.color.gouwuche_gray));
		centerView.addView(mainlayout);
		maintop_title = (TextView) findViewById(R.id.maintop_title);
		maintop_title.setVisibility(View.VISIBLE);
		maintop_title.setText("关于我们");
		about_rel_yhxy=(RelativeLayout) mainlayout.findViewById(R.id.about_rel_yhxy);
		about_rel_kfdh=(RelativeLayout) mainlayout.findViewById(R.id.about_rel_kfdh);
		about_rel_yx=(RelativeLayout) mainlayout.findViewById(R.id.about_rel_yx);
		about_rel_cz=(RelativeLayout) mainlayout.findViewById(R.id.about_rel_cz);
		//设置控件点击事件
		about_rel_yhxy.setOnClickListener(this);
		about_rel_kfdh.setOnClickListener(this);
		about_rel_yx.setOnClickListener(this);
		about_rel_cz.setOnClickListener(this);
	}
	
	/**
	 * 设置控件点击监听事件
	 */
	@Override
	public void onClick(View v) {
		// Ids without a case, such as about_rel_yx, which also gets this listener, fall through
		// with no action.
		switch (v.getId()) {
		case R.id.about_rel_yhxy://用户协议
			Intent intent=new Intent(AboutActivity.this,YongHuXY.class);
			startActivity(intent);
			break;
		case R.id.about_rel_kfdh:
			UtilTool.callTel(AboutActivity.this, "4000123456", ",");
			break;
		case R.id.about_rel_cz:
			UtilTool.callTel(AboutActivity.this, "01000123456", ",");
			break;
		}
	}
	
	/**
	 * 退出应用
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		MapApps.removeActivity(this);
	}
}
