/*
 * Caches the icon and label views of one account row so recycled rows skip repeated findViewById
 * lookups.
 */
package ect.emessager.email.activity;

import android.widget.ImageView;
import android.widget.TextView;

class AccountViewHolder2 {
	public TextView     label;
	public ImageView    icon;
	final AccountListAdapter	adapter;

	AccountViewHolder2(final AccountListAdapter adapter) {
		this.adapter = adapter;
	}

}
