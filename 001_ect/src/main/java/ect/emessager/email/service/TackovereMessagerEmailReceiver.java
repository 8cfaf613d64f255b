/*
 * Handles mail broadcasts: a SEND action picks an account, builds a MIME message with optional
 * attachments and signature, hands it to MessagingController and stores the recipients as
 * contacts; a DATA_ITEM action forwards recent-mail figures to the registered DataUpdateListener.
 * Account, application, main screen and listener live in static fields shared by all receiver
 * instances, while identity, contacts and attachment URIs are set per instance in onReceive and
 * must be set before buildMessage runs.
 */
package ect.emessager.email.service;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.widget.Toast;

import ect.emessager.email.Account;
import ect.emessager.email.AccountManager;
import ect.emessager.email.ComposeHelper;
import ect.emessager.email.Identity;
import ect.emessager.email.MailApp;
import ect.emessager.email.R;
import ect.emessager.email.BO.SharedPrefsUtil;
import ect.emessager.email.activity.Completable;
import ect.emessager.email.controller.MessagingController;
import ect.emessager.email.helper.Contacts;
import ect.emessager.email.mail.Message.RecipientType;
import ect.emessager.email.mail.MessagingException;
import ect.emessager.email.mail.MailAddress;
import ect.emessager.email.mail.internet.MimeBodyPart;
import ect.emessager.email.mail.internet.MimeMessage;
import ect.emessager.email.mail.internet.MimeMultipart;
import ect.emessager.email.mail.internet.StringBody;
import ect.emessager.email.mail.store.EmailAddressStore;
import ect.emessager.email.mail.store.UriBody;
import ect.emessager.email.util.DebugLog;

import java.util.Date;
import java.util.Hashtable;

import org.apache.james.mime4j.codec.EncoderUtil;
import org.apache.james.mime4j.codec.EncoderUtil.Usage;

/**
 * 接收广播
 */
public class TackovereMessagerEmailReceiver extends BroadcastReceiver {
	/**
	 * Set from ComposeHelper on each SEND, falling back to MailApp; deliver refuses to run while
	 * it is null.
	 */
	private static Application application;// 程序application
	private Identity identity;// 邮件身份（邮件地址、名称）
	private static Account currentAccount;// 邮件账号
	private Contacts contacts;// 联系人
	/**
	 * Entries use the uri#type#name#size layout parsed by attachFiles.
	 */
	private String[] attachmentUris;// 附件
	private static Completable mainScreen;
	/**
	 * Only one listener is kept; setDataListener replaces it.
	 */
	private static DataUpdateListener dataListener;

