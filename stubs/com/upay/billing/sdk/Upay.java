/*
 * Stand-in for the billing SDK. It charges nothing: every payment answers unpaid, with a failure
 * code that is neither 200 (paid) nor 110.
 */
package com.upay.billing.sdk;

import android.content.Context;
import android.util.Log;

public class Upay {
	public static final int RESULT_UNPAID = 101;

	private static Upay instance;
	private Context context;

	private Upay(Context context) {
		this.context = context;
	}

	public static Upay initInstance(Context context, String appId, String appKey) {
		instance = new Upay(context);
		return instance;
	}

	/**
	 * The one instance that initInstance made, whatever app id is asked for.
	 */
	public static Upay getInstance(String appId) {
		return instance;
	}

	public void pay(String goodsKey, String extra, UpayCallback callback) {
		Log.i("Upay", "pay " + goodsKey + ": unpaid");
		callback.onPaymentResult(goodsKey, null, RESULT_UNPAID, "unpaid", extra);
	}

	public void onDestory() {
		context = null;
	}
}
