/*
 * Dialog-style screen that asks whether to go ahead with an automatic download. It reads an APK
 * path and file name from the launching intent and widens its window to the display width minus 40
 * pixels. It builds the message from two strings, putting the Wi-Fi or mobile label in place of
 * "%s", depending on which connection is active. The yes and cancel buttons each get their own
 * listener. Pressing back stores false under "MUMM_10019" before normal key handling runs.
 */
package ect.emessager.email.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Display;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import ect.emessager.email.MActivity;
import ect.emessager.email.R;
import ect.emessager.email.util.NetworkUtil;

public class AlertAutoDownloadActivity extends MActivity{
	private Button yesButton;
	private Button cancelButton;
	private TextView messageView;
	String apkFilePath = "";
	String apkFileName = "";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//去除默认标题  
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		WindowManager.LayoutParams params = getWindow().getAttributes(); 
		Display display = getWindowManager().getDefaultDisplay();
		int width = display.getWidth();
		setContentView(R.layout.auto_download);
		Intent intent = getIntent();
		apkFilePath = intent.getStringExtra("apkFilePath");
		apkFileName = intent.getStringExtra("apkFileName");
		
		// For example, a 480 pixel wide display gives a 440 pixel window.
		params.width = width - 40;
		getWindow().setAttributes(params);
		messageView = (TextView) findViewById(R.id.txt_auto_download_message);
		yesButton = (Button) findViewById(R.id.yes_button);
		cancelButton = (Button) findViewById(R.id.btn_cancel_auto_install);
		// Wi-Fi is tested first, so its label wins when both networks report connected; with
		// neither connected, the message view keeps its layout text.
		if (NetworkUtil.isWifiConnected(AlertAutoDownloadActivity.this)) {
			messageView.setText(getString(R.string.soft_auto_download_message) + "\n" +
				getString(R.string.soft_auto_download_message_summary).replace("%s", getString(R.string.pref_title_auto_check_update_wifi)));
		} else if (NetworkUtil.isMobileConnected(AlertAutoDownloadActivity.this)) {
			messageView.setText(getString(R.string.soft_auto_download_message) + "\n" +
				getString(R.string.soft_auto_download_message_summary).replace("%s", getString(R.string.pref_title_auto_check_update_gprs)));
		}
		cancelButton.setOnClickListener(new AutoDownloadDismissListener(this));
		yesButton.setOnClickListener(new AutoDownloadConfirmListener(this));
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			SharedPreferences manager = PreferenceManager.getDefaultSharedPreferences(this);
			SharedPreferences.Editor editor = manager.edit();
			// The preference is written synchronously and the key is not consumed, so
			// super.onKeyDown still handles back as usual.
			editor.putBoolean("MUMM_10019", false);
			editor.commit();
			break;
		}
		return super.onKeyDown(keyCode, event);
	}
	
}
