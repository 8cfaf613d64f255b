package ect.emessager.email.util;

import android.content.Context;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Body of the password dialogs: a message line, a first input and a second input that stays
 * hidden until the caller shows it. inflateLayout builds a fresh body each time; the getters
 * return the views of the last one built.
 */
public class InputDialogHelper {

	private static InputDialogHelper instance = null;

	private TextView messageView;

	private EditText numberInput;

	private EditText secondInput;

	public static synchronized InputDialogHelper getInstance() {
		if (instance == null) {
			instance = new InputDialogHelper();
		}
		return instance;
	}

	public LinearLayout inflateLayout(Context context) {
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		messageView = new TextView(context);
		numberInput = new EditText(context);
		numberInput.setSingleLine(true);
		numberInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
		secondInput = new EditText(context);
		secondInput.setSingleLine(true);
		secondInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
		secondInput.setVisibility(View.GONE);
		layout.addView(messageView);
		layout.addView(numberInput);
		layout.addView(secondInput);
		return layout;
	}

	public TextView getMessageView() {
		return messageView;
	}

	public EditText getNumberInput() {
		return numberInput;
	}

	public EditText getSecondInput() {
		return secondInput;
	}

	public void setInputHint(String hint) {
		numberInput.setHint(hint);
	}
}
