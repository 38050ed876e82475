/*
 * On each tap, renders the view it was built with into a bitmap and inserts that into the media
 * store; only a successful insert makes DreamResolve show its save-success dialog.
 */
package com.cydevel.dream.activity;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.provider.MediaStore;
import android.view.View;
import android.view.View.OnClickListener;

/**
 * Saves the given view, as it is drawn, as a picture in the phone's gallery.
 */
class DialogViewClickListener implements OnClickListener {

	final DreamResolve owner;
	private final View view;

	DialogViewClickListener(DreamResolve act, View view) {
		this.owner = act;
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		// Width and height are at least 1 because createBitmap rejects zero, as for a view not yet
		// laid out.
		Bitmap bitmap = Bitmap.createBitmap(Math.max(view.getWidth(), 1), Math.max(view.getHeight(), 1),
				Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		String saved = MediaStore.Images.Media.insertImage(owner.getContentResolver(), bitmap, "解梦", "此梦的化解方法");
		if (saved != null) {
			owner.showSaveSuccessDialog();
		}
	}
}
