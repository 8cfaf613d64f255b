/*
 * Screen for setting a password against theft, with a section to verify the current password and a
 * section to enter a new one twice. Every button shares one click listener object built with this
 * activity. onCreate requests the custom title feature and applies its theme before calling super,
 * then reads a stored prompt, looks up the views and only then attaches the listeners. The three
 * password fields mask their text and share one key listener, and the title is set again on each
 * resume.
 */
package ect.emessager.email.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.method.NumberKeyListener;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import ect.emessager.email.R;
import ect.emessager.email.SuperActivity;
import ect.emessager.email.util.AnimationHelper;
import ect.emessager.email.util.SettingsHelper;
import ect.emessager.email.util.TitleBarManager;

public class MPreventPassword extends SuperActivity {
	LinearLayout verifyPasswordLayout;
	LinearLayout preventTheftLayout;
	Button verifyCancelButton;
	Button savePasswordButton;
	Button verifyOkButton;
	Button cancelButton;
	EditText verifyPasswordInput;
	EditText inputPasswordField;
	EditText inputPasswordAgainField;
	private TextView preventTheftMessage;
	ImageButton changeCode1Button;
	ImageButton changeCodeButton;
	/**
	 * Kept as a field so onResume can hand this activity to the title bar manager as its context.
	 */
	Context activityContext = this;
	/**
	 * Read in onCreate from the setting ESEC10030, with an empty string passed as the default.
	 */
	String preventPasswordPrompt = "";
	/**
	 * One instance serves all six buttons, and it is built with this activity so it can work on
	 * this activity's views.
	 */
	View.OnClickListener buttonClickListener = new PreventPasswordClickListener(
			this);
	/**
	 * Lower bound for the password length, matching the low end of the 3-32 range shown in the
	 * field hints.
	 */
	int minPasswordLength = 3;
	/**
	 * Attached in bindListeners to all three password fields, so they all accept the same keys.
	 */
	NumberKeyListener passwordKeyListener = new NumericKeyListener(this);
	NumberKeyListener altKeyListener = new IntegerKeyListener(this);
	@Override
	protected void onCreate(android.os.Bundle savedInstanceState) {
		// request window titleBar
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		 // apply title bar theme
		setTheme(R.style.pref_title_bar);
		// requestWindowFeature above must run before setContentView, which comes after super here,
		// or Android rejects the feature request.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.m_prevent_password);
		preventPasswordPrompt = SettingsHelper.getStringSetting("ESEC10030",
				"");
		// initViews must run first, because bindListeners calls methods on the views it finds;
		// reversed, the first setKeyListener call would hit a null field.
		initViews();
		bindListeners();
	}
	private void initViews() {
		preventTheftMessage = (TextView) findViewById(R.id.txt_message_prevent_theft);
		verifyPasswordLayout = (LinearLayout) findViewById(R.id.lin_verify_password);
		verifyPasswordInput = (EditText) findViewById(R.id.edt_verify_password);
		// Shows each typed character as a dot.
		verifyPasswordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
		changeCode1Button = (ImageButton) findViewById(R.id.imb_change_code_1);
		verifyOkButton = (Button) findViewById(R.id.btn_verify_password_ok);
		verifyCancelButton = (Button) findViewById(R.id.btn_verify_password_cancel);
		preventTheftLayout = (LinearLayout) findViewById(R.id.lin_prevent_theft);
		inputPasswordField = (EditText) findViewById(R.id.edt_input_control_password);
		inputPasswordField.setTransformationMethod(PasswordTransformationMethod.getInstance());
		// The string 3-32 is passed as the format argument of the hint, which names the allowed
		// length range.
		inputPasswordField.setHint(getString(R.string.input_p_counts,"3-32"));
		inputPasswordAgainField = (EditText) findViewById(R.id.edt_input_control_password_again);
		inputPasswordAgainField.setTransformationMethod(PasswordTransformationMethod.getInstance());
		inputPasswordAgainField.setHint(getString(R.string.input_p_counts_again,"3-32"));
		changeCodeButton = (ImageButton) findViewById(R.id.imb_change_code);
		savePasswordButton = (Button) findViewById(R.id.btn_save_prevent_thief_password);
		cancelButton = (Button) findViewById(R.id.btn_cancel);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Set on every resume, not only at creation, so the title is restored whenever the screen
		// returns to the front.
		TitleBarManager.getInstance(activityContext).setTitleResource(
				R.string.set_prevent_password, true);
	}
	private void bindListeners() {
		verifyPasswordInput.setKeyListener(passwordKeyListener);
		changeCode1Button.setOnClickListener(buttonClickListener);
		verifyOkButton.setOnClickListener(buttonClickListener);
		verifyCancelButton.setOnClickListener(buttonClickListener);
		inputPasswordField.setKeyListener(passwordKeyListener);
		inputPasswordAgainField.setKeyListener(passwordKeyListener);
		changeCodeButton.setOnClickListener(buttonClickListener);
		savePasswordButton.setOnClickListener(buttonClickListener);
		cancelButton.setOnClickListener(buttonClickListener);
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent msg) {
		// Back closes the screen and plays the return transition. The key event still goes on to
		// the superclass, as every other key does.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			AnimationHelper.playTransition(this,
					AnimationHelper.setReturnAnimIds);
		}
		return super.onKeyDown(keyCode, msg);
	}
}
