/*
 * Shows two options, sending an alarm and deleting messages, for one of two cases picked by the
 * "which" extra: 65552 uses EMAIL_KEY_10004 and 10005, and 65553 uses 10006 and 10007. onCreate
 * binds views only when the extra is present, and clicks on both rows and both boxes go to
 * HandleModeClickListener. restoreSendAlarmState and restoreDeleteState pick the key for the
 * current case and call updateCheckBox, which keeps the two boxes consistent and writes
 * Preferences. onResume loads the stored states and summaries and always hides the delete row.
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

public class HandleMode extends MActivity {
	private Context context;

	/**
	 * context is set in the constructor, before onCreate runs.
	 */
	public HandleMode() {
		context = this;
	}

	RelativeLayout sendAlarmLayout;
	RelativeLayout deleteLayout;

	CheckBox sendAlarmCheckBox;
	CheckBox deleteCheckBox;
	
	private TextView sendAlarmSummary,deleteSummary;
	
	/**
	 * Starts at 0 and becomes -1 in onCreate when the extra is missing; in both cases neither
	 * restore method does anything.
	 */
	int which = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setTheme(R.style.pref_title_bar);
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.handle_mode);
		
		this.which = getIntent().getIntExtra("which", -1);
		
		if (-1 != this.which) {
			bindViews();
			bindListeners();
		}
	}

	private void bindViews() {
		this.sendAlarmLayout = (RelativeLayout) this
				.findViewById(R.id.rel_handle_mode_send_alarm);
		this.deleteLayout = (RelativeLayout) this
				.findViewById(R.id.rel_handle_mode_delete_message);
		
		this.sendAlarmCheckBox = (CheckBox) this
				.findViewById(R.id.cbk_choice_handle_send_alarm);
		this.deleteCheckBox = (CheckBox) this
				.findViewById(R.id.cbk_choice_delete);
		
		this.sendAlarmSummary = (TextView) this.findViewById(R.id.txt_handle_mode_send_alarm_summary);
		this.deleteSummary = (TextView) this.findViewById(R.id.txt_handle_mode_delete_message_summary);

		sendAlarmCheckBox.setOnCheckedChangeListener(new HandleModeCheckListener(
				HandleMode.this));
		deleteCheckBox.setOnCheckedChangeListener(new HandleModeNoOpCheckListener(
				HandleMode.this));

	}

	/**
	 * Toggles the send-alarm box through updateCheckBox and stores its new state; any value of
	 * which other than 65552 or 65553 is ignored.
	 */
	final void restoreSendAlarmState() {
		switch (this.which) {
		case 65552:
			this.updateCheckBox(this.sendAlarmCheckBox, "EMAIL_KEY_10004");
			break;
		case 65553:
			this.updateCheckBox(this.sendAlarmCheckBox, "EMAIL_KEY_10006");
			break;
		default:
			break;
		}
	}

	/**
	 * Toggles the delete box the same way, using the delete key for the current case.
	 */
	final void restoreDeleteState() {
		switch (this.which) {
		case 65552:
			this.updateCheckBox(this.deleteCheckBox, "EMAIL_KEY_10005");
			break;
		case 65553:
			this.updateCheckBox(this.deleteCheckBox, "EMAIL_KEY_10007");
			break;
		default:
			break;
		}
	}

	private void bindListeners() {
		this.sendAlarmLayout.setOnClickListener(clickListener);
		this.deleteLayout.setOnClickListener(clickListener);
		this.sendAlarmCheckBox.setOnClickListener(clickListener);
		this.deleteCheckBox.setOnClickListener(clickListener);
	}

	View.OnClickListener clickListener = new HandleModeClickListener(
			HandleMode.this);

	/**
	 * Rules applied before the toggle. If send-alarm is toggled while both boxes are on, delete is
	 * cleared first, so both end off. If delete is toggled while it is off, send-alarm is forced
	 * on first, so both end on. Only the key for box, and the delete key when delete is cleared,
	 * is written here.
	 */
	private void updateCheckBox(CheckBox box, String key) {
		if (box == this.sendAlarmCheckBox) {
			if (this.sendAlarmCheckBox.isChecked()
					&& this.deleteCheckBox.isChecked()) {
				this.deleteCheckBox.setChecked(false);
				// The delete key is chosen by which, and any value other than 65552 writes
				// EMAIL_KEY_10007.
				Preferences.putBoolean(this.which == 65552 ? "EMAIL_KEY_10005" : "EMAIL_KEY_10007", false);
			}
		} else {
			if (box == this.deleteCheckBox) {
				if (!this.deleteCheckBox.isChecked())
					this.sendAlarmCheckBox.setChecked(true);
			}
		}
		// Example: which is 65553, send-alarm is on and delete is off, and delete is toggled.
		// Send-alarm is set on again, then delete flips on and EMAIL_KEY_10007 is stored as true.
		box.setChecked(!box.isChecked());
		Preferences.putBoolean(key, box.isChecked());
   
	}

	@Override
	public void onResume() {
		super.onResume();
		TitleBarManager.getInstance(context).setTitleResource(R.string.secure_input_password_error_seven_time, true);
		switch (which) {
		case 65552:
			if (sendAlarmCheckBox != null) {
				// With nothing stored, send-alarm shows on and delete off. Each summary fills its
				// format string with the one string in the array.
				sendAlarmCheckBox.setChecked(Preferences.getBoolean("EMAIL_KEY_10004", true));
				deleteCheckBox.setChecked(Preferences.getBoolean("EMAIL_KEY_10005", false));
				sendAlarmSummary.setText(getString(R.string.secure_input_password_error_seven_time_summary, new String[]{getString(R.string.main_handle_mode_send_alarm_summary)}));
				deleteSummary.setText(getString(R.string.secure_input_password_error_seven_time_summary, new String[]{getString(R.string.main_handle_mode_delete_message_summary)}));
			}
			break;
		case 65553:
			if (sendAlarmCheckBox != null) {
				sendAlarmCheckBox.setChecked(Preferences.getBoolean("EMAIL_KEY_10006", true));
				deleteCheckBox.setChecked(Preferences.getBoolean("EMAIL_KEY_10007", false));
				deleteSummary.setText(getString(R.string.main_input_password_error_handle_mode_summary, new String[]{getString(R.string.main_handle_mode_delete_message_summary)}));
				sendAlarmSummary.setText(getString(R.string.main_input_password_error_handle_mode_summary, new String[]{getString(R.string.main_handle_mode_send_alarm_summary)}));
			}
			break;
		}
		// The null check matters when the extra is missing and bindViews never ran. The delete row
		// is hidden in every case, so only the send-alarm row is visible.
		if (deleteLayout != null) {
			deleteLayout.setVisibility(View.GONE);
		}
	}
}
