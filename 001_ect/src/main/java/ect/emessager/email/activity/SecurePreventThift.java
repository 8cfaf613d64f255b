/*
 * Shows the mail security and anti-theft preference screen. launch stores a mode in a static
 * field, and onCreate reads it after inflating the XML and looking up eight preferences by key;
 * the mode decides which ones are removed and which title is shown. Tapping a remaining entry
 * opens its settings activity with a transition. The three encryption entries first look up a
 * SettingsHolder preset, and when its isEnable equals a fixed value they show an upgrade tip
 * instead of opening. onResume applies the same check to recolor those three titles.
 */
package ect.emessager.email.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceScreen;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.Window;

import ect.emessager.email.MailApp;
import ect.emessager.email.R;
import ect.emessager.email.SecurePrevent.ChoicePreventThiefPassword;
import ect.emessager.email.SecurePrevent.DecryptionMode;
import ect.emessager.email.SecurePrevent.EasyPreventTheft;
import ect.emessager.email.SecurePrevent.ModifySecurePassword;
import ect.emessager.email.SecurePrevent.PreventTheftSetting;
import ect.emessager.email.SecurePrevent.PreventThiefPhone;
import ect.emessager.email.SecurePrevent.StorageEncryption;
import ect.emessager.email.SuperPreferenceActivity;
import ect.emessager.email.ComposeHelper;
import ect.emessager.email.util.AnimationHelper;
import ect.emessager.email.util.SettingsHolder;
import ect.emessager.email.util.TitleBarManager;

/**
 * 邮箱安全防盗
 */
public class SecurePreventThift extends SuperPreferenceActivity {
    /**
     * 邮箱安全防盗入口
     */
    public static void launch(Context c, int mode) {
        Intent i = new Intent();
        i.setClass(c, SecurePreventThift.class);
        // preventMode is static and set before startActivity, so removeModePrefs sees it in
        // onCreate; the value also stays for later starts that do not go through launch.
        preventMode = mode;
        c.startActivity(i);
    }
    
    /**
     * Stays -1 until launch is called; -1 matches neither case in removeModePrefs, so nothing is
     * removed.
     */
    private static int preventMode = -1;
    
    /**
     * Static and written only for modes 257 and 258, so the default mode reuses whatever title the
     * last such run set, or the empty string before any.
     */
    private static String titleText = "";
    
    @Override
    protected void onCreate(Bundle icicle) {
        // The custom title feature is requested before super.onCreate, since Android needs window
        // features requested before content is set.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setTheme(R.style.pref_title_bar);
        super.onCreate(icicle);
        addPreferencesFromResource(R.xml.secure_prevent_thift);
        
        // removeModePrefs removes the fields that bindPreferences fills, so the two calls must
        // keep this order.
        bindPreferences();
        
        removeModePrefs();
    }
    
    /**
     * 根据访问模式移除相应的选项.
     */
    private void removeModePrefs() {
        // The two modes split the eight entries: 257 keeps the password, phone and three
        // encryption entries; 258 keeps only password choice, theft setting and easy theft.
        switch (preventMode) {
            case 257:
                getPreferenceScreen().removePreference(choicePasswordPref);
                getPreferenceScreen().removePreference(theftSettingPref);
                getPreferenceScreen().removePreference(easyTheftPref);
                titleText = this.getString(R.string.email_function_1_3);
                break;
                
            case 258:
                getPreferenceScreen().removePreference(modifyPasswordPref);
                getPreferenceScreen().removePreference(thiefPhonePref);
                getPreferenceScreen().removePreference(transmissionEncryptPref);
                getPreferenceScreen().removePreference(decryptionModePref);
                getPreferenceScreen().removePreference(storageEncryptPref);
                titleText = this.getString(R.string.email_function_1_4);
                break;
            default:
                break;
        }
    }
    
    /**
     * 绑定所有的Preference
     */
    private void bindPreferences() {
        // Each key must match one in secure_prevent_thift.xml; findPreference returns null for a
        // key it cannot find.
        modifyPasswordPref = findPreference("pref_key_set_safe_msg_password");
        thiefPhonePref = findPreference("pref_key_add_save_phone_number");
        choicePasswordPref = findPreference("pref_key_private_control_password");
        theftSettingPref = findPreference("pref_key_Prevent_theft_setting");
        easyTheftPref = findPreference("pref_key_private_remote_control_phone");
        transmissionEncryptPref = findPreference("pref_key_private_transmission_encryption");
        decryptionModePref  = findPreference("pref_key_Decryption_mode");
        storageEncryptPref = findPreference("pref_key_Storage_encryption_vip_e");
    }
    
    /**
     * This activity, used as the Context for intents, transitions, the title bar and the upgrade
     * tip.
     */
    private Context context = this;
    
    private Preference modifyPasswordPref;

    private Preference thiefPhonePref;
    
    private Preference choicePasswordPref;
    
    private Preference theftSettingPref;
    
    private Preference easyTheftPref;
    
    private Preference transmissionEncryptPref;
   
    private Preference decryptionModePref;

    private Preference storageEncryptPref;

