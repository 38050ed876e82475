/*
 * Opens DreamResult for a tapped list entry. The entry's text goes in as title2, and when
 * DreamActivity can place the entry in a category, that category's label goes in as title1.
 */
package com.cydevel.dream.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.cydevel.zgjm.R;

class DreamListItemClickListener implements AdapterView.OnItemClickListener {
	final DreamActivity activity;

	DreamListItemClickListener(DreamActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		// Only non-blank entries that hasTitle accepts open a result. Other taps are ignored.
		Object object = adapterView.getItemAtPosition(position);
		// A null item leaves title null, which the next check rejects.
		String title = null;
		if (object != null) {
			title = object.toString().trim();
		}
		if (title != null && !title.trim().equals("") && activity.hasTitle(title.trim())) {
			Intent intent = new Intent(activity, DreamResult.class);
			int index = activity.findCategoryIndex(title);
			// An index of -1, or 18 and above, leaves title1 unset, so DreamResult gets a null
			// category and shows the title without a category prefix.
			if (index != -1 && index < 18) {
				intent.putExtra("title1", DreamActivity.personWords[index]);
			}
			intent.putExtra("title2", title);
			activity.startActivity(intent);
			activity.overridePendingTransition(R.anim.solve_pop_open, R.anim.solve_pop_close);
		}
	}
}
