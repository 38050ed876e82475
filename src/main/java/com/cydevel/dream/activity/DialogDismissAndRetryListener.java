/*
 * Click listener that closes the given dialog and then asks the owning DreamResolve to show its
 * result dialog with argument 1. One dialog thus replaces the other.
 */
package com.cydevel.dream.activity;

import android.app.Dialog;
import android.view.View;
import android.view.View.OnClickListener;

class DialogDismissAndRetryListener implements OnClickListener {

	final DreamResolve owner;
    private final Dialog dialog;

    DialogDismissAndRetryListener(DreamResolve act, Dialog dialog) {
		this.owner = act;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        owner.showResultDialog(1);
    }
}
