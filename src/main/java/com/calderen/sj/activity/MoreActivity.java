/*
 * Hosts the "more" menu. It inflates the more layout into the main layout's tab container, titles
 * the page, and sends each row's click to its settings, invite, password, feedback, about or
 * about-app screen, or to an update check. The activity registers with MapApps in onCreate and is
 * removed in onDestroy. Page start and end are reported to MobclickAgent only while a network is
 * available.
 */
package com.calderen.sj.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gs.UpdateVersion.UpdateMain;
import com.gs.util.GetNetWork;
import com.gs.util.UtilTool;
import com.umeng.analytics.MobclickAgent;

public class MoreActivity extends Activity implements View.OnClickListener,View.OnTouchListener{
	 /**
	  * The update check runs only while this is true. It is set false before the first check and
	  * nothing in this class sets it back, so it applies to every instance.
	  */
	 public static boolean isShow=true;
    private LinearLayout top_lay;
     //版本升级
	 private UpdateMain updataMain;		
	 private String user_id="";
	 private String dept_id="";
     private LinearLayout maintop_button_fh;
     private TextView   maintop_title;			//页面标题
 	 private RelativeLayout more_lin_sz;
 	 private RelativeLayout more_lin_yq;
 	 private RelativeLayout more_lin_gx;
 	 private RelativeLayout more_lin_gy;
 	 private RelativeLayout more_lin_xgmm;
 	 private RelativeLayout more_idea_back;
    private RelativeLayout about_app;
 	
 	@Override
 	protected void onCreate(Bundle savedInstanceState) {
 		super.onCreate(savedInstanceState);
 		requestWindowFeature(Window.FEATURE_NO_TITLE);
 		setContentView(R.layout.main);
 		MapApps.addActivity(this);		
		user_id= UtilTool.getUserStr(this, "USER_ID");
		dept_id= UtilTool.getUserStr(this, "DEPT_ID");
		maintop_button_fh = (LinearLayout) findViewById(R.id.maintop_button_fh);
		// The back button reacts to touch rather than click and finishes on ACTION_UP.
		maintop_button_fh.setOnTouchListener(this);
		maintop_button_fh.setVisibility(View.VISIBLE);
		
	    findView();
 	}
 	
 	public void findView()
 	{
 		// Inflated without a parent and then added to the container, so the lookups below on more
 		// work before and after it is attached.
 		LinearLayout more = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.more, null);
 		LinearLayout more_lin =(LinearLayout)findViewById(R.id.main_tab_container);
		more_lin.setBackgroundColor(getResources().getColor(R.color.gouwuche_gray));
		more_lin.addView(more);
		
		maintop_title = (TextView) findViewById(R.id.maintop_title);
		maintop_title.setVisibility(View.VISIBLE);
		maintop_title.setText("更  多");
		
		top_lay = (LinearLayout) more.findViewById(R.id.top_lay);
		more_lin_sz =(RelativeLayout) more.findViewById(R.id.more_lin_sz);
		more_lin_yq =(RelativeLayout) more.findViewById(R.id.more_lin_yq);
		more_lin_gx =(RelativeLayout) more.findViewById(R.id.more_lin_gx);
		more_lin_gy =(RelativeLayout) more.findViewById(R.id.more_lin_gy);
		// These two are found through the activity's tree, which already contains more after
		// addView above.
		more_idea_back = (RelativeLayout) findViewById(R.id.idea_back);
		more_lin_xgmm =(RelativeLayout) more.findViewById(R.id.more_lin_xgmm);
		more_lin_xgmm.setOnClickListener(this);
		about_app = (RelativeLayout) findViewById(R.id.about_app);
		about_app.setOnClickListener(this);
		more_lin_sz.setOnClickListener(this);		
		more_lin_yq.setOnClickListener(this);
		more_lin_gx.setOnClickListener(this);
		more_lin_gy.setOnClickListener(this);
		more_idea_back.setOnClickListener(this);
 	}
 	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (v.getId()) {
		case R.id.maintop_button_fh:  //顶部返回按钮
			if(event.getAction() == MotionEvent.ACTION_UP){				
				finish();
			}
			break;
		default:
			break;			
		}
		// Returning true consumes every touch event on the back button.
		return true;
	}

	@Override
	public void onClick(View v) {
		
		switch(v.getId()){
		case R.id.more_lin_sz:
			Intent intent = new Intent(this, Install.class);
			startActivity(intent);
			break;
		case R.id.more_lin_yq:
			Intent intents =new Intent(this, InviteFriendActivity.class);
			startActivity(intents);
			break;
		case R.id.more_lin_xgmm:
			Intent h =new Intent(this, UpdateUserPwdActivity.class);
			startActivity(h);
			break;
		case R.id.more_lin_gx:
			// The flag goes false before Update1 runs, so repeated taps cannot start a second
			// check.
			if(isShow){
				isShow=false;
				updataMain =  new UpdateMain();
				updataMain.Update1(this);}
			break;
		case R.id.idea_back ://意见反馈
			Intent it =new Intent(this, IdeaBackActivity.class);
			startActivity(it);
			break;
		case R.id.more_lin_gy:
			Intent i =new Intent(this, AboutActivity.class);
			startActivity(i);
			break;
        case R.id.about_app:  //关于应用
            Intent its =new Intent(this, AboutAppActivity.class);
            startActivity(its);
            break;
		}
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Reporting is skipped entirely when no network is detected at resume time.
		if (GetNetWork.getDecideNetwork(this)) {
			MobclickAgent.onPageStart("更多页面");
			MobclickAgent.onResume(this);
		}
	}
	@Override
	protected void onPause() {
		super.onPause();
		if (GetNetWork.getDecideNetwork(this)) {
			MobclickAgent.onPageEnd("更多页面");
			MobclickAgent.onPause(this);
		}
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removes the activity that onCreate added to MapApps.
		MapApps.removeActivity(this);
	}
}
