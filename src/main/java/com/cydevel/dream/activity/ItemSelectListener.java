/*
 * When a category is picked, fills the word grid with that category's array, records the position
 * as currentIndex and marks it as selected in the adapter.
 */
package com.cydevel.dream.activity;

import android.view.View;
import android.widget.AdapterView;

class ItemSelectListener implements AdapterView.OnItemClickListener {

	final DreamActivity owner;

	ItemSelectListener(DreamActivity act) {
		this.owner = act;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		owner.showWordGrid((String[]) owner.categoryArrays.get(position));
		// ResultItemClickListener reads currentIndex to map grid clicks back to this category, so
		// it has to be updated here.
		owner.currentIndex = position;

		owner.categoryAdapter.setSelected(position);
		owner.categoryAdapter.notifyDataSetInvalidated();
	}
}
