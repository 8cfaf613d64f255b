/*
 * Prepares compose requests from a stored message and formats the quoted header placed above reply
 * or forward text. broadcastCompose stores the account and application in static fields. When
 * quoting is requested, it builds a header with buildQuoteHeader, then sends the subject,
 * addresses, body and message id as broadcast extras. loadMessage fetches a message by folder and
 * uid from an account's local store. The mailbox name constants are read from string resources
 * when the class is first loaded, so MailApp.getApp() must already return the application at that
 * point.
 */
package ect.emessager.email;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;

import ect.emessager.email.mail.Folder.OpenMode;
import ect.emessager.email.mail.Message.RecipientType;
import ect.emessager.email.mail.MailAddress;
import ect.emessager.email.mail.MessagingException;
import ect.emessager.email.mail.store.LocalMessage;
import ect.emessager.email.mail.store.LocalStore.LocalFolder;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ComposeHelper {
  private static String cachedValue;
  /**
   * These static fields are shared process-wide and overwritten on each broadcastCompose call, so
   * readers see the account and application of the latest compose request.
   */
  private static Application application;
  private static Account currentAccount;

  public static String getCachedValue() {
    return cachedValue;
  }

  public static void setCachedValue(String cachedValue) {
    ComposeHelper.cachedValue = cachedValue;
  }

  public static Application getApplication() {
    return application;
  }

  public static void setApplication(Application application) {
    ComposeHelper.application = application;
  }

  public static Account getCurrentAccount() {
    return currentAccount;
  }

  public static void setCurrentAccount(Account currentAccount) {
    ComposeHelper.currentAccount = currentAccount;
  }

  public static final int DARK_GRAY = Color.rgb(0x30, 0x30, 0x30);
  /**
   * Resolved once during class initialization; a later locale change does not update these names.
   */
  public static final String SENT_MAILBOX = MailApp.getApp()
                                                   .getString(R.string.special_mailbox_name_sent);
  public static final String TRASH_MAILBOX = MailApp.getApp()
                                                    .getString(R.string.special_mailbox_name_trash);
  public static final String DRAFTS_MAILBOX = MailApp.getApp()
                                                     .getString(R.string.special_mailbox_name_drafts);
  public static final String GMAIL_TRASH_BOX = MailApp.getApp()
                                                      .getString(R.string.gmail_trash_box);
  public static final String GMAIL_DELETED_BOX = MailApp.getApp()
                                                        .getString(R.string.gmail_deleted_box);
  public static final String GMAIL_REMARK_BOX = MailApp.getApp()
                                                       .getString(R.string.gmail_remark_box);
  public static final String GMAIL_SENT_BOX = MailApp.getApp()
                                                     .getString(R.string.gmail_sent_box);
  public static final String GMAIL_ALL_BOX = MailApp.getApp()
                                                    .getString(R.string.gmail_all_box);
  public static final String GMAIL_DRAFT_BOX = MailApp.getApp()
                                                      .getString(R.string.gmail_draft_box);
  public static final String GMAIL_WORK = MailApp.getApp()
			.getString(R.string.gmail_work);

  /**
   * Only the first address of toAddrs is kept, while cc and bcc pass through unchanged, and any
   * null address becomes an empty string in the extras. The subject is subPrefix followed by the
   * stored subject, so the prefix "Re: " and the subject "Hi" give "Re: Hi". message must be
   * non-null because its info is read unconditionally.
   */
  public static void broadcastCompose(Context ctx, Account account,
      Application application, String toAddrs, String ccAddrs,
      String bccAddrs, LocalMessage message, boolean quoted,
      String subPrefix) {
    ComposeHelper.setCurrentAccount(account);
    ComposeHelper.setApplication(application);
    if (null != toAddrs) {
      String[] emails = toAddrs.split(";");
      toAddrs = emails[0];
    }
    Intent intent = new Intent("com.ect.email.ui.SEND");
    intent.putExtra("send_subject", subPrefix + message.info.getSubject());
    intent.putExtra("send_address", toAddrs == null ? "" : toAddrs);
    intent.putExtra("cc_address", ccAddrs == null ? "" : ccAddrs);
    intent.putExtra("bcc_address", bccAddrs == null ? "" : bccAddrs);
    // The HTML body is preferred over plain text. If reading the From or To recipients throws,
    // email_text is left out, but the other extras are still sent.
    try {
      String quotedDesc = quoted ? ComposeHelper.buildQuoteHeader(message,
          message.getFrom(),message.getRecipients(
              RecipientType.TO))
          : "";
      intent.putExtra("email_text", quotedDesc
          + (null == message.info.getHtml() ? message.info.getText()
              : message.info.getHtml()));
    } catch (MessagingException e) {
      e.printStackTrace();
    }
    intent.putExtra("email_message_id", message.info.getMessageId());
    // The broadcast goes out even when email_text could not be built.
    ctx.sendBroadcast(intent);
  }

  /**
   * Builds a multi-line header in this order: From, send time, To, Cc when present, then subject.
   * From shows the first sender with double quotes removed, or only the label when there is no
   * sender. message.info.getDate() must hold epoch milliseconds as a decimal string, or
   * Long.parseLong throws NumberFormatException.
   */
  public static String buildQuoteHeader(final LocalMessage message, MailAddress[] from,
      MailAddress[] toAddr) {
    StringBuffer sb = new StringBuffer();
    StringBuffer toStr = new StringBuffer();
    // Formats in the device's default time zone; for example, 0 ms shows as 1970-01-01 00:00:00
    // only under UTC.
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    if (from.length > 0) {
      sb.append(MailApp.getApp()
          .getString(R.string.message_compose_quote_header_from)
          + from[0].toString().replace("\"", "") + "\n");
    } else if (from.length == 0) {
      sb.append(MailApp.getApp()
          .getString(R.string.message_compose_quote_header_from)
          + "\n");
    }
    sb.append(MailApp.getApp()
        .getString(R.string.send_email_time)
        + ": "
        + sdf.format(new Date(Long.parseLong(message.info.getDate())))
        + "\n");
    // Each address gets a trailing comma and the last comma is cut below, so [a, b] becomes "a,b".
    // With no To addresses the line is just the label.
    for (int i = 0; i < toAddr.length; i++) {
      toStr.append(toAddr[i].toString().trim() + ",");
    }
    sb.append(MailApp.getApp()
        .getString(R.string.message_compose_to_hint)
        + ": "
        + (toStr.indexOf(",") > -1 ? (toStr.substring(0,
        toStr.lastIndexOf(","))) : "") + "\n");
    try {
      // The Cc line appears only when there is at least one Cc recipient. A failure while reading
      // Cc drops just that line, and the subject is still appended.
      if (message.getRecipients(RecipientType.CC) != null
          && !"".equals(message
          .getRecipients(RecipientType.CC))
          && message.getRecipients(
          RecipientType.CC).length != 0) {
        StringBuffer ccstr = new StringBuffer();
        for (int i = 0; i < message.getRecipients(
            RecipientType.CC).length; i++) {
          ccstr.append(message.getRecipients(
              RecipientType.CC)[i].toString()
              .trim());
          if (i < message.getRecipients(
              RecipientType.CC).length - 1) {
            ccstr.append(",");
          }
        }
        sb.append(MailApp.getApp()
            .getString(R.string.message_compose_cc_hint)
            + ": " + ccstr.toString() + "\n");
      }
    } catch (MessagingException e) {
      e.printStackTrace();
    }
    sb.append(MailApp.getApp()
        .getString(R.string.message_compose_subject_hint)
        + ":  "
        + message.getSubject()
        + "\n");
    return sb.toString();
  }

  /**
   * Opens the named folder read-write before fetching by uid. Returns null when store or folder
   * access throws; otherwise it returns whatever getMessage yields.
   */
  public static LocalMessage loadMessage(Account account, String folder,
      String uid) {
    LocalMessage localMessage = null;
    try {
      LocalFolder f = account.getLocalStore()
          .getFolder(folder);
      f.open(null, OpenMode.READ_WRITE);
      localMessage = (LocalMessage) f.getMessage(uid);
    } catch (MessagingException e) {
      e.printStackTrace();
    }
    return localMessage;
  }
}
