/*
 * Receives payment events for PaymentClickListener and updates its DreamResolve. Any result code
 * other than 200 hides viewDivider, and codes other than 110 also show a failure toast. The
 * progress callback stores the record and fades the content in.
 */
package com.cydevel.dream.activity;

import android.view.View;

import com.cydevel.zgjm.data.DataLoader;
import com.cydevel.zgjm.util.ToastUtil;
import com.upay.billing.sdk.UpayCallback;

class PaymentCallback implements UpayCallback {

    final PaymentClickListener owner;

    PaymentCallback(PaymentClickListener listener) {
        this.owner = listener;
    }

    @Override
    public void onPaymentResult(String s, String s1, int i, String s2, String s3) {
        System.out.println("进入paymentResult");
        if (i != 200) {
            if (i != 110) {
                owner.owner.viewDivider.setVisibility(View.GONE);
                ToastUtil.show(owner.owner, "支付失败");
            } else {
                owner.owner.viewDivider.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onTradeProgress(String orderId, String tradeNum, int currentAmount, int totalAmount, String s3) {
        System.out.println("进入onTradeProgress");
        owner.owner.viewDivider.setVisibility(View.GONE);
        // Each call creates a new DataLoader and assigns it to the owner's store before the record
        // for the owner's current id and huaJie value is set and saved.
        owner.owner.store = new DataLoader(owner.owner);
        owner.owner.store.setRecord(owner.owner.id, owner.owner.huaJie);
        owner.owner.store.save();
        owner.owner.fadeInContent();
    }
}
