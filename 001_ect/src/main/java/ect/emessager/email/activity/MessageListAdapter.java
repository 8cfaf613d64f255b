/*
 * Backs the message list screen by holding its rows as MessageItem objects and building a view for
 * each. MessageListAdapterListener and MessageListCallback call processMessages, which splits
 * incoming messages into rows to remove, rows to add, messages to re-match against the active
 * search, and rows to update. It then hands those lists to messageList.refresher, which applies
 * the changes. getView picks an inbox or non-inbox row layout and caches the child views in a
 * ReadCheckChangeListener holder kept as the view's tag. bindView fills that holder, and
 * getPreview decodes the body text used for the excerpt line.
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
import ect.emessager.email.BO.SharedPrefsUtil;
import ect.emessager.email.Emun.MessageListMode;
import ect.emessager.email.MailApp;
import ect.emessager.email.R;
import ect.emessager.email.crypto.MailContentCodec;
import ect.emessager.email.crypto.TaggedMessageCrypto;
import ect.emessager.email.crypto.XorCipher;
import ect.emessager.email.helper.ContactHelper;
import ect.emessager.email.mail.Flag;
import ect.emessager.email.mail.Folder;
import ect.emessager.email.mail.Message;
import ect.emessager.email.mail.MessagingException;
import ect.emessager.email.mail.store.LocalStore;
import ect.emessager.email.util.DebugLog;
import ect.emessager.email.util.LogHelper;
import ect.emessager.email.view.ContactCache2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Adapter that displays the messages of a MessageList.
 */
class MessageListAdapter extends BaseAdapter {

    /**
     * Rows in display order. The synchronized wrapper makes single calls atomic, but any iteration
     * must hold the list's lock, as findItemByReference does.
     */
    final List<MessageItem> items = Collections.synchronizedList(new ArrayList<MessageItem>());

    /**
     * Loaded once in the constructor and shared by every row; bindView draws it to the right of
     * the subject when the message has attachments.
     */
    private Drawable mAttachmentIcon;

    /**
     * bindView draws it to the left of the subject line when item.flagged is set.
     */
    private Drawable mAnsweredIcon;

    /**
     * Owning activity: it supplies the current account, folder and search state, the refresher
     * that applies list changes, the resources and the layout inflater.
     */
    final MessageList messageList;

    /**
     * Forwards controller sync, list and message callbacks to this adapter; see
     * MessageListAdapterListener.
     */
    final ActivityStatusListener listener = new MessageListAdapterListener(this);

    /**
     * Uses the message's id as the row id, which hasStableIds depends on. A position past the end
     * (getItem gives null) or any exception returns -1.
     */
    public long getItemId(int position) {
        try {
            MessageItem messageItem = (MessageItem) getItem(position);

            if (messageItem != null) {
                long uniqueId = messageItem.message.getId();
                return uniqueId;
            }
        } catch (Exception e) {
        }
        return -1;
    }

    /**
     * Both icons are resolved here once, so bindView never loads drawables per row.
     */
    MessageListAdapter(MessageList messageList) {
        this.messageList = messageList;
        mAttachmentIcon = messageList.getResources().getDrawable(R.drawable.ic_email_attachment_small);
        mAnsweredIcon = messageList.getResources().getDrawable(R.drawable.ic_email_answered_small);
    }

    /**
     * Whether the list shows this folder of this account: its own folder or the trash opened over
     * it, any folder in the all-messages view ("NONE"). A search takes its mail through the search.
     */
    boolean isNotifiable(Account account, String folderName) {
        // Example: with currentAccount A, folderName "Drafts" and boxName "Trash", a callback for
        // (A, "Trash") matches, (A, "Sent") does not, and (B, "Drafts") never does.
        return account != null && account.equals(messageList.currentAccount) && folderName != null
                && (folderName.equals(messageList.folderName) || folderName.equals(messageList.boxName)
                        || "NONE".equals(messageList.folderName) || "NONE".equals(folderName));
    }

    /**
     * Removes rather than redraws: the items go to refresher.removeMessages, so callers pass items
     * already found in the list by findItem or findItemByReference.
     */
    public void refreshItems(List<MessageItem> indices) {
        messageList.refresher.removeMessages(indices);
    }

