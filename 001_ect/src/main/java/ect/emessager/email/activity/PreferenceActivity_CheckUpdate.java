/*
 * Settings screen for app updates. Two checkboxes store the wifi and mobile-data auto-check
 * preferences, a check item starts a manual update check, and a progress bar with a cancel button
 * tracks a running download. The activity acts as listener for both AppUpdater (progress results)
 * and UpdateManager (check done, download start, cancel). Its callbacks hand their work to Handler
 * fields built with this activity, either by posting runnables or by sending messages. If a
 * download is already running when the screen is created, its progress is restored at once and a
 * DownloadProgressRunnable is started on a new thread.
 */
package ect.emessager.email.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import ect.emessager.email.MActivity;
import ect.emessager.email.R;
import ect.emessager.email.statistic.UpdateListener;
import ect.emessager.email.statistic.UpdateManager;
import ect.emessager.email.util.ActivityRegistry;
import ect.emessager.email.util.AppHelper;
import ect.emessager.email.util.AppUpdater;
import ect.emessager.email.util.ResultCallback;
import ect.emessager.email.util.TitleBarManager;

public class PreferenceActivity_CheckUpdate extends MActivity implements View.OnClickListener, UpdateListener, ResultCallback {
	Context activityContext = this;
	ProgressBar progressBar;
	Button cancelUpdateButton;
	TextView checkUpdateText;
	private TextView autoCheckWifiText;
	private TextView autoCheckGprsText;
	TextView handSummaryText;
	CheckBox wifiCheckBox;
	CheckBox gprsCheckBox;
	RelativeLayout emailGoneLayout;
	String updateName = "";
	/**
	 * Three frames of one to three dots, padded so each is five characters wide.
	 */
	static final String[] dotsFrames = { ".    ", "..   ", "...  " };
	private ProgressDialog progressDialog;
	private RelativeLayout wifiRow;
	private RelativeLayout gprsRow;
	private TextView summaryText;
	private TextView emailViewText;
	/**
	 * Static, so it is shared by both network checks. It is filled from the first context passed
	 * in and reused by every later call from any instance.
	 */
	private static ConnectivityManager connectivityManager;
	UpdateManager updateManager = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		ActivityRegistry.getInstance().register(this);
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setTheme(R.style.pref_title_bar);
		setContentView(R.layout.check_update);
		updateManager = UpdateManager.getInstance();
		cancelUpdateButton = (Button) findViewById(R.id.cancel_update);
		progressBar = (ProgressBar) findViewById(R.id.pb);
		autoCheckWifiText = (TextView) findViewById(R.id.auto_check_update_soft_wifi);
		checkUpdateText = (TextView) findViewById(R.id.cehck_update_soft);
		handSummaryText = (TextView) findViewById(R.id.txt_hand_summary);
		wifiCheckBox = (CheckBox) findViewById(R.id.auto_update_soft_checkbox_wifi);
		gprsCheckBox = (CheckBox) findViewById(R.id.auto_update_soft_checkbox_gprs);
		emailGoneLayout = (RelativeLayout) findViewById(R.id.rel_email_gone);
		summaryText = (TextView) findViewById(R.id.txt_view_summary);
		emailViewText = (TextView) findViewById(R.id.frm_email_view);
		autoCheckGprsText = (TextView) findViewById(R.id.auto_check_update_soft_gprs);
		emailGoneLayout.setOnClickListener(new CheckUpdateClickListener(this));
		autoCheckWifiText.setOnClickListener(this);
		autoCheckGprsText.setOnClickListener(this);
		checkUpdateText.setOnClickListener(this);
		handSummaryText.setOnClickListener(this);
		wifiCheckBox.setOnClickListener(new AutoUpdateCheckboxListener(this));
		gprsCheckBox.setOnClickListener(new OtherCheckboxListener(this));
		wifiRow = (RelativeLayout) findViewById(R.id.auto_check_update_rl_wifi);
		wifiRow.setOnClickListener(this);
		gprsRow = (RelativeLayout) findViewById(R.id.auto_check_update_rl_gprs);
		gprsRow.setOnClickListener(this);

