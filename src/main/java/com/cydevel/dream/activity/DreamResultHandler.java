/*
 * Receives the ad-list reply from DreamAdFetchTask on the main thread and passes its "result"
 * string to onBannersLoaded; other codes are ignored.
 */
package com.cydevel.dream.activity;

import android.os.Handler;
import android.os.Message;

class DreamResultHandler extends Handler {
	final DreamResult result;

	DreamResultHandler(DreamResult result) {
		this.result = result;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case DreamResult.DREAM_AD_FETCH:
			String message = msg.getData().getString("result");
			result.onBannersLoaded(message);
			break;
		}
	}
}
