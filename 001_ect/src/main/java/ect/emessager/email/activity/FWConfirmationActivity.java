/*
 * Shows a question spinner and two answer fields with OK and Cancel buttons under a custom title
 * bar. Both answer fields share one FwTextWatcher and use phoneSymbolListener, which comes from
 * the KeyListeners interface this class implements. Both buttons share one FwClickListener, and an
 * FwHandler is built with this activity, so the helper classes reach the views through these
 * package-visible fields. Back finishes the screen with the return transition.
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
import android.widget.Spinner;

import ect.emessager.email.R;
import ect.emessager.email.SuperActivity;
import ect.emessager.email.util.AnimationHelper;
import ect.emessager.email.util.KeyListeners;
import ect.emessager.email.util.TitleBarManager;

public class FWConfirmationActivity extends SuperActivity implements KeyListeners {

    EditText answerEdit;

    EditText answerAgainEdit;

    Spinner questionSpinner;

    private Button okButton;

    private Button cancelButton;

    Context context = this;

    TextWatcher textWatcher = new FwTextWatcher(this);

    Handler handler = new FwHandler(this);

    View.OnClickListener clickListener = new FwClickListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The custom title feature must be requested before setContentView and the theme set
        // before super.onCreate, or the title bar manager in onResume has no custom title to fill.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setTheme(R.style.pref_title_bar);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fw_confirmation);
        bindViews();
        bindListeners();
    }

    private void bindViews() {
        answerEdit = (EditText)findViewById(R.id.edt_answer);
        // The same TextWatcher instance observes both fields, so it is notified of edits in either
        // one.
        answerEdit.setKeyListener(phoneSymbolListener);
        answerEdit.addTextChangedListener(textWatcher);
        answerAgainEdit = (EditText)findViewById(R.id.edt_answer_again);
        answerAgainEdit.setKeyListener(phoneSymbolListener);
        answerAgainEdit.addTextChangedListener(textWatcher);
        okButton = (Button)findViewById(R.id.btn_ok);
        cancelButton = (Button)findViewById(R.id.btn_cancel);
        questionSpinner = (Spinner)findViewById(R.id.spi_questions);
    }

    private void bindListeners() {
        okButton.setOnClickListener(clickListener);
        cancelButton.setOnClickListener(clickListener);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Set in onResume rather than onCreate so the title is restored each time the screen
        // returns to the foreground.
        TitleBarManager.getInstance(this).setTitleResource(R.string.esecure_setting_question, true);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // finish runs first and the return animation is applied to that exit; the key still goes
        // to super.onKeyDown afterwards.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            AnimationHelper.playTransition(FWConfirmationActivity.this, AnimationHelper.setReturnAnimIds);
        }
        return super.onKeyDown(keyCode, event);
    }
}
