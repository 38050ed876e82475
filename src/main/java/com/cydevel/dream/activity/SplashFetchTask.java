/*
 * Runs on a worker thread and fetches the splash ad. It posts the raw reply to ActSplashScreen's
 * handler as code 102 under the key "result".
 */
package com.cydevel.dream.activity;

import android.os.Bundle;
import android.os.Message;

import com.cydevel.zgjm.util.ApiClient;

class SplashFetchTask implements Runnable {
	final ActSplashScreen screen;
	
	SplashFetchTask(ActSplashScreen screen) {
		this.screen = screen;
	}

	@Override
	public void run() {
		String result = ApiClient.fetchSplashAd();
		Message message = screen.handler.obtainMessage();
		Bundle bundle = new Bundle();
		bundle.putString("result", result);
		message.setData(bundle);
		message.what = 102;
		screen.handler.sendMessage(message);
	}
}
