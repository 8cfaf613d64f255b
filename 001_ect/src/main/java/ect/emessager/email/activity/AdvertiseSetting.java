/*
 * Settings screen with one checkbox whose state comes from the stored boolean "EMAIL_KEY_10035",
 * with false when it is absent. The row layout and the checkbox share one click listener, and the
 * checkbox also has a check-change listener. toggleCheckBox flips the box, so each call changes
 * its state and fires that check-change listener. onResume sets the title, may recolor the
 * remove-advertise label based on two SettingsHolder presets, and reloads the checkbox.
 */
package ect.emessager.email.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ect.emessager.email.MActivity;
import ect.emessager.email.MailApp;
import ect.emessager.email.R;
import ect.emessager.email.util.AnimationHelper;
import ect.emessager.email.util.SettingsHolder;
import ect.emessager.email.util.TitleBarManager;

public class AdvertiseSetting extends MActivity {
	RelativeLayout removeAdvertiseLayout;
	CheckBox removeAdvertiseCheckBox;
	View.OnClickListener clickListener = new AdvertiseClickListener(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setTheme(R.style.pref_title_bar);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.advertise_setting);

		initViews();
		setListeners();
	}

	private void initViews() {
		removeAdvertiseLayout = (RelativeLayout) findViewById(R.id.rel_remove_advertise);
		removeAdvertiseCheckBox = (CheckBox) findViewById(R.id.ckb_remove_advertise);
	}

	private void setListeners() {
		removeAdvertiseLayout.setOnClickListener(clickListener);
		removeAdvertiseCheckBox.setOnClickListener(clickListener);
		removeAdvertiseCheckBox.setOnCheckedChangeListener(new AdvertiseCheckListener(this));
	}

	/**
	 * 点击后更新checkbox的选中状态
	 */
	public void toggleCheckBox(CheckBox checkBox, String key) {
		// The box is inverted rather than set to true, so a second click unchecks it again.
		checkBox.setChecked(!checkBox.isChecked());
	}

	@Override
	public void onResume() {
		super.onResume();
		TitleBarManager.getInstance(this).setTitleText(
				this.getString(R.string.advertise_setting), true);
		
		// Two presets are looked up by entries 11 and 12 of the shared int array; the label is
		// recolored if either preset's isEnable equals entry 0 of the other array.
		SettingsHolder manager = SettingsHolder.getInstance().setPresetById(MailApp.getSpIntArray()[11]);
		SettingsHolder newManager = SettingsHolder.getInstance().setPresetById(MailApp.getSpIntArray()[12]);
		if (manager.getSettings().isEnable == MailApp.getSpEmailOIntArray()[0]
				|| newManager.getSettings().isEnable == MailApp.getSpEmailOIntArray()[0]) {
			((TextView) findViewById(R.id.btn_remove_advertise)).setTextColor(-8026490);
		}
		
		// This runs on every resume, so a value changed elsewhere shows up when the screen
		// returns.
		removeAdvertiseCheckBox.setChecked(ect.emessager.email.Preferences.getBoolean("EMAIL_KEY_10035", false));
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
