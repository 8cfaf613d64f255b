package com.mobclick.android;

import android.content.Context;

/**
 * A stand-in for the Umeng analytics agent (an ad/statistics service; not served). Nothing is
 * counted or sent, and the online configuration holds no value: every key reads as "".
 */
public class a {
	/** a page was left */
	public static void a(final Context context) {
	}

	/** a page was shown */
	public static void b(final Context context) {
	}

	/** an event happened */
	public static void a(final Context context, final String event) {
	}

	/** the online configuration value of the key: none here */
	public static String b(final Context context, final String key) {
		return "";
	}

	/** a reporting setting; nothing is reported */
	public static void a(final boolean enabled) {
	}

	/** fetches the online configuration; there is none */
	public static void e(final Context context) {
	}
}
