package ect.emessager.email;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import ect.emessager.email.controller.MessageCallback;
import ect.emessager.email.mail.Flag;
import ect.emessager.email.mail.Message;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * The app-wide listener of the messaging controller: a check that brings unread mail into an
 * account's inbox shows a new-mail notification (when the account notifies of new mail); it
 * counts the new messages since the notification was last cleared.
 */
class MessagingListener extends MessageCallback {

	static final String CHANNEL_ID = "new_mail";

	private final MailApp app;

	private final Map<String, Integer> newMessages = new HashMap<String, Integer>();

	MessagingListener(MailApp app) {
		this.app = app;
	}

	/** The application context (MailApp.getApp() once the app has started). */
	private Context context() {
		return MailApp.getApp() != null ? MailApp.getApp() : app;
	}

	/** The id of the account's new-mail notification. */
	static int notificationId(Account account) {
		return 1000 + (account.getUuid().hashCode() & 0xfff);
	}

	@Override
	public void synchronizeNewMessage(Account account, String folder, Message message) {
		super.synchronizeNewMessage(account, folder, message);
		if (!account.isNotifyNewMail() || !folder.equals(account.getInboxFolderName())
				|| message.isSet(Flag.SEEN)) {
			return;
		}
		int count;
		synchronized (newMessages) {
			Integer old = newMessages.get(account.getUuid());
			count = old == null ? 1 : old + 1;
			newMessages.put(account.getUuid(), count);
		}
		notifyNewMail(account, message, count);
	}

	private void notifyNewMail(Account account, Message message, int count) {
		Context app = context();
		NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// The account's ringtone, vibration and light; a channel fixes them once made, so each
		// choice has its own channel.
		NotificationSetting setting = account.getNotificationSetting();
		Uri sound = setting.shouldRing() && !TextUtils.isEmpty(setting.getRingtone())
				? Uri.parse(setting.getRingtone()) : null;
		long[] vibration = setting.shouldVibrate()
				? VibrationHelper.buildPattern(setting.getVibratePattern(), setting.getVibrateTimes()) : null;
		Notification.Builder builder;
		if (Build.VERSION.SDK_INT >= 26) {
			String channelId = CHANNEL_ID + "_" + sound + "_" + Arrays.toString(vibration) + "_"
					+ (setting.isLed() ? Integer.toHexString(setting.getLedColor()) : "off");
			NotificationChannel channel = new NotificationChannel(channelId,
					app.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT);
			channel.setSound(sound, Notification.AUDIO_ATTRIBUTES_DEFAULT);
			channel.setVibrationPattern(vibration);
			channel.enableLights(setting.isLed());
			channel.setLightColor(setting.getLedColor());
			manager.createNotificationChannel(channel);
			builder = new Notification.Builder(app, channelId);
		} else {
			builder = new Notification.Builder(app);
		}
		String subject = message.getSubject();
		String from = message.getFrom() != null && message.getFrom().length > 0
				? message.getFrom()[0].toString() : "";
		builder.setSmallIcon(R.drawable.icon)
				.setWhen(System.currentTimeMillis())
				.setTicker(from + ": " + subject)
				.setContentTitle(count > 1 ? app.getString(R.string.notification_new_messages_title, count) : from)
				.setContentText(count > 1 ? account.getEmail() : subject)
				.setNumber(count)
				.setAutoCancel(true);
		Intent open = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		if (open != null) {
			builder.setContentIntent(PendingIntent.getActivity(app, notificationId(account), open,
					PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
		}
		builder.setSound(sound).setVibrate(vibration);
		if (setting.isLed()) {
			builder.setLights(setting.getLedColor(), 500, 2000);
		}
		manager.notify(notificationId(account), builder.build());
	}

	/** The account's messages were read: the count starts again. */
	@Override
	public void folderUnreadCountChanged(Account account, String folder, int unreadMessageCount) {
		super.folderUnreadCountChanged(account, folder, unreadMessageCount);
		if (unreadMessageCount == 0 && folder.equals(account.getInboxFolderName())) {
			synchronized (newMessages) {
				newMessages.remove(account.getUuid());
			}
			((NotificationManager) context().getSystemService(Context.NOTIFICATION_SERVICE))
					.cancel(notificationId(account));
		}
	}
}
