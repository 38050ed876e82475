/*
 * Parses the splash ad reply on the main thread and passes its image and link to showAd.
 */
package com.cydevel.dream.activity;

import android.os.Handler;
import android.os.Message;

import org.json.JSONException;
import org.json.JSONObject;

class SplashHandler extends Handler {
	final ActSplashScreen screen;
	
	SplashHandler(ActSplashScreen screen) {
		this.screen = screen;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 102:
			String result = msg.getData().getString("result");
			// A null reply shows no ad at all.
			if (result != null) {
				String adImage = null;
				String adUrl = null;
				// getString throws when a key is missing, so a failed parse leaves one or both
				// values null, and showAd still receives them.
				try {
					JSONObject object = new JSONObject(result);
					adImage = object.getString("Image");
					adUrl = object.getString("url");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				screen.showAd(adImage, adUrl);
			}
			break;
		}
	}
}
