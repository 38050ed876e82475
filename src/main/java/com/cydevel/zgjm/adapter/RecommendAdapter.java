/*
 * Binds a list of RecommendItem objects to rows of recommend_app_item, starting a background icon
 * download for each row it binds.
 */
package com.cydevel.zgjm.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydevel.zgjm.R;
import com.cydevel.zgjm.model.RecommendItem;
import com.cydevel.zgjm.util.ImageLoader;

import java.util.List;

/**
 * One recommended app a row: icon, name and description. It shows the caller's list as it is.
 */
public class RecommendAdapter extends BaseAdapter {
	private final Context context;
	/**
	 * Raw list: every element must be a RecommendItem, or getView throws ClassCastException.
	 */
	private final List items;

	public RecommendAdapter(Context context, List items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so they change when the list order changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is reused as it is and all three views are set again; a null icon makes
		// ImageLoader return early, leaving the recycled row's old image.
		View row = convertView != null ? convertView
				: LayoutInflater.from(context).inflate(R.layout.recommend_app_item, parent, false);
		RecommendItem item = (RecommendItem) items.get(position);
		ImageLoader.getInstance().displayImage(item.getIcon(), (ImageView) row.findViewById(R.id.recommend_list_image));
		((TextView) row.findViewById(R.id.recommend_list_name)).setText(item.getName());
		((TextView) row.findViewById(R.id.recommend_depice)).setText(item.getDescription());
		return row;
	}
}
