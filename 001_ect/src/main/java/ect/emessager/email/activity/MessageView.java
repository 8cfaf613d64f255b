package ect.emessager.email.activity;

import java.util.ArrayList;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.method.KeyListener;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;
import ect.emessager.email.Account;
import ect.emessager.email.AccountManager;
import ect.emessager.email.ComposeHelper;
import ect.emessager.email.Preferences;
import ect.emessager.email.R;
import ect.emessager.email.controller.MessageCallback;
import ect.emessager.email.controller.MessagingController;
import ect.emessager.email.crypto.TaggedMessageCrypto;
import ect.emessager.email.mail.FetchProfile;
import ect.emessager.email.mail.Flag;
import ect.emessager.email.mail.MailAddress;
import ect.emessager.email.mail.Message;
import ect.emessager.email.mail.MessagingException;
import ect.emessager.email.mail.store.LocalMessage;
import ect.emessager.email.mail.store.LocalStore.LocalFolder;
import ect.emessager.email.util.AlertDialogBuilder;
import ect.emessager.email.view.AttachmentLongClickHandler;
import ect.emessager.email.view.AttachmentView;
import ect.emessager.email.view.MessageBodyView;
import ect.emessager.email.view.MessageDisplayView;

/**
 * Shows one message of a list: its headers, its text or HTML, its attachments (open, save), with
 * flag, move, delete, reply, reply-all and forward, and the previous and next message of the list.
 */
public class MessageView extends EmailActivity {

	private static final String EXTRA_REFERENCE = "message_reference";
	private static final String EXTRA_REFERENCES = "message_references";
	private static final String EXTRA_FOLDER = "folder";
	private static final int REQUEST_MOVE = 1;

	/** Told when the viewer changes a message's flag; set by the list that opened the viewer. */
	static MessageActionListener flagListener;

	Account account;
	Message message;
	MessageReference messageReference;
	MessagingController controller;
	MessageDisplayView contentView;
	MessageBodyView messageContent;
	TextView subjectView;
	Button flagButton;
	View loadingIndicator;
	MessageCallback listener = new MessageViewControllerListener(this);
	AttachmentLongClickHandler attachmentCallback = new AttachmentSelectListener(this);
	Handler loadHandler = new DownloadHandler(this);
	ToastHandler toastHandler = new ToastHandler(this);
	KeyListener numberKeyListener = new DecimalKeyListener(this);
	KeyListener textKeyListener = new PlainNumberKeyListener(this);
	/** 3 while the password field takes digits, 1 while it takes text. */
	int keyListenerType = 3;
	Runnable pendingAction;
	AttachmentView currentAttachment;

	private ArrayList<MessageReference> messageReferences;
	private String folderName;
	private Button showButton;

	/**
	 * Opens the message; the references are the list it belongs to, for previous and next. The
	 * listener is told of flag changes.
	 */
	public static void open(Context context, MessageReference reference,
			ArrayList<MessageReference> references, Intent listIntent, boolean wasAnswered,
			String folderName, MessageActionListener listener) {
		flagListener = listener;
		Intent intent = new Intent(context, MessageView.class);
		intent.putExtra(EXTRA_REFERENCE, reference);
		intent.putParcelableArrayListExtra(EXTRA_REFERENCES, references);
		intent.putExtra(EXTRA_FOLDER, folderName);
		context.startActivity(intent);
	}

