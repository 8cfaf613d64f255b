package com.mobclick.android;

import android.content.Context;

/**
 * A stand-in for the Umeng analytics agent's public face (not served); it hands on to {@link a}:
 * nothing is counted or sent, and the online configuration holds no value.
 */
public class MobclickAgent {
	public static void onResume(final Context context) {
		a.b(context);
	}

	public static void onPause(final Context context) {
		a.a(context);
	}

	public static String getConfigParams(final Context context, final String key) {
		return a.b(context, key);
	}
}
