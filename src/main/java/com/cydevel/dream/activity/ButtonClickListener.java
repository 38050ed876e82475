/*
 * Click handler for DreamActivity. The icon opens RecommendActivity, and the search button opens
 * DreamResult for a typed title the activity recognizes. Blank or unknown input does nothing.
 */
package com.cydevel.dream.activity;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.cydevel.zgjm.R;

class ButtonClickListener implements OnClickListener {

	final DreamActivity owner;

	ButtonClickListener(DreamActivity act) {
		this.owner = act;
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.iv_icon:
			intent = new Intent();
			intent.setClass(this.owner, RecommendActivity.class);
			owner.startActivity(intent);
			break;
		case R.id.btn_search:
			String value = owner.searchInput.getText().toString();
			if (value != null && !value.trim().equals("")) {
				if (owner.hasTitle(value.trim())) {
					Intent intent2 = new Intent(owner, DreamResult.class);
					int index = owner.findCategoryIndex(value.trim());
					// title1 is set only when findCategoryIndex returns 0 through 17. For example,
					// an index of 20 or -1 sends DreamResult only title2.
					if (index != -1 && index < 18) {
						intent2.putExtra("title1", DreamActivity.personWords[index]);
					}
					intent2.putExtra("title2", value.trim());

					owner.startActivity(intent2);
					owner.overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
				}
			}
			break;
		}
	}

}
