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
        Message inner = owner.handler.obtainMessage();
        Bundle data = new Bundle();
        data.putString("result", result);
        inner.setData(data);
        inner.what = 6;
        owner.handler.sendMessage(inner);
    }
}
