/*
 * Handles the five clickable views on DreamResult by id. Back leaves the screen, and the resolve
 * button collects the four picker choices plus the loaded dream data into an intent for
 * DreamResolve. The close button hides the banner, and the share icon opens the feedback screen.
 */
package com.cydevel.dream.activity;

import android.content.Intent;
import android.view.View;

import com.cydevel.zgjm.R;
import com.umeng.analytics.MobclickAgent;
import com.umeng.fb.FeedbackAgent;

class DreamResultClickListener implements View.OnClickListener {
	final DreamResult result;

	DreamResultClickListener(DreamResult result) {
		this.result = result;
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backBtn:
			result.onBackPressed();
			break;
		case R.id.jiemeng_button:
			MobclickAgent.onEvent(result, "clickResolve");
			// Each selected index is mapped back through the same static array that was given to
			// that picker, so the label matches what the user saw.
			String monthSelected = DreamResult.monthNames[result.monthPicker.getSelectedIndex()];
			String timeSelected = DreamResult.sleepTimeNames[result.timePicker.getSelectedIndex()];
			String clarity = DreamResult.clarityNames[result.processPicker.getSelectedIndex()];
			String situations = DreamResult.sleepSpeedNames[result.situationPicker.getSelectedIndex()];
			Intent intent = new Intent(result, DreamResolve.class);
			// title1 is sent only when DreamResult had a category, so DreamResolve sees it missing
			// in the same case.
			if (result.category != null) {
				intent.putExtra("title1", result.category);
			}
			intent.putExtra("title2", result.dreamTitle);
			intent.putExtra("month", monthSelected);
			intent.putExtra("time", timeSelected);
			intent.putExtra("process", clarity);
			intent.putExtra("situations", situations);
			// Both values come from loadDream and are 0 when no database row matched the title.
			intent.putExtra("yingyanRate", result.yingyanRate);
			intent.putExtra("id", result.dreamId);
			result.startActivity(intent);
			result.overridePendingTransition(R.anim.solve_pop_open, R.anim.solve_pop_close);
			break;
		// Hides the whole banner layout, not just the image, until the screen is opened again.
		case R.id.btn_closeBanner:
			result.bannerLayout.setVisibility(View.GONE);
			break;
		case R.id.share_icon:
			FeedbackAgent agent = new FeedbackAgent(result);
			agent.startFeedbackActivity();	
			break;
		}
	}
}
