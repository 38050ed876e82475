/*
 * Opens the tapped recommendation's link with ACTION_VIEW. Two fixed item names first log their
 * own analytics events.
 */
package com.cydevel.dream.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import com.cydevel.zgjm.model.RecommendItem;
import com.umeng.analytics.MobclickAgent;

class RecommendItemClickListener implements AdapterView.OnItemClickListener {
	final RecommendActivity activity;

	RecommendItemClickListener(RecommendActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		// Only these two names log an event; all other items open without one.
		if ("易奇八字".equals(((RecommendItem) activity.items.get(position)).getName())) {
			MobclickAgent.onEvent(activity, "clickYqbz");
		} else if ("运程大师".equals(((RecommendItem) activity.items.get(position)).getName())) {
			MobclickAgent.onEvent(activity, "clickYcds");
		}

		// position indexes items directly, so the list must show items in the same order with no
		// header rows.
		String url = ((RecommendItem) activity.items.get(position)).getLink();
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		activity.startActivity(intent);
	}
}
