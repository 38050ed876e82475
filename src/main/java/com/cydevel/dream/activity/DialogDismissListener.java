/*
 * Click listener that only dismisses the dialog it was built with; the owner reference is kept but
 * not used here.
 */
package com.cydevel.dream.activity;

import android.app.Dialog;
import android.view.View;
import android.view.View.OnClickListener;

class DialogDismissListener implements OnClickListener {

	final DreamResolve owner;
    private final Dialog dialog;

    DialogDismissListener(DreamResolve act, Dialog dialog) {
		this.owner = act;
        this.dialog = dialog;
	}

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
