package com.tencent.mm.sdk.openapi;

import android.os.Bundle;

/**
 * A stand-in for the WeChat SDK's converter between a message and a Bundle (the SDK is not
 * served). A Bundle without a message reads back as null.
 */
public class p {
	static final String MESSAGE = "wx_message";
	static final String TITLE = "wx_message_title";
	static final String DESCRIPTION = "wx_message_description";
	static final String OBJECT = "wx_message_object";

	public static Bundle a(final WXMediaMessage message) {
		final Bundle bundle = new Bundle();
		if (message != null) {
			bundle.putBoolean(MESSAGE, true);
			bundle.putString(TITLE, message.title);
			bundle.putString(DESCRIPTION, message.description);
			if (message.mediaObject != null) {
				bundle.putString(OBJECT, message.mediaObject.getClass().getSimpleName());
				message.mediaObject.write(bundle);
			}
		}
		return bundle;
	}

	public static WXMediaMessage a(final Bundle bundle) {
		if (!bundle.getBoolean(MESSAGE)) {
			return null;
		}
		final WXMediaMessage message = new WXMediaMessage();
		message.title = bundle.getString(TITLE);
		message.description = bundle.getString(DESCRIPTION);
		final String object = bundle.getString(OBJECT);
		if ("WXTextObject".equals(object)) {
			message.mediaObject = new WXTextObject();
		} else if ("WXAppExtendObject".equals(object)) {
			message.mediaObject = new WXAppExtendObject();
		}
		if (message.mediaObject != null) {
			message.mediaObject.read(bundle);
		}
		return message;
	}
}
