/*
 * Runs on the thread whose looper it was built on and passes version results to DreamActivity;
 * messages with any other what are ignored.
 */
package com.cydevel.dream.activity;

import android.os.Handler;
import android.os.Message;

/**
 * what 1 carries VersionFetchTask's result to checkUpdate on the UI thread.
 */
class DreamHandler extends Handler {
	final DreamActivity owner;

	DreamHandler(DreamActivity owner) {
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			owner.checkUpdate(msg.getData().getString("result"));
			break;
		}
	}
}
