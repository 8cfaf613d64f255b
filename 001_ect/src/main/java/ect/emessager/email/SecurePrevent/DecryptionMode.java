/*
 * Lets the user pick manual or automatic decryption, stored as two booleans: EMAIL_KEY_10028
 * (default true) and EMAIL_KEY_10029 (default false). Row clicks go to a shared
 * DecryptionClickListener, and each radio has its own checked-change listener; the radios
 * themselves get no click listener here. saveChoice checks a radio and stores its resulting state
 * in Preferences, and onResume copies both stored values back into the radios.
 */
package ect.emessager.email.SecurePrevent;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import ect.emessager.email.MActivity;
import ect.emessager.email.Preferences;
import ect.emessager.email.R;
import ect.emessager.email.util.AnimationHelper;
import ect.emessager.email.util.TitleBarManager;

/**
 * 描述：解密模式设置界面。手动解密，自动解密
 */
public class DecryptionMode extends MActivity {
	
	private Context context = this;
	RelativeLayout manualLayout;	// 手动解密
	RelativeLayout autoLayout;		// 自动解密
	
	RadioButton manualRadio;
	RadioButton autoRadio;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setTheme(R.style.pref_title_bar);
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.decryptionmode);
		bindViews();
		bindListeners();	
	}
	
	private void bindViews(){
		manualLayout = (RelativeLayout)findViewById(R.id.rel_manual_decryption);
		autoLayout = (RelativeLayout)findViewById(R.id.rel_auto_decryption);
		
		manualRadio = (RadioButton)findViewById(R.id.ckb_manual_decryption);
		autoRadio = (RadioButton)findViewById(R.id.ckb_auto_decryption);
	}
	
	private void bindListeners(){
		manualLayout.setOnClickListener(clickListener);
		autoLayout.setOnClickListener(clickListener);
		
		manualRadio.setOnCheckedChangeListener(new DecryptionFirstCheckListener(DecryptionMode.this));
		autoRadio.setOnCheckedChangeListener(new DecryptionSecondCheckListener(DecryptionMode.this));
	}
		
	/**
	 * Set as a field initializer, so it exists before onCreate binds it to the rows.
	 */
	View.OnClickListener clickListener = new DecryptionClickListener(this);
	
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
		TitleBarManager.getInstance(context).setTitleResource(R.string.private_decryption_mode, true);
		// Re-read on every resume, so values saved while the screen was paused appear here; with
		// nothing stored, manual decryption is selected.
		manualRadio.setChecked(Preferences.getBoolean("EMAIL_KEY_10028", true));
		autoRadio.setChecked(Preferences.getBoolean("EMAIL_KEY_10029", false));
	}
	
	/**
	 * 监听返回键
	 * 
	 * @param keyCode
	 *            int
	 * @param event
	 *            KeyEvent
	 * @return boolean
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes with the return animation, then the key still goes to super.onKeyDown.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			AnimationHelper.playTransition(this,
					AnimationHelper.setReturnAnimIds);
		}
		return super.onKeyDown(keyCode, event);
	}
	
}
