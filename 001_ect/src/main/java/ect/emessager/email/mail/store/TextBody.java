package ect.emessager.email.mail.store;

import ect.emessager.email.mail.internet.StringBody;

/**
 * The text part of a stored message; it keeps the html of the same message beside it.
 */
public class TextBody extends StringBody {

	private final String mHtml;

	public TextBody(String text, String html) {
		super(text);
		mHtml = html;
	}

	public String getHtml() {
		return mHtml;
	}
}
