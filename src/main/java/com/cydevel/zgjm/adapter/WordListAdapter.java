/*
 * Colours each category row by whether its position equals the stored selection; -1, the starting
 * value, marks no row.
 */
package com.cydevel.zgjm.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.cydevel.zgjm.R;

/**
 * The category rows. The selected row is shown in the selected colours.
 */
public class WordListAdapter extends ArrayAdapter<String> {
	private int selected = -1;

	public WordListAdapter(Context context, String[] words) {
		super(context, R.layout.dream_list, words);
	}

	/**
	 * Only stores the position; rows already drawn keep their colours until getView runs for them
	 * again.
	 */
	public void setSelected(int position) {
		selected = position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView row = (TextView) super.getView(position, convertView, parent);
		boolean isSelected = position == selected;
		// Both colours are set on every call because rows are recycled and would otherwise keep a
		// previous row's colours.
		row.setBackgroundColor(getContext().getResources().getColor(isSelected ? R.color.list_item02 : R.color.list_item01));
		row.setTextColor(getContext().getResources().getColor(isSelected ? R.color.list_item_text02 : R.color.list_item_text01));
		return row;
	}
}
