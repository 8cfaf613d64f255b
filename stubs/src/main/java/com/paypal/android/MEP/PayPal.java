package com.paypal.android.MEP;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * A stand-in for the PayPal mobile payment library (a billing service; the library is not
 * served). Nothing is ever paid: a checkout opens {@link PayPalActivity}, which ends unpaid.
 */
public class PayPal {
	private static PayPal instance;

	final Context context;
	final String appId;
	final int environment;

	private PayPal(final Context context, final String appId, final int environment) {
		this.context = context;
		this.appId = appId;
		this.environment = environment;
	}

	/** the library set up by {@link #initWithAppID}, or null before */
	public static PayPal getInstance() {
		return instance;
	}

	public static PayPal initWithAppID(final Context context, final String appId, final int environment) {
		instance = new PayPal(context, appId, environment);
		return instance;
	}

	/** whether the library is set up */
	public boolean c() {
		return instance == this;
	}

	/** A setting of the library's own checkout screen (a language); the stand-in has none. */
	public void a(final String language) {
	}

	/** A setting of the library's own checkout screen; the stand-in has none. */
	public void a(final int option) {
	}

	/** A setting of the library's own checkout screen; the stand-in has none. */
	public void b(final boolean option) {
	}

	/** A setting of the library's own checkout screen; the stand-in has none. */
	public void c(final boolean option) {
	}

	/**
	 * The checkout: an Intent for {@link PayPalActivity}, which tells the delegate the payment
	 * failed (or what a test set) and returns to the caller.
	 */
	public Intent a(final PayPalPayment payment, final Activity activity, final PayPalResultDelegate delegate) {
		PayPalActivity.pending = delegate;
		return new Intent(activity, PayPalActivity.class);
	}
}
