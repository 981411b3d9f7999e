/*
 * Hosts the orders fragment MainDingDan in its own untitled activity, registered with MapApps
 * while it is alive. The refresh flag is stored before the fragment is added. The fragment is
 * added only on first creation, because after recreation the fragment manager restores it.
 */
package com.gs.Fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Window;

import com.calderen.sj.activity.MapApps;
import com.calderen.sj.activity.R;
import com.gs.util.UtilTool;

/**
 * 我的订单: 单独打开的订单页, 内容是订单 Fragment MainDingDan
 */
public class MainDingDan2 extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_maindingdan2);
		MapApps.addActivity(this);
		// 订单页据此在显示时加载列表
		UtilTool.storeString(this, "isRefresh_dingdan", "true");
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction().add(R.id.maindingdan2_container, new MainDingDan()).commit();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		MapApps.removeActivity(this);
	}
}
