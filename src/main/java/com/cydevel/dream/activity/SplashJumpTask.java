/*
 * Leaves the splash screen by starting DreamActivity. Finishing the splash means back does not
 * return to it.
 */
package com.cydevel.dream.activity;

import android.content.Intent;

class SplashJumpTask implements Runnable {
	final ActSplashScreen screen;
	
	SplashJumpTask(ActSplashScreen screen) {
		this.screen = screen;
	}

	@Override
	public void run() {
		Intent intent = new Intent(screen, DreamActivity.class);
		screen.startActivity(intent);
		screen.finish();
	}
}
