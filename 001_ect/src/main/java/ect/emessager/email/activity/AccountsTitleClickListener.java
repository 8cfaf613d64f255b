/*
 * Click handler that hands the MessageStarList activity to the static Accounts.listAccounts
 * helper.
 */
package ect.emessager.email.activity;

import android.view.View;

class AccountsTitleClickListener implements View.OnClickListener {
    final MessageStarList starList;

    AccountsTitleClickListener(MessageStarList starList) {
        this.starList = starList;
    }

    @Override
    public void onClick(View v) {

        Accounts.listAccounts(starList);

    }
}
