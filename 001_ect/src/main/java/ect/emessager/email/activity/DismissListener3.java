/*
 * Negative button of the no-network dialog built by RecommendClickListener. It only dismisses the
 * dialog.
 */
package ect.emessager.email.activity;

import android.content.DialogInterface;

class DismissListener3 implements DialogInterface.OnClickListener {
	
	final RecommendClickListener parent;
	
	DismissListener3(RecommendClickListener parent){
		this.parent = parent;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