    @Override
    public boolean onPreferenceTreeClick(PreferenceScreen preferenceScreen,
            Preference preference) {
        
        // Preferences are matched by identity against the bound fields; a preference that matches
        // none of them only reaches the superclass call at the end.
        if (preference == modifyPasswordPref) {
            startActivity(new Intent(context, ModifySecurePassword.class));
            AnimationHelper.playTransition(context, AnimationHelper.setAnimIds);
        } else if (preference == thiefPhonePref) {
            startActivity(new Intent(context, PreventThiefPhone.class));
            AnimationHelper.playTransition(context, AnimationHelper.setAnimIds);
        } else if (preference == choicePasswordPref) {
            startActivity(new Intent(context, ChoicePreventThiefPassword.class));
            AnimationHelper.playTransition(context, AnimationHelper.setAnimIds);
        } else if (preference == theftSettingPref) {
            startActivity(new Intent(context, PreventTheftSetting.class));
            AnimationHelper.playTransition(context, AnimationHelper.setAnimIds);
        } else if(preference == easyTheftPref){
            startActivity(new Intent(context, EasyPreventTheft.class));
            AnimationHelper.playTransition(context, AnimationHelper.setAnimIds);
        } else if(preference == transmissionEncryptPref){
            // Preset index 19 is paired with transmission encryption here and in onResume. When
            // its isEnable equals the first value of getSpEmailOIntArray, the upgrade tip is shown
            // and TransmissionEncrypt is not started.
            SettingsHolder st = SettingsHolder.getInstance().setPresetById(MailApp.getSpIntArray()[19]);
            if (st.getSettings().isEnable == MailApp.getSpEmailOIntArray()[0]) {
                AdvertiseSettingStore.getInstance(context).showUpgradeTip(null);
                // The early return still hands the click to the superclass, just as the normal
                // path does.
                return super.onPreferenceTreeClick(preferenceScreen, preference);
            }
            startActivity(new Intent(context, TransmissionEncrypt.class));
            AnimationHelper.playTransition(context, AnimationHelper.setAnimIds);
        } else if(preference == decryptionModePref){
            // The same gate as above, using preset index 20 for decryption mode.
            SettingsHolder st = SettingsHolder.getInstance().setPresetById(MailApp.getSpIntArray()[20]);
            if (st.getSettings().isEnable == MailApp.getSpEmailOIntArray()[0]) {
                AdvertiseSettingStore.getInstance(context).showUpgradeTip(null);
                return super.onPreferenceTreeClick(preferenceScreen, preference);
            }
            startActivity(new Intent(context, DecryptionMode.class));
            AnimationHelper.playTransition(context, AnimationHelper.setAnimIds);
        } else if(preference == storageEncryptPref){
            // The same gate again, using preset index 13 for storage encryption.
            SettingsHolder st = SettingsHolder.getInstance().setPresetById(MailApp.getSpIntArray()[13]);
            if (st.getSettings().isEnable == MailApp.getSpEmailOIntArray()[0]) {
                AdvertiseSettingStore.getInstance(context).showUpgradeTip(null);
                return super.onPreferenceTreeClick(preferenceScreen, preference);
            }
            startActivity(new Intent(context, StorageEncryption.class));
            AnimationHelper.playTransition(context, AnimationHelper.setAnimIds);
        }
        return super.onPreferenceTreeClick(preferenceScreen, preference);
    }
    
    @Override
    protected void onResume(){
            super.onResume();
        // titleText is static, so the title reflects the mode of the last removeModePrefs run.
        TitleBarManager.getInstance(context).setTitleText(titleText, true);
        // The colors are refreshed on every resume, so the titles pick up any preset change made
        // while another screen was in front.
        updateTitleColor(SettingsHolder.getInstance().setPresetById(MailApp.getSpIntArray()[13]),storageEncryptPref);
        updateTitleColor(SettingsHolder.getInstance().setPresetById(MailApp.getSpIntArray()[20]), decryptionModePref);
        updateTitleColor(SettingsHolder.getInstance().setPresetById(MailApp.getSpIntArray()[19]), transmissionEncryptPref);
    }
    
    /**
     * Rebuilds the title with one color span over its whole text. A preset whose isEnable matches
     * the gating value gets the fixed color -8026490; otherwise it gets ComposeHelper.DARK_GRAY.
     * The title goes through toString first, which drops any earlier span, so repeated resumes
     * never stack colors. For example, a 10-character title gets a span from 0 to 10.
     */
    private void updateTitleColor(SettingsHolder st,Preference  preference )
    {
        if (st.getSettings().isEnable == MailApp.getSpEmailOIntArray()[0]) {
            SpannableStringBuilder ssb = new SpannableStringBuilder(preference.getTitle().toString());
            ssb.setSpan(new ForegroundColorSpan(-8026490), 0, preference.getTitle().toString().length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            preference.setTitle(ssb);
        }else{
           SpannableStringBuilder ssb = new SpannableStringBuilder(preference.getTitle().toString());
           ssb.setSpan(new ForegroundColorSpan(ComposeHelper.DARK_GRAY), 0, preference.getTitle().toString().length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
           preference.setTitle(ssb);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the activity and plays the return transition, but the key is still passed
        // to the superclass, and its result is returned.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            AnimationHelper.playTransition(this, AnimationHelper.setReturnAnimIds);
        } 
        return super.onKeyDown(keyCode, event);
    }
}