		// downloading is a static flag, so a download started by an earlier instance of this
		// screen is picked up here. Its maximum, progress and status are shown at once through
		// onResult.
		if (AppUpdater.downloading) {
			int progress = AppUpdater.getProgress();
			int max = AppUpdater.getMaxProgress();
			String s = AppUpdater.getStatusText();
			progressBar.setVisibility(View.VISIBLE);
			cancelUpdateButton.setVisibility(View.VISIBLE);
			checkUpdateText.setText(getString(R.string.curdownloader)+s);
			onResult(max, progress, s);
			// startDownload also disables the check item and hides its summary, so no manual check
			// can start while the download runs.
			startDownload();
		} else {
			progressBar.setVisibility(View.GONE);
			cancelUpdateButton.setVisibility(View.GONE);
		}
		cancelUpdateButton.setOnClickListener(new CheckUpdateClickListener2(this));
		// Both listeners are cleared in onDestroy. The UpdateManager listener is also cleared
		// in onCancel and set again by a manual check if it is null.
		AppUpdater.setListener((ResultCallback) this);
		UpdateManager.setUpdateListener((UpdateListener) this);
	}


	@Override
	protected void onResume() {
		super.onResume();
		TitleBarManager.getInstance(this).setTitleText(
				getString(R.string.check_soft_update_action), true);
		SharedPreferences preferences = 
			                PreferenceManager.getDefaultSharedPreferences(this);
		boolean isAutoCheckWifi = preferences.getBoolean("MUMM_10019", true); //默认true
		// The checkbox is synced to the stored value on every resume.
		if(isAutoCheckWifi){
		    wifiCheckBox.setChecked(true);
		} else {
	        wifiCheckBox.setChecked(false);
		}
		boolean mbisAutoCheckGPRS = preferences.getBoolean("MUMM_10020", false);//默认false
		if (mbisAutoCheckGPRS) {
			gprsCheckBox.setChecked(true);
		} else {
			gprsCheckBox.setChecked(false);
		}
		if (AppUpdater.downloading) {
			refreshStatus();
		}
		// The update notice appears only when the installed version code is below the stored
		// server code. For example, 12 installed with 13 stored shows it, while 13 with 13 does
		// not. The stored default of 0 keeps it hidden before any check has run.
		int versionCode = AppHelper.getVersionCode(activityContext, "ect.emessager.email");
		int versionCodeServer = AppHelper.getInt2(activityContext, "email_version_server_code", 0);
		if (versionCode < versionCodeServer) {
			emailGoneLayout.setVisibility(View.VISIBLE);
			String versionName = AppHelper.getEncryptedString(activityContext, "email_version_server_name", "");
			// Every %s in the message is replaced by the stored version name through a plain text
			// replace, not through format.
			emailViewText.setText(getString(R.string.view_version_message).replace("%s", versionName));
		}
	}

	@Override
	public void onClick(View v) {
		// Each view compared here toggles MUMM_10019. The new value is the opposite of the box's
		// current state, and it is set on the box and committed together.
		if (v == autoCheckWifiText || v == wifiCheckBox || v == wifiRow) {
			SharedPreferences preferences = PreferenceManager
					.getDefaultSharedPreferences(this);
			SharedPreferences.Editor editor = preferences.edit();
			if (wifiCheckBox.isChecked()) {
				wifiCheckBox.setChecked(false);
				editor.putBoolean("MUMM_10019", false);
			} else {
				wifiCheckBox.setChecked(true);
				editor.putBoolean("MUMM_10019", true);
			}
			editor.commit();
		} else if (v == checkUpdateText || v == handSummaryText) {
			// onCancel clears the UpdateManager listener, so a manual check registers this
			// activity again before it starts.
			if(UpdateManager.getUpdateListener() == null){
				UpdateManager.setUpdateListener((UpdateListener) this);
			}
			// Either network counts as available. With neither one connected, a toast is shown and
			// no check starts.
			if (isNetworkAvailable()) {
				// Cleared so that a name from an earlier result does not carry into this check.
				updateName = "";
				showProgressDialog();
				updateManager.checkUpdate(activityContext, 1, true);
			} else {
				Toast.makeText(activityContext, getString(R.string.no_net),
						2000).show();
			}
		} else if (v == autoCheckGprsText || v == gprsCheckBox || v == gprsRow) {
			SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
			SharedPreferences.Editor editor = preferences.edit();
			if (gprsCheckBox.isChecked()) {
				gprsCheckBox.setChecked(false);
				editor.putBoolean("MUMM_10020", false);
			} else {
				gprsCheckBox.setChecked(true);
				editor.putBoolean("MUMM_10020", true);
			}
			editor.commit();
		}
	}

	private void showProgressDialog() {
		// handler is a field set at construction, so it exists here even though it is declared
		// further down. The message with what=1 becomes the dialog's cancel message and is sent to
		// handler when the dialog is cancelled.
		Message m = handler.obtainMessage();
		m.what = 1;
		// A dialog that is still showing is dismissed first, so only one is open at a time.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
			progressDialog = null;
		}
		// Created as indeterminate and not cancelable, then made cancelable both by back and by a
		// touch outside.
		progressDialog = ProgressDialog.show(this,
				getString(R.string.soft_update_action),
				getString(R.string.connection_to_server_action), true, false);
		progressDialog.setCanceledOnTouchOutside(true);
		progressDialog.setCancelable(true);
		progressDialog.setCancelMessage(m);
	}

	private boolean isNetworkAvailable() {
		return isWifiConnected(activityContext) || isGprsConnected(activityContext);
	}

	/**
	 * Compares the state's name with CONNECTED, so any other state, such as CONNECTING, counts as
	 * not connected.
	 */
	public static boolean isWifiConnected(Context context) {
		if (connectivityManager == null) {
			connectivityManager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
		}
		NetworkInfo info = connectivityManager.getNetworkInfo(
				ConnectivityManager.TYPE_WIFI);
		// the device may have no such network type
		return info != null && info.getState().toString()
				.equals("CONNECTED");
	}

	public static boolean isGprsConnected(Context context) {
		if (connectivityManager == null) {
			connectivityManager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
		}
		NetworkInfo info = connectivityManager.getNetworkInfo(
				ConnectivityManager.TYPE_MOBILE);
		// the device may have no such network type
		return info != null && info.getState().toString()
				.equals("CONNECTED");
	}

	/**
	 * Receives the status text from onCancel and the progress runnables from onResult.
	 */
	Handler progressHandler = new StatusTextHandler(this);
	/**
	 * Only sends the hide message. It runs when a check ends or when back closes the check dialog.
	 */
	final void finishCheck() {
		sendHideMessage();
	}
	private Handler clearHandler = new ResetUpdateUiHandler(this);

	/**
	 * Both handlers receive empty messages, from refreshStatus and sendHideMessage, so which
	 * handler gets the message is what decides the effect.
	 */
	Handler statusHandler = new DisableUpdateHandler(this);
	Handler hideHandler = new EnableUpdateHandler(this);
	@Override
	public void onCheckDone(Context m) {
		if (progressDialog != null && progressDialog.isShowing()) {
			if (!((Activity) m).isFinishing()) {
				progressDialog.dismiss();
			}
		}
		finishCheck();
	}
	@Override
	public void onDownloadStart() {
		// Shows the download controls before startDownload starts the thread.
		cancelUpdateButton.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.VISIBLE);
		startDownload();
	}

	/**
	 * Zeroes AppUpdater's shared progress and status text, so the cancelled download's values are
	 * not shown again.
	 */
	private void resetUpdateState() {
		AppUpdater.setProgress(0);
		AppUpdater.setStatusText("");
	}
	@Override
	public void onCancel() {
		// Order: clear the shared state, post the default status text, send the reset message,
		// drop this activity as UpdateManager listener, then send the hide message.
		resetUpdateState();
		String statusText = getString(R.string.pref_key_check_update);
		Message m = progressHandler.obtainMessage();
		m.obj = statusText;
		m.sendToTarget();
		clearHandler.obtainMessage().sendToTarget();
		UpdateManager.setUpdateListener((UpdateListener) null);
		sendHideMessage();
	}
	@Override
	public void onResult(int max, int progress, String text) {
		// The text is kept in updateName, and max and progress go into a runnable posted on
		// progressHandler. For example, onResult(100, 40, name) queues a runnable holding 100 and
		// 40.
		updateName = text;
		Runnable r = new ProgressUpdateRunnable(this, max, progress);
		progressHandler.post(r);
	}
	Handler handler = new UpdateCheckHandler(this);
	/**
	 * Disabling the check item and hiding its summary keeps a manual check from starting during
	 * the download.
	 */
	private void startDownload() {
		checkUpdateText.setEnabled(false);
		handSummaryText.setVisibility(View.GONE);
		Runnable r = new DownloadProgressRunnable(this);
		new Thread(r).start();
	}
	private void refreshStatus() {
		Message m = statusHandler.obtainMessage();
		m.sendToTarget();
	}
	private void sendHideMessage() {
		Message m = hideHandler.obtainMessage();
		m.sendToTarget();
	}
	@Override
	protected void onDestroy() {
		// The AppUpdater listener is always cleared, but the UpdateManager one only if it still
		// points here, so an instance that registered later keeps its registration.
		AppUpdater.setListener((ResultCallback) null);
		if (UpdateManager.getUpdateListener() == this) {
			UpdateManager.setUpdateListener((UpdateListener) null);
		}
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent msg) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// With the check dialog open, back dismisses it and sends the hide message before
			// closing. The key still reaches the superclass.
			if ((progressDialog != null) && progressDialog.isShowing()) {
				progressDialog.dismiss();
				finishCheck();
			}
			finish();
			break;

		default:
			break;
		}
		return super.onKeyDown(keyCode, msg);
	}
}
