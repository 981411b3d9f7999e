/*
 * Shows the activity rules screen with a back button that finishes it and a fixed rules text, and
 * offers ToSBC, a static helper that turns half-width characters into full-width ones.
 */
package com.calderen.sj.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 活动规则
 */
public class ActionRulesActivity extends Activity {
	private ImageView actionrules_back;
	private TextView rewards_input;		//每条奖励
	private String input_text = "您可以分享自己专属的二维码给好友,好友扫码即可注册并入驻o2o商圈开店,店铺有成功交易后,您会得到一定的回报奖励。";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_actionrules);
		actionrules_back=(ImageView)findViewById(R.id.actionrules_back);
		actionrules_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		rewards_input=(TextView)findViewById(R.id.rewards_input);
		rewards_input.setText(input_text);
	}
	
	/**
	 * 半角转换为全角
	 * 
	 * @param input
	 * @return
	 */   
	  public static String ToSBC(String input) {
	       // 半角转全角：   
	       char[] c = input.toCharArray();
	       for (int i = 0; i<c.length; i++)
	      {
	           if (c[i] == ' '){
	        	   // The ASCII space maps to the ideographic space U+3000, because 32 plus the
	        	   // usual offset would not land on it.
	        	   c[i] = (char) 12288;
	           } else if (c[i] > ' ' && c[i] < '\u007f'){
	               // Other printable ASCII, 33 to 126, moves by 65248: 'A' (65) becomes 65313, the
	               // full-width A; control characters, DEL and non-ASCII stay unchanged.
	               c[i] = (char) (c[i] + 65248);
	           }
	       }
	       return new String(c);
	   }
}
