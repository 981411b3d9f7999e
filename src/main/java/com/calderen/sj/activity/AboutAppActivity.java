/*
 * Shows the software introduction screen: the window title bar is dropped before the layout is
 * set, the top back button is hidden and the header gets the introduction title.
 */
package com.calderen.sj.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

public class AboutAppActivity extends Activity{
private TextView title;
private LinearLayout back;
	protected void onCreate(android.os.Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.about_app_activity);
		title=(TextView) findViewById(R.id.center_title);
		back=(LinearLayout) findViewById(R.id.top_back_left);
		back.setVisibility(View.GONE);
		title.setText("软件介绍");
	};
}
