/*
 * Shows a lock screen with a masked password field and holds a partial wake lock from onCreate
 * until onDestroy. startLocking records the calling context statically and starts this activity in
 * a new task, optionally tagged with a type; the experience type shows a cancel-experience button
 * in place of the get-password button. Button clicks, status refreshes, a background layout poller
 * and a dismiss timeout are handled by separate helper classes that each receive this activity.
 * unlockAndExit stops the starting service, clears the lock flags and stored values, runs the
 * optional static callback and finishes. Every key down and key up is consumed.
 */
package ect.emessager.email.SecurePrevent;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.text.method.NumberKeyListener;
import android.text.method.PasswordTransformationMethod;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import ect.emessager.email.Preferences;
import ect.emessager.email.R;
import ect.emessager.email.util.CustomAlertDialog;
import ect.emessager.email.util.SettingsHelper;

/**
 * 手机锁定
 */
public class PhoneLocking extends Activity {
	Context context = PhoneLocking.this;
	private PowerManager.WakeLock wakeLock;
	private String lockType = "";
	static Context appContext = null;
	private CustomAlertDialog dialog = null;
	RelativeLayout lockLayout;
	Button experienceButton;
	Button verifyButton;
	Button getPasswordButton;
	EditText passwordEdit;
	ImageButton changeCodeButton;
	int screenHeight = 0;
	private static ContextCallback lockCallback;
	int failCount = 0;
	Handler timeoutHandler = new Handler();
	Runnable dismissTask = new PhoneLockingTask(this);
	View.OnClickListener clickListener = new PhoneLockingClickListener(this);
	/**
	 * @param context
	 * @param type
	 *            experience启动进入体验程序
	 */
	public static void startLocking(Context context, String type) {
		// Stored statically so unlockAndExit can reach the caller later; that method casts it to
		// Service, so a non-Service caller makes the cast throw.
		appContext = context;
		Intent intent = new Intent();
		// Needed because the caller may be a service, which has no task of its own to start an
		// activity into.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setClass(context, PhoneLocking.class);
		// An empty type adds no extra, which onCreate reads back as null and maps to the empty
		// string.
		if(!"".equals(type)) {
			intent.putExtra("type", type);
		}
		context.startActivity(intent);
	}

	public void enableKeyguardWindow() {
		// Raises the window to the system-alert type so it draws above other apps; onPause lowers
		// it back to an application window.
		getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
		// The partial wake lock keeps the CPU running while the lock screen is up; onDestroy
		// releases it.
		wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "ss");
		wakeLock.acquire();
		setContentView(R.layout.private_phone_locking);
		lockType = getIntent().getStringExtra("type");
		// no extra is put for an empty type
		if (lockType == null) {
			lockType = "";
		}

		bindViews();
		setListeners();
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenHeight = dm.heightPixels;
	}

	private void bindViews() {
		experienceButton = (Button) this.findViewById(R.id.btn_cancel_experience);
		verifyButton = (Button) this.findViewById(R.id.btn_verify);
		getPasswordButton = (Button) this.findViewById(R.id.btn_get_password);
		passwordEdit = (EditText) this.findViewById(R.id.edt_phone_locking_password);
		passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
		lockLayout = (RelativeLayout) this.findViewById(R.id.rel_phone_locking);
		changeCodeButton = (ImageButton) this.findViewById(R.id.imb_change_code);
		// Only the experience type and the empty type change button visibility; any other type
		// leaves both buttons as the layout defines them.
		if(!"".equals(lockType) && "experience".equals(lockType)) {
			experienceButton.setVisibility(View.VISIBLE);
			getPasswordButton.setVisibility(View.GONE);
		} else if("".equals(lockType)) {
			experienceButton.setVisibility(View.GONE);
			getPasswordButton.setVisibility(View.VISIBLE);
		}
	}

	private void setListeners() {
		experienceButton.setOnClickListener(clickListener);
		verifyButton.setOnClickListener(clickListener);
		getPasswordButton.setOnClickListener(clickListener);
		changeCodeButton.setOnClickListener(clickListener);
	}

	NumberKeyListener digitKeyListener =  new PhoneLockingNumericKeyListener(this);
	NumberKeyListener passwordKeyListener  = new PhoneLockingTextKeyListener(this);

	final void unlockAndExit() {
		// Stops the starting service once and clears the static reference, so a second call skips
		// the cast.
		if (appContext != null) {
			((Service) appContext).stopSelf();
			appContext = null;
		}
		// Both lock flags are cleared before the callback runs, so they are already false when it
		// executes.
		SettingsHelper.putBooleanSetting("ESEC1035", false);
		SettingsHelper.putBooleanSetting("ESEC1032", false);
		if(lockCallback != null)
			lockCallback.apply(context);
		// Resets the stored encoded string to empty and the counter to zero after the callback.
		Preferences.putEncodedString("EMAIL_KEY_10023", "");
		Preferences.putInt("EMAIL_KEY_10024", 0);
		SettingsHelper.putBooleanSetting("ESEC1035", false);
		finish();
	}
	int maxAttempts = 3;

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears the lock flags whenever one is still set, so they do not outlive the screen even
		// when it closes without unlockAndExit.
		if(SettingsHelper.getBooleanSetting("ESEC1035", false) ||  
				SettingsHelper.getBooleanSetting("ESEC1032", false) || 
				SettingsHelper.getBooleanSetting("ESEC1035", false)) {
			SettingsHelper.putBooleanSetting("ESEC1035", false);
			SettingsHelper.putBooleanSetting("ESEC1032", false);
			SettingsHelper.putBooleanSetting("ESEC1035", false);
		}
		// The null check and reset keep release from running twice on the same lock.
		if (wakeLock != null) {
			wakeLock.release();
			wakeLock = null;
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (outState == null)
			outState = new Bundle();
		// Copies the stored lock password into the state bundle, but only when it is non-empty.
		String password = SettingsHelper.getStringSetting("ESEC10030", "");
		if (!"".equals(password))
			outState.putString("phone_lock_password", password);
	}

	Handler messageHandler = new PhoneLockingRefreshHandler(this);

	@Override
	protected void onResume() {
		super.onResume();
		// Each resume posts one status refresh and starts a fresh poller thread, so repeated
		// resumes start one thread each.
		Message msg = refreshHandler.obtainMessage();
		refreshHandler.sendMessage(msg);
		new Thread(new PhoneLockingLayoutPoller(this)).start();
	}

	/**
	 * Like every field initializer, this runs at construction, so the handler exists before
	 * onResume first uses it, even though it is declared below.
	 */
	Handler refreshHandler = new PhoneLockingStatusHandler(this);

	@Override
	protected void onPause() {
		super.onPause();
		// While paused the window drops to a normal application type; enableKeyguardWindow is what
		// raises it again.
		getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true swallows every key, Back included.
		return true;
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		return true;
	}
	/**
	 * Static, so the callback stays set across lock instances until it is replaced; unlockAndExit
	 * runs it only when it is non-null.
	 */
	public static void setCallback(ContextCallback callback) {
		lockCallback = callback;
	}
}
