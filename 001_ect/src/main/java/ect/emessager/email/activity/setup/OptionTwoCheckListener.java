/*
 * When checked, clears the owner's optionTwoCheck, stores true under ECT_MAIL_0006 and saves the
 * current signature text through putEncryptedString under ECT_MAIL_0007.
 */
package ect.emessager.email.activity.setup;

import android.widget.CompoundButton;

import ect.emessager.email.BO.SharedPrefsUtil;

class OptionTwoCheckListener implements CompoundButton.OnCheckedChangeListener {
    final AccountSetupComposition owner;

    OptionTwoCheckListener(AccountSetupComposition host) {
        this.owner = host;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView,
                                 boolean isChecked) {
        if (isChecked) {
            owner.optionTwoCheck.setChecked(false);
            SharedPrefsUtil.putBoolean(owner,
                    "ECT_MAIL_0006", true);
            // The text is read at the moment of checking, so later edits to signatureText are not
            // saved by this listener.
            SharedPrefsUtil.putEncryptedString(owner, "ECT_MAIL_0007", owner.signatureText
                    .getText().toString());
        }
    }
}
