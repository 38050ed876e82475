/*
 * Requests the article ad list on the running thread and hands the raw response to DreamResolve's
 * handler as what 2 under the "result" key. ResponseHandlerCallback passes that code on to
 * loadImages.
 */
package com.cydevel.dream.activity;

import android.os.Bundle;
import android.os.Message;

import com.cydevel.zgjm.util.ApiClient;

class ArticleListFetchTask implements Runnable {

	final DreamResolve owner;

	ArticleListFetchTask(DreamResolve act) {
		this.owner = act;
	}

	@Override
	public void run() {
        String result = ApiClient.requestList(9, "GetAppArticleAdList");
        Message message = owner.handler.obtainMessage();
        Bundle bundle = new Bundle();
        bundle.putString("result", result);
        message.setData(bundle);
        message.what = 2;
        owner.handler.sendMessage(message);
    }
}
