/*
 * Forwards a tap on a row of the identity list to editIdentity, passing the adapter position
 * unchanged as the index.
 */
package ect.emessager.email.activity;

import android.view.View;
import android.widget.AdapterView;

class IdentityItemClickListener2 implements AdapterView.OnItemClickListener {
	
	final ManageIdentities identities;
	IdentityItemClickListener2(ManageIdentities identities){
		this.identities = identities;
	}
	
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		identities.editIdentity(position);
	}
}
