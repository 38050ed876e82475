/*
 * Fetches the ad record on whatever thread runs it, then posts the raw response string to the
 * owning DreamResolve's handler as what 6 under the "result" key. The reply is therefore handled
 * on the handler's thread.
 */
package com.cydevel.dream.activity;

import android.os.Bundle;
import android.os.Message;

import com.cydevel.zgjm.util.ApiClient;

class AdInfoFetchTask implements Runnable {

    final DreamResolve owner;

    AdInfoFetchTask(DreamResolve act) {
        this.owner = act;
    }

    @Override
    public void run() {
        String result = ApiClient.requestAd();
        Message message = owner.handler.obtainMessage();
        Bundle data = new Bundle();
        data.putString("result", result);
        message.setData(data);
        message.what = 6;
        owner.handler.sendMessage(message);
    }
}