    /**
     * Single-message form used by the sync and update callbacks; flag is passed on unchanged as
     * fromSearch.
     */
    void processMessage(Account account, String folderName, Message message, boolean flag) {
        List<Message> messages = new ArrayList<Message>();
        messages.add(message);
        processMessages(account, folderName, messages, flag);
    }

    /**
     * Each message takes exactly one path. A deleted message removes its row if one exists. An
     * unknown message becomes a new row, is sent to the search, or is dropped. A known message is
     * repopulated in place. Removals are applied first, then additions, then a re-sort and refresh
     * only if some existing row changed.
     */
    void processMessages(Account account, String folderName, List<Message> messages1,
            boolean fromSearch) {

        // Iterates over its own copy of the caller's list.
        List<Message> list = new ArrayList<Message>(messages1);
        List<MessageItem> newMessageIndices = new ArrayList<MessageItem>();

        List<MessageItem> removeMessageIndices = new ArrayList<MessageItem>();
        List<Message> messagesToSearch = new ArrayList<Message>();
        boolean updated = false;
        ContactHelper contactHelper = messageList.contactHelper;

        for (Message message : list) {
            MessageItem messageItem = findItem(message);

            // A deleted message only ever removes a row; it is never added, even when no row
            // exists for it yet.
            if (message.isSet(Flag.DELETED)) {
                if (messageItem != null) {
                    removeMessageIndices.add(messageItem);
                }
                continue;
            }
            // account2 is the message's own account and is used only for search results, which can
            // come from any account; the other branches use the callback's account.
            Folder folder = message.getFolder();
            Account account2 = folder.getAccount();
            if (messageItem == null) {
                // An unknown message in a folder this list shows becomes a new row built by
                // contactHelper.
                if (isNotifiable(account, folderName)) {
                    MessageItem item = new MessageItem();
                    contactHelper.populateItem(item, message,
                            new MessageFolder(messageList, folder, account), account);
                    newMessageIndices.add(item);
                } else if (messageList.queryString != null) {
                    if (fromSearch) {
                        messagesToSearch.add(message);
                    } else {
                        MessageItem item = new MessageItem();
                        contactHelper.populateItem(item, message, new MessageFolder(messageList, folder,
                                account2), account2);
                        newMessageIndices.add(item);
                    }
                }
                // Unknown messages outside the shown folders are dropped when no search is active.
                continue;
            }
            // Reset before populateItem fills the existing item again from the current message.
            messageItem.hasAttachments = false;
            contactHelper.populateItem(messageItem, message, new MessageFolder(messageList, folder, account),
                    account);
            updated = true;
        }
        // Every message needing a search match goes into one searchLocalMessages call for the
        // whole batch.
        if (messagesToSearch.size() > 0) {
            messageList.messagingController.searchLocalMessages(
                    messageList.accountUuids,
                    messageList.folderNames,
                    messagesToSearch.toArray(MessageList.EMPTY_MESSAGES),
                    messageList.queryString,
                    messageList.integrateAccounts,
                    messageList.requiredFlags,
                    messageList.forbiddenFlags,
                    new MessageListCallback(this));
        }
        if (removeMessageIndices.size() > 0) {
            refreshItems(removeMessageIndices);
        }
        // New rows are attached under the callback's folderName; addMessages handles them, so they
        // do not set updated.
        if (newMessageIndices.size() > 0) {
            messageList.refresher.addMessages(newMessageIndices, folderName);
        }
        // Sorting and refreshing run only when an existing row was repopulated.
        if (updated) {
            messageList.refresher.sortMessages();
            messageList.refresher.refresh();
        }
    }

    /**
     * Linear lookup by the message's reference (account, folder, uid); returns null when no row
     * matches.
     */
    public MessageItem findItem(Message message) {

        MessageReference messageReference = message.makeMessageReference();
        return findItemByReference(messageReference);
    }

    public MessageItem findItemByReference(MessageReference messageReference) {
        MessageItem messageItem;
        // The lock must be held while iterating the synchronized list; without it, rows added from
        // callbacks during the loop could throw ConcurrentModificationException.
        synchronized (messageList.messageAdapter.items) {
            for (Iterator<MessageItem> iterator = messageList.messageAdapter.items.iterator(); iterator
                    .hasNext();) {
                messageItem = iterator.next();
                if (messageItem != null
                        && messageReference.equals(messageItem.message.makeMessageReference()))
                    return messageItem;
            }
        }
        messageItem = null;
        return messageItem;
    }

