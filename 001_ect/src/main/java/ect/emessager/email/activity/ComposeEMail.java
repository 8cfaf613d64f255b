package ect.emessager.email.activity;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.OpenableColumns;
import android.text.Editable;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.MultiAutoCompleteTextView;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;
import ect.emessager.email.Account;
import ect.emessager.email.AccountManager;
import ect.emessager.email.ComposeHelper;
import ect.emessager.email.EmailAddressValidator;
import ect.emessager.email.Identity;
import ect.emessager.email.R;
import ect.emessager.email.BO.TEMailBO;
import ect.emessager.email.controller.MessageCallback;
import ect.emessager.email.controller.MessagingController;
import ect.emessager.email.crypto.TaggedMessageCrypto;
import ect.emessager.email.helper.Contacts;
import ect.emessager.email.mail.Body;
import ect.emessager.email.mail.FetchProfile;
import ect.emessager.email.mail.Flag;
import ect.emessager.email.mail.MailAddress;
import ect.emessager.email.mail.Message;
import ect.emessager.email.mail.MessageBody;
import ect.emessager.email.mail.MessagingException;
import ect.emessager.email.mail.Part;
import ect.emessager.email.mail.internet.MimeBodyPart;
import ect.emessager.email.mail.internet.MimeMessage;
import ect.emessager.email.mail.internet.MimeMultipart;
import ect.emessager.email.mail.internet.MimeUtil;
import ect.emessager.email.mail.internet.StringBody;
import ect.emessager.email.mail.store.LocalMessage;
import ect.emessager.email.mail.store.LocalStore.LocalFolder;
import ect.emessager.email.mail.store.UriBody;
import ect.emessager.email.service.MailService;
import ect.emessager.email.sqlate.PublicDataOperate;
import ect.emessager.email.util.AlertDialogBuilder;
import ect.emessager.email.util.AttachmentConverter;
import ect.emessager.email.util.ContactAdapter;

/**
 * The composer: new mail, reply, reply-all and forward with the quoted original, a draft opened
 * again, and mail handed over by other apps (MessageCompose). Recipients come from the contacts,
 * attachments from files and the camera; the identity's signature is added; the mail is saved as
 * a draft or sent through the outbox.
 */
public class ComposeEMail extends EmailActivity implements EditCallback {

	public static final String ACTION_REPLY = "com.emessager.email.ACTION_REPLY";
	public static final String ACTION_REPLY_ALL = "com.emessager.email.ACTION_REPLY_ALL";
	public static final String ACTION_FORWARD = "com.emessager.email.ACTION_FORWARD";
	public static final String ACTION_EDIT_DRAFT = "ect.emessager.email.intent.action.EDIT_DRAFT";
	private static final String EXTRA_DRAFT_REFERENCE = "message_reference";
	private static final int DIALOG_SAVE_OR_DISCARD = 1;
	private static final int REQUEST_ATTACHMENT = 1;
	private static final int REQUEST_IDENTITY = 2;

	/** Told when a mail was sent, so the list that shows it reloads. */
	private static Completable mailEventListener;

	/** A picture the camera screen took, added to the composer when it shows again. */
	public static Uri cameraPicture;

	Context context = this;
	Account account;
	/** The identity the mail goes out from; null is the account's own (identity 0). */
	Identity identity;
	String folderName;
	/** The uid of the original of a reply or forward. */
	String messageUid;
	Message sourceMessage;
	boolean sourceProcessed;
	MultiAutoCompleteTextView toView;
	MultiAutoCompleteTextView ccView;
	MultiAutoCompleteTextView bccView;
	Button toRecipientsButton;
	Button ccRecipientsButton;
	Button bccRecipientsButton;
	EditText subjectView;
	EditText messageContentView;
	View modeToggleView;
	String[] recipientChoices;
	ArrayList<String> selectedRecipients = new ArrayList<String>();
	Handler semicolonHandler = new SemicolonFixHandler(this);
	Handler sendHandler = new SendResultHandler(this);
	Handler handler = new MessageComposeHandler(this);
	ProgressDialog sendProgressDialog;
	Dialog actionProgressDialog;
	ArrayList<View> attachmentViews = new ArrayList<View>();
	ArrayList<AttachmentInfo2> attachments = new ArrayList<AttachmentInfo2>();
	Contacts contacts;
	/** The uid of the draft this mail is saved as; null until it was saved. */
	String draftUid;
	MessageReference draftReference;
	/** The timed mail written (opened from TimeEmail); its _id is "" until it is in T_EMAIL. */
	TEMailBO timedMail;

