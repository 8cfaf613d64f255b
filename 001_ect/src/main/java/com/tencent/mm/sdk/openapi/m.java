/*
 * Holds one WXMediaMessage that is read from and written back to a Bundle, and reports type code
 * 4.
 */
package com.tencent.mm.sdk.openapi;

import android.os.Bundle;

public class m extends a {
	public WXMediaMessage b;

	public m() {
	}

	public m(final Bundle bundle) {
		b(bundle);
	}

	@Override
	final boolean b() {
		// With no message the check returns false instead of calling into the null field.
		if (b == null) {
			return false;
		}
		return b.a();
	}

	@Override
	public void b(final Bundle bundle) {
		super.b(bundle);
		b = p.a(bundle);
	}

	@Override
	public int a() {
		return 4;
	}

	@Override
	public void a(final Bundle bundle) {
		final Bundle messageBundle = p.a(b);
		super.a(messageBundle);
		bundle.putAll(messageBundle);
	}
}
