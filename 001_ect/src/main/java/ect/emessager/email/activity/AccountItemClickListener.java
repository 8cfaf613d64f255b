/*
 * Handles a tap on an account-type icon in the create-accounts list. With no network it shows a
 * dialog: the positive button opens system settings and the negative button dismisses it. With a
 * network, and when AppHelper.checkAccountLimit passes, it opens AccountSetupBasics with the
 * chosen type name as the "email" extra and finishes the list screen. The exception is the
 * email_conversation_icon and email_other_icon entries, which first check a preset flag that may
 * show the advertise-settings screen instead.
 */
package ect.emessager.email.activity;

import android.content.Intent;
import android.view.View;

import ect.emessager.email.MailApp;
import ect.emessager.email.R;
import ect.emessager.email.activity.setup.AccountSetupBasics;
import ect.emessager.email.util.AlertDialogBuilder;
import ect.emessager.email.util.AppHelper;
import ect.emessager.email.util.NetworkUtil;
import ect.emessager.email.util.SettingsHolder;

class AccountItemClickListener implements View.OnClickListener {
	final AccountListAdapter	adapter;
	/**
	 * Row index used for both EMailCreateAccounts.portValues and accountTypeNames, so the two
	 * arrays must stay in the same order.
	 */
	private final int	position;

	AccountItemClickListener(final AccountListAdapter adapter, final int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
    public void onClick(final View view) {
        if (!NetworkUtil.isNetworkAvailable(this.adapter.createAccounts.context)) {
            new AlertDialogBuilder(this.adapter.createAccounts.context)
                    .setTitle(this.adapter.createAccounts.getString(R.string.action_show))
                    .setMessage(this.adapter.createAccounts.getString(R.string.current_no_net))
                    .setPositiveButton(this.adapter.createAccounts.getString(R.string.okay_action),
                            new SettingsPromptListener(this))
                    .setNegativeButton(this.adapter.createAccounts.getString(R.string.cancel_action),
                            new DismissListener2(this)).create()
                                                                                         .show();
        } else {
            // If the limit check returns false, this method does nothing further.
            if (AppHelper.checkAccountLimit(this.adapter.createAccounts.context)) {
                if (EMailCreateAccounts.portValues[this.position] == R.drawable.email_conversation_icon
                        || EMailCreateAccounts.portValues[this.position]==R.drawable.email_other_icon ) {
                    final SettingsHolder holder =
                            SettingsHolder.getInstance()
                                          .setPresetById(MailApp.getSpIntArray()[6]);
                    // When the preset's isEnable equals the first entry of getSpEmailOIntArray,
                    // AdvertiseSettingStore is shown and account setup is not started.
                    if (holder.getSettings().isEnable==MailApp.getSpEmailOIntArray()[0])
                        AdvertiseSettingStore.getInstance(
                            this.adapter.createAccounts.context).show((String) null);
                    else {
                        final Intent intent = new Intent();
                        intent.setClass(this.adapter.createAccounts.context, AccountSetupBasics.class);
                        intent.putExtra("email", EMailCreateAccounts.accountTypeNames[this.position]);
                        this.adapter.createAccounts.startActivity(intent);
                        // Finishing after startActivity removes the list screen from the back
                        // stack, so Back from setup does not return to it.
                        this.adapter.createAccounts.finish();
                    }
                } else {
                    final Intent intent = new Intent();
                    intent.setClass(this.adapter.createAccounts.context, AccountSetupBasics.class);
                    intent.putExtra("email", EMailCreateAccounts.accountTypeNames[this.position]);
                    this.adapter.createAccounts.startActivity(intent);
                    this.adapter.createAccounts.finish();
                }
            }
        }
    }
}
