/*
 * Settings screen that turns the email password on or off and opens ChangeEntry in mode 65553 to
 * change it. onResume leaves the box unchecked when no encoded password is stored under
 * EMAIL_KEY_19999. Otherwise it reads EMAIL_KEY_10031 and relabels the modify row. refreshSummary
 * then shows that row only while the box is checked, and changes to the checked state go to
 * EmailEntryCheckListener.
 */
package ect.emessager.email.SecurePrevent;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ect.emessager.email.MActivity;
import ect.emessager.email.Preferences;
import ect.emessager.email.R;
import ect.emessager.email.util.TitleBarManager;

public class EmailEntry extends MActivity implements View.OnClickListener {

	private RelativeLayout passwordSwitchLayout,modifyLayout;
	private TextView summaryText;

	CheckBox passwordCheckBox;
	
	private Context context = EmailEntry.this;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setTheme(R.style.pref_title_bar);

		super.onCreate(savedInstanceState);
		setContentView(R.layout.email_entry);
		bindViews();
		bindListeners();
	}
	/**
	 * 初始化控件
	 */
	private void bindViews() {
		this.passwordSwitchLayout = 
				(RelativeLayout)findViewById(R.id.rel_is_open_password);
		this.modifyLayout = 
				(RelativeLayout)findViewById(R.id.rel_modify_password);
		
		this.summaryText = (TextView)findViewById(R.id.txt_is_open_password_summary);
		
		this.passwordCheckBox = (CheckBox)findViewById(R.id.cbk_is_open_password);
	}

	/**
	 * 注册监听器
	 */
	private void bindListeners() {
		this.passwordSwitchLayout.setOnClickListener(this);
		this.modifyLayout.setOnClickListener(this);
		// The checkbox also routes to onClick, but onClick has no case for its id, so a direct tap
		// only toggles the box itself.
		this.passwordCheckBox.setOnClickListener(this);
		
		this.passwordCheckBox.setOnCheckedChangeListener(new EmailEntryCheckListener(EmailEntry.this));

	}

	@Override
	public void onResume() { 
		super.onResume();
		TitleBarManager.getInstance(context).setTitleResource(R.string.email_save_password, true);
		// Without a stored password the box is forced off, even when EMAIL_KEY_10031 is true.
		if(Preferences.getEncodedString("EMAIL_KEY_19999", "").equals("")){
			this.passwordCheckBox.setChecked(false);
		} else {
			
			this.passwordCheckBox.setChecked(Preferences.getBoolean("EMAIL_KEY_10031", false));
			((TextView)findViewById(R.id.txt_modify_password)).setText(R.string.change_key_password_settings);
			((TextView)findViewById(R.id.txt_modify_password_summary)).setText(R.string.modify_password_input);
			
		}
		refreshSummary();
	}
	
	final void refreshSummary(){
		// Exactly one branch runs, so the modify row is visible only while the box is checked.
		if (passwordCheckBox.isChecked()) { // 已开启
			modifyLayout.setVisibility(View.VISIBLE); 
			summaryText.setText(R.string.cheat_open);
		} else if(!passwordCheckBox.isChecked()) { // 已关闭
			modifyLayout.setVisibility(View.GONE); 
			summaryText.setText(R.string.cheat_close);
		}
	}
	public void onClick(View v){
		switch (v.getId()) {
		case R.id.rel_is_open_password: //是否开启密码
			// toggleCheckBox fires the checked-change listener before the summary is refreshed.
			toggleCheckBox(passwordCheckBox);
			refreshSummary();
			break;

		case R.id.rel_modify_password:	//修改密码
			// 65553 opens ChangeEntry's single-field email mode, which pre-fills the stored
			// password.
			ChangeEntry.start(context, 65553);
			break;
		default:
			break;
		}
	}
	
	private void toggleCheckBox(CheckBox cb){
		cb.setChecked(!cb.isChecked());
	}
}