	private MessagingController controller;
	private MessageCallback sentListener = new MessageSentListener(this);
	private MessageCallback newMessageListener = new ComposeNewMessageListener(this);
	private MessageCallback sourceListener = new ComposeMailListener(this);
	private Button saveDraftButton;
	private boolean changed;
	private Runnable pendingAction;
	private ect.emessager.email.voice.ComposeHelper voiceHelper;

	public static void setMailEventListener(Completable listener) {
		mailEventListener = listener;
	}

	/** Opens the draft of the list item for editing. */
	public static void editDraft(Activity activity, Account account, MessageItem item,
			String draftUid, String folderName) {
		Intent intent = new Intent(activity, ComposeEMail.class);
		intent.setAction(ACTION_EDIT_DRAFT);
		intent.putExtra("cur_accountuuid", account.getUuid());
		intent.putExtra("foldername", folderName);
		intent.putExtra(EXTRA_DRAFT_REFERENCE, item.message.makeMessageReference());
		activity.startActivity(intent);
	}

	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.compose_email);
		controller = MessagingController.getInstance(getApplication());
		contacts = Contacts.getInstance(this);
		toView = (MultiAutoCompleteTextView) findViewById(R.id.compose_to);
		ccView = (MultiAutoCompleteTextView) findViewById(R.id.compose_cc);
		bccView = (MultiAutoCompleteTextView) findViewById(R.id.compose_bcc);
		toRecipientsButton = (Button) findViewById(R.id.compose_to_recipients);
		ccRecipientsButton = (Button) findViewById(R.id.compose_cc_recipients);
		bccRecipientsButton = (Button) findViewById(R.id.compose_bcc_recipients);
		subjectView = (EditText) findViewById(R.id.compose_subject);
		messageContentView = (EditText) findViewById(R.id.compose_body);
		modeToggleView = findViewById(R.id.compose_mode_toggle);
		modeToggleView.setTag("en_tag");
		saveDraftButton = (Button) findViewById(R.id.compose_save_draft);
		MultiAutoCompleteTextView[] fields = { toView, ccView, bccView };
		for (MultiAutoCompleteTextView field : fields) {
			field.setAdapter(new ContactAdapter<String>(this, android.R.layout.simple_dropdown_item_1line));
			field.setTokenizer(new MultiAutoCompleteTextView.CommaTokenizer());
			field.setValidator(new EmailAddressValidator());
		}
		toView.addTextChangedListener(new ToFieldTextWatcher(this));
		ccView.addTextChangedListener(new CcFieldTextWatcher(this));
		bccView.addTextChangedListener(new BccFieldTextWatcher(this));
		Button[] pickers = { toRecipientsButton, ccRecipientsButton, bccRecipientsButton };
		for (final Button picker : pickers) {
			picker.setVisibility(View.GONE);
			picker.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					chooseRecipients(picker);
				}
			});
		}
		findViewById(R.id.compose_send).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				send();
			}
		});
		saveDraftButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				saveDraft();
			}
		});
		findViewById(R.id.compose_attach).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
				intent.setType("*/*");
				intent.addCategory(Intent.CATEGORY_OPENABLE);
				startActivityForResult(intent, REQUEST_ATTACHMENT);
			}
		});
		findViewById(R.id.compose_camera).setOnClickListener(new CameraClickListener(this));
		findViewById(R.id.compose_voice).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (voiceHelper == null) {
					voiceHelper = new ect.emessager.email.voice.ComposeHelper(context);
				}
				voiceHelper.startVoiceInput(messageContentView, null);
			}
		});
		findViewById(R.id.compose_graffiti).setOnClickListener(new SendClickListener(this));
		AttachmentConverter.getInstance(this, this);
		if (!initFromIntent(getIntent())) {
			finish();
			return;
		}
		controller.addListener(sentListener);
		controller.addListener(newMessageListener);
		changed = false;
		TextView from = (TextView) findViewById(R.id.compose_from);
		from.setText(account.getEmail());
		from.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				startActivityForResult(new Intent(context, ChooseAccount.class)
						.putExtra(ChooseAccount.ACCOUNT_EXTRA, account.getUuid()), REQUEST_IDENTITY);
			}
		});
		for (EditText field : new EditText[] { toView, ccView, bccView, subjectView, messageContentView }) {
			field.addTextChangedListener(new android.text.TextWatcher() {
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				}

				public void onTextChanged(CharSequence s, int start, int before, int count) {
					changed = true;
				}

				public void afterTextChanged(Editable s) {
				}
			});
		}
	}

	/** Fills the fields from the intent; false when there is no account to write from. */
	private boolean initFromIntent(Intent intent) {
		String uuid = intent.getStringExtra("cur_accountuuid");
		AccountManager manager = AccountManager.getInstance(this);
		account = uuid == null ? null : manager.getAccount(uuid);
		for (Account candidate : manager.getAccounts()) {
			if (account == null && candidate.getEmail() != null
					&& candidate.getEmail().equals(intent.getStringExtra("email_address"))) {
				account = candidate;
			}
		}
		if (account == null) {
			account = manager.getDefaultAccount();
		}
		if (account == null) {
			Toast.makeText(this, R.string.no_accounts, Toast.LENGTH_LONG).show();
			return false;
		}
		folderName = intent.getStringExtra("foldername");
		String action = intent.getAction();
		if ("create_time_email".equals(intent.getStringExtra(TimeEmail.TIME_EMAIL_KEY))) {
			timedMail = intent.hasExtra("TEMAILBO") ? (TEMailBO) intent.getSerializableExtra("TEMAILBO")
					: new TEMailBO();
			setText(toView, timedMail.getTo_list());
			setText(ccView, timedMail.getTo_cc_list());
			setText(bccView, timedMail.getTo_bcc_list());
			setText(subjectView, timedMail.getSubjet());
			setText(messageContentView, timedMail.getBody());
			modeToggleView.setTag("1".equals(timedMail.getIs_encrypt_email()) ? "de_tag" : "en_tag");
			if (timedMail.getAttachments_uris() != null && timedMail.getAttachments_uris().length() > 0) {
				for (String uri : timedMail.getAttachments_uris().split(",")) {
					addAttachment(Uri.parse(uri));
				}
			}
			return true;
		}
		if (ACTION_EDIT_DRAFT.equals(action)) {
			draftReference = intent.getParcelableExtra(EXTRA_DRAFT_REFERENCE);
			if (draftReference != null) {
				Message draft = loadWithBody(draftReference.folderName, draftReference.uid);
				if (draft != null) {
					processSourceMessage(draft);
				}
			}
			return true;
		}
		if (Intent.ACTION_SEND.equals(action) || Intent.ACTION_SENDTO.equals(action)
				|| Intent.ACTION_VIEW.equals(action)) {
			initFromSendIntent(intent);
		}
		setText(toView, intent.getStringExtra("send_to"));
		setText(ccView, intent.getStringExtra("send_to_cc"));
		setText(bccView, intent.getStringExtra("send_to_bcc"));
		setText(subjectView, intent.getStringExtra("subject"));
		String body = intent.getStringExtra("body");
		String signature = account.getSignatureUse() && account.getSignature() != null
				? "\n\n" + account.getSignature() : "";
		if (body != null) {
			messageContentView.setText(signature + "\n\n" + body);
		} else if (messageContentView.getText().length() == 0) {
			messageContentView.setText(signature);
		}
		messageUid = intent.getStringExtra("forward_uid");
		if (messageUid != null && ACTION_FORWARD.equals(action)) {
			controller.addListener(sourceListener);
			sourceMessage = loadWithBody(folderName, messageUid);
			if (sourceMessage != null) {
				processSourceMessage(sourceMessage);
				sourceProcessed = true;
			}
		}
		return true;
	}

	/** Mail handed over by another app: SEND with extras, SENDTO or VIEW with a mailto: address. */
	private void initFromSendIntent(Intent intent) {
		Uri data = intent.getData();
		if (data != null && "mailto".equals(data.getScheme())) {
			String mailto = data.getSchemeSpecificPart();
			int query = mailto.indexOf('?');
			setText(toView, Uri.decode(query < 0 ? mailto : mailto.substring(0, query)));
			Uri parsed = Uri.parse("mailto://x" + (query < 0 ? "" : mailto.substring(query)));
			setText(ccView, parsed.getQueryParameter("cc"));
			setText(bccView, parsed.getQueryParameter("bcc"));
			setText(subjectView, parsed.getQueryParameter("subject"));
			setText(messageContentView, parsed.getQueryParameter("body"));
		}
		setText(toView, join(intent.getStringArrayExtra(Intent.EXTRA_EMAIL)));
		setText(ccView, join(intent.getStringArrayExtra(Intent.EXTRA_CC)));
		setText(bccView, join(intent.getStringArrayExtra(Intent.EXTRA_BCC)));
		setText(subjectView, intent.getStringExtra(Intent.EXTRA_SUBJECT));
		CharSequence text = intent.getCharSequenceExtra(Intent.EXTRA_TEXT);
		if (text != null) {
			messageContentView.setText(text);
		}
		Uri stream = intent.getParcelableExtra(Intent.EXTRA_STREAM);
		if (stream != null) {
			new UriRunnable(this, stream).run();
		}
	}

	private static String join(String[] addresses) {
		return addresses == null ? null : TextUtils.join(", ", addresses);
	}

	private static void setText(TextView view, String text) {
		if (text != null && text.length() > 0) {
			view.setText(text);
		}
	}

	/** The stored message with its body, or null when it can't be read. */
	private LocalMessage loadWithBody(String folder, String uid) {
		LocalMessage message = ComposeHelper.loadMessage(account, folder, uid);
		if (message != null) {
			try {
				FetchProfile fp = new FetchProfile();
				fp.add(FetchProfile.Item.BODY);
				((LocalFolder) message.getFolder()).fetch(new Message[] { message }, fp, null);
			} catch (MessagingException e) {
				return null;
			}
		}
		return message;
	}

	/**
	 * A draft fills every field; the original of a forward gives its attachments (those not
	 * downloaded are skipped, and the user is told).
	 */
	void processSourceMessage(Message message) {
		try {
			if (draftReference != null) {
				setText(toView, MailAddress.toString(message.getRecipients(Message.RecipientType.TO)));
				setText(ccView, MailAddress.toString(message.getRecipients(Message.RecipientType.CC)));
				setText(bccView, MailAddress.toString(message.getRecipients(Message.RecipientType.BCC)));
				setText(subjectView, message.getSubject());
				MessageBody text = MimeUtil.findBody(message, "text/plain");
				if (text != null) {
					// the text of a draft in secure-mail mode is kept encrypted, without its tags
					messageContentView.setText(TaggedMessageCrypto.getInstance(this).stripTags(
							MimeUtil.getTextContent(text)));
				}
				modeToggleView.setTag(message.isSet(Flag.ECT_SEND_ENCRYPTED) ? "de_tag" : "en_tag");
			}
			boolean skipped = false;
			for (MimeBodyPart part : attachmentParts(message, new ArrayList<MimeBodyPart>())) {
				Body body = part.getBody();
				if (body instanceof UriBody) {
					AttachmentInfo2 info = new AttachmentInfo2();
					info.uri = ((UriBody) body).getUri();
					info.path = info.uri.toString();
					info.name = part.getFileName();
					info.mimeType = part.getMimeType();
					String size = MimeUtil.getHeaderParameter(part.getHeader("Content-Disposition").length == 0
							? null : part.getHeader("Content-Disposition")[0], "size");
					info.size = size == null ? 0 : Long.parseLong(size.trim());
					addAttachment(info);
				} else {
					skipped = true;
				}
			}
			if (skipped) {
				handler.sendEmptyMessage(4);
			}
		} catch (MessagingException e) {
			Toast.makeText(this, R.string.email_message_error, Toast.LENGTH_LONG).show();
		}
	}

	/** Processes the original again. */
	void processSourceMessage(boolean again) throws MessagingException {
		if (sourceMessage == null) {
			throw new MessagingException("No source message");
		}
		processSourceMessage(sourceMessage);
	}

	private static ArrayList<MimeBodyPart> attachmentParts(Part part, ArrayList<MimeBodyPart> found)
			throws MessagingException {
		Body body = part.getBody();
		if (body instanceof MimeMultipart) {
			MimeMultipart mp = (MimeMultipart) body;
			for (int i = 0; i < mp.getCount(); i++) {
				attachmentParts(mp.getBodyPart(i), found);
			}
		} else if (part instanceof MimeBodyPart && ((MimeBodyPart) part).getFileName() != null) {
			found.add((MimeBodyPart) part);
		}
		return found;
	}

	/** Shows the number of drafts of the account on the save button, plus the given offset. */
	void updateDraftNumber(Message message, int offset) throws MessagingException {
		String drafts = account.getDraftsFolderName() != null ? account.getDraftsFolderName()
				: getString(R.string.special_mailbox_name_drafts);
		LocalFolder folder = account.getLocalStore().getFolder(drafts);
		final int count = folder.getMessages(null, false, null).length + offset;
		runOnUiThread(new Runnable() {
			public void run() {
				saveDraftButton.setText(getString(R.string.screens_save_draft_count, count));
			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();
		if (cameraPicture != null) {
			Uri picture = cameraPicture;
			cameraPicture = null;
			addAttachment(picture);
		}
	}

	@Override
	protected void onDestroy() {
		controller.removeListener(sentListener);
		controller.removeListener(newMessageListener);
		controller.removeListener(sourceListener);
		if (voiceHelper != null) {
			voiceHelper.release();
		}
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUEST_ATTACHMENT && resultCode == RESULT_OK && data != null
				&& data.getData() != null) {
			runOnUiThread(new UriRunnable(this, data.getData()));
		}
		if (requestCode == REQUEST_IDENTITY && resultCode == RESULT_OK) {
			account = AccountManager.getInstance(this).getAccount(data.getStringExtra(ChooseAccount.ACCOUNT_EXTRA));
			identity = (Identity) data.getSerializableExtra(ChooseAccount.IDENTITY_EXTRA);
			((TextView) findViewById(R.id.compose_from)).setText(identity.getEmail());
		}
	}

	/** The handwriting screen hands back the text it edited. */
	public void setContent(Editable text, boolean decrypted) {
		messageContentView.setText(text);
		modeToggleView.setTag(decrypted ? "de_tag" : "en_tag");
	}

	/** The handwriting screen keeps its text as a draft. */
	public boolean saveDraft(Context context) {
		saveDraft();
		return true;
	}

	/** Adds the file or content as an attachment. */
	void addAttachment(Uri uri) {
		addAttachment(attachmentInfo(uri));
	}

	/** The name, size and type of the attachment at this uri. */
	private AttachmentInfo2 attachmentInfo(Uri uri) {
		AttachmentInfo2 info = new AttachmentInfo2();
		info.uri = uri;
		info.path = uri.toString();
		if ("file".equals(uri.getScheme())) {
			File file = new File(uri.getPath());
			info.name = file.getName();
			info.size = file.length();
		} else {
			Cursor cursor = getContentResolver().query(uri,
					new String[] { OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE }, null, null, null);
			if (cursor != null) {
				try {
					if (cursor.moveToFirst()) {
						info.name = cursor.getString(0);
						info.size = cursor.getLong(1);
					}
				} finally {
					cursor.close();
				}
			}
			info.mimeType = getContentResolver().getType(uri);
		}
		if (info.name == null) {
			info.name = uri.getLastPathSegment();
		}
		if (info.mimeType == null) {
			String extension = MimeTypeMap.getFileExtensionFromUrl(info.name);
			info.mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
		}
		if (info.mimeType == null) {
			info.mimeType = "application/octet-stream";
		}
		return info;
	}

	private void addAttachment(AttachmentInfo2 info) {
		for (AttachmentInfo2 present : attachments) {
			if (info.path.equals(present.path)) {
				return;
			}
		}
		attachments.add(info);
		View entry = getLayoutInflater().inflate(R.layout.compose_attachment_item, null);
		entry.setTag(info);
		((TextView) entry.findViewById(R.id.compose_attachment_name)).setText(info.name);
		View remove = entry.findViewById(R.id.compose_attachment_remove);
		remove.setTag(entry);
		remove.setOnClickListener(new AttachmentClickListener(this, info));
		attachmentViews.add(entry);
		updateAttachmentViews(attachmentViews);
		changed = true;
	}

	/** Shows these attachment rows. */
	void updateAttachmentViews(ArrayList<View> views) {
		LinearLayout list = (LinearLayout) findViewById(R.id.compose_attachments);
		list.removeAllViews();
		for (View view : views) {
			list.addView(view);
		}
		list.setVisibility(views.isEmpty() ? View.GONE : View.VISIBLE);
	}

	void updateView() {
		updateAttachmentViews(attachmentViews);
	}

	/** Lets the user keep or drop the addresses of the field the button belongs to. */
	private void chooseRecipients(Button button) {
		TextView field = button == toRecipientsButton ? toView : button == ccRecipientsButton ? ccView
				: bccView;
		MailAddress[] addresses = parseAddresses(field.getText().toString());
		recipientChoices = new String[addresses.length];
		boolean[] checked = new boolean[addresses.length];
		selectedRecipients.clear();
		for (int i = 0; i < addresses.length; i++) {
			recipientChoices[i] = addresses[i].toString();
			checked[i] = true;
			selectedRecipients.add(recipientChoices[i]);
		}
		new AlertDialog.Builder(this).setTitle(R.string.screens_recipients)
				.setMultiChoiceItems(recipientChoices, checked, new RecipientMultiChoiceListener(this))
				.setPositiveButton(R.string.okay_action, new RecipientPickListener(this, button))
				.setNegativeButton(R.string.cancel_action, new ClearSelectionListener(this)).show();
	}

	MailAddress[] parseAddresses(String addresses) {
		return MailAddress.parse(addresses == null ? "" : addresses.trim());
	}

	/** Whether every address of the list is well formed; tells the user of the first that isn't. */
	boolean validateAddresses(String addresses) {
		EmailAddressValidator validator = new EmailAddressValidator();
		for (MailAddress address : parseAddresses(addresses)) {
			if (!validator.isValidEmail(address.getAddress())) {
				Toast.makeText(this, getString(R.string.screens_invalid_address, address.getAddress()),
						Toast.LENGTH_LONG).show();
				return false;
			}
		}
		return true;
	}

	/** Builds the mail from the fields; a draft is flagged as such. */
	MimeMessage createMessage(boolean draft) throws MessagingException {
		MimeMessage message = new MimeMessage();
		Identity sender = identity != null ? identity : account.getIdentity(0);
		message.setFrom(new MailAddress(sender.getEmail(), sender.getName()));
		message.setSentDate(new Date());
		message.setRecipients(Message.RecipientType.TO, parseAddresses(toView.getText().toString()));
		message.setRecipients(Message.RecipientType.CC, parseAddresses(ccView.getText().toString()));
		message.setRecipients(Message.RecipientType.BCC, parseAddresses(bccView.getText().toString()));
		message.setSubject(subjectView.getText().toString());
		message.setHeader("User-Agent", getString(R.string.message_header_mua));
		MimeMultipart mp = new MimeMultipart();
		mp.setSubType("mixed");
		String text = messageContentView.getText().toString();
		// Text encrypted on the handwriting screen goes out in tags, in secure-mail mode.
		if ("de_tag".equals(modeToggleView.getTag())) {
			text = TaggedMessageCrypto.wrapWithTags(text);
			message.setFlag(Flag.ECT_SEND_ENCRYPTED, true);
		}
		mp.addBodyPart(new MimeBodyPart(new StringBody(text), "text/plain"));
		ArrayList<AttachmentInfo2> parts = new ArrayList<AttachmentInfo2>(attachments);
		Editable body = messageContentView.getText();
		for (ImageSpan drawing : body.getSpans(0, body.length(), ImageSpan.class)) {
			// a drawing of the handwriting screen goes out as a JPEG attachment
			AttachmentInfo2 info = attachmentInfo(Uri.fromFile(new File(AttachmentConverter.getInstance(this, this)
					.saveImageSpan(drawing))));
			info.mimeType = "image/jpeg";
			parts.add(info);
		}
		for (AttachmentInfo2 info : parts) {
			MimeBodyPart part = new MimeBodyPart(new UriBody(info.uri, getApplication()));
			part.addHeader("Content-Type", String.format("%s;\n name=\"%s\"", info.mimeType, info.name));
			part.addHeader("Content-Transfer-Encoding", "base64");
			part.addHeader("Content-Disposition", "attachment;\n filename=\"" + info.name + "\";\n size="
					+ info.size);
			mp.addBodyPart(part);
		}
		message.setBody(mp);
		if (draft) {
			message.setFlag(Flag.X_DOWNLOADED_FULL, true);
		}
		return message;
	}

	/** Sends the mail: refused without a recipient or with a malformed address. */
	private void send() {
		String to = toView.getText().toString().trim();
		String cc = ccView.getText().toString().trim();
		String bcc = bccView.getText().toString().trim();
		if (parseAddresses(to).length + parseAddresses(cc).length + parseAddresses(bcc).length == 0) {
			Toast.makeText(this, R.string.screens_no_recipients, Toast.LENGTH_LONG).show();
			return;
		}
		if (!validateAddresses(to) || !validateAddresses(cc) || !validateAddresses(bcc)) {
			return;
		}
		if (timedMail != null) {
			pickSendTime();
			return;
		}
		if (draftUid == null && draftReference != null) {
			draftUid = draftReference.uid;
		}
		sendProgressDialog = new ProgressDialog(this);
		sendProgressDialog.setMessage(getString(R.string.email_sending_email));
		sendProgressDialog.show();
		new Thread(new ReceiverRunnable(this, to, cc, bcc)).start();
		new SendMessageTask(this).execute();
		changed = false;
	}

	/** Asks for the day, then the time, the timed mail goes out; the mail is kept then. */
	private void pickSendTime() {
		final Calendar time = Calendar.getInstance();
		try {
			time.setTimeInMillis(Long.parseLong(timedMail.getSend_time().trim()));
		} catch (NumberFormatException e) {
		}
		new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
			public void onDateSet(DatePicker view, int year, int month, int day) {
				time.set(year, month, day);
				new TimePickerDialog(context, new TimePickerDialog.OnTimeSetListener() {
					public void onTimeSet(TimePicker view, int hour, int minute) {
						time.set(Calendar.HOUR_OF_DAY, hour);
						time.set(Calendar.MINUTE, minute);
						time.set(Calendar.SECOND, 0);
						time.set(Calendar.MILLISECOND, 0);
						saveTimedMail(time.getTimeInMillis());
					}
				}, time.get(Calendar.HOUR_OF_DAY), time.get(Calendar.MINUTE), true).show();
			}
		}, time.get(Calendar.YEAR), time.get(Calendar.MONTH),
				time.get(Calendar.DAY_OF_MONTH)).show();
	}

	/**
	 * Keeps the timed mail as a T_EMAIL row (a new one within the count limit, an edited one in its
	 * row) and has MailService send it when due.
	 */
	void saveTimedMail(long sendTime) {
		PublicDataOperate operate = PublicDataOperate.getInstance(this);
		boolean edited = !"".equals(timedMail.get_id());
		if (!operate.isEmailCountExceeded(this, edited ? timedMail : null)) {
			return;
		}
		ContentValues row = new ContentValues();
		row.put(TEMailBO.SUBJET, subjectView.getText().toString());
		// encrypted text is kept in tags and sent as it is (MailSendHandler, TimeEmailAdapter)
		boolean encrypted = "de_tag".equals(modeToggleView.getTag());
		String text = messageContentView.getText().toString();
		row.put(TEMailBO.BODY, encrypted ? TaggedMessageCrypto.wrapWithTags(text) : text);
		row.put(TEMailBO.IS_ENCRYPT_EMAIL, encrypted ? "1" : "0");
		row.put(TEMailBO.SENDER, account.getEmail());
		row.put(TEMailBO.TO_LIST, toView.getText().toString().trim());
		row.put(TEMailBO.TO_CC_LIST, ccView.getText().toString().trim());
		row.put(TEMailBO.TO_BCC_LIST, bccView.getText().toString().trim());
		row.put(TEMailBO.START_TIME, Long.toString(System.currentTimeMillis()));
		row.put(TEMailBO.SEND_TIME, Long.toString(sendTime));
		ArrayList<String> uris = new ArrayList<String>();
		for (AttachmentInfo2 info : attachments) {
			uris.add(info.uri.toString());
		}
		// MailSendHandler attaches these (comma-separated) when the mail goes out
		row.put(TEMailBO.ATTACHMENTS_URIS, uris.isEmpty() ? null : TextUtils.join(",", uris));
		if (edited) {
			operate.updateEmails(row, "_id = ?", new String[] { timedMail.get_id() });
		} else {
			operate.insertEmail(row);
		}
		startService(new Intent(MailService.ACTION_T_EMAIL, null, this, MailService.class));
		changed = false;
		finish();
	}

	private void saveDraft() {
		new SaveDraftTask(this).execute();
		changed = false;
	}

	/** The mail went out: the list showing it is told. */
	void finishSending() {
		if (mailEventListener != null) {
			mailEventListener.complete();
		}
	}

	/** Runs the action the user chose while the progress dialog was shown. */
	void performPendingAction() {
		if (pendingAction != null) {
			Runnable action = pendingAction;
			pendingAction = null;
			action.run();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && changed) {
			showDialog(DIALOG_SAVE_OR_DISCARD);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		if (id == DIALOG_SAVE_OR_DISCARD) {
			return new AlertDialog.Builder(this).setTitle(R.string.screens_save_or_discard)
					.setPositiveButton(R.string.screens_save_draft, new MessageComposeConfirmListener(this))
					.setNegativeButton(R.string.screens_discard, new MessageComposeCancelListener(this)).create();
		}
		return super.onCreateDialog(id);
	}

	/** Leaving with changes: they are kept as a draft. */
	void handleConfirmAction() {
		saveDraft();
		finish();
	}

	/** Leaving with changes: they are dropped, with the draft they were saved as. */
	void handleCancelAction() {
		if (draftUid != null) {
			controller.deleteDraft(account, draftUid);
			draftUid = null;
		}
		handler.sendEmptyMessage(6);
		finish();
	}

	/**
	 * The S Pen tip shown before handwriting while auto start is off: OK opens the handwriting
	 * screen and saves the two choices.
	 */
	void showSPenTipDialog() {
		android.widget.CheckBox autoStartBox = new android.widget.CheckBox(this);
		autoStartBox.setText(R.string.screens_spen_auto_start);
		android.widget.CheckBox neverTipBox = new android.widget.CheckBox(this);
		neverTipBox.setText(R.string.screens_spen_never_tip);
		LinearLayout boxes = new LinearLayout(this);
		boxes.setOrientation(LinearLayout.VERTICAL);
		boxes.addView(autoStartBox);
		boxes.addView(neverTipBox);
		new AlertDialog.Builder(this).setTitle(R.string.screens_graffiti).setView(boxes)
				.setPositiveButton(android.R.string.ok,
						new SPenPrefsDialogListener(this, false, autoStartBox, neverTipBox))
				.setNegativeButton(android.R.string.cancel, null).show();
	}
}
