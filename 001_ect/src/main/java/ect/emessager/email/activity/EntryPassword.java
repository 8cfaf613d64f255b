/*
 * Routes each launch to the next screen without showing a screen of its own. With goshop = true it
 * opens EMailFunctionList with two extras; otherwise it starts the InitServerStart service and
 * picks a destination from two default-preference flags. The first launch gets ImageHelpActivity,
 * the next one FcJump in mode 1 or 2, and later ones ShowActivity. FcJump's back key clears
 * first_action_when_new again, so the FcJump step repeats until that screen is left another way.
 * verifyDispose is the ActiveCodeCallback hook that either opens ShowActivity or ends the process.
 */
package ect.emessager.email.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import ect.emessager.email.service.BootStrapStartUpService;
import ect.emessager.email.service.InitServerStart;
import ect.emessager.email.util.ActivityRegistry;
import ect.emessager.email.util.AppHelper;
import ect.emessager.email.util.LogHelper;
import ect.emessager.email.util.PasswordEntryKeyboardView;
import ect.emessager.email.util.SettingsHelper;
import ect.emessager.main.store.ActiveCodeCallback;

public class EntryPassword extends Activity implements ActiveCodeCallback {
    /**
     * Static, filled from setting ESEC10030 in onCreate and cleared in buildNextIntent when
     * AppHelper reports the Esms app missing, which forces FcJump mode 1.
     */
    private static String esecCode = "";

    private static boolean verified = false;

    Context context = this;

    PasswordEntryKeyboardView keyboardView;

    TextView messageView;

    EditText passwordEdit;

    Button leftButton;

    Button rightButton;

    Handler handler = new Handler();

    View.OnClickListener clickListener;

    TextView.OnEditorActionListener editorActionListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registered before super.onCreate, so the registry holds this activity even though both
        // branches finish it straight away.
        ActivityRegistry.getInstance().addActivity(this);
        super.onCreate(savedInstanceState);
        LogHelper.info("sun","进入安全商城----------"+this.getIntent().getBooleanExtra("goshop",false));
        // The shop path skips the shortcut check, the service start and the preference routing,
        // and marks the main activity inactive before opening the function list.
        if(this.getIntent().getBooleanExtra("goshop",false)){
            LogHelper.info("sun","进入安全商城");
            BootStrapStartUpService.setMainActivityActive(false);
            Intent i1 = new Intent();
            i1.setClass(context, EMailFunctionList.class);
            i1.putExtra("atountToMain", true);
            i1.putExtra("entryPass", true);
            startActivity(i1);
            finish();
        }else{
            AppHelper.checkShortcut(this);
        Intent i = new Intent();
        i.setClass(context,InitServerStart.class);
        i.setAction("ect.emessager.email.intent.action.INIT_V");
        startService(i);
        esecCode = SettingsHelper.getStringSetting("ESEC10030", "");
        // buildNextIntent may launch FcJump itself and return null; startAndFinish then starts
        // nothing but still finishes.
        startAndFinish(buildNextIntent());
        }
    }

    /**
     * First branch: isImageHelpShown defaults to true, so on a fresh install it sends the
     * broadcast, targets ImageHelpActivity and stores false so it happens once. Second branch:
     * while first_action_when_new is false it stores true, launches FcJump directly and returns
     * null. Third branch: returns ShowActivity. Example: run one gives ImageHelp, run two gives
     * FcJump, run three gives ShowActivity.
     */
    final Intent buildNextIntent() {
        Intent intnet = null;
        if (isImageHelpShown()) {
            Intent intent = new Intent();
            intent.setAction("android.security.Setting.Recevier.MODIFYPREFERENCES");
            intent.putExtra("ACTION_SEND", "android.email.Setting.Recevier.FETCHRESOURCE");
            this.sendBroadcast(intent);
            intnet = new Intent();
            intnet.setClass(context, ImageHelpActivity.class);
            intnet.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            saveImageHelpShown(false);

        }
        else if (!PreferenceManager.getDefaultSharedPreferences(context).getBoolean(
                "first_action_when_new", false)) {
            // The flag is committed before FcJump opens; FcJump's back key writes false again and
            // markFirstActionAndJump writes true.
            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
            editor.putBoolean("first_action_when_new", true);
            editor.commit();
            if (!AppHelper.getInstance(context).isEsmsInstalled()) {
                esecCode = "";
            }
            // At this point the else-if test is always true, so a non-empty code always yields
            // mode 2.
            if (esecCode.equals("")) {
                FcJump.launch(context, 1);
            }
            else if (!esecCode.equals("")) {
                FcJump.launch(context, 2);
            }
        }
        else {
            intnet = new Intent();
            intnet.setClass(context, ShowActivity.class);
            intnet.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intnet;
    }

    private void saveImageHelpShown(boolean isShown) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this)
                .edit();
        editor.putBoolean("isImageHelpShow", isShown);
        editor.commit();
    }

    private boolean isImageHelpShown() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        boolean isshow = prefs.getBoolean("isImageHelpShow", true);
        return isshow;
    }

    /**
     * Tolerates a null intent from buildNextIntent; verified is set true on every path through
     * here.
     */
    private void startAndFinish(Intent intent) {
        if (intent != null)
            startActivity(intent);
        verified = true;
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void verifyDispose(boolean b) {
        LogHelper.info("vip", "verifyDispose"+b);
        if (b) {
            startActivity(new Intent(this, ShowActivity.class));
        }
        else {
            finish();
            System.exit(0);
        }
    }

}
