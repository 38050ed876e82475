/*
 * Positive button of the retry dialog. It sends code 10 so the handler reloads, then closes the
 * dialog.
 */
package com.cydevel.dream.activity;

import android.content.DialogInterface;
import android.os.Handler;

class RetryDialogListener implements DialogInterface.OnClickListener {
	private final Handler handler;

	RetryDialogListener(Handler handler) {
		this.handler = handler;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		handler.sendEmptyMessage(10);
		dialog.dismiss();
	}
}
