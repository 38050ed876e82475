/*
 * Shows words with ArrayAdapter's default binding, so the root of dream_grid must be a TextView.
 */
package com.cydevel.zgjm.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.cydevel.zgjm.R;

/**
 * One word a row.
 */
public class WordGridAdapter extends ArrayAdapter<String> {
	public WordGridAdapter(Context context, String[] words) {
		super(context, R.layout.dream_grid, words);
	}
}
