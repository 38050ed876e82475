/*
 * Runs on the worker thread DreamResult starts, fetches the article ad list through ApiClient and
 * posts the raw reply to DreamResult's handler, so parsing happens on the main thread.
 */
package com.cydevel.dream.activity;

import android.os.Bundle;
import android.os.Message;

import com.cydevel.zgjm.util.ApiClient;

class DreamAdFetchTask implements Runnable {
	final DreamResult result;
	
	DreamAdFetchTask(DreamResult result) {
		this.result = result;
	}
	
	@Override
	public void run() {
		String message = ApiClient.requestList(9, "GetAppArticleAdList");
		Message msg = result.handler.obtainMessage();
		Bundle bundle = new Bundle();
		bundle.putString("result", message);
		msg.setData(bundle);
		// DREAM_AD_FETCH is the code DreamResultHandler matches, and "result" is the key it reads.
		msg.what = DreamResult.DREAM_AD_FETCH;
		result.handler.sendMessage(msg);
	}
}
