/*
 * Runs on a worker thread and fetches dream data for dreamId through ApiClient. It then posts the
 * raw string to the DreamResolve handler as message 0 under the key "result".
 */
package com.cydevel.dream.activity;

import android.os.Bundle;
import android.os.Message;

import com.cydevel.zgjm.util.ApiClient;

class DreamDataFetchTask implements Runnable {
	final DreamResolve resolve;
	String dreamId;

	DreamDataFetchTask(DreamResolve resolve, String dreamId) {
		this.resolve = resolve;
		this.dreamId = dreamId;
	}
	
	@Override
	public void run() {
		String result = ApiClient.fetchByTitle(dreamId, "GetDreamDataNew");
		Message message = resolve.handler.obtainMessage();
		Bundle bundle = new Bundle();
		bundle.putString("result", result);
		message.setData(bundle);
		message.what = 0;
		resolve.handler.sendMessage(message);
	}
}
