/*
 * Shows the entry screen with password fields and three buttons, or skips straight to the function
 * list. onCreate reads setting ESEC10030 into the static esecCode; when it is non-empty and
 * preference EMAIL_KEY_10040 is false, the activity opens EMailFunctionList at once and finishes.
 * Clicks on the buttons and the change-code image button all go to one EntryClickListener, which
 * gets this activity and can call the package-visible openFunctionList and exitOrGoHome. The
 * static launch fields and jumpedToMain outlive any one instance, so they carry state between
 * launches in the same process.
 */
package ect.emessager.email.activity;

import android.app.Activity;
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

import ect.emessager.email.Account;
import ect.emessager.email.Preferences;
import ect.emessager.email.R;
import ect.emessager.email.SuperActivity;
import ect.emessager.email.util.SettingsHelper;

/**
 * 安全邮箱功能总入口
 */
public class EntryActivity extends Activity {

    private boolean refresh = false;

    /**
     * Set only by createIntent, so this and the next two fields hold whatever the most recent
     * caller passed, shared by every instance, and stay null until createIntent has run once.
     */
    private static Account launchAccount = null;

    private static String launchPassword = null;

    private static Context launchContext = null;

    /**
     * Set true by startAndFinish when leaving for the function list, and reset to false by
     * onCreate when the launching intent carries status_bar = true.
     */
    private static boolean jumpedToMain = false;

    Context activityContext = this;

    private String comeFrom = "";

    EditText passwordEdit;
    EditText passwordAgainEdit;
    ImageButton changeCodeButton;
    Button firstButton;
    Button secondButton;
    Button thirdButton;
    Handler handler = new Handler();

    int defaultMode = 3;

    NumberKeyListener passwordKeyListener = new NumericKeyListener(this);

    NumberKeyListener passwordAgainKeyListener = new IntegerKeyListener(this);

    View.OnClickListener clickListener = new EntryClickListener(this);

    /**
     * Stores the arguments in the static fields before returning a plain explicit intent, so
     * callers must use this method rather than building the intent themselves if the fields are to
     * be filled.
     */
    public static Intent createIntent(Context context, Account account, String password) {
        launchContext = context;
        launchAccount = account;
        launchPassword = password;
        return new Intent(context, EntryActivity.class);
    }

    /**
     * Reloaded from settings in every onCreate; its emptiness decides both the early jump to the
     * function list and whether the second password field is shown.
     */
    static String esecCode = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.entry_xml);

        // getStringExtra returns null when the extra is absent, so this replaces the "" default
        // with null for launches without come_from.
        comeFrom = getIntent().getStringExtra("come_from");
        refresh = getIntent().getBooleanExtra("refresh", false);

        bindViews();

        bindListeners();
        esecCode = SettingsHelper.getStringSetting("ESEC10030", "");
        // The preference defaults to true, so the early jump happens only when the code is set and
        // the preference was explicitly stored as false.
        if (!esecCode.equals("") && !Preferences.getBoolean("EMAIL_KEY_10040", true)) {
            openFunctionList();
        }

        // finish() inside openFunctionList does not stop onCreate, so this check still runs
        // afterwards and, with status_bar = true, leaves jumpedToMain false even after a jump.
        if (this.getIntent().getBooleanExtra("status_bar", false)) {
            jumpedToMain = false;
        }
        if (esecCode.equals("")) {
            passwordAgainEdit.setVisibility(View.VISIBLE);
        }
    }

    private void bindViews() {
        firstButton = (Button) findViewById(R.id.button1);
        secondButton = (Button) findViewById(R.id.button2);
        thirdButton = (Button) findViewById(R.id.button3);
        passwordEdit = (EditText) findViewById(R.id.edt_entry_password);
        passwordEdit.setKeyListener(passwordKeyListener);
        passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
        passwordAgainEdit = (EditText) findViewById(R.id.edt_entry_password_again);
        passwordAgainEdit.setKeyListener(passwordKeyListener);
        passwordAgainEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
        changeCodeButton = (ImageButton) findViewById(R.id.imb_change_code);
        changeCodeButton.setOnClickListener(clickListener);
    }

    private void bindListeners() {
        firstButton.setOnClickListener(clickListener);
        secondButton.setOnClickListener(clickListener);
        thirdButton.setOnClickListener(clickListener);
        changeCodeButton.setOnClickListener(clickListener);
    }

    private Intent buildFunctionListIntent() {
        Intent intent = new Intent();
        intent.setClass(activityContext, EMailFunctionList.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    final void openFunctionList() {
        Intent intent = buildFunctionListIntent();
        startAndFinish(intent);
    }

    /**
     * startActivity comes before finish so the next screen is launched while this activity's
     * context is still valid; jumpedToMain is set in between.
     */
    private void startAndFinish(Intent intent) {
        startActivity(intent);
        jumpedToMain = true;
        finish();
    }

    /**
     * With no is_home extra the value is -1, so unless SuperActivity.homeFlag is -1 the else
     * branch finishes and ends the process; a match sends the user to the home screen and leaves
     * this activity in place.
     */
    final void exitOrGoHome() {
        int ishome = this.getIntent().getIntExtra("is_home",
            -1);
        if (ishome == SuperActivity.homeFlag) {
            Intent mIntent = new Intent(Intent.ACTION_MAIN);
            mIntent.addCategory(Intent.CATEGORY_HOME);
            mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(mIntent);
        } else {
            finish();
            System.exit(0);
        }
    }

    /**
     * Back runs exitOrGoHome first; the event is then passed to the superclass for every key, Back
     * included.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                exitOrGoHome();
                break;
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

}
