/*
 * Click listener that just dismisses the dialog owned by the DreamResolve screen passed in.
 */
package com.cydevel.dream.activity;

import android.view.View;

class DismissDialogListener implements View.OnClickListener {
	final DreamResolve resolve;
	
	DismissDialogListener(DreamResolve resolve) {
		this.resolve = resolve;
	}
	
	@Override
	public void onClick(View view) {
		resolve.dialog.dismiss();
	}
}
