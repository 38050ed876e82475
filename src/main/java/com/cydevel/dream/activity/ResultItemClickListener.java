/*
 * Opens DreamResult for a word tapped in the grid. currentIndex picks both the category title and
 * the category's word array, so position must index the array ItemSelectListener last showed.
 */
package com.cydevel.dream.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.cydevel.zgjm.R;

class ResultItemClickListener implements AdapterView.OnItemClickListener {

	final DreamActivity owner;

	ResultItemClickListener(DreamActivity act) {
		this.owner = act;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(this.owner, DreamResult.class);
		intent.putExtra("title1", DreamActivity.personWords[owner.currentIndex]);
		intent.putExtra("title2", ((String[]) owner.categoryArrays.get(owner.currentIndex))[position]);

		owner.startActivity(intent);
		owner.overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
	}
}
