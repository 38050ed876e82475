/*
 * Chains two animations: when the watched animation ends, the animation given at construction is
 * attached to the owner's ivCollect view.
 */
package com.cydevel.dream.activity;

import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;

class AnimationEndStarter implements AnimationListener {

	final DreamResolve owner;
	private final Animation animation;

	AnimationEndStarter(DreamResolve act, Animation animation) {
		this.owner = act;
		this.animation = animation;
	}

	@Override
	public void onAnimationEnd(final Animation anim) {
		// The finished animation passed in is ignored; only the stored one is set on ivCollect.
		owner.ivCollect.setAnimation(animation);
	}

	@Override
	public void onAnimationRepeat(Animation anim) {
		// do nothing
	}

	@Override
	public void onAnimationStart(Animation anim) {
		// do nothing
	}
}
