/*
 * Rebuilds the MIME body of each given local message from the messages and attachments tables, but
 * only when the fetch profile asks for bodies. For each message it reads the html, text and mime
 * type, runs them through the TaggedMessageCrypto or XorCipher helpers, and appends device details
 * to read-receipt bodies. In SEND_MESSAGE mode it rewrites image paths to cid references, and it
 * links the secure-mail labels to the invite URL. It then puts the text, html and attachment parts
 * into a multipart and sets a body on the message. MessagingException is wrapped so it can pass
 * out of the database operation.
 */
package ect.emessager.email.mail.store;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.util.Log;

import ect.emessager.email.Emun.SendMode;
import ect.emessager.email.MailApp;
import ect.emessager.email.R;
import ect.emessager.email.crypto.TaggedMessageCrypto;
import ect.emessager.email.crypto.XorCipher;
import ect.emessager.email.helper.StringHelper;
import ect.emessager.email.mail.FetchProfile;
import ect.emessager.email.mail.Flag;
import ect.emessager.email.mail.Folder;
import ect.emessager.email.mail.Message;
import ect.emessager.email.mail.MessagingException;
import ect.emessager.email.mail.Part;
import ect.emessager.email.mail.internet.MimeBodyPart;
import ect.emessager.email.mail.internet.MimeMultipart;
import ect.emessager.email.mail.internet.StringBody;
import ect.emessager.email.statistic.ConfigManager;
import ect.emessager.email.statistic.DeviceInfo;
import ect.emessager.email.util.AttachmentConverter;
import ect.emessager.email.util.LogHelper;
import ect.emessager.serve.utils.ServerSetting;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

class MessageBodyLoader implements DatabaseOperation {

	final LocalStore.LocalFolder folder;

	private final FetchProfile profile;

	private final Message[] messages;

	private final SendMode mode;

	MessageBodyLoader(LocalStore.LocalFolder localFolder,
			FetchProfile fetchProfile, Message[] aMessages, SendMode mode) {
		folder = localFolder;
		profile = fetchProfile;
		messages = aMessages;
		this.mode = mode;
	}

	@Override
	public Object execute(SQLiteDatabase sqlitedatabase) {
		return loadBodies(sqlitedatabase);
	}

