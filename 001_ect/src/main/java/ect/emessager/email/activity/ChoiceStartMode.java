/*
 * Start-mode screen with two radio options, function list and message list, restored in onResume
 * from the int "EMAIL_KEY_10039". The rows and buttons share one click listener, and each button
 * has its own check-change listener. selectRadio only checks the given button. The back key
 * finishes the screen and plays the return transition.
 */
package ect.emessager.email.activity;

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

public class ChoiceStartMode extends MActivity {
	RelativeLayout messageListLayout;
	RelativeLayout functionListLayout;
	RadioButton functionListRadio;
	RadioButton messageListRadio;
	private Context context = this;

	View.OnClickListener clickListener = new StartModeClickListener(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setTheme(R.style.pref_title_bar);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.choice_start_mode);
		
		initViews();
		setListeners();
		
	}
	
	private void initViews() {
		messageListLayout = (RelativeLayout)findViewById(R.id.rel_message_list);
		functionListLayout = (RelativeLayout)findViewById(R.id.rel_function_list);
		messageListRadio = (RadioButton)findViewById(R.id.rdb_message_list);
		functionListRadio = (RadioButton)findViewById(R.id.rdb_function_list);
	}
	
	private void setListeners() {
		messageListLayout.setOnClickListener(clickListener);
		functionListLayout.setOnClickListener(clickListener);
		functionListRadio.setOnClickListener(clickListener);
		messageListRadio.setOnClickListener(clickListener);
		functionListRadio.setOnCheckedChangeListener(new FunctionListCheckedListener(this));
		messageListRadio.setOnCheckedChangeListener(new MessageListCheckedListener(this));
	}
	
	/**
	 * 点击后更新checkbox的选中状态
	 */
	final void selectRadio(RadioButton RadioButton, int value) {
		// Only the checked state changes here; if it flips, that button's own check-change
		// listener runs.
		RadioButton.setChecked(true);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		//设置标题栏
		TitleBarManager.getInstance(context).setTitleText(this.getString(R.string.start_mode), true);
		
		// 1: function list, 2: message list (default)
		int startMode = Preferences.getInt("EMAIL_KEY_10039", 2);
		// A stored value other than 1 or 2 matches no case, so both buttons keep whatever state
		// they already had.
		switch (startMode) {
		case 1:
			functionListRadio.setChecked(true);
			messageListRadio.setChecked(false);
			break;
		case 2:
			functionListRadio.setChecked(false);
			messageListRadio.setChecked(true);
			break;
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
