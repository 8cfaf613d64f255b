/*
 * Click listener that opens the folder list through the star list's openFolderList method.
 */
package ect.emessager.email.activity;

import android.view.View;

class StarListActionClickListener implements View.OnClickListener {
	final MessageStarList starList;


	StarListActionClickListener(MessageStarList starList2) {
		starList = starList2;
	}


	@Override
	public void onClick(View v) {
		starList.openFolderList();
	}
}
