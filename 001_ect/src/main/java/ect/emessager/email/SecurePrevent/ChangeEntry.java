/*
 * Lets the user set or verify a password, in a mode picked by the int "which" extra that start
 * puts on the intent: 65552 and 65554 read the value stored under ESEC10030, and 65553 works on
 * the encoded EMAIL_KEY_19999 value. onCreate loads the stored password into savedPassword once.
 * Each onResume calls setupForOperation to pick the title and hints, and to decide whether the
 * confirm field shows. The save click branches on that visibility: with the confirm field hidden
 * it checks the single field against savedPassword, or for 65553 stores it directly; with it shown
 * it needs two equal entries before writing. A correct current password clears the field and shows
 * the confirm field, so changing a stored password takes two saves.
 */
package ect.emessager.email.SecurePrevent;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.method.NumberKeyListener;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Toast;

import ect.emessager.email.Emun.VOperation;
import ect.emessager.email.MActivity;
import ect.emessager.email.Preferences;
import ect.emessager.email.R;
import ect.emessager.email.util.AnimationHelper;
import ect.emessager.email.util.AppHelper;
import ect.emessager.email.util.KeyListeners;
import ect.emessager.email.util.SettingsHelper;
import ect.emessager.email.util.TitleBarManager;

public class ChangeEntry extends MActivity implements View.OnClickListener {

	Context context = ChangeEntry.this;

	private Button cancelButton;
	private Button saveButton;

	EditText passwordInput, confirmPasswordInput;

	private ImageButton changeCodeButton;

	private LinearLayout  preventTheftLayout;
	/**
	 * -1 means no "which" extra was given; onCreate then binds no views, and setupForOperation
	 * matches no case, so nothing on the screen is configured.
	 */
	private int operationType = -1;
	
	/** 已保存的密码，用于与用户输入的原密码作比较*/
	String savedPassword = ""; 
	
	/**
	 * Callers pass 65552, 65553 or 65554; any other value except -1 binds the views but loads no
	 * password and sets no title or hints.
	 */
	public static void start(Context from, int which) {
		Intent intent = new Intent();
		intent.setClass(from, ChangeEntry.class);
		intent.putExtra("which", which);
		from.startActivity(intent);
	}
	
	Handler handler = new PasswordLengthHandler(this);

	NumberKeyListener textKeyListener = KeyListeners.textListener;

	NumberKeyListener digitKeyListener = KeyListeners.phoneListener;
	
	/**
	 * 3 与 1 标记当前使用的按键监听器
	 */
	private int inputMode = 3;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setTheme(R.style.pref_title_bar);

		super.onCreate(savedInstanceState);
		setContentView(R.layout.preventthiefpassword);
		
		this.operationType = getIntent().getIntExtra("which", -1);

