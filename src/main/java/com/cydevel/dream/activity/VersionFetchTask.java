/*
 * Requests version info through ApiClient on the running thread and posts the raw reply to
 * DreamActivity's handler as what 1 under the "result" key.
 */
package com.cydevel.dream.activity;

import android.os.Bundle;
import android.os.Message;

import com.cydevel.zgjm.util.ApiClient;

class VersionFetchTask implements Runnable {
	final DreamActivity owner;

	VersionFetchTask(DreamActivity act) {
		this.owner = act;
	}

	@Override
	public void run() {
		String result = ApiClient.request("GetVersion");
		Message message = owner.handler.obtainMessage();
		Bundle data = new Bundle();
		data.putString("result", result);
		message.setData(data);
		message.what = 1;
		owner.handler.sendMessage(message);
	}
}
