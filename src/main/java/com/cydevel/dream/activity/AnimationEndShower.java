/*
 * Animation listener that waits for the animation to finish, then reveals ivMore on the owning
 * DreamResolve and opens its result dialog with argument 2. Start and repeat events are ignored.
 */
package com.cydevel.dream.activity;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;

class AnimationEndShower implements AnimationListener {

	final DreamResolve owner;

	AnimationEndShower(DreamResolve act) {
		this.owner = act;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		owner.ivMore.setVisibility(View.VISIBLE);
		owner.showResultDialog(2);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
		// do nothing
	}

	@Override
	public void onAnimationStart(Animation animation) {
		// do nothing
	}
}
