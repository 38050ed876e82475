/*
 * Handles taps on DreamResolve's banner: each tap is logged, then the url opens in an app that
 * views it.
 */
package com.cydevel.dream.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.View.OnClickListener;

import com.umeng.analytics.MobclickAgent;

class ResolveBannerClickListener implements OnClickListener {

	final DreamResolve context;
	private final String url;

	ResolveBannerClickListener(DreamResolve context, String url) {
		this.context = context;
		this.url = url;
	}

	@Override
	public void onClick(View view) {
		// Logged before the url check, so taps on a banner with a blank url still count.
		MobclickAgent.onEvent(this.context, "clickBanner");
		if (this.url != null && !this.url.trim().equals("")) {
			Uri uri = Uri.parse(url);
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			context.startActivity(intent);
		}
	}
}
