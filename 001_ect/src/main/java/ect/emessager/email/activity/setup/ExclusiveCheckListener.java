/*
 * Keeps two options mutually exclusive: checking the watched button clears the owner's
 * exclusiveCheck box, while unchecking it changes nothing.
 */
package ect.emessager.email.activity.setup;

import android.widget.CompoundButton;

class ExclusiveCheckListener implements CompoundButton.OnCheckedChangeListener {
    final AccountSetupComposition owner;

    ExclusiveCheckListener(AccountSetupComposition host) {
        this.owner = host;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView,
                                 boolean isChecked) {
        if (isChecked) {
            owner.exclusiveCheck.setChecked(false);
        }
    }
}
