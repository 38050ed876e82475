/*
 * Stand-in for the feedback SDK's feedback screen: a plain screen that says what it is.
 */
package com.umeng.fb;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class FeedbackActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView text = new TextView(this);
		text.setText("意见反馈（反馈 SDK 的替身）");
		setContentView(text);
	}
}