	public Void loadBodies(SQLiteDatabase db) {
		try {
			// The folder is opened read-write before the profile check, so it is opened even when
			// no bodies are loaded.
			folder.open(null, Folder.OpenMode.READ_WRITE);

			// Without BODY in the profile, every message keeps the body it already had.
			if (!profile.contains(FetchProfile.Item.BODY)) {
				return null;
			}

			// SETP 1 - 遍历邮件,读取邮件内容和邮件头
			for (Message message : messages) {
				LocalMessage localMessage = (LocalMessage) message;

				// Each message starts with a "mixed" container; a stored multipart mime type can
				// replace the subtype further down.
				MimeMultipart mp = new MimeMultipart();
				mp.setSubType("mixed");

				Cursor cursor = null;
				Cursor attachmentCursor = null;
				try {
					cursor = db
							.rawQuery(
									"SELECT html_content, text_content, mime_type FROM messages "
											+ "WHERE id = ?",
									new String[] { Long
											.toString(localMessage.id) });
					// If no row matches, the getString calls throw. The catch below logs this, and
					// the attachments are still added.
					cursor.moveToNext();

					// @formatter:off
					String htmlContent = cursor.getString(0);
					String textContent = cursor.getString(1);
					// @formatter:on

					// 非秘密邮件方式发送的邮件，根据tag，进行内容解密
					if (!message.hasFlag(Flag.ECT_SEND_ENCRYPTED)) {
						// 邮件内容解密---》升级新算法和兼容旧算法
						if (TaggedMessageCrypto.getInstance(null).hasLowTag(
								htmlContent)) {
							// Html is transformed only when it carries the low tag and its version
							// digit is "0"; any other version keeps the stored html.
							String version = TaggedMessageCrypto.getInstance(
									null)
									.extractVersionDigit(htmlContent);
							LogHelper.info("mail", "新格式加密算法：" + version);
							if (version != null && version.equals("0")) {
								htmlContent = TaggedMessageCrypto.getInstance(
										null).decryptWithVersion(htmlContent,
										"0");
							}
						}

					}
					// 邮件已读回执内容
					if (localMessage.hasFlag(Flag.ECT_IS_FEEDBACK)) {
						// For a receipt, a null text becomes "" before the device description is
						// appended. The html is flattened to text, extended with the same
						// description, and turned back into html.
						String deviceInfo = DeviceInfo
								.getDeviceDescription(folder.localStore.mApplication);
						textContent = (textContent == null ? "" : textContent) + deviceInfo;
						htmlContent = StringHelper.toPlainText(htmlContent) + deviceInfo;
						htmlContent = StringHelper.toHtml(htmlContent);
					}

					// 图片用cid表示
					if (mode != null && mode == SendMode.SEND_MESSAGE && htmlContent != null) {
						htmlContent = htmlContent.replace("file://"
								+ AttachmentConverter.ATTACH_DIR
								+ File.separator, "cid:");
						// 取出附件图片ContentUri和FileUri
						attachmentCursor = db
								.rawQuery(
										"SELECT content_uri, name FROM attachments "
												+ "WHERE message_id = ?",
										new String[] { Long
												.toString(localMessage.id) });
						LogHelper.info("mail", "该邮件MessageId"
								+ localMessage.id);
						// The two lists are parallel: index i holds the content uri and the name
						// from the same attachment row.
						List<String> localFileUri = new ArrayList<String>();
						List<String> localName = new ArrayList<String>();
						if (attachmentCursor != null) {
							LogHelper.info("mail", "该邮件有附件图片"
									+ attachmentCursor.getCount());
							while (attachmentCursor.moveToNext()) {
								localFileUri.add(attachmentCursor.getString(0));
								localName.add(attachmentCursor.getString(1));
							}
						}
						for (int i = 0; i < localFileUri.size(); i++) {
							// Each stored content uri found in the html is replaced by "cid:"
							// followed by that attachment's name.
							if (htmlContent.contains(localFileUri.get(i))) {
								// TODO,这里的localName有可以为空
								LogHelper.info("mail", "转发邮件改变图片路径cid");
								htmlContent = htmlContent.replace(
										localFileUri.get(i), "cid:"
												+ localName.get(i));
							}
						}
					}

					// 收发蜜邮的内容

					// @formatter:off
					if (htmlContent != null && htmlContent.indexOf(ServerSetting.url(MailApp.getApp(), "http://203.0.113.10:8080/enterpriseInfo/enterprise/decry_decrypt.action")) > -1
							&& htmlContent.indexOf("ectapp://") > -1){
							textContent = XorCipher.getInstance()
									.decrypt("YOUR_ENCODE_KEY", textContent);
					}else if (!message.hasFlag(Flag.ECT_SEND_ENCRYPTED)) {
						textContent = TaggedMessageCrypto.getInstance(null)
								.unwrapAndDecrypt(textContent);
					}
					// @formatter:on
					if (htmlContent != null && htmlContent.contains(MailApp.getApp().getString(
							R.string.secure_mail))) {

						// This whole block runs only when the html contains the secure_mail
						// string, even though the channel branch below may look for the _ytd
						// strings instead.
						String inviteUrl = ConfigManager.getInviteUrl(MailApp
								.getApp());

						// For this channel mark the _ytd label strings are linked; all other
						// channels use the plain labels. Each label found is wrapped in an anchor
						// that points at the invite URL.
						if ("04_045_057".equals(MailApp.getChannelMark())) {
							if (htmlContent
									.indexOf(folder.localStore.mApplication
											.getString(R.string.secure_mail_ytd)) > -1) {
								htmlContent = htmlContent
										.replace(
												folder.localStore.mApplication.getString(R.string.secure_mail_ytd),
												"<a href='"
														+ inviteUrl
														+ "'>"
														+ folder.localStore.mApplication
																.getString(R.string.secure_mail_ytd)
														+ "</a>");
							}
							if (htmlContent
									.indexOf(folder.localStore.mApplication
											.getString(R.string.secure_mail_save_ytd)) > -1) {
								htmlContent = htmlContent
										.replace(
												folder.localStore.mApplication
														.getString(R.string.secure_mail_save_ytd),
												"<a href='"
														+ inviteUrl
														+ "'>"
														+ folder.localStore.mApplication
																.getString(R.string.secure_mail_save_ytd)
														+ "</a>");
							}
						} else {
							if (htmlContent
									.indexOf(folder.localStore.mApplication
											.getString(R.string.secure_mail)) > -1) {
								htmlContent = htmlContent
										.replace(
												folder.localStore.mApplication
														.getString(R.string.secure_mail),
												"<a href='"
														+ inviteUrl
														+ "'>"
														+ folder.localStore.mApplication
																.getString(R.string.secure_mail)
														+ "</a>");
							}

							if (htmlContent
									.indexOf(folder.localStore.mApplication
											.getString(R.string.secure_mail_save)) > -1) {
								htmlContent = htmlContent
										.replace(
												folder.localStore.mApplication
														.getString(R.string.secure_mail_save),
												"<a href='"
														+ inviteUrl
														+ "'>"
														+ folder.localStore.mApplication
																.getString(R.string.secure_mail_save)
														+ "</a>");
							}
						}
					}

					// The mime type is read from the same row cursor, which stays open until the
					// finally block.
					String mimeType = cursor.getString(2);
					if (mimeType != null
							&& mimeType.toLowerCase().startsWith("multipart/")) {
						// If this is a multipart message, preserve both text
						// and html parts, as well as the subtype.
						mp.setSubType(mimeType.toLowerCase().replaceFirst(
								"^multipart/", ""));
						if (textContent != null) {
							// The text part's body holds both the text and the html content.
							TextBody body = new TextBody(
									textContent, htmlContent);
							MimeBodyPart bp = new MimeBodyPart(body,
									"text/plain");
							mp.addBodyPart(bp);
						}
						if (htmlContent != null) {
							StringBody body = new StringBody(
									htmlContent);
							MimeBodyPart bp = new MimeBodyPart(body,
									"text/html");
							mp.addBodyPart(bp);
						}
						if (textContent != null
								&& htmlContent != null
								&& !mimeType
										.equalsIgnoreCase("multipart/alternative")) {
							// Example: a stored "multipart/mixed" with text and html becomes an
							// outer container holding an "alternative" part {text, html}. The
							// attachments added later then sit beside that part rather than inside
							// it.
							MimeMultipart alternativeParts = mp;
							/*
							 * If we have both text and html and this message
							 * wasn't already a multipart/alternative, pull the
							 * html content down a layer so we can make the
							 * message into a multipart/alternative with the two
							 * parts.
							 */
							alternativeParts.setSubType("alternative");
							mp = new MimeMultipart();
							MimeBodyPart mbp = new MimeBodyPart(
									alternativeParts);
							mp.addBodyPart(mbp);
						}
					} else if (mimeType != null
							&& mimeType.equalsIgnoreCase("text/plain")) {
						/*
						 * If the message was a plain text, not multipart, keep
						 * the text portion, but leave the html portion
						 */
						if (textContent != null) {

							// The html content travels inside the TextBody; no separate text/html
							// part is added.
							TextBody tb = new TextBody(textContent, htmlContent);
							MimeBodyPart mbp = new MimeBodyPart(tb, "text/plain");
							mp.addBodyPart(mbp);
						}
					} else if (mimeType != null
							&& mimeType.equalsIgnoreCase("text/html")) {
						/*
						 * If the message was a plain html, not multipart, keep
						 * the html portion, but leave the text portion
						 */
						if (htmlContent != null) {
							StringBody tb = new StringBody(htmlContent);
							MimeBodyPart mbp = new MimeBodyPart(tb, "text/html");
							mp.addBodyPart(mbp);
						}
					} else {
						/*
						 * If mime_type is unknown or null, keep the text part,
						 * or the html part when there is no text
						 */
						if (textContent != null) {
							// The text part wins when both exist, and an html part is added only
							// when the text is null.
							TextBody tb = new TextBody(textContent, htmlContent);
							MimeBodyPart mbp = new MimeBodyPart(tb, "text/plain");
							mp.addBodyPart(mbp);
						} else if (htmlContent != null) {
							StringBody tb = new StringBody(htmlContent);
							MimeBodyPart mbp = new MimeBodyPart(tb, "text/html");
							mp.addBodyPart(mbp);
						}
					}
				} catch (Exception e) {
					// Errors while building the text parts are only logged, so the message still
					// gets its attachments and a body below.
					Log.e("EMAIL_STORE", "Exception fetching message:", e);
				} finally {
					if (cursor != null) {
						cursor.close();
					}

					if (attachmentCursor != null) {
						attachmentCursor.close();
					}
				}
				try {
					// This reuses the cursor variable, which was closed in the finally above.
					cursor = db.query("attachments",
							new String[] { "id", "size", "name", "mime_type",
									"store_data", "content_uri", "content_id",
									"content_disposition" },
							"message_id = ?",
							new String[] { Long.toString(localMessage.id) },
							null, null, null);
					while (cursor.moveToNext()) {
						long id = cursor.getLong(0);
						int size = cursor.getInt(1);
						String name = cursor.getString(2);
						String type = cursor.getString(3);
						String storeData = cursor.getString(4);
						String contentUri = cursor.getString(5);
						String contentId = cursor.getString(6);
						String contentDisposition = cursor.getString(7);
						LocalAttachmentBody body = null;
						if (contentDisposition == null) {
							// A missing disposition defaults to "attachment".
							contentDisposition = "attachment";
						}
						// Without a content uri the part has a null body and carries only its
						// headers.
						if (contentUri != null) {
							body = new LocalAttachmentBody(Uri
									.parse(contentUri), folder.localStore.mApplication);
						}

						MimeBodyPart bp = new LocalAttachmentBodyPart(body, id);

						bp.setHeader("Content-Transfer-Encoding",
								"base64");

						if (name != null) {
							// Example: type "image/png", name "a.png" and size 1024 give
							// "image/png;\n name=\"a.png\"" and "attachment;\n
							// filename=\"a.png\";\n size=1024". A null name sets neither header.
							bp.setHeader("Content-Type",
									String.format("%s;\n name=\"%s\"", type,
											name));
							bp.setHeader("Content-Disposition",
									String.format(
											"%s;\n filename=\"%s\";\n size=%d",
											contentDisposition, name, size));
						}

						// Content-ID and the store data are set even when their column values are
						// null.
						bp.setHeader("Content-ID",
								contentId);
						bp.setHeader("X-Android-Attachment-StoreData",
								storeData);

						mp.addBodyPart(bp);
					}
				} finally {
					if (cursor != null) {
						cursor.close();
					}
				}

				// A message with no parts at all gets an empty text/plain body.
				if (mp.getCount() == 0) {
					localMessage.setHeader("Content-Type",
							"text/plain");
					localMessage.setBody(new StringBody(""));
				} else if (mp.getCount() == 1
						&& !(mp.getBodyPart(0) instanceof LocalAttachmentBodyPart))
				// A single part that is not an attachment becomes the message body itself
				{
					// A lone text or html part becomes the message body itself, and its content
					// type moves onto the message.
					Part part = mp.getBodyPart(0);
					localMessage.setHeader("Content-Type",
							part.getContentType());
					localMessage.setBody(part.getBody());
				} else {
					// Everything else, including a single attachment, stays wrapped in the
					// multipart.
					localMessage.setBody(mp);
				}

			}
		} catch (MessagingException e) {
			// The unchecked wrapper lets the exception leave execute, which declares no checked
			// exceptions.
			throw new LockableDatabase.WrappedException(e);
		}
		return null;
	}

}
