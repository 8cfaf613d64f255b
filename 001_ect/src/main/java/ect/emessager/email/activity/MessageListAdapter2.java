/*
 * Backs the starred-message list screen (MessageStarList) with a synchronized list of MessageItem.
 * Controller events arrive through the owned AdapterCallbacks and are turned into items by
 * processMessages. Adding, removing, refreshing and sorting are then delegated to the screen's
 * messageListHandler; no method here writes to items. getView picks a left or right row layout
 * depending on whether the message is in the inbox. bindView fills the row, and formatPreview
 * strips markers from the preview or decrypts it.
 */
package ect.emessager.email.activity;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import ect.emessager.email.Account;
import ect.emessager.email.Emun.MessageListMode;
import ect.emessager.email.MailApp;
import ect.emessager.email.R;
import ect.emessager.email.BO.SharedPrefsUtil;
import ect.emessager.email.crypto.MailContentCodec;
import ect.emessager.email.crypto.TaggedMessageCrypto;
import ect.emessager.email.crypto.XorCipher;
import ect.emessager.email.helper.ContactHelper;
import ect.emessager.email.mail.Flag;
import ect.emessager.email.mail.Folder;
import ect.emessager.email.mail.Message;
import ect.emessager.email.mail.Message.RecipientType;
import ect.emessager.email.mail.MessagingException;
import ect.emessager.email.mail.store.LocalStore.LocalFolder;
import ect.emessager.email.util.DebugLog;
import ect.emessager.email.util.LogHelper;
import ect.emessager.email.view.ContactCache2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

class MessageListAdapter2 extends BaseAdapter  {
	private Drawable attachmentIcon;
	private Drawable answeredIcon;
	final MessageStarList messageList;
	/**
	 * Wrapped with synchronizedList. Iteration still needs the list's lock, which
	 * findItemForReference and getItem take explicitly.
	 */
	final List<MessageItem> items = Collections
			.synchronizedList(new ArrayList<MessageItem>());

	/**
	 * Built with this adapter, so every callback it receives reaches this adapter's list.
	 */
	final ActivityStatusListener listener = new AdapterCallbacks(this);

	MessageListAdapter2(MessageStarList messageList) {
		this.messageList = messageList;
		attachmentIcon = messageList.getResources().getDrawable(
				R.drawable.ic_email_attachment_small);
		answeredIcon = messageList.getResources().getDrawable(
				R.drawable.ic_email_answered_small);
	}

	/**
	 * Whether updates for the given account and folder are shown in this list: its own folder or
	 * the trash opened over it, any folder in the all-messages view ("NONE"), and only of its own
	 * account. A search takes its mail through the search.
	 */
	boolean shouldDisplay(Account account, String folder) {
		// Example: when the list's folderName is "NONE" and its account is A, any non-null folder
		// of A passes, while A's folders with a null name and every folder of account B fail.
		return account != null && account.equals(messageList.account) && folder != null
				&& (folder.equals(messageList.folderName) || folder.equals(messageList.mailboxFilter)
						|| "NONE".equals(messageList.folderName) || "NONE".equals(folder));
	}

	public void updateItems(List<MessageItem> messageItem) {
		// Passes the items to the handler's removeMessages. Every caller in this code uses it to
		// drop rows.
		messageList.messageListHandler.removeMessages(messageItem);
	}

	void processMessage(Account a_6, String folderName,
			final Message message, boolean notify) {
		// Wraps the single message in a list so that one path, processMessages, handles both
		// cases.
		final List<Message> messages = new ArrayList<Message>();
		messages.add(message);
		processMessages(a_6, folderName, messages, notify);
	}

