/*
 * Shows a screen that first asks for the secure password and has a second panel for entering and
 * saving a guard phone number. onCreate binds the views, attaches one
 * PreventThiefPhoneClickListener to all six buttons, and shows only the verify panel; nothing in
 * this class shows the phone panel. onResume prefills the phone field from the stored ESEC_1002
 * setting every time.
 */
package ect.emessager.email.SecurePrevent;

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

import ect.emessager.email.MActivity;
import ect.emessager.email.R;
import ect.emessager.email.util.AnimationHelper;
import ect.emessager.email.util.SettingsHelper;
import ect.emessager.email.util.TitleBarManager;

/**
 * 防盗电话
 */
public class PreventThiefPhone extends MActivity {
	Context context = this;
	View.OnClickListener clickListener = new PreventThiefPhoneClickListener(this);
	LinearLayout phoneInputLayout;
	EditText phoneEdit;
	Button savePhoneButton;
	Button cancelButton;
	LinearLayout verifyLayout;
	EditText verifyPasswordEdit;
	Button verifyPasswordButton;
	Button cancelVerifyButton;
	ImageButton changeCodeTopButton;
	ImageButton changeCodeButton;
	/**
	 * Instance initializers run before onCreate, so bindViews can already attach this listener to
	 * the fields.
	 */
	NumberKeyListener phoneKeyListener =  new PreventThiefPhoneNumericKeyListener(this);
	NumberKeyListener passwordKeyListener  = new PreventThiefPhoneTextKeyListener(this);
	int maxAttempts = 3;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);// requestWindowFeature()的调用必须在setContentView(.)方法之前
		super.setTheme(R.style.pref_title_bar);
		super.onCreate(savedInstanceState);

		super.setContentView(R.layout.preventthiefphone);

		bindViews();
		setListeners();
		showVerifyLayout();
		
	}
	
	/**
	 * 启动验证页面
	 */
	private void showVerifyLayout() {
		// Only the verify panel is visible at start; the phone panel stays hidden until something
		// else shows it.
		phoneInputLayout.setVisibility(View.GONE);
		verifyLayout.setVisibility(View.VISIBLE);
	}

	private void bindViews() {
		phoneInputLayout = (LinearLayout) findViewById(R.id.lin_prevent_phone);
		phoneEdit = (EditText) this.findViewById(R.id.edt_input_prevent_phone);
		savePhoneButton = (Button) this.findViewById(R.id.btn_save_prevent_thief_phone);
		cancelButton = (Button) this.findViewById(R.id.btn_cancel);
		phoneEdit.setKeyListener(phoneKeyListener);
		changeCodeTopButton = (ImageButton)findViewById(R.id.imb_change_code_1);
		changeCodeButton = (ImageButton)findViewById(R.id.imb_change_code);
		
		verifyLayout = (LinearLayout) findViewById(R.id.lin_verify_secure_password);
		verifyPasswordEdit = (EditText) findViewById(R.id.edt_verify_secure_password);
		// The password field shares the phone field's numeric key listener, so both accept the
		// same characters; the masking on the next line hides what is typed.
		verifyPasswordEdit.setKeyListener(phoneKeyListener);
		verifyPasswordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
		verifyPasswordButton = (Button) findViewById(R.id.btn_verify_password);
		cancelVerifyButton = (Button) findViewById(R.id.btn_cancel_verify);
	}

	private void setListeners() {
		savePhoneButton.setOnClickListener(clickListener);
		cancelButton.setOnClickListener(clickListener);
		verifyPasswordButton.setOnClickListener(clickListener);
		cancelVerifyButton.setOnClickListener(clickListener);
		changeCodeTopButton.setOnClickListener(clickListener);
		changeCodeButton.setOnClickListener(clickListener);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		TitleBarManager.getInstance(this).setTitleResource(R.string.add_save_phone_number, true);
		// Reloaded on every resume, so a number saved elsewhere appears on return; an unset value
		// yields an empty field.
		String phoneNumber = SettingsHelper.getStringSetting("ESEC_1002", "");
		phoneEdit.setText(phoneNumber);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.finish();
			AnimationHelper.playTransition(this, AnimationHelper.setReturnAnimIds);
		}
		return super.onKeyDown(keyCode, event);
	}

}
