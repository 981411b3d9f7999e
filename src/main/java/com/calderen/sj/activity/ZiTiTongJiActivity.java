/*
 * Hosts the self-pickup statistics fragment full-screen without a title bar, and registers with
 * MapApps while it is alive.
 */
package com.calderen.sj.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Window;

import com.gs.Fragment.SelfMentionCountActivity;

/**
 * 自提统计: 单独打开的自提出货统计页, 内容是 Fragment SelfMentionCountActivity
 */
public class ZiTiTongJiActivity extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		MapApps.addActivity(this);
		// After recreation the fragment manager restores the fragment it already has. Adding only
		// when savedInstanceState is null avoids a second copy.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction().add(android.R.id.content, new SelfMentionCountActivity()).commit();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		MapApps.removeActivity(this);
	}
}
