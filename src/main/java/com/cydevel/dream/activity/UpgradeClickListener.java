/*
 * Dialog button handler for DreamActivity that starts AppUpgradeService with the download url
 * under the "url" extra; which button was pressed is not checked.
 */
package com.cydevel.dream.activity;

import android.content.DialogInterface;
import android.content.Intent;

import com.cydevel.zgjm.service.AppUpgradeService;

class UpgradeClickListener implements DialogInterface.OnClickListener {
	final DreamActivity owner;
	private final String url;

	UpgradeClickListener(DreamActivity owner, String url) {
		this.owner = owner;
		this.url = url;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent(owner, AppUpgradeService.class);
		intent.putExtra("url", url);
		owner.startService(intent);
	}
}
