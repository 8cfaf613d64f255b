/*
 * Lets the user pick one of three mail-check modes with radio buttons, stored as an encrypted
 * string under "ECT_MAIL_0004". Each radio button is tagged with its CheckMode. The rows and
 * buttons share one click listener, and the three buttons share one check-change listener.
 * selectMode checks a button and saves the given value. onResume reads the stored value back and
 * checks the button whose tag's mode string equals it.
 */
package ect.emessager.email.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import ect.emessager.email.BO.SharedPrefsUtil;
import ect.emessager.email.Emun.CheckMode;
import ect.emessager.email.MActivity;
import ect.emessager.email.R;
import ect.emessager.email.util.AnimationHelper;
import ect.emessager.email.util.TitleBarManager;

public class CheckEMailMode extends MActivity {
	RelativeLayout autoCheckLayout;
	RelativeLayout autoCheckWifiLayout;
	RelativeLayout manualCheckLayout;
	RadioButton autoCheckRadio;
	RadioButton autoCheckWifiRadio;
	RadioButton manualCheckRadio;
	private Context context = this;
	
	CompoundButton.OnCheckedChangeListener checkedChangeListener = new CheckModeChangeListener(this);

	View.OnClickListener clickListener = new CheckModeClickListener(this);
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setTheme(R.style.pref_title_bar);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.check_email_mode);

		initViews();
		setListeners();
		
	}

	private void initViews() {
		autoCheckLayout = (RelativeLayout) findViewById(R.id.rel_auto_check_email);
		autoCheckWifiLayout = (RelativeLayout) findViewById(R.id.rel_auto_check_email_in_wifi);
		manualCheckLayout = (RelativeLayout) findViewById(R.id.rel_manual_check_email);
		autoCheckRadio = (RadioButton) findViewById(R.id.rdb_auto_check_email);
		autoCheckWifiRadio = (RadioButton) findViewById(R.id.rdb_auto_check_email_in_wifi);
		manualCheckRadio = (RadioButton) findViewById(R.id.rdb_manual_check_email);
	}

	private void setListeners() {
		autoCheckLayout.setOnClickListener(clickListener);
		autoCheckWifiLayout.setOnClickListener(clickListener);
		manualCheckLayout.setOnClickListener(clickListener);
		autoCheckRadio.setOnClickListener(clickListener);
		autoCheckWifiRadio.setOnClickListener(clickListener);
		manualCheckRadio.setOnClickListener(clickListener);
		// onResume casts each tag to CheckMode and calls getMode, so these tags must be in place
		// before the screen first resumes.
		autoCheckRadio.setTag(CheckMode.AUTO_CHECK_EMAIL);
		autoCheckWifiRadio.setTag(CheckMode.AUTO_CHECK_EMAIL_IN_WIFI);
		manualCheckRadio.setTag(CheckMode.MANUAL_CHECK_EMAIL);
		//checked选中状态改变事件
		autoCheckRadio.setOnCheckedChangeListener(checkedChangeListener);
		autoCheckWifiRadio.setOnCheckedChangeListener(checkedChangeListener);
		manualCheckRadio.setOnCheckedChangeListener(checkedChangeListener);
	}
	
	/**
	 * 点击后更新checkbox的选中状态
	 */
	final void selectMode(RadioButton RadioButton, String value) {
		// If the button was not already checked, setChecked fires the shared check-change listener
		// before the value is stored.
		RadioButton.setChecked(true);
		SharedPrefsUtil.putEncryptedString(context, "ECT_MAIL_0004", value);
	}

	@Override
	public void onResume() {
		super.onResume();
		
		//设置标题栏
		TitleBarManager.getInstance(context).setTitleResource(R.string.check_email_mode, true);		
		
			// With no stored mode, the Wi-Fi option is checked and the other two are cleared.
			if (SharedPrefsUtil.getEncryptedString(context, "ECT_MAIL_0004", "").equals("")) {
				autoCheckWifiRadio.setChecked(true);
				autoCheckRadio.setChecked(false);
				manualCheckRadio.setChecked(false);
			} else {
				// The stored value is compared with each button's tag separately; a value matching
				// none of the three modes leaves all three buttons unchecked.
				autoCheckRadio.setChecked(SharedPrefsUtil.getEncryptedString(context, "ECT_MAIL_0004", "").equals(((CheckMode)autoCheckRadio.getTag()).getMode()));
				autoCheckWifiRadio.setChecked(SharedPrefsUtil.getEncryptedString(context, "ECT_MAIL_0004", "").equals(((CheckMode)autoCheckWifiRadio.getTag()).getMode()));
				manualCheckRadio.setChecked(SharedPrefsUtil.getEncryptedString(context, "ECT_MAIL_0004", "").equals(((CheckMode)manualCheckRadio.getTag()).getMode()));
			}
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
