package com.paypal.android.MEP;

/**
 * A stand-in for the PayPal library's result callbacks (the library is not served): the end of a
 * checkout.
 */
public interface PayPalResultDelegate {
	void onPaymentSucceeded(String payKey, String paymentStatus);

	void onPaymentFailed(String paymentStatus, String correlationID, String payKey, String errorID, String errorMessage);

	void onPaymentCanceled(String paymentStatus);
}
