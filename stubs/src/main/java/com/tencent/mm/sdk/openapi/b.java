package com.tencent.mm.sdk.openapi;

import android.os.Bundle;

/**
 * A stand-in for the WeChat SDK's response (the SDK is not served and WeChat is not on this
 * machine): the error code WeChat answers with, carried in a Bundle.
 */
public class b {
	static final String ERROR_CODE = "wx_response_error_code";

	/** 0 done, -2 cancelled by the user, anything else failed */
	public int a;

	public void a(final Bundle bundle) {
		bundle.putInt(ERROR_CODE, a);
	}

	public void b(final Bundle bundle) {
		a = bundle.getInt(ERROR_CODE);
	}
}
