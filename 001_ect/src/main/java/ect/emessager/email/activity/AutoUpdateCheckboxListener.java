/*
 * On each click, copies the checked state of wifiCheckBox into the default shared preferences
 * under key MUMM_10019. It commits at once, so the value is written before the click returns.
 */
package ect.emessager.email.activity;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;

class AutoUpdateCheckboxListener implements View.OnClickListener {
    final PreferenceActivity_CheckUpdate owner;

    AutoUpdateCheckboxListener(PreferenceActivity_CheckUpdate owner) {
        this.owner = owner;
    }

    public void onClick(View v) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(owner)
                .edit();
        if (owner.wifiCheckBox.isChecked()) {
            editor.putBoolean("MUMM_10019", true);
        } else {
            editor.putBoolean("MUMM_10019", false);
        }
        editor.commit();
    }
}
