/*
 * OK button of the notice dialog that UpdateNoticeHandler shows; clicking only dismisses it.
 */
package ect.emessager.email.statistic;

import android.content.DialogInterface;

class DismissListener implements DialogInterface.OnClickListener {

	final UpdateNoticeHandler owner;

	DismissListener(UpdateNoticeHandler h) {
		owner = h;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
