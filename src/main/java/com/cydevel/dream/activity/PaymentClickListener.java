/*
 * Starts a payment from the DreamResolve dialog. With a network and a ready SIM, it shows
 * viewDivider and calls Upay with a PaymentCallback. With no SIM or no network, it shows a message
 * instead.
 */
package com.cydevel.dream.activity;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

import com.cydevel.zgjm.util.NetworkUtil;
import com.cydevel.zgjm.util.ToastUtil;
import com.upay.billing.sdk.Upay;

class PaymentClickListener implements OnClickListener {

	final DreamResolve owner;

	PaymentClickListener(DreamResolve act) {
		this.owner = act;
	}

	@Override
	public void onClick(View v) {
		if (NetworkUtil.isNetworkAvailable(owner)) {
			TelephonyManager tm = (TelephonyManager) owner.getSystemService(Context.TELEPHONY_SERVICE);
			switch (tm.getSimState()) {
			// 1 is the platform's SIM_STATE_ABSENT value; any SIM state other than this and READY
			// falls through with no action.
			case 1:
				Toast.makeText(owner, "化解恶梦失败，手机没有插sim卡", 3000).show();
				break;
			case TelephonyManager.SIM_STATE_READY:
				owner.viewDivider.setVisibility(View.VISIBLE);
				Upay.getInstance("10000098").pay("jiemeng_01", "透传数据", new PaymentCallback(this));
				break;
			}
		} else {
			ToastUtil.show(this.owner, "没有可用的网络连接，请检查网络设置");
		}
		// The dialog closes on every path, including when a payment has just been started.
		owner.dialog.dismiss();
	}
}
