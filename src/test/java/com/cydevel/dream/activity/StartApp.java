/*
 * Builds the splash screen, runs the main looper past its delay, then builds whichever activity
 * the splash started, using the very intent it passed. Each screen's visible views are printed as
 * text, along with any alert dialog left showing. settle gives the app's worker threads real time
 * to finish between looper runs, so the printout includes answers from the server.
 */
package com.cydevel.dream.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Starts the app the way the launcher does, under Robolectric, against the API server at
 * ApiClient's address (the README starts the stand-in first), and prints what it shows. Not part
 * of the test run: the README's start command runs it.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
	@Test
	public void start() throws Exception {
		ActSplashScreen splash = Robolectric.buildActivity(ActSplashScreen.class).setup().get();
		settle();
		show(splash);
		// idleFor moves the looper clock on by SPLASH_DELAY, running the delayed hand-off. If the
		// splash starts nothing, next is null and building the next screen throws.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ActSplashScreen.SPLASH_DELAY));
		Intent next = shadowOf(splash).getNextStartedActivity();
		System.out.println("Splash finished: " + splash.isFinishing());
		// The target class is looked up by name from the intent; asSubclass throws
		// ClassCastException if it is not an Activity.
		Activity activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
				.setup().get();
		settle();
		show(activity);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		if (dialog != null && dialog.isShowing()) {
			System.out.println("Dialog: " + shadowOf(dialog).getTitle() + " " + shadowOf(dialog).getMessage());
		}
	}

	/**
	 * Twenty rounds of a 100 ms sleep and a looper run, about 2 s in all, with no condition to
	 * stop early.
	 */
	private static void settle() throws InterruptedException {
		for (int i = 0; i < 20; i++) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	private static void show(Activity activity) {
		System.out.println("Showing: " + activity.getClass().getSimpleName());
		print(activity.getWindow().getDecorView(), "  ");
	}

	/**
	 * A view that is not VISIBLE is skipped along with its whole subtree. The checks must keep
	 * this order: an AdapterView is also a ViewGroup, so it is tested first to print its adapter's
	 * rows rather than its children, and TextView comes before ViewGroup. Children print at the
	 * same indent as their parent, and views of any other type print nothing.
	 */
	private static void print(View view, String indent) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof AdapterView) {
			Adapter adapter = ((AdapterView<?>) view).getAdapter();
			System.out.println(indent + view.getClass().getSimpleName() + " (" + adapter.getCount() + " rows)");
			for (int i = 0; i < adapter.getCount(); i++) {
				System.out.println(indent + "  " + adapter.getItem(i));
			}
		} else if (view instanceof TextView) {
			System.out.println(indent + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i), indent);
			}
		} else if (view instanceof ImageView) {
			System.out.println(indent + "ImageView" + (((ImageView) view).getDrawable() != null ? " (image shown)" : ""));
		}
	}
}
