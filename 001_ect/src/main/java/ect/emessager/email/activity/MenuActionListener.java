/*
 * Menu dialog choice: index 0 opens account settings, 1 opens preferences, and any other index
 * only closes the dialog, which happens in every case.
 */
package ect.emessager.email.activity;

import android.content.DialogInterface;

class MenuActionListener implements DialogInterface.OnClickListener {

	final MessageStarList starList;


	MenuActionListener(MessageStarList starList) {
		this.starList = starList;
	}


	public void onClick(DialogInterface paramDialogInterface,
			int paramInt) {
		switch (paramInt) {
			case 0:
				starList.openAccountSettings();
				break;

			case 1:
				starList.openPrefs();
				break;
		}
		paramDialogInterface.dismiss();
	}
}
