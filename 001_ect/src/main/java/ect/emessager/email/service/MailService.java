package ect.emessager.email.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import ect.emessager.email.Account;
import ect.emessager.email.AccountManager;
import ect.emessager.email.BO.SharedPrefsUtil;
import ect.emessager.email.BO.TEMailBO;
import ect.emessager.email.Emun.CheckMode;
import ect.emessager.email.R;
import ect.emessager.email.controller.MessagingController;
import ect.emessager.email.mail.Flag;
import ect.emessager.email.mail.MailAddress;
import ect.emessager.email.mail.Message.RecipientType;
import ect.emessager.email.mail.internet.MimeBodyPart;
import ect.emessager.email.mail.internet.MimeMessage;
import ect.emessager.email.mail.internet.MimeMultipart;
import ect.emessager.email.mail.internet.StringBody;
import ect.emessager.email.mail.store.UriBody;
import ect.emessager.email.sqlate.PublicDataOperate;
import ect.emessager.email.util.NetworkUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * The mail app's background service: checks the accounts' mail at their check frequency (an
 * alarm wakes it), and sends the timed mails of the T_EMAIL table when their time comes
 * (action ect.emessager.email.intent.action.T_EMAIL; MailSendHandler sends the first due one).
 */
public class MailService extends CoreService {

	public static final String ACTION_T_EMAIL = "ect.emessager.email.intent.action.T_EMAIL";

	static final String ACTION_RESET = "ect.emessager.email.intent.action.MAIL_SERVICE_RESET";

	static final String ACTION_CHECK_MAIL = "ect.emessager.email.intent.action.MAIL_SERVICE_WAKEUP";

	/** The timed mail waiting for its time (first), as MailSendHandler reads it. */
	public static List<TEMailBO> pendingMails;

	/** Fires when the first pending mail is due. */
	public static Timer sendTimer;

	/** Set while a due mail is being sent. */
	public static boolean isSending;

	private static long nextPollTime = 0;

	/** When each account (uuid) was checked last. */
	private static final Map<String, Long> lastChecks = new HashMap<String, Long>();

	/** The account a timed mail goes out from (prepareSenderAccount). */
	public Account account;

	/** The attachments of the timed mail being sent (Uris). */
	public List<Uri> attachmentFiles;

	private MailSendHandler sendHandler;

	@Override
	public void onCreate() {
		super.onCreate();
		sendHandler = new MailSendHandler(this);
	}

	private static void startWith(Context context, String action, Integer wakeLockId) {
		Intent intent = new Intent(context, MailService.class);
		intent.setAction(action);
		if (wakeLockId != null) {
			intent.putExtra(CoreReceiver.WAKE_LOCK_ID, wakeLockId.intValue());
		}
		context.startService(intent);
	}

	/** Schedules the next mail check anew from the accounts' settings. */
	public static void reset(Context context, Integer wakeLockId) {
		startWith(context, ACTION_RESET, wakeLockId);
	}

	public static void start(Context context, Integer wakeLockId) {
		startWith(context, ACTION_RESET, wakeLockId);
	}

	public static void restartAll(Context context, Integer wakeLockId) {
		reset(context, wakeLockId);
	}

	public static void restartPush(Context context, Integer wakeLockId) {
		reset(context, wakeLockId);
	}

	public static void restartPolling(Context context, Integer wakeLockId) {
		reset(context, wakeLockId);
	}

	/** When the next check is due (ms), 0 when none is scheduled. */
	public static long getNextPollTime() {
		return nextPollTime;
	}

	public static boolean isPolling() {
		return nextPollTime > 0;
	}

	/**
	 * Finds the account of this address; when the context is the service, the timed mail goes
	 * out from it.
	 */
	public static boolean prepareSenderAccount(Context context, String email) {
		for (Account candidate : AccountManager.getInstance(context).getAccounts()) {
			if (candidate.getEmail() != null && candidate.getEmail().equalsIgnoreCase(email.trim())) {
				if (context instanceof MailService) {
					((MailService) context).account = candidate;
				}
				return true;
			}
		}
		return false;
	}

	public static void addAttachment(MailService service, Uri uri, Object unused) {
		if (service.attachmentFiles == null) {
			service.attachmentFiles = new ArrayList<Uri>();
		}
		service.attachmentFiles.add(uri);
	}

	@Override
	public void startService(Intent intent, int startId) {
		String action = intent == null ? ACTION_RESET : intent.getAction();
		if (ACTION_T_EMAIL.equals(action)) {
			checkPendingMails();
		} else if (ACTION_CHECK_MAIL.equals(action)) {
			checkDueAccounts();
			schedulePoll();
		} else {
			schedulePoll();
			checkPendingMails();
		}
	}

