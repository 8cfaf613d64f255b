/*
 * Click handler of the activity's decrypt button, which acts in one of two ways depending on the
 * activity's encrypted flag. While the flag is set, it builds a password dialog whose field,
 * keyboard toggle and three buttons are wired to ToggleKeyListenerClickListener,
 * ConfirmDecryptListener, CancelDialogListener and ForgetPasswordListener. Each of these is given
 * this listener and reaches the activity through it. Once ConfirmDecryptListener clears the flag,
 * a click opens WXEntryActivity and closes the current screen.
 */
package ect.emessager.email.wx;

import android.content.Context;
import android.content.Intent;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import ect.emessager.email.R;
import ect.emessager.email.util.AlertDialogBuilder;
import ect.emessager.email.wxapi.WXEntryActivity;

class DecryptClickListener implements OnClickListener{
	DecryptClickListener(ShowFromWXActivity activity){
		this.activity = activity;
	}

	final ShowFromWXActivity activity;
	/*
	 * (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(final View v) {
		if(activity.encrypted){
			/* 获取layoutInflater对象 */
			activity.getLayoutInflater();
			LayoutInflater inflater = LayoutInflater.from(activity.context);
			LinearLayout lin = (LinearLayout)inflater.inflate(R.layout.decryption_lin, null);
			final EditText editText =(EditText) lin.findViewById(R.id.edt_verify_password); //弹出对话框的编辑框
			// The field always starts with the phone-keypad listener;
			// ToggleKeyListenerClickListener swaps it later.
			editText.setKeyListener(activity.decimalListener);
			final InputMethodManager inputManager = (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
			// The keyboard is forced open here, which is why each dialog button handler hides it
			// again through this same InputMethodManager.
			inputManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_NOT_ALWAYS);
			editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
			/* 切换键盘样式 */
			ImageButton dialog_get_code = (ImageButton)lin.findViewById(R.id.imb_change_code);
			dialog_get_code.setOnClickListener(new ToggleKeyListenerClickListener(this, editText));
			
			
			new AlertDialogBuilder(activity.context)
			.setView(lin)
			.setTitle(R.string.action_show)
			.setPositiveButton(R.string.okay_action, new ConfirmDecryptListener(this, editText, inputManager))
			.setNegativeButton(R.string.cancel_action, new CancelDialogListener(this, inputManager, editText))
			.setNeutralButton(R.string.private_get_password,new ForgetPasswordListener(this, inputManager, editText))
			.create().show();
		}else{
			// No showmsg_message extra is added, so WXEntryActivity's edit box starts empty.
			Intent wx = new Intent(activity, WXEntryActivity.class);
			activity.startActivity(wx);
			activity.finish();
		}
	}
}
