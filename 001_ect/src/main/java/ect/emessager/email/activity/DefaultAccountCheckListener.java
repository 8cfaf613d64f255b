/*
 * Reacts to the default-account radio of one account row. An eligible account that is checked
 * becomes the default, using the UUID the adapter stored as the button's tag, while an ineligible
 * one is unchecked and a toast is shown.
 */
package ect.emessager.email.activity;

import android.widget.CompoundButton;
import android.widget.Toast;

import ect.emessager.email.Account;
import ect.emessager.email.AccountInfo;
import ect.emessager.email.AccountManager;
import ect.emessager.email.R;

class DefaultAccountCheckListener implements
		android.widget.CompoundButton.OnCheckedChangeListener {
	final AccountsAdapter adapter;
	private final AccountInfo item;

	DefaultAccountCheckListener(AccountsAdapter adapter1, AccountInfo item1) {
		super();
		adapter = adapter1;
		item = item1;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked && ((Account) item).isDefaultEligible()) {
			AccountManager.getInstance(adapter.accounts).setDefaultAccount(
					buttonView.getTag().toString());
		} else {
			// Rejected changes return before the list is rebuilt.
			if (!((Account) item).isDefaultEligible()) {
				buttonView.setChecked(false);
				android.widget.Toast toast = Toast.makeText(
						adapter.accounts.context,
						adapter.accounts.getString(R.string.can_not_be_default),
						2000);
				toast.show();
				return;
			}
		}
		adapter.accounts.updateAccountList();

		buttonView.setChecked(isChecked);
		// Clearing the adapter's cache makes the next getView reload the default account from
		// AccountManager.
		adapter.defaultAccount = null;
	}
}
