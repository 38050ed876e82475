/*
 * Click listener that only dismisses the dialog held by the DreamResolve screen given to its
 * constructor.
 */
package com.cydevel.dream.activity;

import android.view.View;

class ConfirmDialogListener implements View.OnClickListener {
	final DreamResolve resolve;
	
	ConfirmDialogListener(DreamResolve resolve) {
		this.resolve = resolve;
	}
	
	@Override
	public void onClick(View v) {
		resolve.dialog.dismiss();
	}
}