	/** The addresses of a stored address list, each followed by ';' ("" for none). */
	public static String formatAddress(String addresses) {
		StringBuilder sb = new StringBuilder();
		for (MailAddress address : MailAddress.parse(addresses)) {
			sb.append(address.getAddress()).append(';');
		}
		return sb.toString();
	}

	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.message_view);
		controller = MessagingController.getInstance(getApplication());
		scrollView = (ScrollView) findViewById(R.id.message_scroll);
		contentView = (MessageDisplayView) findViewById(R.id.message_display);
		messageContent = (MessageBodyView) findViewById(R.id.message_content);
		subjectView = (TextView) findViewById(R.id.message_subject);
		flagButton = (Button) findViewById(R.id.flag);
		loadingIndicator = findViewById(R.id.message_loading);
		showButton = (Button) findViewById(R.id.message_show);
		showButton.setOnClickListener(new PasswordDialogClickListener(this, showButton));
		flagButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				setFlag(Flag.FLAGGED, !message.isSet(Flag.FLAGGED));
			}
		});
		findViewById(R.id.reply).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				compose(ComposeEMail.ACTION_REPLY);
			}
		});
		findViewById(R.id.message_reply_all).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				compose(ComposeEMail.ACTION_REPLY_ALL);
			}
		});
		findViewById(R.id.forward).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (isOutbox()) {
					new Thread(new SendMessageTask2(MessageView.this)).start();
				} else {
					compose(ComposeEMail.ACTION_FORWARD);
				}
			}
		});
		findViewById(R.id.message_delete).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				delete();
			}
		});
		findViewById(R.id.message_move).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(MessageView.this, ChooseFolder.class);
				intent.putExtra("ect.emessager.email.ChooseFolder_account", account.getUuid());
				intent.putExtra("ect.emessager.email.ChooseFolder_curfolder", messageReference.folderName);
				intent.putExtra("ect.emessager.email.ChooseFolder_message", messageReference);
				startActivityForResult(intent, REQUEST_MOVE);
			}
		});
		findViewById(R.id.message_previous).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				showNeighbour(-1);
			}
		});
		findViewById(R.id.message_next).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				showNeighbour(1);
			}
		});
		Intent intent = getIntent();
		messageReference = intent.getParcelableExtra(EXTRA_REFERENCE);
		messageReferences = intent.getParcelableArrayListExtra(EXTRA_REFERENCES);
		if (messageReferences == null) {
			messageReferences = new ArrayList<MessageReference>();
		}
		folderName = intent.getStringExtra(EXTRA_FOLDER);
		account = AccountManager.getInstance(this).getAccount(messageReference.accountUuid);
		controller.addListener(listener);
		reload();
	}

	@Override
	protected void onDestroy() {
		controller.removeListener(listener);
		super.onDestroy();
	}

	/** Loads the referenced message with its body from the store and shows it. */
	void reload() {
		loadingIndicator.setVisibility(View.VISIBLE);
		LocalMessage loaded = ComposeHelper.loadMessage(account, messageReference.folderName,
				messageReference.uid);
		if (loaded == null) {
			loadingIndicator.setVisibility(View.GONE);
			toastHandler.showInvalidIdError();
			return;
		}
		try {
			FetchProfile fp = new FetchProfile();
			fp.add(FetchProfile.Item.BODY);
			((LocalFolder) loaded.getFolder()).fetch(new Message[] { loaded }, fp, null);
			if (!loaded.isSet(Flag.SEEN)) {
				controller.setFlag(new Message[] { loaded }, Flag.SEEN, true);
			}
		} catch (MessagingException e) {
			toastHandler.showNetworkError();
		}
		message = null;
		showMessageLoaded(account, messageReference.folderName, messageReference.uid, loaded);
	}

	/** Shows the loaded message: headers and attachments, then its text unless it is locked. */
	void showMessageLoaded(final Account account, String folder, String uid, final Message loaded) {
		runOnUiThread(new DisplayMessageTask(this, loaded, account, folder, uid));
		runOnUiThread(new Runnable() {
			public void run() {
				loadingIndicator.setVisibility(View.GONE);
				boolean locked = isLocked(loaded);
				showButton.setVisibility(locked ? View.VISIBLE : View.GONE);
				if (locked) {
					messageContent.showHtml("");
				} else if (loaded.isSet(Flag.ECT_SEND_ENCRYPTED) && loaded instanceof LocalMessage) {
					// the store keeps such content encrypted: it is decrypted for showing
					messageContent.showHtml(TaggedMessageCrypto.decryptIfEncrypted((LocalMessage) loaded));
				} else {
					messageContent.showMessage(loaded, account);
				}
				refreshNavigation();
				if (pendingAction != null) {
					new ClearPendingTask(MessageView.this).run();
				}
			}
		});
	}

	/**
	 * Mail sent in secure mode stays hidden until the password is given, unless the decryption
	 * mode (DecryptionMode) is automatic.
	 */
	private static boolean isLocked(Message message) {
		return message.isSet(Flag.ECT_SEND_ENCRYPTED) && !message.isSet(Flag.ECT_HAD_DECRYPTED)
				&& !Preferences.getBoolean("EMAIL_KEY_10029", false);
	}

	/** The password was right: the message counts as decrypted from now on. */
	void unlockMessage() {
		new SetFlagsTask(this, new Message[] { message }, Flag.ECT_HAD_DECRYPTED, true).run();
	}

	void runPendingAction(Runnable action) {
		if (action != null) {
			action.run();
		}
	}

	void updateButtons() {
		boolean loaded = message != null;
		flagButton.setEnabled(loaded);
		findViewById(R.id.reply).setEnabled(loaded);
		findViewById(R.id.message_reply_all).setEnabled(loaded);
		findViewById(R.id.forward).setEnabled(loaded);
	}

	/** The message's state changed (a flag was set): the flag button follows it. */
	void updateMessage(Account account, String folder, String uid, final Message changed) {
		runOnUiThread(new Runnable() {
			public void run() {
				message = changed;
				flagButton.setBackgroundResource(changed.isSet(Flag.FLAGGED) ? R.drawable.btn_add_flag_2
						: R.drawable.btn_add_flag_1);
			}
		});
	}

	/** Enables previous and next as the list has messages before and after this one. */
	void refreshNavigation() {
		int index = messageReferences.indexOf(messageReference);
		findViewById(R.id.message_previous).setEnabled(index > 0);
		findViewById(R.id.message_next).setEnabled(index >= 0 && index < messageReferences.size() - 1);
	}

	/**
	 * The message left this folder (deleted or moved): shows the next message of the list, else
	 * the previous one, else closes.
	 */
	void clearMessageState() {
		int index = messageReferences.indexOf(messageReference);
		MessageReference neighbour = null;
		if (index >= 0) {
			messageReferences.remove(index);
			if (index < messageReferences.size()) {
				neighbour = messageReferences.get(index);
			} else if (index > 0) {
				neighbour = messageReferences.get(index - 1);
			}
		}
		message = null;
		if (neighbour == null) {
			finish();
		} else {
			messageReference = neighbour;
			reload();
		}
	}

	private void showNeighbour(int step) {
		int index = messageReferences.indexOf(messageReference) + step;
		if (index >= 0 && index < messageReferences.size()) {
			messageReference = messageReferences.get(index);
			reload();
		}
	}

	private void setFlag(Flag flag, boolean value) {
		try {
			message.setFlag(flag, value);
		} catch (MessagingException e) {
			toastHandler.showNetworkError();
		}
		controller.setFlag(new Message[] { message }, flag, value);
		updateMessage(account, messageReference.folderName, messageReference.uid, message);
	}

	private boolean isOutbox() {
		return message instanceof LocalMessage && account.getOutboxFolderName() != null
				&& account.getOutboxFolderName().equals(((LocalMessage) message).getFolderName());
	}

	/** Deleting from the trash deletes for good (after asking); elsewhere it moves to the trash. */
	private void delete() {
		if (message == null) {
			return;
		}
		if (messageReference.folderName.equals(account.getTrashFolderName())) {
			new AlertDialogBuilder(this).setTitle(R.string.delete_action)
					.setMessage(R.string.is_delete_current_action)
					.setPositiveButton(R.string.okay_action, new DeleteTrashMessageListener(this))
					.setNegativeButton(R.string.cancel_action, new DismissOnlyListener(this)).create()
					.show();
		} else {
			Message deleted = message;
			clearMessageState();
			controller.deleteMessages(new Message[] { deleted }, null);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUEST_MOVE && resultCode == RESULT_OK && data != null) {
			String destination = data.getStringExtra("ect.emessager.email.ChooseFolder_newfolder");
			if (destination != null && message != null) {
				new AlertDialogBuilder(this).setTitle(R.string.screens_move_title)
						.setMessage(destination)
						.setPositiveButton(R.string.okay_action, new MoveMessageListener(this, destination))
						.setNegativeButton(R.string.cancel_action, new CancelDialogListener2(this)).create()
						.show();
			}
		}
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		if (id == R.id.dialog_attachment_progress) {
			ProgressDialog dialog = new ProgressDialog(this);
			dialog.setIndeterminate(true);
			dialog.setMessage(getString(R.string.message_view_fetching_attachment_toast));
			return dialog;
		}
		return super.onCreateDialog(id);
	}

	/** Opens the composer with the shown message as the original of a reply or forward. */
	private void compose(String action) {
		if (message == null) {
			return;
		}
		if (isLocked(message)) {
			// as in the lists: a mail not yet decrypted is not quoted
			Toast.makeText(this, R.string.email_current_enceypt, Toast.LENGTH_SHORT).show();
			return;
		}
		LocalMessage original = (LocalMessage) message;
		Intent intent = new Intent(this, ComposeEMail.class);
		intent.setAction(action);
		intent.putExtra("cur_accountuuid", account.getUuid());
		intent.putExtra("foldername", messageReference.folderName);
		intent.putExtra("forward_uid", original.getUid());
		try {
			String quote = ComposeHelper.buildQuoteHeader(original, original.getFrom(),
					original.getRecipients(Message.RecipientType.TO));
			intent.putExtra("body", quote + TaggedMessageCrypto.decryptIfEncrypted(original));
			String subject = original.getSubject() == null ? "" : original.getSubject();
			if (ComposeEMail.ACTION_FORWARD.equals(action)) {
				intent.putExtra("fw", "fw");
				intent.putExtra("subject", "Fw: " + subject);
			} else {
				intent.putExtra("subject", "Re: " + subject);
				MailAddress[] replyTo = original.getFrom();
				intent.putExtra("send_to", formatAddress(MailAddress.toString(replyTo)));
				if (ComposeEMail.ACTION_REPLY_ALL.equals(action)) {
					intent.putExtra("reply_all", "reply_all");
					StringBuilder to = new StringBuilder(formatAddress(MailAddress.toString(replyTo)));
					for (MailAddress address : original.getRecipients(Message.RecipientType.TO)) {
						if (!address.getAddress().equalsIgnoreCase(account.getEmail())
								&& to.indexOf(address.getAddress() + ";") < 0) {
							to.append(address.getAddress()).append(';');
						}
					}
					intent.putExtra("send_to", to.toString());
					intent.putExtra("send_to_cc", formatAddress(MailAddress.toString(original
							.getRecipients(Message.RecipientType.CC))));
				} else {
					intent.putExtra("reply", "reply");
				}
			}
		} catch (MessagingException e) {
			toastHandler.showNetworkError();
			return;
		}
		startActivity(intent);
	}
}
