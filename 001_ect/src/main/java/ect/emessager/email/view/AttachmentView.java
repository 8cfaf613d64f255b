package ect.emessager.email.view;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;
import ect.emessager.email.Account;
import ect.emessager.email.R;
import ect.emessager.email.controller.MessageCallback;
import ect.emessager.email.helper.SizeFormatter;
import ect.emessager.email.mail.Message;
import ect.emessager.email.mail.MessageBody;
import ect.emessager.email.mail.MessagingException;
import ect.emessager.email.mail.internet.MimeBodyPart;
import ect.emessager.email.mail.internet.MimeUtil;
import ect.emessager.email.util.LogHelper;

/**
 * One attachment of a shown message: its name and size, a button to open it and one to save it
 * to storage; a long press lets the user choose where to save it.
 */
public class AttachmentView extends FrameLayout {

	/** Where saveToStorage puts attachments. */
	public static final String SAVE_DIR = "eMessager" + File.separator + "attachments";

	private MimeBodyPart part;
	private Message message;
	private Account account;
	private MessageCallback listener;
	private String name;

	public AttachmentView(Context context) {
		super(context);
	}

	/**
	 * Shows the part. The buttons report the attachment as loaded to the listener (the content is
	 * stored with the message), which then opens or saves it.
	 */
	public void populate(MimeBodyPart part, Message message, Account account, MessageCallback listener,
			final AttachmentLongClickHandler callback) throws MessagingException {
		this.part = part;
		this.message = message;
		this.account = account;
		this.listener = listener;
		name = part.getFileName();
		if (name == null) {
			name = "attachment";
		}
		LayoutInflater.from(getContext()).inflate(R.layout.message_view_attachment, this, true);
		((TextView) findViewById(R.id.attachment_name)).setText(name);
		String size = MimeUtil.getHeaderParameter(
				part.getHeader("Content-Disposition") == null ? null : part.getHeader("Content-Disposition")[0],
				"size");
		if (size != null) {
			try {
				((TextView) findViewById(R.id.attachment_info)).setText(
						SizeFormatter.formatSize(getContext(), Long.parseLong(size)));
			} catch (NumberFormatException e) {
				// a size that is no number is not shown
			}
		}
		Button view = (Button) findViewById(R.id.attachment_view);
		view.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				loaded(false);
			}
		});
		Button save = (Button) findViewById(R.id.attachment_save);
		save.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				loaded(true);
			}
		});
		setOnLongClickListener(new OnLongClickListener() {
			public boolean onLongClick(View v) {
				if (callback != null) {
					callback.onAttachmentLongClick(AttachmentView.this);
				}
				return true;
			}
		});
	}

	private void loaded(boolean save) {
		listener.onAttachmentLoaded(account, message, part, new Object[] { save, this });
	}

	public String getName() {
		return name;
	}

	/** Saves the attachment into the app's folder on external storage. */
	public File saveToStorage() {
		return saveTo(new File(Environment.getExternalStorageDirectory(), SAVE_DIR));
	}

	/**
	 * Saves the attachment into the folder under its own name, or to the file, and tells the user
	 * where; null when it could not be written.
	 */
	public File saveTo(File target) {
		File file = target;
		if (target.isDirectory() || !target.exists() && target.getName().indexOf('.') < 0) {
			target.mkdirs();
			file = new File(target, new File(name).getName());
		}
		try {
			write(file);
			Toast.makeText(getContext(), getContext().getString(R.string.email_save_success) + " "
					+ file.getPath(), Toast.LENGTH_LONG).show();
			return file;
		} catch (Exception e) {
			LogHelper.logException("AttachmentView", "save failed", e);
			Toast.makeText(getContext(), R.string.email_save_fail, Toast.LENGTH_LONG).show();
			return null;
		}
	}

	/** Opens the attachment with an app that views its type. */
	public void openWith(MessageBody source) {
		try {
			File dir = new File(getContext().getExternalCacheDir(), "attachments");
			dir.mkdirs();
			File file = new File(dir, new File(name).getName());
			write(file);
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setDataAndType(Uri.fromFile(file), source.getMimeType());
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
			getContext().startActivity(intent);
		} catch (Exception e) {
			LogHelper.logException("AttachmentView", "open failed", e);
			Toast.makeText(getContext(), R.string.screens_attachment_no_viewer, Toast.LENGTH_LONG).show();
		}
	}

	private void write(File file) throws IOException, MessagingException {
		InputStream in = part.getBody().getInputStream();
		try {
			OutputStream out = new FileOutputStream(file);
			try {
				MimeUtil.copy(in, out);
			} finally {
				out.close();
			}
		} finally {
			in.close();
		}
	}
}
