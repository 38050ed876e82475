/*
 * Runs on a worker thread and fetches the recommendation list. It posts the raw reply to
 * RecommendActivity's handler as code 0, and a null reply leads parseRecommendations to offer a
 * retry.
 */
package com.cydevel.dream.activity;

import android.os.Bundle;
import android.os.Message;

import com.cydevel.zgjm.util.ApiClient;

class RecommendFetchTask implements Runnable {
	final RecommendActivity activity;

	RecommendFetchTask(RecommendActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		String result = ApiClient.fetchRecommendList();
		Message message = activity.handler.obtainMessage();
		Bundle bundle = new Bundle();
		bundle.putString("result", result);
		message.setData(bundle);
		message.what = 0;
		activity.handler.sendMessage(message);
	}
}
