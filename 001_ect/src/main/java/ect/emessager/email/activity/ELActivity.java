/*
 * Screen for choosing between encryption level 1 (none) and level 2 (hard), stored under the
 * preference key EMAIL_KEY_10034. A static SettingsHolder, built from index 3 of
 * MailApp.getSpIntArray() on the first onCreate, supplies limitCount, which decides the behaviour.
 * With 0 the views are never bound. With 128 the hard option is disabled and clicks on it call
 * AdvertiseSettingStore. With 256 it can be selected. onResume may reset the stored level and then
 * checks the matching radio button.
 */
package ect.emessager.email.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ect.emessager.email.MActivity;
import ect.emessager.email.MailApp;
import ect.emessager.email.Preferences;
import ect.emessager.email.R;
import ect.emessager.email.util.SettingsHolder;
import ect.emessager.email.util.TitleBarManager;

public class ELActivity extends MActivity implements OnClickListener {

    /**
     * Static, so it is shared by every instance and built only once.
     */
    private static SettingsHolder encryptionConfig = null;

    private Context context = ELActivity.this;

    private RelativeLayout noEncryptLayout;
    RadioButton noEncryptRadio;

    private RelativeLayout hardEncryptLayout;
    RadioButton hardEncryptRadio;

    public void onCreate(Bundle savedInstanceState) {
        // The custom title feature and theme are applied before super.onCreate and setContentView,
        // as the window requires.
        this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        this.setTheme(R.style.pref_title_bar);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.e_l_activity);
        if (encryptionConfig == null) {
            encryptionConfig = SettingsHolder.getInstance().setPresetById(MailApp.getSpIntArray()[3]);
        }
        // When limitCount is 0, bindViews and bindListeners are skipped, so the radio fields stay
        // null; onResume checks for null for this reason.
        if (encryptionConfig.getSettings().limitCount != 0) {
            bindViews();
            bindListeners();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.rel_n_encryp:
        case R.id.rdb_rel_n_encryp:
            selectLevel(noEncryptRadio, 1);
            break;
        case R.id.rel_hard_encrpt:
        case R.id.rdb_hard_encrpt:
            // The hard row reacts according to limitCount: 128 calls AdvertiseSettingStore.show
            // instead of selecting, 256 selects level 2, and any other value does nothing.
            switch (encryptionConfig.getSettings().limitCount) {
            case 128:
                AdvertiseSettingStore.getInstance(context).show((String) null);
                break;
            case 256:
                selectLevel(hardEncryptRadio, 2);
                break;
            default:
                break;
            }

            break;
        default:
            break;
        }

    }

    // Level 1 means no encryption, level 2 hard encryption
    private void selectLevel(RadioButton rb, int level) {
        // setChecked also fires the button's OnCheckedChangeListener when the state actually
        // changes.
        rb.setChecked(true);
        Preferences.putInt("EMAIL_KEY_10034", level);
    }

    private void bindViews() {
        noEncryptLayout = (RelativeLayout) findViewById(R.id.rel_n_encryp);
        noEncryptRadio = (RadioButton) findViewById(R.id.rdb_rel_n_encryp);
        hardEncryptLayout = (RelativeLayout) findViewById(R.id.rel_hard_encrpt);
        hardEncryptRadio = (RadioButton) findViewById(R.id.rdb_hard_encrpt);
        // With limitCount 128 the hard radio is disabled and its label recoloured; its row still
        // receives clicks, which onClick handles.
        switch (encryptionConfig.getSettings().limitCount) {
        case 128:
            hardEncryptRadio.setEnabled(false);
            TextView txtHardEncrypt = (TextView) findViewById(R.id.btn_hard_encrpt);
            txtHardEncrypt.setTextColor(0xFF858686);
            break;
        default:
            break;
        }

    }

    private void bindListeners() {
        noEncryptLayout.setOnClickListener(this);
        noEncryptRadio.setOnClickListener(this);
        hardEncryptLayout.setOnClickListener(this);
        hardEncryptRadio.setOnClickListener(this);
        noEncryptRadio.setOnCheckedChangeListener(new OptionCheckListener2(this));
        hardEncryptRadio.setOnCheckedChangeListener(new OptionCheckListener1(this));

    }

    @Override
    public void onResume() {
        super.onResume();
        TitleBarManager.getInstance(context).setTitleResource(R.string.encryption_level,
                true);
        // While ITEM_C is false, every resume overwrites the level with the default for
        // limitCount: 128 gives 1, 256 gives 2, and other counts leave the stored value unchanged.
        if (!Preferences.getBoolean("ITEM_C", false)) {
            switch (encryptionConfig.getSettings().limitCount) {
            case 128:
                Preferences.putInt("EMAIL_KEY_10034", 1);
                break;
            case 256:
                Preferences.putInt("EMAIL_KEY_10034", 2);
                break;
            default:
                break;
            }
        }
        // An unset level reads as -1, which matches neither branch, so neither button is checked.
        if (noEncryptRadio != null && Preferences.getInt("EMAIL_KEY_10034", -1) == 1) {

            noEncryptRadio.setChecked(true);

        } else if (hardEncryptRadio != null && Preferences.getInt("EMAIL_KEY_10034", -1) == 2) {

            hardEncryptRadio.setChecked(true);

        }
    }

}
