package com.tencent.mm.sdk.openapi;

import android.content.Context;

/**
 * A stand-in for the WeChat SDK's factory of the API object (the SDK is not served and WeChat is
 * not on this machine).
 */
public class n {
	public static e a(final Context context, final String appId, final boolean checkSignature) {
		return new e(context, appId);
	}
}