	void processMessages(final Account a_6, final String folderName,
			final List<Message> messagess, final boolean notify) {
		// Works on a copy, so the caller's list may change while the loop runs.
		List<Message> tempMsgs = new ArrayList<Message>(messagess);
		final List<MessageItem> messageItems = new ArrayList<MessageItem>();
		List<MessageItem> removeMsgItems = new ArrayList<MessageItem>();
		List<Message> localmMessageList = new ArrayList<Message>();
		ContactHelper contactHelper = messageList.contactHelper;
		boolean needChage = false;
		for (Message message : tempMsgs) {
			MessageItem messageItem = findItemForMessage(message);
			// Deleted messages are only collected for removal when they are already shown;
			// otherwise they are ignored.
			if (message.hasFlag(Flag.DELETED)) {
				if (messageItem != null) {
					removeMsgItems.add(messageItem);
				}
			} else {
				Folder nfolder = message.getFolder();
				Account nAccount = nfolder.getAccount();
				if (messageItem == null) {
					// Messages of a displayed folder become new items tied to the callback's
					// account a_6.
					if (shouldDisplay(a_6, folderName)) {
						MessageItem newMsg = new MessageItem();
						contactHelper
								.populateMessageItem(newMsg, message, new MessageFolder(
										messageList, nfolder, a_6), a_6);
						messageItems.add(newMsg);
					} else {
						// During a search, with notify false (results that already matched), the
						// item is built from the message's own folder and account. With notify
						// true, the message is held back for a search run below.
						if (messageList.queryString != null) {
							if (!notify) {
								MessageItem newMsg = new MessageItem();
								contactHelper.populateMessageItem(newMsg, message, new MessageFolder(
										messageList, nfolder, nAccount),
										nAccount);
								messageItems.add(newMsg);
							} else {
								localmMessageList.add(message);
							}
						}
					}
				} else {
					// Reset before repopulating, so an attachment flag that is no longer set does
					// not survive the update.
					messageItem.hasAttachments = false;
					contactHelper.populateMessageItem(messageItem, message,
							new MessageFolder(messageList, nfolder, a_6), a_6);
					needChage = true;
				}
			}
		}
		// The held-back messages go through the current query again. Matches come back through
		// MessageListCallbacks with notify false, so they are added without another search.
		// Example: a synced message outside the shown folders during a search is queued here and
		// added on the callback only if it matches.
		if (localmMessageList.size() > 0) {
			messageList.controller
			.searchLocalMessages(messageList.accountUuids,
					messageList.folderNames,
					localmMessageList
							.toArray(MessageStarList.EMPTY_MESSAGES),
					messageList.queryString,
					messageList.integrate,
					messageList.queryFlags,
					messageList.forbiddenFlags,
					new MessageListCallbacks(this));

		}
		// Removal runs before adding, and refresh and sort come last, so the sort sees the final
		// set of rows.
		if (removeMsgItems.size() > 0) {
			updateItems(removeMsgItems);
		}
		if (messageItems.size() > 0) {
			messageList.messageListHandler.addMessages(messageItems, folderName);
		}
		if (needChage) {
			messageList.messageListHandler.refreshList();
	        messageList.messageListHandler.sortMessages();
		}
	}

	public MessageItem findItemForMessage(Message messagess) {
		return findItemForReference(messagess.makeReference());
	}

	public MessageItem findItemForReference(MessageReference reference) {
		// Locks items for the whole scan so that no concurrent add or remove can break the
		// iterator.
		synchronized (items) {
			Iterator<MessageItem> msgItems = items
					.iterator();
			while (msgItems.hasNext()) {
				MessageItem msItem = msgItems.next();
				if (msItem != null) {
					// Null entries are skipped. The first item whose message reference equals the
					// given one wins; without a match the result is null.
					if (reference.equals(msItem.message.makeMessageReference())) {
						return msItem;
					}
				}
			}
			return null;
		}
	}

