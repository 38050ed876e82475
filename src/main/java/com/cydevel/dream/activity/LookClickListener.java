/*
 * Closes the dialog held in DreamResolve's dialog field, reading that field at tap time rather
 * than when built.
 */
package com.cydevel.dream.activity;

import android.view.View;
import android.view.View.OnClickListener;

class LookClickListener implements OnClickListener {

    final DreamResolve owner;

    LookClickListener(DreamResolve act) {
        this.owner = act;
    }

    @Override
    public void onClick(View v) {
        owner.dialog.dismiss();
    }
}
