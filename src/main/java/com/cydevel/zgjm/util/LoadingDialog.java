/*
 * Keeps the one dialog in a static field shared by all callers.
 */
package com.cydevel.zgjm.util;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * One progress dialog at a time: show replaces the one showing.
 */
public final class LoadingDialog {
	private static ProgressDialog dialog;

	private LoadingDialog() {
	}

	public static void show(Context context) {
		dismiss();
		dialog = new ProgressDialog(context);
		dialog.setMessage("正在加载...");
		dialog.show();
	}

	public static void dismiss() {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		// Cleared even when not showing, so a later dismiss does nothing.
		dialog = null;
	}
}
