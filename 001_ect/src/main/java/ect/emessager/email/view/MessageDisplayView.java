package ect.emessager.email.view;

import java.text.DateFormat;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import ect.emessager.email.Account;
import ect.emessager.email.R;
import ect.emessager.email.controller.MessageCallback;
import ect.emessager.email.controller.MessagingController;
import ect.emessager.email.mail.Body;
import ect.emessager.email.mail.Flag;
import ect.emessager.email.mail.MailAddress;
import ect.emessager.email.mail.Message;
import ect.emessager.email.mail.MessagingException;
import ect.emessager.email.mail.Part;
import ect.emessager.email.mail.internet.MimeBodyPart;
import ect.emessager.email.mail.internet.MimeMultipart;

/**
 * The header lines and the attachment list of a shown message, and the bar offering the rest of
 * a partly downloaded message.
 */
public class MessageDisplayView extends LinearLayout {

	private MessageCallback listener;
	private Message message;
	private Account account;
	private AttachmentLongClickHandler attachmentCallback;

	public MessageDisplayView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setHeaders(Account account, String folderName, String uid, Message message,
			MessageCallback listener) throws MessagingException {
		this.account = account;
		this.message = message;
		this.listener = listener;
		((TextView) findViewById(R.id.message_from)).setText(join(message.getFrom()));
		((TextView) findViewById(R.id.message_to)).setText(join(message
				.getRecipients(Message.RecipientType.TO)));
		String cc = join(message.getRecipients(Message.RecipientType.CC));
		TextView ccView = (TextView) findViewById(R.id.message_cc);
		ccView.setText(cc);
		findViewById(R.id.message_cc_row).setVisibility(cc.length() == 0 ? View.GONE : View.VISIBLE);
		((TextView) findViewById(R.id.message_date)).setText(message.getSentDate() == null ? ""
				: DateFormat.getDateTimeInstance().format(message.getSentDate()));
		getDownloadView().setVisibility(message.isSet(Flag.X_DOWNLOADED_PARTIAL)
				&& !message.isSet(Flag.X_DOWNLOADED_FULL) ? View.VISIBLE : View.GONE);
	}

	/** Adds a row for each attachment found under the part, depth being the nesting level. */
	public void renderAttachments(Part part, int depth, Message message, Account account,
			MessagingController controller, AttachmentLongClickHandler callback) throws MessagingException {
		this.attachmentCallback = callback;
		LinearLayout list = (LinearLayout) findViewById(R.id.message_attachments);
		if (depth == 0) {
			list.removeAllViews();
		}
		Body body = part.getBody();
		if (body instanceof MimeMultipart) {
			MimeMultipart mp = (MimeMultipart) body;
			for (int i = 0; i < mp.getCount(); i++) {
				renderAttachments(mp.getBodyPart(i), depth + 1, message, account, controller, callback);
			}
		} else if (part instanceof MimeBodyPart && ((MimeBodyPart) part).getFileName() != null) {
			AttachmentView view = new AttachmentView(getContext());
			view.populate((MimeBodyPart) part, message, account, listener, callback);
			list.addView(view);
		}
		list.setVisibility(list.getChildCount() == 0 ? View.GONE : View.VISIBLE);
	}

	public void refreshAttachments() {
		if (message != null) {
			try {
				renderAttachments(message, 0, message, account, null, attachmentCallback);
			} catch (MessagingException e) {
				// the list keeps what it showed
			}
		}
	}

	/** The message was downloaded in full: its attachments are shown again. */
	public void showDownloadedMessage(Message message, Account account) throws MessagingException {
		this.message = message;
		this.account = account;
		getDownloadView().setVisibility(View.GONE);
		refreshAttachments();
	}

	public View getDownloadView() {
		return findViewById(R.id.message_download_rest);
	}

	private static String join(MailAddress[] addresses) {
		StringBuilder sb = new StringBuilder();
		if (addresses != null) {
			for (MailAddress address : addresses) {
				if (sb.length() > 0) {
					sb.append(", ");
				}
				sb.append(address.toString());
			}
		}
		return sb.toString();
	}
}
