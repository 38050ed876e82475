/*
 * Stand-in for the billing SDK's callback interface, as PaymentCallback implements it.
 */
package com.upay.billing.sdk;

public interface UpayCallback {
	void onPaymentResult(String goodsKey, String tradeId, int resultCode, String message, String extra);

	void onTradeProgress(String orderId, String tradeNum, int currentAmount, int totalAmount, String extra);
}
