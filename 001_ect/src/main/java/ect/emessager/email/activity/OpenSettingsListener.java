/*
 * Positive button of the no-network dialog. It opens the system settings through
 * Settings.openSystemSettings, using the recommend activity as the context.
 */
package ect.emessager.email.activity;

import android.content.DialogInterface;

class OpenSettingsListener implements DialogInterface.OnClickListener {
	
	final RecommendClickListener parent;
	
	OpenSettingsListener(RecommendClickListener parent){
		this.parent = parent;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Settings.openSystemSettings(parent.activity);
	}
	
}
