/*
 * Click listener whose only effect is dismissing the dialog held by the DreamResolve screen it was
 * built with.
 */
package com.cydevel.dream.activity;

import android.view.View;

class CancelDialogListener implements View.OnClickListener {
	final DreamResolve resolve;
	
	CancelDialogListener(DreamResolve resolve) {
		this.resolve = resolve;
	}
	
	@Override
	public void onClick(View v) {
		resolve.dialog.dismiss();
	}
}
