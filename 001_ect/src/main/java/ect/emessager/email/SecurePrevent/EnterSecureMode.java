/*
 * Lets the user choose whether the password is entered only the first time or every time, stored
 * as EMAIL_KEY_10026 (default true) and EMAIL_KEY_10027 (default false). Both rows and both radios
 * send clicks to one EnterSecureClickListener, and each radio has its own checked-change listener.
 * saveChoice checks a radio and writes its state to Preferences, and onResume reloads both values
 * into the radios.
 */
package ect.emessager.email.SecurePrevent;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import ect.emessager.email.MActivity;
import ect.emessager.email.Preferences;
import ect.emessager.email.R;
import ect.emessager.email.util.TitleBarManager;

public class EnterSecureMode extends MActivity {

	RelativeLayout firstPasswordLayout;	// 首次输入
	RelativeLayout eachTimeLayout;	// 每次输入
	
	RadioButton firstPasswordRadio;
	RadioButton eachTimeRadio;
	
	private Context context = this;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setTheme(R.style.pref_title_bar);
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.entersecuremode);
		bindViews();
		bindListeners();		
	}
	
	private void bindViews(){
		firstPasswordLayout = (RelativeLayout)findViewById(R.id.rel_enter_first_password);
		eachTimeLayout = (RelativeLayout)findViewById(R.id.rel_enter_password_each_time);
		
		firstPasswordRadio = (RadioButton)findViewById(R.id.rdb_enter_first_password);
		eachTimeRadio = (RadioButton)findViewById(R.id.rdb_enter_password_each_time);
	}
	
	private void bindListeners(){
		firstPasswordLayout.setOnClickListener(clickListener);
		eachTimeLayout.setOnClickListener(clickListener);
		
		firstPasswordRadio.setOnClickListener(clickListener);
		eachTimeRadio.setOnClickListener(clickListener);
		
		firstPasswordRadio.setOnCheckedChangeListener(new EnterSecureFirstCheckListener(EnterSecureMode.this));
		eachTimeRadio.setOnCheckedChangeListener(new EnterSecureSecondCheckListener(EnterSecureMode.this));
	}
		
	/**
	 * Set as a field initializer, so it exists before onCreate binds it to the four views.
	 */
	View.OnClickListener clickListener = new EnterSecureClickListener(EnterSecureMode.this);
	
	/**
	 * The stored value is read from the radio after setChecked(true), which may fire its
	 * checked-change listener first.
	 */
	final void saveChoice(RadioButton radio, String key){
		radio.setChecked(true);
		Preferences.putBoolean(key, radio.isChecked());
	}

	@Override
	public void onResume() {
		super.onResume();
		TitleBarManager.getInstance(context).setTitleResource(R.string.main_entery_secure_setting, true);
		// Read on each resume; with nothing stored, the first-time option is selected.
		firstPasswordRadio.setChecked(Preferences.getBoolean("EMAIL_KEY_10026", true));
		eachTimeRadio.setChecked(Preferences.getBoolean("EMAIL_KEY_10027", false));
	}
	
}
