/*
 * Each call starts its own thread and downloads the image again through ApiClient. The decoded
 * bitmap is posted to a handler on the main looper, so setImageBitmap runs on the UI thread
 * whichever thread called.
 */
package com.cydevel.zgjm.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

/**
 * Loads an image off the UI thread and sets it on the view on the UI thread. A failed load leaves
 * the view as it was.
 */
public final class ImageLoader {
	private static final ImageLoader INSTANCE = new ImageLoader();

	private ImageLoader() {
	}

	public static ImageLoader getInstance() {
		return INSTANCE;
	}

	public void displayImage(final String url, final ImageView view) {
		if (url == null) {
			return;
		}
		final Handler main = new Handler(Looper.getMainLooper());
		new Thread(new Runnable() {
			@Override
			public void run() {
				byte[] data = ApiClient.download(url);
				// A body that isn't an image decodes to null and is dropped like a failed
				// download.
				final Bitmap bitmap = data == null ? null : BitmapFactory.decodeByteArray(data, 0, data.length);
				if (bitmap != null) {
					main.post(new Runnable() {
						@Override
						public void run() {
							view.setImageBitmap(bitmap);
						}
					});
				}
			}
		}).start();
	}
}
