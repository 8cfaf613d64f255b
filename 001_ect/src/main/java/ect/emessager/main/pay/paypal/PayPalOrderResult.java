package ect.emessager.main.pay.paypal;

import com.paypal.android.MEP.PayPalPayment;

/**
 * The Class PayPalOrderResult.
 */
public class PayPalOrderResult {
	
	/** The helper that created this result. */
	final PayPalOrderHelper helper;
	
	/** The message. */
	public String message;
	
	/** The payment. */
	public PayPalPayment payment;
	
	/**
	 * Instantiates a new pay pal order result.
	 *
	 * @param helper the helper
	 * @param message the message
	 * @param payment the payment
	 */
	public PayPalOrderResult(PayPalOrderHelper helper, String message, PayPalPayment payment){
		// payment is null when no payable order was produced. message is empty unless the server
		// returned text to show.
		this.helper = helper;
		this.message = message;
		this.payment = payment;
	}
}
