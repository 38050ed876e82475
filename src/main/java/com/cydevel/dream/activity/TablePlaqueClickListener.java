/*
 * On click, logs a clickTableplaque event with Umeng analytics and opens the stored url through an
 * ACTION_VIEW intent, leaving the choice of app to the system.
 */
package com.cydevel.dream.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.View.OnClickListener;

import com.umeng.analytics.MobclickAgent;

class TablePlaqueClickListener implements OnClickListener {

	final DreamResolve owner;
    private final String url;

    TablePlaqueClickListener(DreamResolve act, String url) {
		this.owner = act;
        this.url = url;
	}

    @Override
    public void onClick(View v) {
        MobclickAgent.onEvent(owner, "clickTableplaque");
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        owner.startActivity(intent);
    }
}
