package ect.emessager.email.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import ect.emessager.email.MailApp;
import ect.emessager.email.R;
import ect.emessager.email.util.AlertDialogBuilder;

/**
 * Prompts of the VIP gate. show, showLockedTip, showUpgradeTip and showPrompt tell that a feature
 * is locked for the current VIP level and offer the user centre, where the VIP levels are bought;
 * null means the default text. showMessage only tells (e.g. that the account is unusable).
 */
public class AdvertiseSettingStore implements DialogInterface.OnClickListener {

	private final Context context;

	private AdvertiseSettingStore(Context context) {
		this.context = context;
	}

	public static AdvertiseSettingStore getInstance(Context context) {
		return new AdvertiseSettingStore(context);
	}

	public void show(String message) {
		new AlertDialogBuilder(context).setTitle(R.string.action_show)
				.setMessage(message == null ? context.getString(R.string.vip_locked_tip) : message)
				.setPositiveButton(R.string.vip_buy_action, this)
				.setNegativeButton(R.string.cancel_action, null).create().show();
	}

	public void showLockedTip(String message) {
		show(message);
	}

	public void showUpgradeTip(String message) {
		show(message);
	}

	public void showPrompt(String message) {
		show(message);
	}

	public void showMessage(String message) {
		new AlertDialogBuilder(context).setTitle(R.string.action_show).setMessage(message)
				.setPositiveButton(R.string.okay_action, null).create().show();
	}

	public void setChannelMark(String channelMark) {
		MailApp.setChannelMark(channelMark);
	}

	/**
	 * The buy button opens the user centre of the vendor account.
	 */
	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent();
		intent.setClassName(context, "ect.emessager.main.user.ui.UserCenterActivity");
		context.startActivity(intent);
	}
}
