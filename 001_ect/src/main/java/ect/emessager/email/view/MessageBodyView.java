package ect.emessager.email.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.webkit.WebView;
import ect.emessager.email.Account;
import ect.emessager.email.helper.StringHelper;
import ect.emessager.email.mail.Message;
import ect.emessager.email.mail.MessageBody;
import ect.emessager.email.mail.MessagingException;
import ect.emessager.email.mail.internet.MimeUtil;

/**
 * The text of a shown message: its HTML part, else its plain text made into HTML.
 */
public class MessageBodyView extends WebView {

	private String content;

	public MessageBodyView(Context context, AttributeSet attrs) {
		super(context, attrs);
		getSettings().setJavaScriptEnabled(false);
	}

	/** The HTML last shown; null before a message was shown. */
	public String getContent() {
		return content;
	}

	public void showMessage(Message message) {
		showMessage(message, null);
	}

	public void showMessage(Message message, Account account) {
		String html = null;
		try {
			MessageBody part = MimeUtil.findBody(message, "text/html");
			if (part != null) {
				html = MimeUtil.getTextContent(part);
			}
			if (html == null) {
				part = MimeUtil.findBody(message, "text/plain");
				if (part != null) {
					html = StringHelper.toHtml(MimeUtil.getTextContent(part));
				}
			}
		} catch (MessagingException e) {
			Log.e("MessageBodyView", "Unable to read message body", e);
			html = null;
		}
		showHtml(html == null ? "" : html);
	}

	public void showHtml(String html) {
		content = html;
		loadDataWithBaseURL("file:///", html, "text/html", "utf-8", null);
	}

	/** The content takes touches again (true) or not while an attachment loads (false). */
	public void setProgressVisible(boolean visible) {
		setEnabled(visible);
	}

	/** A tap on the content (the "downloading" page) asks for the message again. */
	public void setOnReloadClickListener(OnClickListener listener) {
		setOnClickListener(listener);
	}
}
