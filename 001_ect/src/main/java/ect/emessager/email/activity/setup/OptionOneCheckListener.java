/*
 * When checked, clears the owner's optionOneCheck and stores false under preference key
 * ECT_MAIL_0006. OptionTwoCheckListener writes true to the same key, so the most recently checked
 * option decides the stored value.
 */
package ect.emessager.email.activity.setup;

import android.widget.CompoundButton;

import ect.emessager.email.BO.SharedPrefsUtil;

class OptionOneCheckListener implements CompoundButton.OnCheckedChangeListener {
    final AccountSetupComposition owner;

    OptionOneCheckListener(AccountSetupComposition host) {
        this.owner = host;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView,
                                 boolean isChecked) {
        if (isChecked) {
            owner.optionOneCheck.setChecked(false);
            SharedPrefsUtil.putBoolean(owner,
                    "ECT_MAIL_0006", false);
        }
    }
}
