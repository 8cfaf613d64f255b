/*
 * Two-option screen whose radio buttons are restored in onResume from the booleans
 * "use_with_main_pregrammer" (default false) and "use_self_pregrammer" (default true). Each radio
 * button has its own check-change listener, while both rows and both buttons share one click
 * listener. selectOption checks a button and stores its state under the key passed in.
 */
package ect.emessager.email.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import ect.emessager.email.MActivity;
import ect.emessager.email.R;
import ect.emessager.email.util.AppHelper;
import ect.emessager.email.util.TitleBarManager;

public class ChoicePregrammer extends MActivity{
	RelativeLayout withMainLayout;
	RelativeLayout selfLayout;
	RadioButton withMainRadio;
	RadioButton selfRadio;
	Context context = this;
	
	View.OnClickListener clickListener = new PregrammerClickListener(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setTheme(R.style.pref_title_bar);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.choicepregrammer);
		
		initViews();
		setListeners();
		
	}

	@Override
	protected void onResume() {
		super.onResume();
		//设置标题栏
		TitleBarManager.getInstance(this).setTitleResource(R.string.choice_setting_pregrammer, true);
		
		// Both booleans are read again on every resume, so values saved while the screen was away
		// show up when it returns.
		withMainRadio.setChecked(AppHelper.getBoolean3(context, "use_with_main_pregrammer", false));
		selfRadio.setChecked(AppHelper.getBoolean3(context, "use_self_pregrammer", true));
	}
	
	private void initViews() {
		withMainLayout = (RelativeLayout)findViewById(R.id.rel_use_with_main_pregrammer);
		selfLayout = (RelativeLayout)findViewById(R.id.rel_use_self_pregrammer);
		withMainRadio = (RadioButton)findViewById(R.id.ckb_use_with_main_pregrammer);
		selfRadio = (RadioButton)findViewById(R.id.ckb_use_self_pregrammer);
		//checked选中状态改变事件
		withMainRadio.setOnCheckedChangeListener(new WithMainCheckedListener(this));
		selfRadio.setOnCheckedChangeListener(new SelfCheckedListener(this));
	}
	
	private void setListeners() {
		withMainLayout.setOnClickListener(clickListener);
		selfLayout.setOnClickListener(clickListener);
		selfRadio.setOnClickListener(clickListener);
		withMainRadio.setOnClickListener(clickListener);
	}
	
	/**
	 * 点击后更新checkbox的选中状态
	 */
	final void selectOption(RadioButton RadioButton, String PreferenceKey) {
		RadioButton.setChecked(true);
		// isChecked is read right after setChecked(true), so the value saved here is true.
		AppHelper.putBoolean(context, PreferenceKey, RadioButton.isChecked());
	}
	
	
	
}
