/*
 * Opens a banner's link in whichever app handles ACTION_VIEW for that URI, after logging a
 * clickBanner analytics event against the DreamResult screen.
 */
package com.cydevel.dream.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.umeng.analytics.MobclickAgent;

class BannerClickListener implements View.OnClickListener {
	final DreamResult result;
	private final String url;

	BannerClickListener(DreamResult result, String url)	{
		this.result = result;
		this.url = url;
	}
	
	@Override
	public void onClick(View view) {
		MobclickAgent.onEvent(result, "clickBanner");

		// A null, empty or whitespace-only url still logs the click but starts no activity.
		if (url != null && !url.trim().equals("")) {
			Uri uri = Uri.parse(url);
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			result.startActivity(intent);
		}
	}
}
