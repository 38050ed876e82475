/*
 * Makes the on-screen back button act exactly like the system back key by calling onBackPressed.
 */
package com.cydevel.dream.activity;

import android.view.View;

class RecommendBackListener implements View.OnClickListener {
	final RecommendActivity activity;

	RecommendBackListener(RecommendActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.onBackPressed();
	}
}
