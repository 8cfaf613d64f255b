/*
 * Screen for changing the answer to the stored security question. It shows the question, which is
 * read from the setting ESEC1048, sets the answer field's key listener to phoneSymbolListener, and
 * attaches a text watcher. The watcher, a handler and the OK/Cancel click listener are all built
 * with this activity. The custom title feature and theme come before super.onCreate, the title is
 * set on each resume, and back closes the screen with the return animation.
 */
package ect.emessager.email.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import ect.emessager.email.R;
import ect.emessager.email.SuperActivity;
import ect.emessager.email.util.AnimationHelper;
import ect.emessager.email.util.KeyListeners;
import ect.emessager.email.util.SettingsHelper;
import ect.emessager.email.util.TitleBarManager;

public class ModifyPWAnswerActivity extends SuperActivity implements KeyListeners{
    EditText answerEdit;
    private Button okButton;
    private Button cancelButton;
    private TextView questionText;
	Context context = this;
	/**
	 * These three helpers get this activity so they can reach its views, such as the
	 * package-private answerEdit.
	 */
	TextWatcher answerTextWatcher = new AnswerTextWatcher(this);
	Handler handler = new AnswerLengthHandler(this);
	View.OnClickListener answerClickListener = new AnswerButtonClickListener(this);
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setTheme(R.style.pref_title_bar);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.modify_pw_answer);
		initViews();
		bindListeners();
	}
    private void initViews(){
        answerEdit = (EditText) findViewById(R.id.edt_modify_answer);
		answerEdit.setKeyListener(phoneSymbolListener);
		answerEdit.addTextChangedListener(answerTextWatcher);
		okButton = (Button) findViewById(R.id.btn_ok);
		cancelButton = (Button) findViewById(R.id.btn_cancel);
		questionText = (TextView) findViewById(R.id.txt_question);
		
		// The stored question fills the esecure_question_one format string, with an empty string
		// passed as the default when reading the setting.
		questionText.setText(getString(R.string.esecure_question_one,SettingsHelper.getStringSetting("ESEC1048","")));
    }
    private void bindListeners(){
    	okButton.setOnClickListener(answerClickListener);
		cancelButton.setOnClickListener(answerClickListener);
    }
    @Override
	protected void onResume() {
		super.onResume();
		TitleBarManager.getInstance(context).setTitleResource(
				R.string.esecure_modify_pw_question, true);
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent msg) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			AnimationHelper.playTransition(this,
					AnimationHelper.setReturnAnimIds);
		}
		return super.onKeyDown(keyCode, msg);
	}

}
