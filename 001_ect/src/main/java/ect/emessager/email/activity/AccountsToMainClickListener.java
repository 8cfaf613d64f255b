/*
 * Returns from the Accounts screen to EMailFunctionList with "atountToMain" set to false, and
 * finishes Accounts so it does not stay on the back stack.
 */
package ect.emessager.email.activity;

import android.content.Intent;
import android.view.View;

class AccountsToMainClickListener implements View.OnClickListener {
	final Accounts accounts;
	AccountsToMainClickListener(final Accounts accounts) {
		this.accounts = accounts;
	}

	@Override
	public void onClick(View v) {
		final Intent intent = new Intent(this.accounts.context, EMailFunctionList.class);
		intent.putExtra("atountToMain", false);
		this.accounts.startActivity(intent);
		this.accounts.finish();
	}
}
