/*
 * Negative-button handler for the no-network dialog built by AccountItemClickListener; a click
 * only dismisses the dialog and changes nothing else.
 */
package ect.emessager.email.activity;

import android.content.DialogInterface;

class DismissListener2 implements DialogInterface.OnClickListener {
	final AccountItemClickListener	parentListener;

	DismissListener2(final AccountItemClickListener parentListener) {
		this.parentListener = parentListener;
	}

	@Override
    public void onClick(final DialogInterface dialog, final int which) {
		dialog.dismiss();
	}
}