    /**
     * Wraps the account's local folder in a MessageFolder. The local folder is closed in finally,
     * on success as well, before the caller receives the wrapper. Any exception, such as a store
     * error, is logged and returns null.
     */
    public MessageFolder openFolder(String folderName, Account acc) {
        LocalStore.LocalFolder folder = null;
        DebugLog.debugPrint("FOLDER:" + folderName);
        try {
            MessageFolder messageFolder;
            folder = acc.getLocalStore().getFolder(folderName);

            messageFolder = new MessageFolder(messageList, folder, acc);
            return messageFolder;
        } catch (Exception e) {
            Log.e("ECT_EMAIL", "getFolder(" + folderName + ") goes boom: ", e);
            MessageFolder messageFolder = null;
            return messageFolder;
        } finally {
            if (folder != null)
                folder.close();
        }
    }

    public int getCount() {
        return items.size();
    }

    /**
     * True because getItemId returns the message id, which does not depend on the row's position.
     */
    public boolean hasStableIds() {
        return true;
    }

    /**
     * A position at or past the end returns null. A negative position throws inside get, which is
     * caught and logged, and also returns null.
     */
    public Object getItem(int position) {

        try {
            synchronized (messageList.messageAdapter.items) {
                if (position < messageList.messageAdapter.items.size())
                    return messageList.messageAdapter.items.get(position);
            }
        } catch (Exception e) {
            Log.e("ECT_EMAIL", "getItem(" + position + "), but folder.messages.size() = "
                    + messageList.messageAdapter.items.size(), e);
        }
        return null;
    }

    /**
     * Inbox rows, matched by the localized inbox name or the literal INBOX, get the incoming
     * bubble. Every other folder, and a null name, gets the outgoing one.
     */
    private void setRowBackground(View view, String folderName) {

        if (folderName != null) {
            if (folderName.equals(messageList
                    .getString(R.string.special_mailbox_name_inbox)) || folderName.equals("INBOX")) {
                view.findViewById(R.id.body_relative).setBackgroundResource(
                        R.drawable.incomingmessageitem);
            } else {
                view.findViewById(R.id.body_relative).setBackgroundResource(R.drawable.outgoing);
            }
        } else {
            view.findViewById(R.id.body_relative).setBackgroundResource(R.drawable.outgoing);
        }
    }