	/**
	 * Returns null when the account's local store or folder lookup throws.
	 */
	public MessageFolder openFolder(String aFolder, Account account) {
		DebugLog.debugPrint("FOLDER:" + aFolder);
		LocalFolder localFolder = null;
		try {
			localFolder = account.getLocalStore().getFolder(
					aFolder);
			MessageFolder messageFolder = new MessageFolder(messageList,
					localFolder, account);
			return messageFolder;
		} catch (Exception e) {
			Log.e("ECT_EMAIL", "getFolder(" + aFolder + ") goes boom: ", e);
			return null;
		} finally {
			// The finally block closes the local folder on both paths, including after the
			// MessageFolder wrapper has been built.
			if (localFolder != null) {
				localFolder.close();
			}
		}
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public long getItemId(int position) {
		// Falls back to -1 when the position is empty or reading the id throws.
		try {
			MessageItem item = (MessageItem) getItem(position);
			if (item != null) {
				return item.message.getId();
			}
		} catch (Exception e) {
			// do nothing
		}
		return -1;
	}

	@Override
	public Object getItem(int position) {
		try {
			synchronized (items) {
				// A position at or past the size gives null. A negative position throws inside
				// get, and that is logged and also turns into null.
				return items.size() > position ? items
						.get(position) : null;
			}
		} catch (Exception e) {
			Log.e("ECT_EMAIL", "getItem(" + position
					+ "), but folder.messages.size() = "
					+ items.size(), e);
		}
		return null;
	}

	private void applyBackground(View view, String folderName) {
		if(folderName != null){
		// The inbox is recognised by its localized name or the literal "INBOX". Every other
		// folder, and a null name, gets the outgoing background.
		if (folderName.equals(messageList
				.getString(R.string.special_mailbox_name_inbox))
				|| folderName.equals("INBOX")) {
			view.findViewById(R.id.body_relative).setBackgroundResource(
					R.drawable.incomingmessageitem);
		} else {
			view.findViewById(R.id.body_relative).setBackgroundResource(
					R.drawable.outgoing);
		}}else{
			view.findViewById(R.id.body_relative).setBackgroundResource(
					R.drawable.outgoing);
		}
	}

	/**
	 * Uses the left layout for inbox messages and the right layout for all
	 * others, then binds the item.
	 * 
	 * @see #bindView(int, View, MessageItemHolder, MessageItem)
	 */
	@Override
	public synchronized View getView(int position, View convertView,
			ViewGroup parent) {
		View view = null;
		MessageItem message = (MessageItem) getItem(position);
		if (message.message.getFolderName().equals(
				messageList.getString(R.string.special_mailbox_name_inbox))
				|| message.message.getFolderName().equals("INBOX")) {
			// The view id records which layout a row was built for, so a recycled view is reused
			// only for a row of the same side. The touchable layout gets the same id marker as the
			// side it stands in for.
			if (convertView == null
					|| convertView.getId() != R.layout.new_message_list_item_left) {
				if (messageList.messageListTouchable){
					view = messageList.inflater.inflate(
							R.layout.message_list_item_touchable, parent, false);
					view.setId(R.layout.new_message_list_item_left);
				}else{
					view = messageList.inflater.inflate(
						R.layout.new_message_list_item_left, parent, false);
				view.setId(R.layout.new_message_list_item_left);
				}}  else {
				view = convertView;
			}

		} else {
			if (convertView == null
					|| convertView.getId() != R.layout.new_message_list_item_right) {
				if (messageList.messageListTouchable){
					view = messageList.inflater.inflate(
							R.layout.message_list_item_touchable, parent, false);
				view.setId(R.layout.new_message_list_item_right);
				}else{
					view = messageList.inflater.inflate(
							R.layout.new_message_list_item_right, parent, false);
					view.setId(R.layout.new_message_list_item_right);
					}
			} else {
				view = convertView;
			}
		}
		// The holder is created once per inflated view and kept in its tag. Listeners and text
		// sizes are therefore set only on first creation, not on each bind.
		MessageItemHolder holder = (MessageItemHolder) view.getTag();
		if (holder == null) {
			holder = new MessageItemHolder(messageList);
			// The holder fields are bound to these ids; for example, senderView shows the subject
			// and dateView shows the preview.
			holder.senderView = (TextView) view.findViewById(R.id.subject);
			holder.previewView = (TextView) view.findViewById(R.id.from);
			holder.countView = (TextView) view.findViewById(R.id.date);
			holder.dateView = (TextView) view.findViewById(R.id.preview);
			holder.flagBox = (CheckBox) view
					.findViewById(R.id.selected_checkbox);
			holder.starBox = (CheckBox) view.findViewById(R.id.flagged_1);
			holder.attachmentView = (TextView) view.findViewById(R.id.txt_body);
			holder.timeView = (TextView) view.findViewById(R.id.send_status);
			// 添加VIP SRC
			holder.selectBox = (CheckBox) view.findViewById(R.id.src_vip_emails);

			// 收藏设置监听
			holder.starBox.setOnClickListener(new ItemClickListener2(this));
			// 是否加星
			if (!messageList.showStars) {
				holder.starBox.setVisibility(View.GONE);
			}
			if (messageList.showCheckboxes) {
				holder.flagBox.setVisibility(View.VISIBLE);
			}
			if (holder.flagBox != null) {
				holder.flagBox.setOnCheckedChangeListener(holder);
			}
			holder.senderView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, messageList.appState.getSpIntArray());
			if (messageList.messageListTouchable) {
				holder.dateView.setLines(messageList.previewLines);
				holder.dateView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, messageList.appState.getBackgroundOps());
			}
			view.setTag(holder);
		}
		// 添加VIP arc
		if (holder.selectBox != null) {
			//判断是VIP联系人,还是非VIP联系人
			if(ContactCache2.isVipContact(message.uid)==true){
				 //设置VIP标识为可见状态
				holder.selectBox.setVisibility(View.VISIBLE);
			}else{
				  //设置为不可见状态
				holder.selectBox.setVisibility(View.GONE);
			}
		}
		LogHelper.info("dev", "message.message.getmFolderName()----------------"+message.message.getFolderName());
		LogHelper.info("dev", "mFolderName----------------"+messageList.folderName);
		view.setVisibility(View.VISIBLE);
		// With folderName "NONE" every item is bound. Otherwise only items of the list's own
		// folder are bound, and the rest are returned hidden with GONE.
		if (messageList.folderName.equals("NONE")) {
			if (message != null) {
				bindView(position, view, holder, message);
			}
			applyBackground(view, message.message.getFolderName());
			// itemViews is created lazily here, but this method never adds views to it.
			if (messageList.itemViews == null) {
				messageList.itemViews = new ArrayList<View>();
			}
		} else {
			if (message.message.getFolderName().equals(messageList.folderName)) {
				if (message != null) {
					bindView(position, view, holder, message);
				}
				applyBackground(view, message.message.getFolderName());
				if (messageList.itemViews == null) {
					messageList.itemViews = new ArrayList<View>();
				}
			} else {
				view.setVisibility(View.GONE);
			}
		}
		return view;
	}
	
	/**
	 * Bind the data in a <code>MessageItem</code> to the view that displays the
	 * data.
	 * 
	 * @param position
	 *            The position of the item in the list.
	 * @param view
	 *            The message view for the message.
	 * @param holder
	 *            The holder was previously created for {@code view}. It caches
	 *            UI elements associated to the view.
	 * @param message
	 *            The message from which to get the data to fill the view.
	 */
	private void bindView(int position, View view, MessageItemHolder holder,
			MessageItem message) {

		// Unread messages get a fake-bold subject line.
		if (!message.read) {
			holder.senderView.getPaint().setFakeBoldText(true);

		} else {
			holder.senderView.getPaint().setFakeBoldText(false);
		}
		// 添加星
		holder.starBox.setTag(Integer.valueOf(position));

		// The flagged_1 box is shown only when stars are enabled and the item is answered.
		if (messageList.showStars && message.answered) {
			view.findViewById(R.id.flagged_1).setVisibility(View.VISIBLE);
		} else {
			view.findViewById(R.id.flagged_1).setVisibility(View.GONE);
		}
		// holder.position stays -1 while setChecked runs below and becomes the real position only
		// at the end of the bind.
		holder.position = -1;
		// Without global checkboxes, batch mode shows every box. Outside batch mode, only checked
		// rows show theirs.
		if (!messageList.showCheckboxes) {
			if (messageList.batchMode) {
				holder.flagBox.setChecked(message.checked);
				holder.flagBox.setVisibility(View.VISIBLE);
			} else {
				holder.flagBox.setChecked(message.checked);
				holder.flagBox
						.setVisibility(message.checked ? View.VISIBLE: View.GONE);
			}
		}

		if ((message.message.getSubject() != null)
				&& !message.message.getSubject().equals("")) {// 判断主题是否为空
			// The subject, or the no-subject text, is prefixed with the static
			// MessageStarList.titleText.
			String tempstr = MessageStarList.titleText+" "+message.message
					.getSubject();
			holder.senderView.setText(tempstr);
		} else {
			String tempstr = MessageStarList.titleText+" "+messageList
					.getText(R.string.general_no_subject).toString();
			holder.senderView.setText(tempstr);
		}
		int style = Typeface.NORMAL;
		if (!message.read) {
			style = Typeface.BOLD;
		}
		if (holder.dateView != null) {
			// The text is the sigil, then message.preview, a space, and the message's own preview.
			holder.dateView.setText(new SpannableStringBuilder(
					getSigil(message)).append(message.preview).append(" ")
					.append(message.message.getPreview()),
					TextView.BufferType.SPANNABLE);
			Spannable str = (Spannable) holder.dateView.getText();
			// Example: with an empty sigil and preview "Bob", bold and size cover [0,4) ("Bob "),
			// and gray runs from 4 to the end.
			str.setSpan(new StyleSpan(style), 0, message.preview.length() + 1,
					Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
			str.setSpan(
					MailApp.createAbsoluteSizeSpan(messageList.appState.getLanguage()),
					0, message.preview.length() + 1,
					Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
			str.setSpan(new ForegroundColorSpan(Color.rgb(128, 128, 128)),
					message.preview.length() + 1, str.length(),
					Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		}
		holder.previewView.setVisibility(View.VISIBLE);
		// Inbox rows with at least one sender show "sender" plus the first From address, with
		// quotes removed.
		if (message.message.getFrom().length > 0
				&& (message.message.getFolderName().equals(
						messageList
								.getString(R.string.special_mailbox_name_inbox)) || message.message
						.getFolderName().equals("INBOX"))) {
			if (message.message.getFrom()[0].toString() != null)
				holder.previewView.setText(new StringBuffer(messageList.getResources().getString(R.string.sender))
						.append(" ")
						.append(message.message
								.getFrom()[0].toString()
								.replace("\"", "")));
		} else {
			try {
				// Other rows show the first To address, or the first Cc address when there is no
				// To, and hide the line when both are empty.
				if (message.message
						.getRecipients(RecipientType.TO).length > 0) {
					String mTo = "";
					if (message.message
							.getRecipients(RecipientType.TO).length > 0) {
						if (message.message
								.getRecipients(RecipientType.TO)[0] != null
								&& message.message
										.getRecipients(RecipientType.TO).length != 0) {
							mTo = message.message
									.getRecipients(RecipientType.TO)[0].toString();
						} else {
							mTo = "";
						}
					}
					if (mTo != null && !mTo.equals(""))
						holder.previewView.setText(new StringBuffer(messageList.getResources().getString(R.string.email_to))
								.append(" ")
								.append(mTo.replace("\"", "")));
				} else if (message.message
						.getRecipients(RecipientType.CC).length > 0) {
					String tmpmCc = "";
					if (message.message
							.getRecipients(RecipientType.CC).length > 0) {
						if (message.message
								.getRecipients(RecipientType.CC)[0] != null
								&& message.message
										.getRecipients(RecipientType.CC).length != 0) {
							tmpmCc = message.message
									.getRecipients(RecipientType.CC)[0].toString();
						} else {
							tmpmCc = "";
						}
					}
					if (tmpmCc != null && !tmpmCc.equals(""))
						holder.previewView.setText(new StringBuffer(messageList.getResources().getString(R.string.email_to_cc))
								.append(" ")
								.append(tmpmCc.replace("\"", "")));
				} else {
					holder.previewView.setVisibility(View.GONE);
				}

			} catch (Resources.NotFoundException e1) {
				e1.printStackTrace();
			} catch (MessagingException e1) {
				e1.printStackTrace();
			}
		}
		// The list mode is read from an encrypted preference and defaults to CONCISE; only NORMAL
		// shows the body preview.
		String messageListMode = SharedPrefsUtil.getEncryptedString(messageList,
				"ECT_MAIL_0005", MessageListMode.CONCISE.getKey_str());
		if (messageListMode.equals(MessageListMode.NORMAL.getKey_str())) {
			holder.attachmentView.setVisibility(View.VISIBLE);

			// The secure preview is preferred and the plain preview is only the fallback.
			String messageKey = message.message
					.getSecurePreview();
			String msgPreview = null;
			if (messageKey == null) {
				messageKey = message.message.getPreview();
			}
			msgPreview = formatPreview(message, messageKey);
			// Example: if the prefix and a space make 6 characters and the preview has 60, the
			// 66-character text is cut to its first 50.
			if (("" + MessageStarList.bodyText+" " + msgPreview).length() > 50) {
				holder.attachmentView
						.setText(("" + MessageStarList.bodyText+" "
								+ msgPreview).substring(0, 50));

			} else {
				holder.attachmentView
						.setText("" + MessageStarList.bodyText+" " + msgPreview);

			}
		} else {
			holder.attachmentView.setVisibility(View.GONE);
		}

		holder.timeView.setVisibility(View.VISIBLE);
		// Outbox rows show a sending label. Sent-folder rows show an encrypted-sent label when
		// ECT_SEND_ENCRYPTED is set and the plain sent label otherwise. All other rows hide this
		// line.
		if (message.message.getFolderName().equals(
				messageList.getString(R.string.special_mailbox_name_outbox))
				|| message.message.getFolderName().equals("OUTBOX")) {
			holder.timeView.setText(messageList
					.getString(R.string.email_sending_email));
		} else if (message.message.getFolderName().equals(
				messageList.getString(R.string.special_mailbox_name_sent))) {
			if (message != null && message.message != null
					&& message.message.hasFlag(Flag.ECT_SEND_ENCRYPTED)) {
				holder.timeView.setText(messageList
						.getString(R.string.sent_encrypt_email));
			} else {
				holder.timeView.setText(messageList
						.getString(R.string.special_mailbox_name_sent_1));
			}
		} else {
			holder.timeView.setVisibility(View.GONE);
		}
		holder.previewView.setTypeface(null, style);
		holder.countView.setText(message.formatSender(messageList.contactHelper));
		// The left icon follows message.flagged and the right icon follows whether the message has
		// attachments.
		holder.senderView.setCompoundDrawablesWithIntrinsicBounds(
				message.flagged ? answeredIcon : null, null,
				message.message.hasAttachments() ? attachmentIcon : null, null);
		holder.position = position;
	}

	@Override
	public boolean hasStableIds()   
	{
	    // Ids come from message.getId() in getItemId, which lets the list view match rows across
	    // data changes.
	    return true;
	}

	/**
	 * Get the string for "sigil" that indicates something about the message's
	 * status. The sigil is used before the preview in the message list item.
	 * 
	 * @return The string for the sigil that indicates message status.
	 */
	private String getSigil(MessageItem messageItem) {
		// Only non-draft messages sent to the user get a sigil; every other message gets an empty
		// string.
		if (messageItem.message.isDraft())
			return "";
		else if (messageItem.message.isSentToMe())
			return messageList.getString(R.string.messagelist_sent_to_me_sigil);
		else
			return "";
	}

	/**
	 * Strips the ECT markers from a plain preview or decrypts an encrypted one.
	 * 
	 * @param crypted
	 *            Text that should be processed.
	 * @return The readable preview, or an empty string on failure.
	 */
	private String formatPreview(MessageItem messageItem, String crypted) {
		String result = "";
		try {
			// The item's flags choose the path. Unstarred items only have both ECT marker pairs
			// removed, while starred items are decrypted.
			if (!messageItem.starred) {
				result = crypted.replace("(-----BEGIN ECT MESSAGEL-----", "")
						.replace("-----END ECT MESSAGEL-----)", "")
						.replace("(-----BEGIN ECT MESSAGEH-----", "")
						.replace("-----END ECT MESSAGEH-----)", "");
			} else if (messageItem.draft) {
				// Starred drafts are XOR-decrypted with a fixed key, then their link content is
				// decoded.
				String decrypt = XorCipher.getInstance().decrypt(
						"YOUR_PREVIEW_KEY", crypted);
				result = MailContentCodec.getInstance().decodeLinkContent(
						decrypt);
			} else {
				// Starred non-drafts are unwrapped and decrypted with a null Context. Any
				// exception on any path leaves the result empty.
				result = TaggedMessageCrypto.getInstance((Context) null).unwrapAndDecrypt(crypted);
			}
		} catch (Exception e) {
			LogHelper.logStackTrace("EMAIL", e.getStackTrace());
		}
		return result;
	}
}
