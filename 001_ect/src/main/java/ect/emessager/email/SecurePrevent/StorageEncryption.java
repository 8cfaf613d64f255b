/*
 * Activity for the storage encryption settings: a radio row for the regular password and a row for
 * a storage-only password. onCreate inflates the layout and wires both rows to one
 * EncryptionClickListener. onResume and refreshStatus read EMAIL_KEY_10008 and the encoded storage
 * password to show which password is in use. showPasswordDialog builds an input dialog from the
 * shared InputDialogHelper and hands its fields to PasswordSetListener or PasswordCheckListener.
 */
package ect.emessager.email.SecurePrevent;

import android.content.Context;
import android.os.Bundle;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ect.emessager.email.MActivity;
import ect.emessager.email.R;
import ect.emessager.email.Preferences;
import ect.emessager.email.util.AlertDialogBuilder;
import ect.emessager.email.util.AnimationHelper;
import ect.emessager.email.util.CustomAlertDialog;
import ect.emessager.email.util.InputDialogHelper;
import ect.emessager.email.util.TitleBarManager;

public class StorageEncryption extends MActivity {

	RelativeLayout regularPasswordLayout;
	RadioButton regularPasswordCheck;
	private TextView regularPasswordSummary;
	RelativeLayout setSelfPasswordLayout;

	CustomAlertDialog setPasswordDialog;
	CustomAlertDialog modifyPasswordDialog;
	/**
	 * Both fields are set when the activity object is built, so the listener holds this activity
	 * before onCreate runs.
	 */
	Context context = this;
	View.OnClickListener clickListener = new EncryptionClickListener(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The window feature and theme are applied before super.onCreate and setContentView,
		// because window features must be requested before content is set.
		requestWindowFeature(7);
		setTheme(R.style.pref_title_bar);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.storage_encryption);
		// Views are bound before listeners because bindListeners calls methods on the views that
		// bindViews assigns.
		bindViews();
		bindListeners();
	}

	private void bindViews() {
		regularPasswordLayout = (RelativeLayout) findViewById(R.id.rel_storage_regular_password);
		regularPasswordCheck = (RadioButton) findViewById(R.id.ckb_storage_regular_password);
		regularPasswordSummary = (TextView) findViewById(R.id.txt_storage_storage_regular_password_summary);
		setSelfPasswordLayout = (RelativeLayout) findViewById(R.id.rel_set_password_self);
	}

	private void bindListeners() {
		regularPasswordLayout.setOnClickListener(clickListener);
		setSelfPasswordLayout.setOnClickListener(clickListener);
	}

	/** Key of the storage password set on this screen (kept encoded). */
	static final String SELF_PASSWORD_KEY = "storage_password";

	/**
	 * Must run after bindViews, since it writes to the radio and summary views; onResume calls it
	 * every time the screen comes back.
	 */
	final void refreshStatus() {
		// The regular password is in use unless a storage password was set here.
		boolean regular = Preferences.getBoolean("EMAIL_KEY_10008", true);
		regularPasswordCheck.setChecked(regular);
		// An empty encoded value shows the set prompt; any stored value shows the modify prompt.
		regularPasswordSummary.setText("".equals(Preferences.getEncodedString(SELF_PASSWORD_KEY, ""))
				? R.string.set_self_password : R.string.modify_self_password);
	}

	/**
	 * 弹出设置密码输入的对话框
	 * 
	 * @param flags
	 *            1 设置密码，2 修改密码
	 */
	final void showPasswordDialog(int flags) {
		final InputDialogHelper helper = InputDialogHelper.getInstance();
		LinearLayout textEntryView = helper.inflateLayout(context);
		// The inputs are taken from the same helper instance after inflateLayout, and the message
		// view is hidden in both modes.
		final EditText firstPasswordEntery = helper.getNumberInput();
		helper.getMessageView().setVisibility(View.GONE);
		// Any flags value other than 1 or 2 inflates the layout but shows no dialog.
		switch (flags) {
		case 1:
			final EditText secondPasswordEntery = helper.getSecondInput();
			secondPasswordEntery.setVisibility(View.VISIBLE);
			styleHintField(firstPasswordEntery, getString(R.string.entry_start_password));
			styleHintField(secondPasswordEntery, getString(R.string.entry_start_password_again));
			firstPasswordEntery.setInputType(InputType.TYPE_CLASS_PHONE);
			secondPasswordEntery.setInputType(InputType.TYPE_CLASS_PHONE);
			// PasswordSetListener receives both entries, and the dialog is kept in
			// setPasswordDialog.
			setPasswordDialog = new AlertDialogBuilder(context).setView(textEntryView).setTitle(getString(R.string.action_show))
					.setMessage(getString(R.string.set_self_password))
					.setPositiveButton(getString(R.string.okay_action), new PasswordSetListener(this, firstPasswordEntery, secondPasswordEntery))
					.setNegativeButton(getString(R.string.cancel_action), new DismissListener(this)).create();
			setPasswordDialog.show();
			break;
		case 2:
			styleHintField(firstPasswordEntery, getString(R.string.entry_password));
			firstPasswordEntery.setInputType(InputType.TYPE_CLASS_PHONE);
			// Modify mode asks only for one entry, which PasswordCheckListener receives; the
			// dialog is kept in modifyPasswordDialog.
			modifyPasswordDialog = new AlertDialogBuilder(context).setView(textEntryView).setTitle(getString(R.string.action_show))
					.setMessage(getString(R.string.modify_self_password))
					.setPositiveButton(getString(R.string.okay_action), new PasswordCheckListener(this, firstPasswordEntery))
					.setNegativeButton(getString(R.string.cancel_action), new DismissListener(this)).create();
			modifyPasswordDialog.show();
			break;
		}
	}

	private void styleHintField(EditText editText, String hintString) {
		editText.setHint(hintString);
		editText.setHintTextColor(getResources().getColor(R.color.hint_color));
	}

	@Override
	public void onResume() {
		super.onResume();
		TitleBarManager.getInstance(context).setTitleResource(R.string.private_storage_encryption, true);
		regularPasswordCheck.setChecked(Preferences.getBoolean("EMAIL_KEY_10008", true));
		refreshStatus();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes with the return animation, and the event is still passed to the superclass
		// afterwards.
		if(keyCode ==KeyEvent.KEYCODE_BACK){
			finish();
			AnimationHelper.playTransition(this, AnimationHelper.setReturnAnimIds);
		}
		return super.onKeyDown(keyCode, event);
	}
}
