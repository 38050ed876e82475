/*
 * Opens the splash ad's url with an ACTION_VIEW intent started from the splash activity; the url
 * is fixed when showAd builds the listener.
 */
package com.cydevel.dream.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * A tap on the splash ad opens its url. A null or blank url opens nothing.
 */
class SplashAdClickListener implements View.OnClickListener {
	final ActSplashScreen screen;
	private final String url;

	SplashAdClickListener(ActSplashScreen screen, String url) {
		this.screen = screen;
		this.url = url;
	}

	@Override
	public void onClick(View v) {
		if (url != null && !url.trim().equals("")) {
			screen.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
		}
	}
}
