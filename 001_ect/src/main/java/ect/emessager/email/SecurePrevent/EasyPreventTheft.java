/*
 * Screen for a remote-control command, with a spinner of command kinds, a phone field, a password
 * field, a send button and a button that switches key listeners. The starting spinner position
 * comes from the "remote_operate" extra. Clicks on send and on the switch button go to one
 * SetupClickListener. The static noticeItems list is filled with four app strings when the class
 * is first loaded, and every instance shares it.
 */
package ect.emessager.email.SecurePrevent;

import android.content.Context;
import android.os.Bundle;
import android.text.InputType;
import android.text.method.NumberKeyListener;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;

import ect.emessager.email.MActivity;
import ect.emessager.email.MailApp;
import ect.emessager.email.R;
import ect.emessager.email.util.AnimationHelper;
import ect.emessager.email.util.TitleBarManager;

import java.util.ArrayList;

public class EasyPreventTheft extends MActivity {

	Context context = EasyPreventTheft.this;
	EditText phoneInput, passwordInput;

	int selectedKind = 0;// 当前选择的项
	Spinner kindSpinner;

	Button sendButton;
	ImageButton changeCodeButton;
	
	String password = "";

	/** 3 与 1 标记当前使用的按键监听器 */
	int inputMode = 3;

	NumberKeyListener textListener = new PasswordKeyListener(this);

	NumberKeyListener digitListener = new PhoneNumberKeyListener(this);

	/**
	 * Five entries indexed from 0, where index 0 is an empty string.
	 */
	public static final String[] optionLetters = { "", "B", "C", "D", "E" };

	// 提示字符串队列
	public static ArrayList<String> noticeItems = null;
	
	// 初始化提示字符串队列
	static{
		// The static initializer runs once per class load, so the list holds exactly these four
		// strings. MailApp.getApp() must be ready at that point, or class initialization fails.
		if(noticeItems == null){
			noticeItems = new ArrayList<String>();
		}
		noticeItems.add(MailApp.getApp().getString(R.string.Change_sim_card_notice));
		noticeItems.add(MailApp.getApp().getString(R.string.remote_alarm_key_title));
		noticeItems.add(MailApp.getApp().getString(R.string.private_auto_forward));
		noticeItems.add(MailApp.getApp().getString(R.string.A_key_destroy_all_data));
	}
	
	static boolean initialized = false;

	public void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setTheme(R.style.pref_title_bar);
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.rel_easy_prevent_theft);

		bindViews();
		bindListeners();
	}

	private void bindViews() {
		
		changeCodeButton = (ImageButton) findViewById(R.id.imb_change_code);
		kindSpinner = (Spinner) findViewById(R.id.spi_prevent_theft_kind);

		// 由远程控制传过来的值
		int position = getIntent().getIntExtra("remote_operate",-1);
		// A missing extra (-1) selects the first item.
		kindSpinner.setSelection(position == -1 ? 0 : position);
		
		kindSpinner.setOnItemSelectedListener(new SecurityQuestionSpinnerListener(EasyPreventTheft.this));
		
		sendButton = (Button) findViewById(R.id.btn_send);

		phoneInput = (EditText) findViewById(R.id.edt_phone);
		passwordInput = (EditText) findViewById(R.id.edt_password);
		passwordInput.setTransformationMethod(PasswordTransformationMethod
				.getInstance());
	}

	private void bindListeners() {
		sendButton.setOnClickListener(clickListener);

		changeCodeButton.setOnClickListener(clickListener);
		// Only the phone field gets an input type here; the password field keeps its layout input
		// type and is only masked with dots.
		phoneInput.setInputType(InputType.TYPE_CLASS_PHONE);

	}

	View.OnClickListener clickListener = new SetupClickListener(this);

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Search is consumed and returns true; back finishes with the return animation and then
		// still goes to super.
		boolean handled = true;
		switch (keyCode) {
		// 监听返回键
		case KeyEvent.KEYCODE_BACK:
			finish();

			AnimationHelper.playTransition(context,
					AnimationHelper.setReturnAnimIds);
			handled = super.onKeyDown(keyCode, event);
			break;
		case KeyEvent.KEYCODE_SEARCH:
			break;
		default:
			handled = super.onKeyDown(keyCode, event);
			break;
		}
		return handled;
	}

	@Override
	public void onResume() {
		super.onResume();
		TitleBarManager.getInstance(context).setTitleResource(R.string.private_remote_control_phone, true);

		
	}
}
