/*
 * Caches an account row's two text views, so AccountListAdapter2 looks them up once per row view
 * rather than on every bind.
 */
package ect.emessager.email.activity;

import android.widget.TextView;

class ViewHolder {
	public TextView descriptionView;
	public TextView emailView;
	
	final AccountListAdapter2 adapter;
	
	ViewHolder(AccountListAdapter2 adapter){
		this.adapter = adapter;
	}
	
}
