package com.cydevel.dream.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.cydevel.zgjm.R;

class DreamDetailClickListener implements AdapterView.OnItemClickListener{
	final DreamActivity activity;
	
	DreamDetailClickListener(DreamActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {		
		Intent intent = new Intent(activity, DreamResult.class);
		// currentIndex picks both the label and the title array. pos must index the same array
		// the list is showing.
		intent.putExtra("title1", DreamActivity.personWords[activity.currentIndex]);
		intent.putExtra("title2", ((String[]) activity.categoryArrays.get(activity.currentIndex))[pos]);
		activity.startActivity(intent);
		activity.overridePendingTransition(R.anim.solve_pop_open, R.anim.solve_pop_close);
	}
}
