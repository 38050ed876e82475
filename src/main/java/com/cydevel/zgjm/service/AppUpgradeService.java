/*
 * Runs as an IntentService, so each request is handled on its worker thread, one at a time. The
 * download goes to update.apk in the app's external files directory, replacing any earlier one.
 */
package com.cydevel.zgjm.service;

import android.app.IntentService;
import android.content.Intent;
import android.net.Uri;

import com.cydevel.zgjm.util.ApiClient;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Downloads the apk named by the extra "url" into the app's storage, off the UI thread, and hands
 * it to the package installer. A failed download installs nothing.
 */
public class AppUpgradeService extends IntentService {
	public AppUpgradeService() {
		super("AppUpgradeService");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		byte[] apk = ApiClient.download(intent.getStringExtra("url"));
		if (apk == null) {
			return;
		}
		File file = new File(getExternalFilesDir(null), "update.apk");
		try {
			FileOutputStream out = new FileOutputStream(file);
			out.write(apk);
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
			return;
		}
		Intent install = new Intent(Intent.ACTION_VIEW);
		install.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
		// Needed because the activity is started from a service rather than an activity context.
		install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(install);
	}
}
