package com.paypal.android.MEP;

/**
 * A stand-in for the PayPal library's accessor of the set-up library (the library is not served).
 */
public class e {
	/** the library set up by {@link PayPal#initWithAppID}, or null before */
	public static PayPal a() {
		return PayPal.getInstance();
	}
}
