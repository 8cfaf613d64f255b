/*
 * Dialog button handler with an empty onClick, used for buttons that take no action of their own.
 */
package ect.emessager.email.activity;

import android.content.DialogInterface;

class NoOpClickListener implements DialogInterface.OnClickListener {
	final ComposeActivityHolder holder;

	NoOpClickListener(ComposeActivityHolder arg1) {
		this.holder = arg1;
	}
	
	public void onClick(DialogInterface dialog, int whichButton) {
		;
	}
}
