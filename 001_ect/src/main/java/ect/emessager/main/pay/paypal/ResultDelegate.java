/*
 * Records the outcome of a PayPal MEP payment: the library calls one of the three
 * PayPalResultDelegate methods, each of which fills the static title, info and extra strings and
 * logs a summary under the "pay" tag. Because the fields are static, every callback overwrites the
 * values left by the previous payment, so readers only ever see the most recent outcome.
 */
package ect.emessager.main.pay.paypal;

import com.paypal.android.MEP.PayPalResultDelegate;

import ect.emessager.serve.utils.LogHelper;

import java.io.Serializable;

/**
 * The Class ResultDelegate.
 */
public class ResultDelegate implements PayPalResultDelegate, Serializable {
	
	/** The Constant serialVersionUID. */
	private static final long serialVersionUID = 10001;
	
	/** The result title. */
	public static String resultTitle;
	
	/** The result info. */
	public static String resultInfo;
	
	/** The result extra. */
	public static String resultExtra;

	/*
	 * (non-Javadoc)
	 * @see com.paypal.android.MEP.PayPalResultDelegate#onPaymentSucceeded(java.lang.String, java.lang.String)
	 */
	@Override
	public void onPaymentSucceeded(String payKey, String paymentStatus) {
		resultTitle = "SUCCESS";
		resultInfo = "You have successfully completed your transaction.";
		// Only the pay key is kept for display; paymentStatus appears in the log alone.
		resultExtra = "Key: " + payKey ;
		LogHelper.logVerbose("pay", "result:success , paykey:" + payKey + " , paymentStatus:" + paymentStatus) ;
	}

	/* (non-Javadoc)
	 * @see com.paypal.android.MEP.PayPalResultDelegate#onPaymentFailed(java.lang.String, java.lang.String, java.lang.String, java.lang.String, java.lang.String)
	 */
	@Override
	public void onPaymentFailed(String paymentStatus, String correlationID, String payKey, String errorID, String errorMessage) {
		resultTitle = "FAILURE";
		resultInfo = errorMessage;
		// The library's error message becomes the info line, while the error ID, correlation ID
		// and pay key are joined on separate lines for the extra text.
		resultExtra = "Error ID: " + errorID + "\n" +
				"Correlation ID: " + correlationID + "\n" +
				"Pay Key: " + payKey;
		LogHelper.logVerbose("pay", "result:failed , paykey:" + payKey + " , errorMessage:" + errorMessage + " , errorID:" + errorID) ;
	}

	/* (non-Javadoc)
	 * @see com.paypal.android.MEP.PayPalResultDelegate#onPaymentCanceled(java.lang.String)
	 */
	@Override
	public void onPaymentCanceled(String paymentStatus) {
		resultTitle = "CANCELED";
		resultInfo = "The transaction has been cancelled.";
		// Cleared to an empty string so that a key or error details stored by an earlier payment
		// do not remain after a cancel.
		resultExtra = "";
		LogHelper.logVerbose("pay", "result:canceled , paymentStatus:" + paymentStatus) ;
	}

}
