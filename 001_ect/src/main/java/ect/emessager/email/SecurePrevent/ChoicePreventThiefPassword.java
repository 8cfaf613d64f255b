/*
 * Lets the user choose between the anti-theft password and a custom password, kept as two boolean
 * settings, ESEC1052 and ESEC1051. Clicks on both radios and both rows go to one
 * PreventChoiceClickListener, and saveChoice checks a radio and stores its state under a given
 * key. Each onResume first forces the anti-theft choice when no custom password is stored under
 * ESEC1004 or the custom flag is off. It then copies both flags into the radios and sets the
 * custom row's text colors from the current preset's disposeType.
 */
package ect.emessager.email.SecurePrevent;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ect.emessager.email.ComposeHelper;
import ect.emessager.email.MActivity;
import ect.emessager.email.MailApp;
import ect.emessager.email.R;
import ect.emessager.email.util.AlertDialogBuilder;
import ect.emessager.email.util.AnimationHelper;
import ect.emessager.email.util.CustomAlertDialog;
import ect.emessager.email.util.SettingsHelper;
import ect.emessager.email.util.SettingsHolder;
import ect.emessager.email.util.TitleBarManager;

public class ChoicePreventThiefPassword extends MActivity{
	
	Context context = this;
	
	RadioButton thiefPasswordRadio;	// 防盗密码
	RadioButton selfPasswordRadio;	// 自定义密码
	
	RelativeLayout thiefPasswordLayout;	// 防盗密码
	RelativeLayout selfPasswordLayout;	// 自定义密码
	
	/**
	 * Built once in prepare and stays null until onCreate runs.
	 */
	CustomAlertDialog prompt = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setTheme(R.style.pref_title_bar);
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.prevent_thief_password);
		
		bindViews();
		bindListeners();
		prepare();
	}
	
	/**
	 * The positive button reuses itemClickListener through a cast, so that object must also
	 * implement DialogInterface.OnClickListener, or this line throws ClassCastException.
	 */
	private void prepare(){
		// The prompt offered when the custom password is chosen before one is set.
		prompt = new AlertDialogBuilder(context).setTitle(getString(R.string.private_control_password))
				.setMessage(getString(R.string.set_prevent_password))
				.setPositiveButton(getString(R.string.okay_action), (DialogInterface.OnClickListener) itemClickListener)
				.setNegativeButton(getString(R.string.cancel_action), null).create();
	}
	
	private void bindViews(){
		thiefPasswordRadio = (RadioButton)findViewById(R.id.ckb_prevent_thief_password);
		selfPasswordRadio = (RadioButton)findViewById(R.id.ckb_self_prevent_thief_password);
		
		thiefPasswordLayout = (RelativeLayout)findViewById(R.id.rel_prevent_thief_password);
		selfPasswordLayout = (RelativeLayout)findViewById(R.id.rel_self_prevent_thief_password);
	}
	
	private void bindListeners(){
		thiefPasswordRadio.setOnClickListener(itemClickListener);
		selfPasswordRadio.setOnClickListener(itemClickListener);
		
		thiefPasswordLayout.setOnClickListener(itemClickListener);
		selfPasswordLayout.setOnClickListener(itemClickListener);
		
		thiefPasswordRadio.setOnCheckedChangeListener(new ChoiceFirstCheckListener(this));
		selfPasswordRadio.setOnCheckedChangeListener(new ChoiceSecondCheckListener(this));
	}
		
	/**
	 * Assigned as a field initializer, so it exists before onCreate calls bindListeners and
	 * prepare.
	 */
	View.OnClickListener itemClickListener = new PreventChoiceClickListener(
			ChoicePreventThiefPassword.this);
	
	/**
	 * setChecked fires the radio's checked-change listener when the state changes, and the stored
	 * value is read back from the radio afterwards.
	 */
	final void saveChoice(RadioButton radio, String key){
		radio.setChecked(true);
		SettingsHelper.putBooleanSetting(key, radio.isChecked());
	}

	@Override
	public void onResume() {
		super.onResume();
		TitleBarManager.getInstance(context).setTitleResource(R.string.private_control_password, true);
		// Example: ESEC1051 true with ESEC1004 empty is reset to ESEC1052 true and ESEC1051 false,
		// so on resume the custom choice is never shown without a custom password.
		if(SettingsHelper.getStringSetting("ESEC1004", "").equals("")||
		   !SettingsHelper.getBooleanSetting("ESEC1051", false)){
			SettingsHelper.putBooleanSetting("ESEC1052", true);
			SettingsHelper.putBooleanSetting("ESEC1051", false);
		}
		// Setting the radios here fires ChoiceFirstCheckListener and ChoiceSecondCheckListener on
		// any change of state.
		thiefPasswordRadio.setChecked(SettingsHelper.getBooleanSetting("ESEC1052", true));	// 初始化防盗密码设置，默认为防盗密码
		selfPasswordRadio.setChecked(SettingsHelper.getBooleanSetting("ESEC1051", false));
		
		SettingsHolder settingsHolder = SettingsHolder.getInstance();
		// setPresetById returns the holder whose settings are read below, and the preset id comes
		// from a fixed slot of MailApp.getSpIntArray().
		settingsHolder = settingsHolder.setPresetById(MailApp.getSpIntArray()[18]);

		// Only the btn text color differs between branches: it is DARK_GRAY when disposeType
		// matches neither value from getSpEmailOIntArray(). The txt label gets the same color in
		// both branches.
		if(settingsHolder.getSettings().disposeType != MailApp.getSpEmailOIntArray()[1] && 
			settingsHolder.getSettings().disposeType != MailApp.getSpEmailOIntArray()[0]){
			((TextView)findViewById(R.id.btn_self_prevent_thief_password)).setTextColor(ComposeHelper.DARK_GRAY);
			((TextView)findViewById(R.id.txt_self_prevent_thief_password)).setTextColor(-8026490); 
		} else {
			((TextView)findViewById(R.id.btn_self_prevent_thief_password)).setTextColor(-8026490);
			((TextView)findViewById(R.id.txt_self_prevent_thief_password)).setTextColor(-8026490); 
		}
		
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
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			AnimationHelper.playTransition(this,
					AnimationHelper.setReturnAnimIds);
		}
		return super.onKeyDown(keyCode, event);
	}
	
}
