/*
 * Caches an account row's child views after a single findViewById pass; the adapter stores it as
 * the row view's tag.
 */
package ect.emessager.email.activity;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

class AccountViewHolder {
	final AccountsAdapter adapter;
	public TextView description;
	public TextView defaultAccountView;
	public RadioButton selectedRadio;
	public RelativeLayout activeIcons;
	public ImageView unreadIndicator;
	public LinearLayout itemLayout;
	public ImageView avatarFrame;
	AccountViewHolder(AccountsAdapter mAccountsAdapter) {
		super();
		adapter = mAccountsAdapter;
	}
}
