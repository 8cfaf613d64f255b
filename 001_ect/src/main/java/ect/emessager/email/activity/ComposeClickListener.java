/*
 * Click handler that opens the compose screen only for a non-null, usable account and otherwise
 * shows the unusable-account message.
 */
package ect.emessager.email.activity;

import android.view.View;

import ect.emessager.email.R;

class ComposeClickListener implements View.OnClickListener {
    final MessageStarList starList;

    ComposeClickListener(MessageStarList starList) {
        this.starList = starList;
    }

    @Override
    public void onClick(View v) {

        if (starList.account != null && starList.account.isUsable())
            starList.compose();
        else {
            // A null account also lands here.
            AdvertiseSettingStore.getInstance(starList).showMessage(starList.getString(R.string.unuse_accounts));
        }
    }
}
