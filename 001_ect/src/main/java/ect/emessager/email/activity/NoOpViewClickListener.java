/*
 * View click listener with an empty onClick, so clicks on its view do nothing.
 */
package ect.emessager.email.activity;

import android.view.View;

class NoOpViewClickListener implements View.OnClickListener {
	final ComposeEMail composer;

	NoOpViewClickListener(ComposeEMail arg1) {
		this.composer = arg1;
	}

	public void onClick(View v) {
		;
	}
}
