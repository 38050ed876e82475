/*
 * Shows a full-screen splash with an ad image, then leaves for the main screen. onCreate starts
 * SplashFetchTask on a new thread and posts SplashJumpTask to handler. The ad and the jump
 * therefore run independently, and showAd is where the image gets filled.
 */
package com.cydevel.dream.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.widget.ImageView;

import com.cydevel.zgjm.R;
import com.cydevel.zgjm.util.ImageLoader;

/**
 * The launcher. It fetches the splash ad on a worker thread and hands on to DreamActivity after
 * SPLASH_DELAY milliseconds.
 */
public class ActSplashScreen extends Activity {
	static final long SPLASH_DELAY = 3000;

	Handler handler = new SplashHandler(this);
	private ImageView adImage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView, or the platform throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.screen_advert);
		adImage = (ImageView) findViewById(R.id.splash_image);

		new Thread(new SplashFetchTask(this)).start();
		// The delay counts from onCreate, not from when the ad arrives.
		handler.postDelayed(new SplashJumpTask(this), SPLASH_DELAY);
	}

	/**
	 * Shows the ad image. A tap opens url, unless it is null or blank.
	 */
	void showAd(String image, String url) {
		ImageLoader.getInstance().displayImage(image, adImage);
		adImage.setOnClickListener(new SplashAdClickListener(this, url));
	}
}