	/**
	 * Checks the mail of each account whose check is due, as the mail check mode (ECT_MAIL_0004,
	 * chosen in CheckEMailMode) allows: never by hand, only on Wi-Fi when on Wi-Fi or unset.
	 */
	private void checkDueAccounts() {
		long now = System.currentTimeMillis();
		String mode = SharedPrefsUtil.getEncryptedString(this, "ECT_MAIL_0004", "");
		boolean allowed = mode.equals(CheckMode.AUTO_CHECK_EMAIL.getMode())
				|| (!mode.equals(CheckMode.MANUAL_CHECK_EMAIL.getMode()) && NetworkUtil.isWifiConnected(this));
		for (Account acc : AccountManager.getInstance(this).getAccounts()) {
			int minutes = acc.getCheckFrequency();
			if (minutes <= 0) {
				continue;
			}
			Long last = lastChecks.get(acc.getUuid());
			if (last == null || last + minutes * 60000L <= now) {
				lastChecks.put(acc.getUuid(), now);
				if (allowed) {
					MessagingController.getInstance(getApplication()).checkMail(acc, null, null, null);
				}
			}
		}
	}

	/** Sets the alarm for the earliest next check of the accounts; none when no account polls. */
	private void schedulePoll() {
		long now = System.currentTimeMillis();
		long next = 0;
		for (Account acc : AccountManager.getInstance(this).getAccounts()) {
			int minutes = acc.getCheckFrequency();
			if (minutes <= 0) {
				continue;
			}
			Long last = lastChecks.get(acc.getUuid());
			long due = (last == null ? now : last) + minutes * 60000L;
			if (next == 0 || due < next) {
				next = due;
			}
		}
		AlarmManager alarms = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
		Intent intent = new Intent(this, MailService.class);
		intent.setAction(ACTION_CHECK_MAIL);
		PendingIntent pi = PendingIntent.getService(this, 0, intent,
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		alarms.cancel(pi);
		nextPollTime = next;
		if (next > 0) {
			alarms.set(AlarmManager.RTC_WAKEUP, next, pi);
		}
	}

	/**
	 * Takes the earliest timed mail of T_EMAIL and sets sendTimer for its send time (send_time,
	 * ms); MailSendHandler sends it then and calls this again for the next one.
	 */
	public void checkPendingMails() {
		if (isSending) {
			return;
		}
		if (sendTimer != null) {
			sendTimer.cancel();
			sendTimer.purge();
			sendTimer = null;
		}
		ArrayList<TEMailBO> mails = PublicDataOperate.getInstance(this).queryEmailsSorted(
				PublicDataOperate.SortDate.ASC);
		if (mails.isEmpty()) {
			pendingMails = null;
			return;
		}
		pendingMails = mails;
		long due;
		try {
			due = Long.parseLong(mails.get(0).getSend_time().trim());
		} catch (NumberFormatException e) {
			due = 0;
		}
		sendTimer = new Timer("MailService.sendTimer", true);
		sendTimer.schedule(new TimerTask() {
			@Override
			public void run() {
				isSending = true;
				sendHandler.sendEmptyMessage(0);
			}
		}, Math.max(0, due - System.currentTimeMillis()));
	}

	/**
	 * Sends a mail from the prepared account through the outbox, with attachmentFiles.
	 */
	public void sendMail(String to, String cc, String bcc, String subject, String body) {
		try {
			MimeMessage message = new MimeMessage();
			message.setFrom(new MailAddress(account.getEmail(), account.getName()));
			message.setSentDate(new Date());
			message.setRecipients(RecipientType.TO, MailAddress.parse(to == null ? "" : to));
			message.setRecipients(RecipientType.CC, MailAddress.parse(cc == null ? "" : cc));
			message.setRecipients(RecipientType.BCC, MailAddress.parse(bcc == null ? "" : bcc));
			message.setSubject(subject);
			message.setHeader("User-Agent", getString(R.string.message_header_mua));
			// an encrypted timed mail goes out in secure-mail mode, its text kept encrypted
			message.setFlag(Flag.ECT_SEND_ENCRYPTED, "1".equals(pendingMails.get(0).getIs_encrypt_email()));
			if (attachmentFiles == null || attachmentFiles.isEmpty()) {
				message.setBody(new StringBody(body));
			} else {
				MimeMultipart mp = new MimeMultipart();
				mp.addBodyPart(new MimeBodyPart(new StringBody(body), "text/plain"));
				for (Uri uri : attachmentFiles) {
					String type = getContentResolver().getType(uri);
					MimeBodyPart part = new MimeBodyPart(new UriBody(uri, getApplication()));
					String name = uri.getLastPathSegment();
					part.addHeader("Content-Type", String.format("%s;\n name=\"%s\"",
							type == null ? "application/octet-stream" : type, name));
					part.addHeader("Content-Transfer-Encoding", "base64");
					part.addHeader("Content-Disposition", "attachment;\n filename=\"" + name + "\"");
					mp.addBodyPart(part);
				}
				message.setBody(mp);
			}
			MessagingController.getInstance(getApplication()).sendMessage(account, message, null, null);
		} catch (Exception e) {
			Log.e("ECT_EMAIL", "Unable to send the timed mail", e);
		}
	}
}