	public static void setMainScreen(Completable main) {
		mainScreen = main;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent != null) {
			DebugLog.debugPrint("------收到广播-------");
			context.getPackageManager();
			if (intent.getAction().equals("com.ect.email.request.SEND")) {

				// Any registered main screen is told to complete before the send is processed.
				if (mainScreen != null) {
					mainScreen.complete();
				}

				// Account order: the compose screen's current account, else the first stored
				// account, else the default account if that first entry is null; with no accounts
				// at all the broadcast is dropped silently.
				currentAccount = ComposeHelper.getCurrentAccount();

				if (currentAccount == null) {
					Account[] accounts = AccountManager.getInstance(context).getAccounts();
					if (accounts != null && accounts.length > 0) {
						currentAccount = accounts[0];
						if (currentAccount == null) {
							// 获取默认邮箱
							currentAccount = AccountManager.getInstance(context).getDefaultAccount();
							if (currentAccount == null) {// 为空的话，提示运行APP
								Toast.makeText(context, context.getString(R.string.run_app_main), Toast.LENGTH_LONG)
										.show();
								return;
							}
						}
					} else {
						return;
					}
				}

				// 获取邮箱身份
				identity = currentAccount.getIdentity(0);
				contacts = Contacts.getInstance(context);
				application = ComposeHelper.getApplication();
				if (application == null) {
					application = MailApp.getApp();
				}

				DebugLog.debugPrint("REVEIVER_TO:" + intent.getStringExtra("send_address"));

				if (intent.getStringExtra("cc_address") != null
						&& intent.getStringExtra("cc_address").length() > 0) {
					DebugLog.debugPrint("REVEIVER_CC:" + intent.getStringExtra("cc_address"));
				} else {
					DebugLog.debugPrint("REVEIVER_CC:");
				}
				if (intent.getStringExtra("bcc_address") != null
						&& intent.getStringExtra("bcc_address").length() > 0) {
					DebugLog.debugPrint("REVEIVER_BCC:" + intent.getStringExtra("bcc_address"));
				} else {
					DebugLog.debugPrint("REVEIVER_BCC:");
				}
				DebugLog.debugPrint("REVEIVER_SUBJECT:" + intent.getStringExtra("send_subject"));
				DebugLog.debugPrint("REVEIVER_MESSAGE:" + intent.getStringExtra("email_text"));
				String to = intent.getStringExtra("send_address");
				attachmentUris = intent.getStringArrayExtra("datauris");

				// Missing or empty cc and bcc extras become "", so later address parsing gets a
				// non-null string.
				String CC_TO = "";

				if (intent.getStringExtra("cc_address") != null
						&& intent.getStringExtra("cc_address").length() > 0) {
					CC_TO = intent.getStringExtra("cc_address");
				}
				String ccTos = CC_TO;// 抄送人

				String BCC_TO = "";

				if (intent.getStringExtra("bcc_address") != null
						&& intent.getStringExtra("bcc_address").length() > 0) {
					BCC_TO = intent.getStringExtra("bcc_address");
				}
				String bccTos = BCC_TO;// 密送人

				String subject = intent.getStringExtra("send_subject");
				String text = intent.getStringExtra("email_text");
				intent.getStringExtra("email_message_id");

				// 合并账号设置的密送地址与本次的密送人
				String bccList = "";
				if (currentAccount.getAlwaysBcc() == null) {
					bccList = "";
				} else {
					bccList = currentAccount.getAlwaysBcc();
				}
				if (bccTos.length() > 0) {
					if (bccList.length() > 0) {
						bccList = bccTos + "," + bccList;
					} else {
						bccList = bccTos;
					}
				} else {
					if (bccList.length() <= 0) {
						bccList = bccTos;
					}
				}
				// The body is padded with a leading newline and two trailing ones before the
				// signature; a missing text extra becomes the word null.
				text = "\n" + text + "\n\n";

				// 追加邮件签名
				if (currentAccount.getSignatureUse()) {
					// Custom mode reads ECT_MAIL_0007, and its "none" fallback switches to the
					// account signature; a null signature adds nothing.
					boolean isCustom = SharedPrefsUtil.getBoolean(context, "ECT_MAIL_0006", true);

					if (!currentAccount.isSignatureSuppressed()) {
						String accountSignature = currentAccount.getSignature();
						// 使用自定义签名，未设置时使用账号签名
						String signature = isCustom ? SharedPrefsUtil.getEncryptedString(context,
								"ECT_MAIL_0007", "none") : accountSignature;
						if ("none".equals(signature)) {
							signature = accountSignature;
						}
						text += signature == null ? "" : "*  " + signature;
					}
				}
				sendMessage(context, to, ccTos, bccList, subject, text);

			} else if (intent.getAction().equals("com.ect.email.request.DATA_INIT")) {
				handleDataInit(context);
			} else if (intent.getAction().equals("com.ect.mms.ui.DATA_ITEM")) {
				publishRecentData(intent);
			}
		}

	}

	/**
	 * 邮件发送方法
	 * 
	 * @param context
	 * @param to
	 * @param ccs
	 * @param bccs
	 * @param subject
	 * @param text
	 */
	private void sendMessage(Context context, String to, String ccs, String bccs, String subject, String text) {

		// A delivery failure shows a toast and skips saving contacts; errors while saving contacts
		// are ignored.
		try {
			// 发送邮件
			deliver(context, to, ccs, bccs, subject, text);
		} catch (Exception me) {
			Toast.makeText(context, "eMESSAGER SEND EMAIL ERROR", Toast.LENGTH_LONG).show();
			return;
		}

		try {
			addContacts(context, to);
			addContacts(context, ccs);
			addContacts(context, bccs);
		} catch (Exception ex) {
			// 添加到手机通讯录中
		}
	}

	public static void addContacts(Context context, String address) {
		if (!"".equals(address) && address != null) {
			if (address.indexOf("@") > -1 && address.indexOf(",") > -1) {
				String[] nameAndAddress = address.split(",");
				for (int i = 0; i < nameAndAddress.length; i++) {
					EmailAddressStore instance = EmailAddressStore.getInstance(context);
					String addressItem = nameAndAddress[i];
					instance.saveEmailToSystem(addressItem, addressItem, false);
				}
			} else if (address.indexOf("@") > -1) {
				EmailAddressStore.getInstance(context).saveEmailToSystem(address, address.split("@")[0], false);
			}
		}
	}

	/**
	 * Saves each non-null address with its personal name, passing true where the string overload
	 * passes false.
	 */
	public static void addContacts(Context context, MailAddress[] addresses) {
		if (addresses != null) {
			for (int i = 0; i < addresses.length; i++) {
				if (addresses[i] != null)
					EmailAddressStore.getInstance(context).saveEmailToSystem(addresses[i].getAddress(),
							addresses[i].getPersonal(), true);
			}
		}

	}

	/**
	 * Copies the four recent-mail extras into a table; a missing extra is a null value, which
	 * Hashtable.put rejects with NullPointerException, so all four must be present.
	 */
	public void publishRecentData(Intent intent) {
		Hashtable<String, Object> dataTab = new Hashtable<String, Object>();
		dataTab.put("recent_time", intent.getStringExtra("recent_time"));
		dataTab.put("recent_lable", intent.getStringExtra("recent_lable"));
		dataTab.put("total_count", intent.getStringExtra("total_count"));
		dataTab.put("unread_count", intent.getStringExtra("unread_count"));
		if (dataListener != null) {
			dataListener.onDataUpdated(dataTab);
		}
	}

	public static void handleDataInit(Context context) {
	}

	/**
	 * Broadcasts the com.ect.mms.request.DATA_INIT action with no extras.
	 */
	public static void requestDataInit(Context context) {
		Intent intent = new Intent();
		intent.setAction("com.ect.mms.request.DATA_INIT");
		context.sendBroadcast(intent);
	}

	/**
	 * 创建邮件
	 * 
	 * @param text
	 *            邮件内容
	 */
	public MimeMessage buildMessage(Context context, String to, String cc, String bcc, String subject, String text) {

		// Requires onReceive to have set identity first; the sender address and name come from it.
		if (identity == null) {
			throw new NullPointerException("mIdentity is null");
		}

		MimeMessage message = new MimeMessage();

		MailAddress from = new MailAddress(identity.getEmail(), identity.getName());

		// A MessagingException here is only printed, so a partly filled message is still returned
		// and sent.
		try {
			message.setFrom(from);
			message.setSentDate(new Date());
			message.setRecipients(RecipientType.TO, parseAddresses(to));
			message.setRecipients(RecipientType.CC, parseAddresses(cc));
			message.setRecipients(RecipientType.BCC, parseAddresses(bcc));

			message.setSubject(subject);
			message.setBody(new StringBody(text));
			message.setHeader("User-Agent", context.getString(R.string.message_header_mua));
		} catch (MessagingException e) {
			e.printStackTrace();
		}

		try {

			// Marking recipients as contacted is best effort; failures are logged and the message
			// is still built.
			contacts.markAsContacted(message.getRecipients(RecipientType.TO));
			contacts.markAsContacted(message.getRecipients(RecipientType.CC));
			contacts.markAsContacted(message.getRecipients(RecipientType.BCC));
		} catch (Exception e) {
			Log.e("ECT_EMAIL", "Failed to mark contact as contacted.", e);
		}

		// With attachments, the plain body is replaced by a multipart whose first part is the same
		// text as text/plain, followed by one part per attachment entry.
		if (attachmentUris != null && attachmentUris.length > 0) {
			try {
				MimeMultipart mp = new MimeMultipart();
				MimeBodyPart bodyPart = new MimeBodyPart(new StringBody(text), "text/plain");
				mp.addBodyPart(bodyPart);
				attachFiles(mp);
				message.setBody(mp);
			} catch (MessagingException e) {
				e.printStackTrace();
			}
		}

		return message;
	}

	/**
	 * 附件格式：uri#类型#文件名#大小
	 */
	private void attachFiles(MimeMultipart mp) {
		for (int index = 0, length = attachmentUris.length; index < length; index++) {
			String[] attachItem = attachmentUris[index].split("#");
			MimeBodyPart bodyPart = new MimeBodyPart(new UriBody(Uri.parse(attachItem[0]), MailApp.getApp()));
			bodyPart.addHeader("Content-Type", String.format("%s;\n name=\"%s\"", attachItem[1],
					EncoderUtil.encodeEncodedWord(attachItem[2], Usage.WORD_ENTITY, 7)));
			bodyPart.addHeader("Content-Transfer-Encoding", "base64");
			bodyPart.addHeader("Content-Disposition", "attachment" + ";\n filename=\"" + attachItem[2]
					+ "\";\n size=" + attachItem[3]);
			mp.addBodyPart(bodyPart);
		}
	}

	/**
	 * 发送邮件
	 * 
	 * @param to
	 * @param ccs
	 * @param bccs
	 * @param subject
	 * @param text
	 */
	private void deliver(Context context, String to, String ccs, String bccs, String subject, String text) {
		// These null checks throw inside sendMessage's try, so they surface as the error toast
		// rather than a crash.
		if (application == null) {
			throw new NullPointerException("applocation is null");
		}
		if (currentAccount == null) {
			throw new NullPointerException("mAccount is null");
		}

		MessagingController.getInstance(application).sendMessage(currentAccount,
				buildMessage(context, to, ccs, bccs, subject, text), null, null);
	}

	private MailAddress[] parseAddresses(String addresses) {
		// Input must be non-null; a null send_address extra throws here and, through deliver, ends
		// in the error toast.
		return MailAddress.parse(addresses.trim());
	}

	public static void setDataListener(DataUpdateListener dataUpdateListener) {
		dataListener = dataUpdateListener;
	}

}
