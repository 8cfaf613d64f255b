/*
 * Click listener whose onClick does nothing with the tap; it only keeps a reference to the star
 * list.
 */
package ect.emessager.email.activity;

import android.view.View;

class NoOpClickListener2 implements View.OnClickListener {
	final MessageStarList starList;


	NoOpClickListener2(MessageStarList starList2) {
		starList = starList2;
	}


	@Override
	public void onClick(View v) {

	}
}
