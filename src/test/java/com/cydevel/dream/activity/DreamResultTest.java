/*
 * Robolectric tests for the DreamResult screen. Each test opens it with title1/title2 extras after
 * TestServer has pointed the app at the local API server. It then checks the heading and dream
 * text, the banner fetched from the server, the share icon, and the intent the resolve button
 * starts. The activity is built through setup, so it is created, started and resumed before any
 * assertion. Results from the server reach the screen only when the main looper runs, so tests
 * wait for them with TestServer.waitUntil or settle.
 */
package com.cydevel.dream.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydevel.zgjm.R;
import com.cydevel.zgjm.common.widget.NumPicker;
import com.umeng.fb.FeedbackActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class DreamResultTest {
	/**
	 * Runs before every test. start keeps the one server but resets ApiClient's base address,
	 * which undoes a stopAnswering left over from an earlier test.
	 */
	@Before
	public void setUp() throws Exception {
		TestServer.start();
	}

	/**
	 * A null category leaves the title1 extra out altogether, which is the case the no-group test
	 * checks; title2 is always put.
	 */
	private static DreamResult open(String category, String title) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), DreamResult.class);
		if (category != null) {
			intent.putExtra("title1", category);
		}
		intent.putExtra("title2", title);
		return Robolectric.buildActivity(DreamResult.class, intent).setup().get();
	}

	private static String text(DreamResult activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/**
	 * Sends a down event and, 100 ms later, an up event, both at x 10. Equal Y values make a tap
	 * at one spot; different ones make a drag with no move events between.
	 */
	private static void touch(View view, float downY, float upY) {
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, downY, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 10, upY, 0));
	}

	@Test
	public void showsTheDreamWithItsCategoryHeading() {
		DreamResult activity = open("人物", "父亲");
		// The heading is the category with 类 added, a dash and the title, e.g. 人物 and 父亲 give 人物类
		// —— 父亲; the dream text keeps its four leading spaces.
		assertEquals("人物类 —— 父亲", text(activity, R.id.pageTitle));
		assertEquals("    梦见父亲，表示家中长辈关心你的近况，近期宜多与家人沟通。", text(activity, R.id.dreamText));
	}

	@Test
	public void aTitleInNoGroupOrNoRowGivesHeadingAloneAndEmptyText() {
		// With no category and an unknown title, the heading is the title alone and the text is
		// empty. The resolve intent then carries rate 0, id 0 and no title1.
		DreamResult activity = open(null, "没有这个梦");
		assertEquals("没有这个梦", text(activity, R.id.pageTitle));
		assertEquals("", text(activity, R.id.dreamText));
		activity.findViewById(R.id.jiemeng_button).performClick();
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(0, intent.getIntExtra("yingyanRate", -1));
		assertEquals(0, intent.getIntExtra("id", -1));
		assertNull(intent.getStringExtra("title1"));
	}

	@Test
	public void theBannerShowsOpensItsUrlAndCloses() throws Exception {
		DreamResult activity = open("人物", "父亲");
		ImageView banner = (ImageView) activity.findViewById(R.id.image_cardBanner);
		// The banner image arrives from the server asynchronously, so the click waits until a
		// drawable is set, failing after 10 s. Only then is the click expected to open an http
		// link.
		TestServer.waitUntil(() -> banner.getDrawable() != null);
		banner.performClick();
		assertEquals("http", shadowOf(activity).getNextStartedActivity().getData().getScheme());

		activity.findViewById(R.id.btn_closeBanner).performClick();
		assertEquals(View.GONE, activity.findViewById(R.id.layout_banner).getVisibility());
	}

	@Test
	public void noBannerWhenTheServerFails() throws Exception {
		// The dead port is set before the activity is built, so its first banner fetch fails.
		// settle lets that failure reach the main looper; after that no image is shown, the latest
		// dialog is closed, and a click on the empty banner starts nothing.
		TestServer.stopAnswering();
		DreamResult activity = open("人物", "父亲");
		TestServer.settle();
		ImageView banner = (ImageView) activity.findViewById(R.id.image_cardBanner);
		assertNull(banner.getDrawable());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		banner.performClick();
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void theShareIconOpensTheFeedbackScreen() {
		DreamResult activity = open("人物", "父亲");
		activity.findViewById(R.id.share_icon).performClick();
		assertEquals(FeedbackActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void touchedPickersSendTheirLabelsToTheResolvePage() {
		DreamResult activity = open("人物", "父亲");
		NumPicker month = (NumPicker) activity.findViewById(R.id.picker_month);
		NumPicker time = (NumPicker) activity.findViewById(R.id.picker_dim_time);
		NumPicker clarity = (NumPicker) activity.findViewById(R.id.picker_dream_process);
		// Touches are placed by the picker's height: month is tapped 2 px above its bottom, time
		// is dragged from 5 px above the bottom to 5 px from the top, and clarity is tapped 2 px
		// from the top. These give 3月, 刚入睡 and 非常清晰. Situations is not touched, so 缓慢入睡 is what is
		// sent for it, and rate 10 and id 1 are what this dream sends.
		int height = month.getHeight();
		touch(month, height - 2, height - 2);
		touch(time, height - 5, 5);
		touch(clarity, 2, 2);

		activity.findViewById(R.id.jiemeng_button).performClick();
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(DreamResolve.class.getName(), intent.getComponent().getClassName());
		assertEquals("人物", intent.getStringExtra("title1"));
		assertEquals("父亲", intent.getStringExtra("title2"));
		assertEquals("3月", intent.getStringExtra("month"));
		assertEquals("刚入睡", intent.getStringExtra("time"));
		assertEquals("非常清晰", intent.getStringExtra("process"));
		assertEquals("缓慢入睡", intent.getStringExtra("situations"));
		assertEquals(10, intent.getIntExtra("yingyanRate", -1));
		assertEquals(1, intent.getIntExtra("id", -1));
	}
}
