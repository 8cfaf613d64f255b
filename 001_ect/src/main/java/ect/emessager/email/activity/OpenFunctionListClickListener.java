/*
 * Opens the EMailFunctionList screen and finishes the star list, so going back does not return to
 * it.
 */
package ect.emessager.email.activity;

import android.content.Intent;
import android.view.View;

class OpenFunctionListClickListener implements View.OnClickListener {
	final MessageStarList starList;


	OpenFunctionListClickListener(MessageStarList starList2) {
		starList = starList2;
	}


	@Override
	public void onClick(View v) {
		starList.startActivity(new Intent(starList, EMailFunctionList.class));
		starList.finish();
	}
}
