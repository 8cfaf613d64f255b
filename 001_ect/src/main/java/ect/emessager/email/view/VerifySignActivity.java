package ect.emessager.email.view;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import ect.emessager.email.R;

/**
 * 验签未通过: shows why (the server's message, or a default text) and lets the user leave: download
 * the genuine app and exit, open the system settings and exit, or exit. EMailFunctionList.onResume
 * carries out the choice kept in lastAction; nothing here lets the app go on unverified.
 */
public class VerifySignActivity extends Activity {
	/** "" not checked yet; "verify" verified; else exit, system_settings, verify_home, exit_home */
	public static String lastAction = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.verify_sign);
		String message = getIntent().getStringExtra("message");
		((TextView) findViewById(R.id.verify_sign_message)).setText(
				message == null || message.equals("") ? getString(R.string.verify_sign_message) : message);
		bind(R.id.verify_sign_download, "exit_home");
		bind(R.id.verify_sign_settings, "system_settings");
		bind(R.id.verify_sign_exit, "exit");
	}

	private void bind(int buttonId, final String action) {
		((Button) findViewById(buttonId)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				choose(action);
			}
		});
	}

	final void choose(String action) {
		lastAction = action;
		finish();
	}

	/**
	 * Leaving with the back key is leaving the app.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			choose("exit");
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
