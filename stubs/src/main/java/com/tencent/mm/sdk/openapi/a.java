package com.tencent.mm.sdk.openapi;

import android.os.Bundle;

/**
 * A stand-in for the WeChat SDK's base request (the SDK is not served and WeChat is not on this
 * machine). A request is carried in a Bundle: {@link #a(Bundle)} writes it, {@link #b(Bundle)}
 * reads it back.
 */
public abstract class a {
	static final String TYPE = "wx_request_type";
	static final String TRANSACTION = "wx_request_transaction";

	/** the transaction id */
	public String a;

	/** the request type */
	public abstract int a();

	public void a(final Bundle bundle) {
		bundle.putInt(TYPE, a());
		bundle.putString(TRANSACTION, a);
	}

	public void b(final Bundle bundle) {
		a = bundle.getString(TRANSACTION);
	}

	/** whether the request holds what it must hold */
	abstract boolean b();
}