    /**
     * Builds or recycles a row view, attaches a holder the first time, then binds the item when
     * its folder is shown. Rows from other folders stay in the adapter but are returned with GONE
     * visibility.
     */
    public synchronized View getView(int position, View convertView, ViewGroup parent) {
        MessageItem message = (MessageItem) getItem(position);

        View view = null;
        // Inbox rows and all other rows use separate layouts. The view id is set to the layout
        // resource id, so a recycled convertView is reused only for the same kind of row.
        if (message.message.getFolderName().equals(
                messageList.getString(R.string.special_mailbox_name_inbox))
                || message.message.getFolderName().equals("INBOX")) {

            if (convertView != null
                    && convertView.getId() == R.layout.new_message_list_item_left) {
                view = convertView;
            } else {
                // In touch mode both kinds inflate the touchable layout but still receive distinct
                // ids, so left and right rows are never swapped through recycling.
                if (messageList.touchMode) {
                    view = messageList.layoutInflater.inflate(R.layout.message_list_item_touchable, parent, false);
                    view.setId(R.layout.new_message_list_item_left);
                } else {
                    view = messageList.layoutInflater.inflate(R.layout.new_message_list_item_left, parent,
                            false);
                    view.setId(R.layout.new_message_list_item_left);
                }
            }
        } else {

            if (convertView != null
                    && convertView.getId() == R.layout.new_message_list_item_right) {
                view = convertView;
            } else {
                if (messageList.touchMode) {
                    view = messageList.layoutInflater.inflate(R.layout.message_list_item_touchable,
                            parent, false);
                    view.setId(R.layout.new_message_list_item_right);
                } else {
                    view = messageList.layoutInflater.inflate(R.layout.new_message_list_item_right, parent,
                            false);
                    view.setId(R.layout.new_message_list_item_right);
                }
            }
        }

        // The holder is built once per inflated view and stored as its tag; a recycled view keeps
        // its holder and listeners.
        ReadCheckChangeListener holder = (ReadCheckChangeListener) view.getTag();

        if (holder == null) {
            holder = new ReadCheckChangeListener(messageList);
            // bindView writes by field, not by id: fromView shows the subject line, subjectView
            // the sender or recipient, previewView the formatted sender, dateView the preview
            // text, sizeView the body excerpt and toView the send status.
            holder.fromView = (TextView) view.findViewById(R.id.subject);

            holder.subjectView = (TextView) view.findViewById(R.id.from);

            holder.previewView = (TextView) view.findViewById(R.id.date);

            holder.dateView = (TextView) view.findViewById(R.id.preview);

            holder.selectCheckBox = (CheckBox) view.findViewById(R.id.selected_checkbox);

            holder.flaggedCheckBox = (CheckBox) view.findViewById(R.id.flagged_1);
            holder.sizeView = (TextView) view.findViewById(R.id.txt_body);
            holder.toView = (TextView) view.findViewById(R.id.send_status);

            // Used as the VIP marker further down: shown only when ContactCache2 reports the
            // sender as a VIP contact.
            holder.readCheckBox = (CheckBox) view.findViewById(R.id.src_vip_emails);

            // The click handler reads the row position from this checkbox's tag, which bindView
            // resets on every bind.
            holder.flaggedCheckBox.setOnClickListener(new ItemClickListener(this));
            // Hidden once at creation when stars are off; bindView then sets the visibility of
            // this same view from item.answered on every bind.
            if (!MailApp.isMessageListStars())
                holder.flaggedCheckBox.setVisibility(View.GONE);
            if (MailApp.isMessageListCheckboxes()) {
                holder.selectCheckBox.setVisibility(View.VISIBLE);
            }

            if (holder.selectCheckBox != null) {
                holder.selectCheckBox.setOnCheckedChangeListener(holder);
            }
            // Text sizes and preview line count are applied only when the holder is created, so a
            // changed setting reaches newly inflated rows only.
            holder.fromView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,
                    messageList.mailApp.getSpIntArray());
            if (messageList.touchMode) {
                holder.dateView.setLines(messageList.messageListPreviewLines);
                holder.dateView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,
                        messageList.mailApp.getBackgroundOps());
            }
            view.setTag(holder);

        }

        if (holder.readCheckBox != null) {
            if (ContactCache2.isVipContact(message.sender)) {
                holder.readCheckBox.setVisibility(View.VISIBLE);
            } else {
                holder.readCheckBox.setVisibility(View.GONE);
            }
        }

        LogHelper.info("mika", "message.message.getmFolderName()----------------"
                + message.message.getFolderName());
        LogHelper.info("mika", "mFolderName----------------" + messageList.folderName);
        // A row is shown when the list is the all-messages view NONE or the message's folder
        // equals the shown folder; otherwise it is hidden with GONE.
        if (messageList.folderName.equals("NONE")
                || message.message.getFolderName().equals(messageList.folderName)) {
            view.setVisibility(View.VISIBLE);
            if (message != null) {
                bindView(position, view, holder, message);
            }

            setRowBackground(view, message.message.getFolderName());

            // Creates the activity's pendingUids list on first use.
            if (messageList.pendingUids == null) {
                messageList.pendingUids = new ArrayList<String>();
            }

        } else {
            view.setVisibility(View.GONE);
        }

        return view;
    }

    /**
     * Fills one row from item. Boldness follows read state, the flag-click position is stored as a
     * tag, and the subject, preview, address line, body excerpt, send status and icons are set.
     * holder.position receives the row's position only as the last step.
     */
    private void bindView(int position, View view, ReadCheckChangeListener holder,
            MessageItem item) {

        if (!item.read) {
            holder.fromView.getPaint().setFakeBoldText(true);
        } else {
            holder.fromView.getPaint().setFakeBoldText(false);
        }

        // Re-tagged on each bind because recycled views move between positions.
        holder.flaggedCheckBox.setTag(Integer.valueOf(position));

        if (item.answered) {
            view.findViewById(R.id.flagged_1).setVisibility(View.VISIBLE);
        } else {
            view.findViewById(R.id.flagged_1).setVisibility(View.GONE);
        }

        // Stays -1 while the checkbox state is rebound; it is set to the real position only at the
        // end of this method.
        holder.position = -1;
        // When the checkbox preference is off, checkboxes show on every row in batch mode and
        // otherwise only on checked rows.
        if (!MailApp.isMessageListCheckboxes()) {
            if (messageList.batchActive) {
                holder.selectCheckBox.setChecked(item.checked);
                holder.selectCheckBox.setVisibility(View.VISIBLE);
            } else {
                holder.selectCheckBox.setChecked(item.checked);
                holder.selectCheckBox.setVisibility(item.checked ? View.VISIBLE : View.GONE);
            }
        }

        String subject = null;
        // A null or empty subject shows titleText followed by the general no-subject string;
        // otherwise titleText, a space and the subject.
        if (item.message.getSubject() != null && !item.message.getSubject().equals("")) {
            subject = MessageList.titleText + " " + item.message.getSubject();
            holder.fromView.setText(subject);
        } else {
            holder.fromView.setText(MessageList.titleText + " "
                    + messageList.getText(R.string.general_no_subject));
        }

        int typeface = item.read ? Typeface.NORMAL : Typeface.BOLD;

        if (holder.dateView != null) {
            // Example: with an empty sigil and item.preview "Ann" (3 chars), the range 0..4
            // covering "Ann " gets the style and size spans, and 4..end, the message preview, is
            // grey. Offsets count from the start of the text, which includes any sigil.
            holder.dateView.setText(new SpannableStringBuilder(getRecipientSigil(item)).append(
                    item.preview).append(" ").append(item.message.getPreview()),
                    TextView.BufferType.SPANNABLE);

            Spannable str = (Spannable) holder.dateView.getText();

            str.setSpan(new StyleSpan(typeface), 0, item.preview.length() + 1,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            str.setSpan(MailApp.createAbsoluteSizeSpan(messageList.mailApp.getLanguage()), 0,
                    item.preview.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            str.setSpan(new ForegroundColorSpan(Color.rgb(128, 128, 128)),
                    item.preview.length() + 1, str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        holder.subjectView.setVisibility(View.VISIBLE);
        // Inbox rows show the sender label with the first From address, double quotes removed.
        if (item.message.getFrom().length > 0
                && (item.message.getFolderName().equals(
                        messageList.getString(R.string.special_mailbox_name_inbox)) || item.message
                        .getFolderName().equals("INBOX"))) {
            if (item.message.getFrom()[0].toString() != null) {

                StringBuffer str = new StringBuffer(messageList.getResources().getString(
                        R.string.sender)).append(" ");
                str.append(item.message.getFrom()[0].toString().replace("\"", ""));

                holder.subjectView.setText(str);
            }
        } else {
            // Other rows show the first To address with its label, otherwise the first CC address,
            // otherwise the line is hidden; double quotes are removed in each case.
            try {
                if (item.message.getRecipients(Message.RecipientType.TO).length > 0) {
                    String str = "";
                    if (item.message.getRecipients(Message.RecipientType.TO).length > 0) {
                        if (item.message.getRecipients(Message.RecipientType.TO)[0] != null
                                && item.message.getRecipients(Message.RecipientType.TO).length != 0) {
                            str = item.message.getRecipients(Message.RecipientType.TO)[0].toString();
                        } else {
                            str = "";
                        }
                    }
                    if (str != null && !str.equals("")) {
                        StringBuffer strbu = new StringBuffer(messageList.getResources().getString(
                                R.string.email_to)).append(" ");
                        strbu.append(str.replace("\"", ""));

                        holder.subjectView.setText(strbu);
                    }
                } else if (item.message.getRecipients(Message.RecipientType.CC).length > 0) {
                    String str = "";
                    if (item.message.getRecipients(Message.RecipientType.CC).length > 0) {
                        if (item.message.getRecipients(Message.RecipientType.CC)[0] != null
                                && item.message.getRecipients(Message.RecipientType.CC).length != 0) {
                            str = item.message.getRecipients(Message.RecipientType.CC)[0].toString();
                        } else {
                            str = "";
                        }
                    }
                    if (str != null && !str.equals("")) {
                        StringBuffer strbu = new StringBuffer(messageList.getResources().getString(
                                R.string.email_to_cc)).append(" ");
                        strbu.append(str.replace("\"", ""));

                        holder.subjectView.setText(strbu);
                    }
                } else {
                    holder.subjectView.setVisibility(View.GONE);
                }
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            } catch (MessagingException e) {
                e.printStackTrace();
            }

        }
        // The body excerpt appears only when the stored list mode, read with CONCISE as the
        // default, equals NORMAL.
        if (SharedPrefsUtil.getEncryptedString(messageList, "ECT_MAIL_0005",
                MessageListMode.CONCISE.getKey_str()).equals(MessageListMode.NORMAL.getKey_str())) {
            holder.sizeView.setVisibility(View.VISIBLE);
            // Uses the full body text when present, otherwise the short preview, and passes either
            // one through getPreview.
            String content = getPreview(item, item.message.getBodyText() == null ? item.message.getPreview()
                    : item.message.getBodyText());

            // Cut to 50 chars: a 5-char bodyText, a space and 60 chars of content make 66 chars,
            // and only the first 50 are shown.
            holder.sizeView.setText((MessageList.bodyText + " " + content).length() > 50 ? (MessageList.bodyText
                    + " " + content).substring(0, 50) : (MessageList.bodyText + " " + content));
        } else {
            holder.sizeView.setVisibility(View.GONE);
        }

        holder.toView.setVisibility(View.VISIBLE);
        // The status line reads as sending for outbox rows. For sent rows it shows the
        // encrypted-sent text when ECT_SEND_ENCRYPTED is set, otherwise the plain sent text. For
        // any other folder it is hidden.
        if (item.message.getFolderName().equals(
                messageList.getString(R.string.special_mailbox_name_outbox))
                || item.message.getFolderName().equals("OUTBOX")) {
            holder.toView.setText(messageList.getString(R.string.email_sending_email));

        } else if (item.message.getFolderName().equals(
                messageList.getString(R.string.special_mailbox_name_sent))) {
            if (item != null && item.message != null
                    && item.message.isSet(Flag.ECT_SEND_ENCRYPTED)) {
                holder.toView.setText(messageList.getString(R.string.sent_encrypt_email));
            } else {
                holder.toView.setText(messageList.getString(R.string.special_mailbox_name_sent_1));
            }
        } else {
            holder.toView.setVisibility(View.GONE);
        }

        holder.subjectView.setTypeface(null, typeface);
        holder.previewView.setText(item.formatSender(messageList.contactHelper));

        // The left icon marks flagged items and the right icon marks messages with attachments; a
        // null clears that side.
        holder.fromView.setCompoundDrawablesWithIntrinsicBounds(item.flagged ? mAnsweredIcon
                : null, null, item.message.hasAttachments() ? mAttachmentIcon : null, null);
        // Set last so the holder reports a position only after the row is fully bound.
        holder.position = position;
    }

    /**
     * Empty for messages from the user; the sent-to-me sigil for messages addressed to the user;
     * otherwise empty.
     */
    private String getRecipientSigil(MessageItem item) {
        return item.message.isFromMe() ? "" : item.message.isToMe() ? messageList
                .getString(R.string.messagelist_sent_to_me_sigil) : "";
    }

    /**
     * Unstarred items only have the ECT begin and end marker strings removed from the text.
     * Starred items are decrypted.
     */
    private String getPreview(MessageItem item, String content) {
        String decodeLinkContent = "";
        try {
            if (!item.starred) {
                decodeLinkContent = content
                        .replace("(-----BEGIN ECT MESSAGEL-----", "")
                        .replace("-----END ECT MESSAGEL-----)", "")
                        .replace("(-----BEGIN ECT MESSAGEH-----", "")
                        .replace("-----END ECT MESSAGEH-----)", "");
            } else {
                if (item.draft) {
                    // Starred drafts are XOR-decrypted with a fixed key and then link-decoded;
                    // other starred messages go through TaggedMessageCrypto with a null context.
                    decodeLinkContent = XorCipher.getInstance().decrypt("ect2012", content);
                    decodeLinkContent = MailContentCodec.getInstance().decodeLinkContent(
                            decodeLinkContent);

                } else {
                    decodeLinkContent = TaggedMessageCrypto.getInstance((Context) null).unwrapAndDecrypt(
                            content);

                }
            }
        } catch (Exception e) {
            // Any failure, including null content, results in an empty preview instead of an
            // exception in bindView.
            LogHelper.logStackTrace("EMAIL", e.getStackTrace());
            decodeLinkContent = "";
        }
        return decodeLinkContent;
    }

}
