/*
 * Applies the choices from the account filter dialog. Each account whose email equals an item's
 * filter text is marked chosen when that item is filtering, and unchosen otherwise. The choice is
 * applied and the dialog dismissed only when enough accounts are chosen; otherwise a toast asks
 * for more and the dialog stays.
 */
package ect.emessager.email.activity;

import android.content.DialogInterface;
import android.widget.Toast;

import ect.emessager.email.R;
import ect.emessager.email.util.AppHelper;

import java.util.ArrayList;

class AccountsConfirmListener implements DialogInterface.OnClickListener{
	
	final Accounts accounts;
	AccountsConfirmListener(Accounts accounts){
		this.accounts = accounts;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		try {
			int filterCount = 0;
			AccountListAdapter3 adapter3 = (AccountListAdapter3) accounts.accountListView.getAdapter();
			ArrayList<AccountFilterState> accountItems = adapter3.getAccountItems();
			// An account that matches no item keeps whatever chosen flag it already had.
			for (int i = 0; i < accounts.accountArray.length; i++) {
				for (int k = 0; k < accountItems.size(); k++) {
					if (accounts.accountArray[i].getEmail().equals(accountItems.get(k).getFilterText())) {
						if (accountItems.get(k).isFiltering()) {
							accounts.accountArray[i].setChosen(true);
							filterCount++;
						} else {
							accounts.accountArray[i].setChosen(false);
						}
					}
				}
			}

			// Example: with a limit of 2 and one filtering item, filterCount is 1, so the toast
			// shows and nothing is applied.
			if (filterCount < AppHelper.getAccountLimitCount()) {
				Toast.makeText(
						accounts.context,accounts.getString(R.string.choice_accounts, AppHelper.getAccountLimitCount()),
						2000).show();
				AppHelper.setDialogShowing(false, accounts.choiceDialog);
			} else {
				AppHelper.setDialogShowing(true, accounts.choiceDialog);
				accounts.applyAccountChoice();
				dialog.dismiss();
			}

		} catch (Exception e) {
			// Any exception ends the click with no message; flags already set in the loop stay
			// set.
			e.fillInStackTrace();
		}
	}
}
