/*
 * Shows the first-run password screen in one of two modes chosen by launch, which EntryPassword
 * calls with 1 when no code is stored and 2 otherwise. Mode 1 shows a confirmation field and hides
 * the third button; mode 2 does the reverse. All buttons share one FcJumpClickListener, which can
 * call markFirstActionAndJump to set first_action_when_new and open EMailFunctionList. Back
 * instead stores false, so EntryPassword routes the next launch here again.
 */
package ect.emessager.email.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.method.NumberKeyListener;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import ect.emessager.email.R;
import ect.emessager.email.SuperActivity;
import ect.emessager.email.util.SettingsHelper;

public class FcJump extends SuperActivity {
    /**
     * Static and written only by launch, so a recreated activity reuses the last mode in the
     * process, or -1 in a fresh process, where neither branch of updateMessageForMode applies and
     * the layout's defaults show.
     */
    private static int entryMode = -1;

    Context context = this;

    /**
     * Loaded from setting ESEC10030 in onCreate and shared statically by all instances.
     */
    static String esecCode = "";

    private TextView messageView;

    EditText passwordEdit;

    EditText passwordAgainEdit;

    ImageButton changeCodeButton;

    Button firstButton;

    Button secondButton;

    Button thirdButton;

    View.OnClickListener clickListener = new FcJumpClickListener(this);

    int defaultMode = 3;

    NumberKeyListener passwordKeyListener = new NumericKeyListener(this);

    NumberKeyListener passwordAgainKeyListener = new IntegerKeyListener(this);

    /**
     * The mode is passed through the static field, not an intent extra, and the intent has no
     * NEW_TASK flag, so the context given must be able to start activities directly, as an
     * Activity does.
     */
    public static void launch(Context context, int mode) {
        entryMode = mode;
        Intent intent = new Intent();
        intent.setClass(context, FcJump.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fc_jump);
        // bindViews must run before updateMessageForMode, which reads the bound fields.
        esecCode = SettingsHelper.getStringSetting("ESEC10030", "");
        bindViews();
        bindListeners();
        updateMessageForMode();
    }

    /**
     * Example: launch(ctx, 1) shows both fields with hints built from the range "3-32" and hides
     * the third button; launch(ctx, 2) hides the second field, shows the third button and uses the
     * main-password hint.
     */
    private void updateMessageForMode() {
        TextView messageView = (TextView)findViewById(R.id.txt_message);
        messageView.setVisibility(View.VISIBLE);
        if (entryMode == 1) {
            passwordAgainEdit.setVisibility(View.VISIBLE);
            passwordEdit.setHint(this.getString(R.string.input_p_counts,
                "3-32"));
            passwordAgainEdit.setHint(getString(R.string.input_p_counts_again,
                "3-32"));
            thirdButton.setVisibility(View.GONE);
            messageView.setText(R.string.email_not_verify_pregrammer);
        }
        else if (entryMode == 2) {
            passwordAgainEdit.setVisibility(View.GONE);
            thirdButton.setVisibility(View.VISIBLE);
            passwordEdit.setHint(R.string.entry_password_main);
            messageView.setText(R.string.email_has_verify_pregrammer);
        }
    }

    private void bindViews() {
        messageView = (TextView)findViewById(R.id.txt_message);
        passwordEdit = (EditText)findViewById(R.id.edt_entry_password);
        passwordAgainEdit = (EditText)findViewById(R.id.edt_entry_password_again);
        changeCodeButton = (ImageButton)findViewById(R.id.imb_change_code);
        firstButton = (Button)findViewById(R.id.button1);
        secondButton = (Button)findViewById(R.id.button2);
        thirdButton = (Button)findViewById(R.id.button3);
    }

    private void bindListeners() {
        changeCodeButton.setOnClickListener(clickListener);
        firstButton.setOnClickListener(clickListener);
        secondButton.setOnClickListener(clickListener);
        thirdButton.setOnClickListener(clickListener);

        // Both fields share one key listener and the password transformation, so typed characters
        // are masked.
        passwordEdit.setKeyListener(passwordKeyListener);
        passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
        passwordAgainEdit.setKeyListener(passwordKeyListener);
        passwordAgainEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
       
    }

    private void startAndFinish(Intent intent) {
        startActivity(intent);
        finish();
    }

    private Intent createFunctionListIntent() {
        Intent intent = new Intent();
        intent.setClass(context, EMailFunctionList.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    /**
     * The commit happens before leaving, so EntryPassword's next routing skips FcJump and goes to
     * ShowActivity.
     */
    final void markFirstActionAndJump() {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context)
                .edit();
        editor.putBoolean("first_action_when_new", true);
        editor.commit();
        Intent intent = createFunctionListIntent();
        startAndFinish(intent);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Clearing the flag makes EntryPassword.buildNextIntent send the next launch here
                // again; the event then reaches super, which handles Back as usual.
                SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(
                    context).edit();
                editor.putBoolean("first_action_when_new", false);
                editor.commit();
                break;
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

}
