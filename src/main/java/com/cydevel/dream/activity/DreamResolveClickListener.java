/*
 * Routes clicks on DreamResolve views by id. The play button logs clickJiemeng and calls
 * loadHuaJie, the back button goes back, and the return view hides layoutImage; any other id is
 * ignored.
 */
package com.cydevel.dream.activity;

import android.view.View;

import com.cydevel.zgjm.R;
import com.umeng.analytics.MobclickAgent;

class DreamResolveClickListener implements View.OnClickListener {
	final DreamResolve resolve;

	DreamResolveClickListener(DreamResolve resolve) {
		this.resolve = resolve;
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ivPlay:
			MobclickAgent.onEvent(resolve, "clickJiemeng");
			resolve.loadHuaJie();
			break;
		case R.id.ivBack:
			resolve.onBackPressed();
			break;
		case R.id.dream_resolve_return:
			resolve.layoutImage.setVisibility(View.GONE);
			break;
		}
	}
}
