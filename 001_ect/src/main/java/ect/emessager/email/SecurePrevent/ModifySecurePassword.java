/*
 * Hosts the secure-settings screen, where the user toggles the remember-password option, opens the
 * password change entry, edits the secure name and reaches the guard-question buttons. onCreate
 * inflates the layout, binds views and attaches listeners in that order, because setListeners
 * dereferences the fields that bindViews fills. Row clicks reach this activity's onClick, the two
 * guard-question buttons go to ModifyPasswordClickListener, and checkbox state changes go to
 * ModifyPasswordCheckListener. onResume re-reads the stored values each time the screen returns,
 * so the checkbox and the button pair reflect changes made on screens opened from here.
 */
package ect.emessager.email.SecurePrevent;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import ect.emessager.email.MActivity;
import ect.emessager.email.Preferences;
import ect.emessager.email.R;
import ect.emessager.email.util.AlertDialogBuilder;
import ect.emessager.email.util.AnimationHelper;
import ect.emessager.email.util.InputDialogHelper;
import ect.emessager.email.util.SettingsHelper;
import ect.emessager.email.util.TitleBarManager;

public class ModifySecurePassword extends MActivity implements View.OnClickListener {
    /**
     * Activity reference kept as a field for ChangeEntry.start, the dialog builder and the intents
     * built in onClick.
     */
    Context context = ModifySecurePassword.this;
    /**
     * Shared listener for the two guard-question buttons only; the rows use this activity's own
     * onClick.
     */
    View.OnClickListener clickListener = new ModifyPasswordClickListener(this);
    private CheckBox openPasswordCheck;
    private Button settingPwGuardButton;
    private Button modifyQuestionButton;
    private RelativeLayout openPasswordLayout;
    private RelativeLayout modifyPasswordLayout;
    private RelativeLayout inputErrorLayout;
    private RelativeLayout secureNameLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The custom title feature has to be requested before any content view is set, and the
        // theme before super.onCreate, or the window rejects the late request.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        super.setTheme(R.style.pref_title_bar);
        super.onCreate(savedInstanceState);

        super.setContentView(R.layout.modifypassword);

        bindViews();
        setListeners();
        showModifyPasswordLayout();
    }

    /**
     * 显示修改密码布局
     */
    private void showModifyPasswordLayout() {
        modifyPasswordLayout.setVisibility(View.VISIBLE);
    }

    private void bindViews() {
        openPasswordLayout = (RelativeLayout) findViewById(R.id.rel_is_open_password);
        modifyPasswordLayout = (RelativeLayout) findViewById(R.id.rel_modify_password);
        inputErrorLayout = (RelativeLayout) findViewById(R.id.rel_input_password_error_seven_time);
        // The input-error row starts hidden; its onClick case still opens HandleMode whenever the
        // row is shown.
        inputErrorLayout.setVisibility(View.GONE);
        secureNameLayout = (RelativeLayout) findViewById(R.id.rel_change_secure_name);
        openPasswordCheck = (CheckBox) findViewById(R.id.cbk_is_open_password);
        settingPwGuardButton = (Button) findViewById(R.id.btn_setting_pw_guard);
        modifyQuestionButton = (Button) findViewById(R.id.btn_modify_pw_question);
    }

    private void setListeners() {
        openPasswordLayout.setOnClickListener(this);
        modifyPasswordLayout.setOnClickListener(this);
        inputErrorLayout.setOnClickListener(this);
        secureNameLayout.setOnClickListener(this);
        openPasswordCheck.setOnClickListener(this);
        settingPwGuardButton.setOnClickListener(clickListener);
        modifyQuestionButton.setOnClickListener(clickListener);
        // The checkbox also reports clicks to onClick, but no case there matches its id, so
        // toggles are acted on only through this change listener.
        openPasswordCheck.setOnCheckedChangeListener(new ModifyPasswordCheckListener(this));
    }

    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.rel_is_open_password:
            // Tapping the row flips the checkbox, which fires ModifyPasswordCheckListener just as
            // a direct tap would.
            openPasswordCheck.setChecked(!openPasswordCheck.isChecked());
            break;
        case R.id.rel_modify_password:
            // Passes the same code, 65552, that the error row sends to HandleMode as its which
            // extra.
            ChangeEntry.start(context, 65552);
            AnimationHelper.playTransition(context, AnimationHelper.setAnimIds);
            break;
        case R.id.rel_change_secure_name:
            InputDialogHelper builder = InputDialogHelper.getInstance();
            LinearLayout contentView = builder.inflateLayout(context);
            builder.getMessageView().setVisibility(View.GONE);
            EditText input = builder.getNumberInput();
            builder.setInputHint(getString(R.string.input_secure_name));
            // Prefills the field with the stored secure name, or leaves it empty when none is
            // saved; SecureNameDialogListener receives this same EditText, whose text is what the
            // user edited.
            input.setText(Preferences.getEncodedString("EMAIL_KEY_10033", ""));

            new AlertDialogBuilder(context).setTitle(R.string.action_show).setView(contentView)
                    .setPositiveButton(getString(R.string.okay_action), new SecureNameDialogListener(this, input))
                    .setNegativeButton(getString(R.string.cancel_action), new ModifyPasswordDismissListener(this)).show();
            break;
        case R.id.rel_input_password_error_seven_time:
            Intent it = new Intent(context, HandleMode.class);
            it.putExtra("which", 65552);
            startActivity(it);
            break;
        }

    }

    public void onResume() {
        super.onResume();
        TitleBarManager.getInstance(context).setTitleResource(R.string.secure_settings, true);
        // Defaults to true, so with no stored value the checkbox shows as checked.
        boolean isRememberPwd = Preferences.getBoolean("EMAIL_KEY_10040", true);
        if (isRememberPwd) {
            openPasswordCheck.setChecked(true);
        } else {
            openPasswordCheck.setChecked(false);
        }

        // A non-empty ESEC1048 value shows only the modify button, and an empty one shows only the
        // setting button, so exactly one of the two is visible after each resume.
        String question = SettingsHelper.getStringSetting("ESEC1048", "");
        if (!"".equals(question)) {
            settingPwGuardButton.setVisibility(View.GONE);
            modifyQuestionButton.setVisibility(View.VISIBLE);
        } else if ("".equals(SettingsHelper.getStringSetting("ESEC1048", ""))) {
            settingPwGuardButton.setVisibility(View.VISIBLE);
            modifyQuestionButton.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the activity and then plays the return transition; the base class still
        // receives the key through super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            this.finish();
            AnimationHelper.playTransition(this, AnimationHelper.setReturnAnimIds);
        }
        return super.onKeyDown(keyCode, event);
    }
}
