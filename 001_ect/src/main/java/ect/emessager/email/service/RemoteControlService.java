package ect.emessager.email.service;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import ect.emessager.email.Account;
import ect.emessager.email.AccountManager;

/**
 * Applies settings another app sends with ect.emessager.email.ECTRemoteControl.set (through
 * RemoteControlReceiver): to the account of the uuid extra, or to all accounts; the extras that
 * are present are applied (new-mail notification, ring, vibrate, check frequency in minutes).
 */
public class RemoteControlService extends CoreService {

	static final String SET_ACTION = "ect.emessager.email.ECTRemoteControl.set";

	public static final String ACCOUNT_UUID = "ect.emessager.email.ECTRemoteControl.accountUuid";

	public static final String ALL_ACCOUNTS = "ect.emessager.email.ECTRemoteControl.allAccounts";

	public static final String NOTIFICATION_ENABLED = "ect.emessager.email.ECTRemoteControl.notificationEnabled";

	public static final String RING_ENABLED = "ect.emessager.email.ECTRemoteControl.ringEnabled";

	public static final String VIBRATE_ENABLED = "ect.emessager.email.ECTRemoteControl.vibrateEnabled";

	public static final String POLL_FREQUENCY = "ect.emessager.email.ECTRemoteControl.pollFrequency";

	public static void set(Context context, Intent i, Integer wakeLockId) {
		Intent intent = new Intent(i);
		intent.setClass(context, RemoteControlService.class);
		intent.setAction(SET_ACTION);
		if (wakeLockId != null) {
			intent.putExtra(CoreReceiver.WAKE_LOCK_ID, wakeLockId.intValue());
		}
		context.startService(intent);
	}

	@Override
	public void startService(Intent intent, int startId) {
		if (intent != null && SET_ACTION.equals(intent.getAction())) {
			AccountManager manager = AccountManager.getInstance(this);
			boolean all = intent.getBooleanExtra(ALL_ACCOUNTS, false);
			String uuid = intent.getStringExtra(ACCOUNT_UUID);
			for (Account account : manager.getAccounts()) {
				if (!all && !account.getUuid().equals(uuid)) {
					continue;
				}
				if (intent.hasExtra(NOTIFICATION_ENABLED)) {
					account.setNotifyNewMail(intent.getBooleanExtra(NOTIFICATION_ENABLED, true));
				}
				if (intent.hasExtra(RING_ENABLED)) {
					account.getNotificationSetting().setRing(intent.getBooleanExtra(RING_ENABLED, true));
				}
				if (intent.hasExtra(VIBRATE_ENABLED)) {
					account.getNotificationSetting().setVibrate(intent.getBooleanExtra(VIBRATE_ENABLED, false));
				}
				if (intent.hasExtra(POLL_FREQUENCY)) {
					account.setCheckFrequency(intent.getIntExtra(POLL_FREQUENCY, -1));
				}
				account.save(manager);
				Log.i("ECT_EMAIL", "Remote control changed " + account.getDescription());
			}
			MailService.reset(this, null);
		}
		stopSelf(startId);
	}
}
