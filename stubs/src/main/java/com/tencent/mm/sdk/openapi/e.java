package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * A stand-in for the WeChat SDK's API object. WeChat is not on this machine: registering and
 * sending report failure and nothing leaves the app. What WeChat would send the app (an Intent
 * whose extras hold a request or a response) is read and handed to the handler.
 */
public class e {
	final Context context;
	final String appId;

	e(final Context context, final String appId) {
		this.context = context;
		this.appId = appId;
	}

	/** Registers the app with WeChat: not installed, so false. */
	public boolean a(final String appId) {
		return false;
	}

	/** The API level of the installed WeChat: not installed, so 0. */
	public int a() {
		return 0;
	}

	/** Sends a request to WeChat: not installed, so nothing is sent and the answer is false. */
	public boolean a(final j req) {
		return false;
	}

	/** Hands the request or response in the intent to the handler; false when it holds none. */
	public boolean a(final Intent intent, final f handler) {
		final Bundle extras = intent == null ? null : intent.getExtras();
		if (extras == null || handler == null) {
			return false;
		}
		if (extras.containsKey(b.ERROR_CODE)) {
			final b resp = new b();
			resp.b(extras);
			handler.a(resp);
			return true;
		}
		if (extras.getInt(a.TYPE) == 4) {
			final a req = showRequest(extras);
			if (req == null || !req.b()) {
				return false;
			}
			handler.a(req);
			return true;
		}
		return false;
	}

	/** The show-message request (type 4), class m, lives in the app's own tree: found by name. */
	private static a showRequest(final Bundle extras) {
		try {
			return (a) Class.forName(a.class.getPackage().getName() + ".m")
					.getConstructor(Bundle.class).newInstance(extras);
		} catch (ReflectiveOperationException e) {
			return null;
		}
	}
}
