package ect.emessager.email.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * Hands the tapped identity back to the screen that opened ChooseIdentity and closes it.
 */
class IdentityItemClickListener implements AdapterView.OnItemClickListener {

	final ChooseIdentity chooser;

	IdentityItemClickListener(ChooseIdentity chooser) {
		this.chooser = chooser;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent result = new Intent();
		result.putExtra("ect.emessager.email.ChooseIdentity_identity",
				chooser.account.getIdentity(position));
		chooser.setResult(Activity.RESULT_OK, result);
		chooser.finish();
	}
}
