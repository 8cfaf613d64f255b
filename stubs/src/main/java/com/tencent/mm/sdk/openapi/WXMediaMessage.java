package com.tencent.mm.sdk.openapi;

import android.os.Bundle;

/**
 * A stand-in for the WeChat SDK's message (the SDK is not served): a title, a description and
 * what it carries.
 */
public class WXMediaMessage {
	public String title;
	public String description;
	public Content mediaObject;

	/** whether the message carries valid content */
	public boolean a() {
		return mediaObject != null && mediaObject.valid();
	}

	/** what a message carries: text or app data, written to and read from a Bundle */
	public interface Content {
		void write(Bundle bundle);

		void read(Bundle bundle);

		boolean valid();
	}
}
