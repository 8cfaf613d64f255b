package ect.emessager.email.activity;

import android.content.Intent;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceScreen;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.Toast;

import ect.emessager.email.Account;
import ect.emessager.email.R;
import ect.emessager.email.util.ActivityRegistry;
import ect.emessager.email.util.AnimationHelper;
import ect.emessager.email.util.TitleBarManager;
import ect.emessager.email.AccountManager;

public class IntroductionHelp extends EmailPreferenceActivity {

    private Preference softIntroductionPref;

    private Preference feedbackPref;

    private Preference imageIntroductionPref;

    /**
     * Registers the activity, sets up the custom title bar and loads the
     * preferences.
     * 
     * @param savedInstanceState
     *            the activity's previously saved state, if any.
     * @see android.app.Activity#onCreate(Bundle)
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
    	ActivityRegistry.getInstance().addActivity(this);
    	this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
    	this.setTheme(R.style.pref_title_bar);
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.introductionhelp);
        bindPreferences();
        
    }
    
    /**
     * Sets the title bar text when the activity is resumed.
     * 
     * @see android.app.Activity#onResume()
     */
    @Override
    protected void onResume() {
        super.onResume();
        TitleBarManager titleBarManager = TitleBarManager.getInstance(this);
        titleBarManager.setTitleResource(R.string.fqa_and_help, true);
    }
    
    /**
     * Get references to the {@link Preference} items.
     */
    private void bindPreferences() {
        softIntroductionPref = findPreference("soft_introduction_key");
        feedbackPref = findPreference("suggestion_feedback_key");
        imageIntroductionPref = findPreference("key_image_introduction");
    }
    
    @Override
    public boolean onPreferenceTreeClick(PreferenceScreen preferenceScreen,
            Preference preference) {
    	if (preference == softIntroductionPref) {
    		Intent introIntent = new Intent(this, SoftIntroduction.class);
    		startActivity(introIntent);
        } else if (preference == feedbackPref) {
            Account[] accounts = AccountManager.getInstance(this).getAccounts();
            if (accounts.length > 0) {
                Intent feedbackIntent = new Intent();
                feedbackIntent.setClass(this, ComposeEMail.class);
                feedbackIntent.putExtra("send_to",
                        this.getResources().getString(
                                R.string.email_address));
                feedbackIntent.putExtra("subject", this
                        .getResources().getString(R.string.feed_back));
                feedbackIntent.putExtra("feedback", true);
                this.startActivity(feedbackIntent);  
                AnimationHelper.playTransition(this, AnimationHelper.sendMailAnimIds);
            } else if (accounts.length == 0) {
                Toast.makeText(
                        this,
                        this.getResources().getString(
                                R.string.no_accounts), 2000).show();
            }
        } else if (preference == imageIntroductionPref) {
             Intent imageIntent = new Intent();
             imageIntent.setClass(this, ImageHelpActivity.class);
             imageIntent.putExtra("install_again", true);
             startActivity(imageIntent);
        }
        return super.onPreferenceTreeClick(preferenceScreen, preference);
    }

    /**
     * Finishes the activity with the return transition when the back key is
     * pressed.
     * 
     * @param keyCode
     *            key code of the button pushed.
     * @param event
     *            event that generated the action.
     * @return true if the event was handled, false otherwise.
     * @see android.app.Activity#onKeyDown(int, KeyEvent)
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            AnimationHelper.playTransition(this, AnimationHelper.setReturnAnimIds);
        }
        return super.onKeyDown(keyCode, event);
    }
}
