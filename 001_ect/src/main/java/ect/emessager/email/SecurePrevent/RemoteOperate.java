/*
 * Drives one screen shared by the remote alarm, positioning, destroy and related features, chosen
 * by the RemotePreventTheft passed from the settings menu. onCreate takes that object from the
 * intent or, after recreation, from saved state, and builds the views only when one is found;
 * which_one then decides whether the labelled checkbox row, the SIM-card row or the alarm radios
 * show. startExperience runs the trial for the chosen feature: an alarm with a cancel dialog, a
 * service start, or a location request behind a progress dialog. Text from PhoneSecurityManager
 * arrives through onTextReceived and is passed on to a handler as a message.
 */
package ect.emessager.email.SecurePrevent;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import ect.emessager.email.MActivity;
import ect.emessager.email.R;
import ect.emessager.email.util.AlertDialogBuilder;
import ect.emessager.email.util.AnimationHelper;
import ect.emessager.email.util.CustomAlertDialog;
import ect.emessager.email.util.SettingsHelper;
import ect.emessager.email.util.TitleBarManager;

/**
 * 远程定位，远程报警，远程销毁，都是这个类
 */
public class RemoteOperate extends MActivity implements TextCallback {
	Context context = RemoteOperate.this;
	RemotePreventTheft preventTheft = null;
	private CustomAlertDialog alarmDialog = null;
	private CustomAlertDialog musicDialog = null;
	private TextView messageView;
	Button experienceButton;
	RadioButton securityAlarmRadio;
	RadioButton systemAlarmRadio;
	private LinearLayout radioLayout;
	private LinearLayout showLayout;
	private TextView showText;
	LinearLayout simCardLayout;
	CheckBox simCardCheck;
	LinearLayout securityAudioLayout;
	LinearLayout systemAudioLayout;
	View.OnClickListener clickListener = new RemoteOperateClickListener(this);
	@Override
	public void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);// requestWindowFeature()的调用必须在setContentView(.)方法之前
		super.setTheme(R.style.pref_title_bar);
		super.onCreate(savedInstanceState);

		super.setContentView(R.layout.private_remote_alarm);
		// The intent extra takes priority; saved state is consulted only when the intent lacks the
		// object, and onSaveInstanceState writes it under the same key.
		preventTheft = (RemotePreventTheft) getIntent().getSerializableExtra("intent_dod");
		if(preventTheft == null && savedInstanceState != null) {
			preventTheft = (RemotePreventTheft)savedInstanceState.getSerializable("intent_dod");
		}
		
		// Views are bound only when an object was found; onResume relies on both, so the
		// intent_dod extra is required.
		if (preventTheft != null) {
			bindViews();
			setListeners();
			// The manager is static and shared across instances; it is created once, and each
			// instance registers itself as the text callback.
			if(alarmManager == null)
				alarmManager = new PhoneSecurityManager();
			PhoneSecurityManager.setCallback((TextCallback)this);
			// Example: startRemoteOperate with which 6 shows the checkbox row labelled with the
			// title, 1 shows the SIM-card row, and 2 falls to default here while bindViews shows
			// the radios.
			switch (preventTheft.getWhich_one()) {
			case 0:
			case 3:
			case 4:
			case 5:
			case 6:
				showLayout.setVisibility(View.VISIBLE);
				showText.setText(getString(preventTheft.getTitle()));
				break;
			case 1:
				simCardLayout.setVisibility(View.VISIBLE);
				break;
			default:
				break;

			}

		}
	}

	private void bindViews() {
		messageView = (TextView) this.findViewById(R.id.txt_message_prevent_theft);
		experienceButton = (Button) this.findViewById(R.id.btn_experience);
		messageView.setText(preventTheft.getPrevent_describe());
		// The experience button shows only when the creator asked for it through setShowButton.
		experienceButton.setVisibility(preventTheft.isShowButton() ? View.VISIBLE : View.GONE);
		radioLayout = (LinearLayout) findViewById(R.id.lin_rdb);
		securityAlarmRadio = (RadioButton) this.findViewById(R.id.rdb_security_alarm);
		systemAlarmRadio = (RadioButton) this.findViewById(R.id.rdb_system_alarm);
		showLayout = (LinearLayout) this.findViewById(R.id.lin_cbk_open_show);
		showText = (TextView) this.findViewById(R.id.txt_cbk_open_show);
		simCardLayout = (LinearLayout) findViewById(R.id.lin_sim_card_change);
		simCardCheck = (CheckBox) findViewById(R.id.cbk_sim_card_change);
		securityAudioLayout = (LinearLayout) findViewById(R.id.lin_use_security_audio_alarm);
		systemAudioLayout = (LinearLayout) findViewById(R.id.lin_use_system_audio_alarm);
		securityAudioLayout.setOnClickListener(clickListener);
		systemAudioLayout.setOnClickListener(clickListener);
		if (preventTheft.getWhich_one() == 2) {
			radioLayout.setVisibility(View.VISIBLE);
		}
		
		preventTheft.getWhich_one();
		preventTheft.getWhich_one();
	}

	private void setListeners() {
		experienceButton.setOnClickListener(clickListener);
		systemAlarmRadio.setOnClickListener(clickListener);
		securityAlarmRadio.setOnClickListener(clickListener);
		simCardLayout.setOnClickListener(clickListener);
		simCardCheck.setOnClickListener(clickListener);
		simCardCheck.setOnCheckedChangeListener(new RemoteOperateLogCheckListener(this));
		securityAlarmRadio.setOnCheckedChangeListener(new RemoteOperateButtonToggleListener(this));
		systemAlarmRadio.setOnCheckedChangeListener(new RemoteOperateSwitchToggleListener(this));
	}

	static PhoneSecurityManager alarmManager = null;
	
	/**
	 * Checks the radio, then stores its state under the key; because it was just checked, the
	 * stored value is true.
	 */
	final synchronized void saveRadioState(RadioButton radio, String key) {
		radio.setChecked(true);
		SettingsHelper.putBooleanSetting(key, radio.isChecked());
	}
	ProgressDialog progressDialog;
	/**
	 * 处理实际操作
	 * 
	 * @param whichOne
	 */
	final void startExperience(int whichOne) {
		// Only 0, 2 and 6 do anything; any other value is ignored.
		switch (whichOne) {
		case 2:
			if(alarmManager == null)
				alarmManager = new PhoneSecurityManager();
			// Experience mode is set before the alarm starts, so the alarm runs as a trial.
			alarmManager.setExperienceMode(true);
			alarmManager.startAlarm(context, "", false, "");
			CustomAlertDialog dialog = new AlertDialogBuilder(context).setTitle(getString(R.string.experience_alarm_music_wu))
					.setMessage(getString(R.string.had_experiencing_alarm))
					.setNegativeButton(getString(R.string.cancel_action), new RemoteOperateResetDialogListener(this)).show();
			// Cancelling the dialog delivers this message to cancelHandler, a
			// RemoteOperateAlarmHandler.
			dialog.setCancelMessage(cancelHandler.obtainMessage());
			dialog.show();
			break;
		case 0:
			Intent intent = new Intent();
			intent.setClass(context, SettingsOperateService.class);
			startService(intent);
			break;
		case 6:
			progressDialog = ProgressDialog.show(this, getResources().getString(R.string.action_show),
					getResources().getString(R.string.private_remote_get_location_message), true, false);
			progressDialog.setCancelable(true);
			progressDialog.setCanceledOnTouchOutside(true);
			Message msg = locationHandler.obtainMessage();
			locationHandler.sendMessage(msg);
			break;
		default:
			break;
		}
	}
	Handler cancelHandler = new RemoteOperateAlarmHandler(this);

	Handler locationHandler = new RemoteOperateLocationHandler(this);

	CustomAlertDialog confirmDialog = null;
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Stores the object so onCreate can restore it when the intent no longer carries it.
		if(outState != null)
			outState.putSerializable("intent_dod", preventTheft);
	}
	Handler messageHandler = new RemoteLocationResultHandler(this);

	@Override
	public void onResume() {
		super.onResume();
		TitleBarManager.getInstance(context).setTitleResource(preventTheft.getTitle(), true);
		// The stored defaults leave the security alarm checked and the system alarm and SIM-card
		// options unchecked on first use.
		securityAlarmRadio.setChecked(SettingsHelper.getBooleanSetting("ESEC1020", true));
		systemAlarmRadio.setChecked(SettingsHelper.getBooleanSetting("ESEC1019", false));
		simCardCheck.setChecked(SettingsHelper.getBooleanSetting("ESEC1021", false));
	}

	@Override
	public void onTextReceived(final String text) {
		postMessage(text);
	}

	private void postMessage(final String text) {
		// Passes the text to messageHandler as a message with what set to 1 instead of touching
		// views here.
		Message msg = messageHandler.obtainMessage();
		msg.what = 1;
		msg.obj = text;
		messageHandler.sendMessage(msg);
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
