/*
 * Runs the splash screen under Robolectric with the test server up, taps the ad, then advances the
 * main looper past the splash delay.
 */
package com.cydevel.dream.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;

import com.cydevel.zgjm.R;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ActSplashScreenTest {
	@Before
	public void setUp() throws Exception {
		TestServer.start();
	}

	@Test
	public void showsTheAdThenHandsOnToDreamActivity() throws Exception {
		ActSplashScreen splash = Robolectric.buildActivity(ActSplashScreen.class).setup().get();
		ImageView ad = (ImageView) splash.findViewById(R.id.splash_image);
		// The image comes from a background download, so the test waits for it.
		TestServer.waitUntil(() -> ad.getDrawable() != null);

		ad.performClick();
		Intent opened = shadowOf(splash).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, opened.getAction());
		// The ad url comes from the server's splash answer.
		assertTrue(opened.getDataString().endsWith("/files/splash.png"));

		// Runs the delayed jump, which starts DreamActivity and finishes the splash.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ActSplashScreen.SPLASH_DELAY));
		assertEquals(DreamActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
		assertTrue(splash.isFinishing());
	}
}
