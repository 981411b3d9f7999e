/*
 * Shows the questions layout, and its back image closes the screen.
 */
package com.calderen.sj.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

public class QuestionsActivity extends Activity {
	private ImageView question_back;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_questuion);
		question_back = (ImageView) findViewById(R.id.question_back);
		question_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Finishing returns to the screen that started this one.
				QuestionsActivity.this.finish();
			}
		});
	}
}
