/*
 * Dialog with an OK and a Cancel button over a version message. OK hands an APK file to the system
 * to open, Cancel closes the dialog and goes to the home screen, and the third button is hidden.
 */
package ect.emessager.main.control;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import ect.emessager.email.MyActivityDialog;
import ect.emessager.email.R;

import java.io.File;

public class YYCheckActivity extends MyActivityDialog{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		
		getFirstButton().setText(getString(R.string.okay_action));
		getSecondButton().setText(getString(R.string.cancel_action));
		getThirdButton().setVisibility(View.GONE);
		getTitleView().setText(getString(R.string.action_show));
		getMessageView().setText(getString(R.string.yy_version_not_ok));

	}

	@Override
	public void setBotton1Click(View view) {
		// ACTION_VIEW with the package-archive MIME type routes the file to the package installer.
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(new File(getAssets()+"ECTPhone.apk")), 
				"application/vnd.android.package-archive");
		startActivity(intent);

	}

	@Override
	public void setBotton2Click(View view) {
		finish();
		// FLAG_ACTIVITY_NEW_TASK together with CATEGORY_HOME brings up the launcher once this
		// dialog has finished.
		Intent home = new Intent(Intent.ACTION_MAIN);
		home.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		home.addCategory(Intent.CATEGORY_HOME);
		startActivity(home);

	}

	@Override
	public void setBotton3Click(View view) {
		
	}

}
