/*
 * Switches the star list to the account stored in the tapped view's tag, or shows a toast when
 * that account has the same email as the current account.
 */
package ect.emessager.email.activity;

import android.view.View;
import android.widget.Toast;

import ect.emessager.email.Account;
import ect.emessager.email.R;

class AccountSwitchClickListener implements View.OnClickListener {
	final MessageStarList starList;


	AccountSwitchClickListener(MessageStarList starList2) {
		starList = starList2;
	}


	@Override
	public void onClick(View v) {
		Account account_new = (Account) v.getTag();
		// Set before the comparison, so it holds on both paths.
		MessageStarList.keepAlive = true;
		if (account_new.getEmail().equals(starList.account.getEmail())) {
			Toast.makeText(starList, starList.getString(R.string.current_account_message), 2000)
			.show();
		} else {
			starList.setAccount(account_new);
			Accounts.openAccount(starList, account_new);
		}
	}
}
