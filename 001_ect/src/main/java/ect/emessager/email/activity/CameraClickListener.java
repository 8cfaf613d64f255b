/*
 * When its view is clicked, opens CameraPictureActivity from the composer; no result is awaited
 * here.
 */
package ect.emessager.email.activity;

import android.content.Intent;
import android.view.View;

class CameraClickListener implements View.OnClickListener {
	final ComposeEMail composer;

	CameraClickListener(ComposeEMail arg1) {
		composer = arg1;
	}

	public void onClick(View v) {

		composer.startActivity(new Intent(composer.context, CameraPictureActivity.class));

	}
}
