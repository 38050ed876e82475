/*
 * Dispatches DreamResolve's handler messages by what code, each payload arriving under the
 * "result" key set by the fetch tasks. Code 0 hands the text to parseHuaJie, 2 passes the article
 * list to loadImages, and 6 parses the ad JSON and shows the image dialog.
 */
package com.cydevel.dream.activity;

import android.os.Handler;
import android.os.Message;

import org.json.JSONException;
import org.json.JSONObject;

class ResponseHandlerCallback implements Handler.Callback {
	final DreamResolve owner;

	ResponseHandlerCallback(DreamResolve owner) {
		this.owner = owner;
	}

	@Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                // A screen the user has left has no window for the remedy's dialogs.
                if (!owner.isFinishing()) {
                    owner.parseHuaJie(msg.getData().getString("result"));
                }
                break;
            case 2:
            	String data = msg.getData().getString("result");
                owner.loadImages(data);
                break;
            case 6:
                String result = msg.getData().getString("result");
                String link = null;
                String imageUrl = null;
                if (result != null) {
                    try {
                        // If parsing stops partway, any field not yet read stays null and is still
                        // passed on; a missing "Image" leaves imageUrl null after link is set.
                        JSONObject object = new JSONObject(result);
                        link = object.getString("url");
                        imageUrl = object.getString("Image");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // the image dialog is shown only once
                    if (owner.plaqueDialogCount == 0 && !owner.isFinishing()) {
                        owner.plaqueDialogCount++;
                        owner.showImageDialog(imageUrl, link);
                    }
                }
                break;
        }
        // Returning false lets the Handler's own handleMessage run after this callback.
        return false;
    }
}
