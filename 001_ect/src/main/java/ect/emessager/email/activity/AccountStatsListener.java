/*
 * Passes account statistics changes from a messaging callback on to the Accounts screen. Each
 * change is tagged with the search account that was fixed when the listener was built.
 */
package ect.emessager.email.activity;

import ect.emessager.email.AccountStats;
import ect.emessager.email.SearchAccount;
import ect.emessager.email.controller.MessageCallback;

class AccountStatsListener extends MessageCallback {


    final Accounts accounts;
    private final SearchAccount searchAccount;

    AccountStatsListener(Accounts accounts,
                         SearchAccount searchAccount) {

        this.accounts = accounts;
        this.searchAccount = searchAccount;
    }

    @Override
    public void accountStatsChanged(AccountStats stats) {
        // The stored searchAccount is passed along so Accounts can tie these stats to it.
        accounts.updateStats(searchAccount, stats);
    }
}
