/*
 * Builds one row per account for the launcher-shortcuts screen. It inflates the account row
 * layout, hides its activity icons, and caches the two text views in a ViewHolder stored as the
 * view's tag. It then fills the row from the Account. Font sizes are read from the shortcuts
 * screen's mail controller on every bind, so they follow that controller's current setting.
 */
package ect.emessager.email.activity;

import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import ect.emessager.email.Account;
import ect.emessager.email.R;

class AccountListAdapter2 extends ArrayAdapter<Account> {
	
	/**
	 * Serves as the adapter's context, the source of the layout inflater and the place the text
	 * sizes are read from.
	 */
	final LauncherShortcuts shortcuts;

	public AccountListAdapter2(LauncherShortcuts shortcuts, Account[] accounts) {
		super(shortcuts, 0, accounts);
		this.shortcuts = shortcuts;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Account account = getItem(position);
		// The icons are hidden only when a row is first inflated; recycled rows still have them
		// GONE from that first pass.
		if (convertView == null) {
			convertView = shortcuts.getLayoutInflater().inflate(
					R.layout.accounts_item, parent, false);

			View v = convertView.findViewById(R.id.active_icons);
			v.setVisibility(View.GONE);

		}
		// A newly inflated row has no tag yet, so its holder is created once; a recycled row
		// reuses the holder already in its tag.
		ViewHolder holder = (ViewHolder) convertView.getTag();

		if (holder == null) {
			holder = new ViewHolder(this);
			holder.descriptionView = (TextView) convertView.findViewById(R.id.description);
			holder.emailView = (TextView) convertView.findViewById(R.id.email);
			convertView.setTag(holder);
		}

		// Drop email address if it's the same as description
		String description = account.getDescription();
		String email = account.getEmail();
		// Visibility is set in both branches because a recycled row may still have the email view
		// GONE from an earlier account.
		if (account.getEmail().equals(description)) {
			holder.emailView.setVisibility(View.GONE);
		} else {
			holder.emailView.setVisibility(View.VISIBLE);
			holder.emailView.setText(email);
		}

		// An empty description falls back to the email. For description "" and email "a@b", the
		// email line stays visible (the two differ), so "a@b" is shown twice.
		if (description == null || description.length() == 0) {
			description = email;
		}
		holder.descriptionView.setText(description);

		// Set font sizes
		holder.descriptionView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,
				shortcuts.mailController.getDescriptionTextSize());
		holder.emailView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,
				shortcuts.mailController.getEmailTextSize());

		return convertView;
	}

}
