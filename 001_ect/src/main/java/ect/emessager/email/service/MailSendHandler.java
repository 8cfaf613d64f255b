/*
 * Sends the first mail in MailService.pendingMails each time a message arrives: it selects the
 * sender account, rebuilds the attachment list and body, appends a signature, sends, deletes the
 * stored row and then asks the service to check for more pending mail. Static state in MailService
 * (pendingMails, sendTimer, isSending) is read and reset here.
 */
package ect.emessager.email.service;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import ect.emessager.email.BO.SharedPrefsUtil;
import ect.emessager.email.R;
import ect.emessager.email.crypto.TaggedMessageCrypto;
import ect.emessager.email.sqlate.PublicDataOperate;

import java.util.ArrayList;

class MailSendHandler extends Handler {
	final MailService service;

	MailSendHandler(MailService mailservice) {
		super();
		service = mailservice;
	}

	@Override
	public void handleMessage(Message message) {
		super.handleMessage(message);

		// pendingMails must be non-null and hold at least one mail; only element 0 is handled per
		// message. A mail with no sender is deleted from the database unsent.
		if (MailService.pendingMails.get(0).getSender() != null
				&& !"".equals(MailService.pendingMails.get(0).getSender())) {
			if (MailService.prepareSenderAccount(service, MailService.pendingMails.get(0).getSender())) {
				// The attachment list is reused across sends, so it is created once or emptied
				// before this mail's URIs are added.
				if (service.attachmentFiles == null) {
					service.attachmentFiles = new ArrayList<>();
				} else {
					service.attachmentFiles.clear();
				}

				// 数据库中已无此邮件
				if (PublicDataOperate.getInstance(service).queryEmail("_id = ?",
						MailService.pendingMails.get(0).get_id()) == null) {
					// The row is already gone, so the timer is stopped and the queue rechecked;
					// this path returns before the isSending reset below.
					if (MailService.sendTimer != null) {
						MailService.sendTimer.cancel();
						MailService.sendTimer.purge();
						MailService.sendTimer = null;
					}
					service.checkPendingMails();
					return;
				}
				// 设置附件。
				if (MailService.pendingMails.get(0).getAttachments_uris() != null) {
					String[] uris = MailService.pendingMails.get(0).getAttachments_uris().split(",");
					for (int j = 0; j < uris.length; j++) {
						Uri uri = Uri.parse(uris[j]);
						MailService.addAttachment(service, uri, null);
					}
				}
				// 设置邮件内容，通过判断是否加密。
				String body = "";
				// A flag of "1" sends the stored body unchanged; any other value passes it through
				// TaggedMessageCrypto.unwrapAndDecrypt first.
				if ("1".equals(MailService.pendingMails.get(0).getIs_encrypt_email())) {
					body = MailService.pendingMails.get(0).getBody();
				} else {
					body = TaggedMessageCrypto.getInstance((Context) null).unwrapAndDecrypt(
							MailService.pendingMails.get(0).getBody());
				}

				// Foxmail accounts and accounts with signatures off get only the company line.
				// Otherwise, with custom mode on (default true), ECT_MAIL_0007 is used, and its
				// fallback "none" switches to the account signature; a null or empty result leaves
				// just the company line.
				if (service.account.getSignatureUse() && !service.account.getEmail().contains("foxmail.com")) {

					boolean isCustom = SharedPrefsUtil.getBoolean(service, "ECT_MAIL_0006", true);

					if (!service.account.isSignatureSuppressed()) {
						String accountSignature = service.account.getSignature();
						String signature = isCustom ? SharedPrefsUtil.getEncryptedString(service,
								"ECT_MAIL_0007", "none") : accountSignature;
						if ("none".equals(signature)) {
							signature = accountSignature;
						}
						signature = (signature == null || "".equals(signature)) ? "\n\n"
								+ "*  "
								+ service.getString(R.string.default_signature_company) : "\n\n  " + signature + "\n\n"
								+ "*  " + service.getString(R.string.default_signature_company);
						body = body + signature;
					}
				} else {
					body = body + "\n\n" + "*  " + service.getString(R.string.default_signature_company);
				}

				service.sendMail(MailService.pendingMails.get(0).getTo_list(),
						MailService.pendingMails.get(0).getTo_cc_list(),
						MailService.pendingMails.get(0).getTo_bcc_list(), MailService.pendingMails.get(0)
								.getSubjet(), body);
				// 设置成功后，删除数据库中的索引记录
				PublicDataOperate.getInstance(service).deleteEmails(
						" _id" + " = ? " , new String[] { MailService.pendingMails.get(0).get_id() });
				// The queue and attachment list are dropped only when a timer was running;
				// otherwise they stay as they are.
				if (MailService.sendTimer != null) {
					MailService.sendTimer.cancel();
					MailService.sendTimer.purge();
					MailService.sendTimer = null;
					MailService.pendingMails.clear();
					service.attachmentFiles.clear();
					MailService.pendingMails = null;
					service.attachmentFiles = null;
				}
			}

		} else {
			// 从数据库中删除当前数据
			PublicDataOperate.getInstance(service).deleteEmails(" _id" + " = ? " , new String[] { MailService.pendingMails.get(0).get_id() });

			if (MailService.sendTimer != null) {
				MailService.sendTimer.cancel();
				MailService.sendTimer.purge();
				MailService.sendTimer = null;
				MailService.pendingMails.clear();
				if (service.attachmentFiles != null) {
					service.attachmentFiles.clear();
				}
				MailService.pendingMails = null;
				service.attachmentFiles = null;
			}
		}
		// Also reached when prepareSenderAccount fails, in which case the mail stays queued and in
		// the database.
		MailService.isSending = false;
		service.checkPendingMails();
	}
}
