/*
 * Main-thread dispatcher for RecommendActivity. Code 0 carries a fetched reply to
 * parseRecommendations, and code 10, sent from the retry dialog, runs loadRecommendations again.
 */
package com.cydevel.dream.activity;

import android.os.Handler;
import android.os.Message;

class RecommendHandler extends Handler {
	final RecommendActivity activity;

	RecommendHandler(RecommendActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			String result = msg.getData().getString("result");
			activity.parseRecommendations(result);
			break;
		case 10:
			activity.loadRecommendations();
			break;
		}
	}
}
