package com.tencent.mm.sdk.openapi;

import android.os.Bundle;

/**
 * A stand-in for the WeChat SDK's text content of a message (the SDK is not served).
 */
public class WXTextObject implements WXMediaMessage.Content {
	static final String TEXT = "wx_text";

	public String text;

	@Override
	public void write(final Bundle bundle) {
		bundle.putString(TEXT, text);
	}

	@Override
	public void read(final Bundle bundle) {
		text = bundle.getString(TEXT);
	}

	@Override
	public boolean valid() {
		return text != null && text.length() > 0;
	}
}
