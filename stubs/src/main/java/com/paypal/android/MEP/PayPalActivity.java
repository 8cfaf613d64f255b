package com.paypal.android.MEP;

import android.app.Activity;
import android.os.Bundle;

/**
 * A stand-in for the PayPal library's checkout screen (a billing service; nothing is paid here).
 * It tells the waiting delegate that the payment failed, answers RESULT_FIRST_USER and closes.
 * Only a test's own call to {@link #answerForTest} sets another answer: RESULT_CANCELED
 * (cancelled) or RESULT_OK (paid).
 */
public class PayPalActivity extends Activity {
	static PayPalResultDelegate pending;
	private static int answer = RESULT_FIRST_USER;

	/** for tests only: the result the next checkouts end with */
	public static void answerForTest(final int resultCode) {
		answer = resultCode;
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		final PayPalResultDelegate delegate = pending;
		pending = null;
		if (delegate != null) {
			if (answer == RESULT_OK) {
				delegate.onPaymentSucceeded("test-pay-key", "COMPLETED");
			} else if (answer == RESULT_CANCELED) {
				delegate.onPaymentCanceled("CANCELED");
			} else {
				delegate.onPaymentFailed("FAILURE", null, null, "-1", "PayPal is not available here");
			}
		}
		setResult(answer);
		finish();
	}
}
