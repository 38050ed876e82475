/*
 * On click, hides the owner's content layout and ivMore with GONE, so they give up their space,
 * then dismisses the owner's current dialog.
 */
package com.cydevel.dream.activity;

import android.view.View;
import android.view.View.OnClickListener;

class HideViewsListener implements OnClickListener {

	final DreamResolve owner;

    HideViewsListener(DreamResolve act) {
		this.owner = act;
	}

    @Override
    public void onClick(View v) {
        owner.layoutContent.setVisibility(View.GONE);
        owner.ivMore.setVisibility(View.GONE);
        owner.dialog.dismiss();
    }
}