		if (-1 != this.operationType) {
			bindViews();
			bindListeners();
		}
	}

	/**
	 * 针对不同的参数，设置布局
	 */
	private void setupForOperation(){
		// Runs on every resume. For 65552, an empty savedPassword means nothing is set yet, so the
		// screen goes straight to the two-field form; otherwise it first asks for the current
		// password.
		switch (operationType) {
		case 65552:	// 重置密码
			TitleBarManager.getInstance(context).setTitleResource(R.string.private_modify_password, true);
			if("".equals(savedPassword)){
				showPasswordCountHint();
			}else{
				showEntryPrompt();
			}
			break;
		case 65553:	// 重置邮件密码
			TitleBarManager.getInstance(context).setTitleResource(R.string.email_save_password, true);

			// 65553 uses only the single field and pre-fills it with the stored email password, so
			// the password is edited in place.
			AppHelper.setHintWithColor(passwordInput, getString(R.string.entry_start_password));

			confirmPasswordInput.setVisibility(View.GONE);
			if (!"".equals(savedPassword)) {
				passwordInput.setText(savedPassword);
			}
			break;
		case 65554:
			TitleBarManager.getInstance(context).setTitleResource(R.string.private_control_password, true);
			showEntryPrompt();
			break;
		}
	}
	/**
	 * 得到密码位数
	 */
	public static int[] getPasswordLength() {
		// Index 0 is used as the minimum length in the save checks, and index 1 only as the upper
		// bound shown in hints.
		return VOperation.D.getP_length();
	}
	/**
	 * 提示用户输入的密码位数
	 */
	private void showPasswordCountHint() {
		/** 显示确认密码输入框*/
		confirmPasswordInput.setVisibility(View.VISIBLE);
		/** 提示用户输入的密码位数*/
		int[] len = getPasswordLength();

		// Equal bounds show one number: {6, 6} gives "6". Unequal bounds show a range: {4, 8}
		// gives "4-8".
		if(len[0] == len[1]){
			AppHelper.setHintWithColor(passwordInput, getString(R.string.input_p_counts, len[0]+""));
			AppHelper.setHintWithColor(confirmPasswordInput, getString(R.string.input_p_counts_again, len[0]+""));
		}else{
			AppHelper.setHintWithColor(passwordInput, getString(R.string.input_p_counts, len[0]+"-"+len[1]));
			AppHelper.setHintWithColor(confirmPasswordInput, getString(R.string.input_p_counts_again, len[0]+"-"+len[1]));
		}
	}

	/**
	 * 输入密码
	 */
	private void showEntryPrompt() {
		AppHelper.setHintWithColor(passwordInput, getString(R.string.entry_p));
		// Hiding the confirm field is what sends the next save click into the single-field branch
		// of onClick.
		confirmPasswordInput.setVisibility(View.GONE);
	}
	
	/**
	 * 初始化控件
	 */
	private void bindViews() {
		this.passwordInput = (EditText) findViewById(R.id.edt_input_control_password);
		// 以小黑点显示
		passwordInput.setTransformationMethod(PasswordTransformationMethod
				.getInstance());
		this.confirmPasswordInput = (EditText) findViewById(R.id.edt_input_control_password_again);
		// 以小黑点显示
		confirmPasswordInput.setTransformationMethod(PasswordTransformationMethod
				.getInstance());

		this.changeCodeButton = (ImageButton) findViewById(R.id.imb_change_code);

		cancelButton = (Button) findViewById(R.id.btn_cancel);
		saveButton = (Button) findViewById(R.id.btn_save_prevent_thief_password);

		preventTheftLayout = (LinearLayout) findViewById(R.id.lin_prevent_theft);

		// savedPassword is read only here, in onCreate, so a value stored elsewhere while this
		// screen stays open is not seen.
		switch (operationType) {
		case 65552:	// 重置密码
			savedPassword = SettingsHelper.getStringSetting("ESEC10030", "");
			break;
		case 65553:	// 重置邮件密码
			savedPassword = Preferences.getEncodedString("EMAIL_KEY_19999", "");
			break;
		case 65554:
			savedPassword = SettingsHelper.getStringSetting("ESEC10030", "");
			break;
		}
	}
	
	/**
	 * 注册监听器
	 */
	private void bindListeners() {
		this.passwordInput.addTextChangedListener(new ConditionalInputWatcher(this));
		this.confirmPasswordInput.addTextChangedListener(new LengthInputWatcher(this));

		// Both fields start with the text listener, which matches the initial inputMode of 3.
		passwordInput.setKeyListener(textKeyListener);
		confirmPasswordInput.setKeyListener(textKeyListener);

		cancelButton.setOnClickListener(this);
		saveButton.setOnClickListener(this);
		
		this.changeCodeButton.setOnClickListener(this);
	}

	/**
	 * OnClick事件
	 * 
	 * @param v
	 *            View
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_cancel://取消
			finish();
			AnimationHelper.playTransition(context,
					AnimationHelper.setReturnAnimIds);
			break;
		case R.id.imb_change_code:
			// Both fields are switched together, so they always use the same listener; inputMode
			// records which listener is active.
			if (this.inputMode == 3) {
				this.confirmPasswordInput.setKeyListener(digitKeyListener);
				this.passwordInput.setKeyListener(digitKeyListener);
				
				this.inputMode = 1;
			} else if (this.inputMode == 1) {
				this.confirmPasswordInput.setKeyListener(textKeyListener);
				this.passwordInput.setKeyListener(textKeyListener);
				
				this.inputMode = 3;
			}
			break;
		case R.id.btn_save_prevent_thief_password: // 保存
			// A hidden confirm field means the single-field step: the entry prompt for 65552 and
			// 65554, or the email password for 65553.
			if (confirmPasswordInput.getVisibility() == View.GONE) {
				// For 65552, the single field must reach getPasswordLength()[0] before it is
				// compared; 65554 has no length check at this step.
				if (operationType == 65552 && passwordInput.getText().toString().length() < getPasswordLength()[0]) {
					Toast.makeText(context, getString(R.string.input_password_too_short), 2000).show();
				}else if (operationType == 65553) {
					if ("".equals(passwordInput.getText().toString())) {
						Toast.makeText(context, getString(R.string.password_can_not_be_none), 2000).show();
					} else{
						// The inner switch always takes its one case here; the value is stored and
						// the screen closes without a transition animation.
						switch (operationType) {
						case 65553:
							Preferences.putEncodedString("EMAIL_KEY_19999", passwordInput.getText().toString());
							break;
						}
						finish();
					}
				} else {
					if ("".equals(passwordInput.getText().toString())) {
						Toast.makeText(context, getString(R.string.password_can_not_be_none), 2000).show();
					} else {
						// The typed text must equal savedPassword exactly, with no trimming. On a
						// match the field is cleared and showPasswordCountHint makes the confirm
						// field visible, so the next save takes the two-field branch below.
						if (!savedPassword.equals(passwordInput.getText().toString())) {
							Toast.makeText(context, getString(R.string.password_wrong), 2000).show();
						} else {
							passwordInput.setText("");
							showPasswordCountHint();
						}
					}
				}
			} else {
				// In the two-field step, 65552 requires both entries to reach the minimum length;
				// for the other modes, empty entries are caught by the check that follows.
				if (operationType == 65552 && (passwordInput.getText().toString().length() < getPasswordLength()[0] || confirmPasswordInput.getText().toString().length() < getPasswordLength()[0])) {
					Toast.makeText(context, getString(R.string.input_password_too_short), 2000).show();
				} else {
					if (confirmPasswordInput.getText().toString().equals("") || passwordInput.getText().toString().equals("")) {
						Toast.makeText(context, getString(R.string.password_can_not_be_none), 2000).show();
					} else {
						if (!confirmPasswordInput.getText().toString().equals(passwordInput.getText().toString())) {
							Toast.makeText(context, getString(R.string.password_no_equals), 2000).show();
						} else {
							if (confirmPasswordInput.getText().toString().equals(passwordInput.getText().toString())) {
								Toast.makeText(context, getString(R.string.set_password_success), 2000).show();
								// 65552 stores the trimmed text, so "abcd " is saved as "abcd";
								// the other modes store the text as typed. The length and equality
								// checks above use the untrimmed text.
								switch (operationType) {
								case 65552:	// 重置密码
									SettingsHelper.putStringSetting("ESEC10030", passwordInput.getText().toString().trim());
									break;
								case 65553:
									Preferences.putEncodedString("EMAIL_KEY_19999", passwordInput.getText().toString());
									break;
								case 65554:
									// 65554 writes ESEC1004, a different key from ESEC10030, which
									// bindViews read to fill savedPassword.
									SettingsHelper.putStringSetting("ESEC1004", passwordInput.getText().toString());
									break;
								}
								finish();
								// A successful save plays setAnimIds, while cancel and back play
								// setReturnAnimIds.
								AnimationHelper.playTransition(context, AnimationHelper.setAnimIds);
							}
						}
					}
				}
			}
			break;
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	public void onResume() {
		super.onResume();
		
		// This runs on every resume and calls showEntryPrompt for 65554, and for 65552 once a
		// password is saved. Resuming during
		// the second step hides the confirm field, so the next save goes back through the
		// current-password check.
		setupForOperation();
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
		// Back finishes with the return animation, and the key still goes to super.onKeyDown,
		// whose result is returned.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			AnimationHelper.playTransition(this,
					AnimationHelper.setReturnAnimIds);
		}
		return super.onKeyDown(keyCode, event);
	}

	
}
