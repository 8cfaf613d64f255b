/*
 * Click listener that hands each tap to the star list's handleBack method.
 */
package ect.emessager.email.activity;

import android.view.View;

class FunctionClickListener implements View.OnClickListener {
	final MessageStarList starList;


	FunctionClickListener(MessageStarList starList2) {
		starList = starList2;
	}


	@Override
	public void onClick(View v) {
		starList.handleBack();
	}
}
