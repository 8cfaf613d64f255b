/*
 * On each click, copies the checked state of gprsCheckBox into the default shared preferences
 * under key MUMM_10020. It commits at once, so the value is written before the click returns.
 */
package ect.emessager.email.activity;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;

class OtherCheckboxListener implements View.OnClickListener {
    final PreferenceActivity_CheckUpdate owner;

    OtherCheckboxListener(PreferenceActivity_CheckUpdate owner) {
        this.owner = owner;
    }

    public void onClick(View v) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(owner)
                .edit();
        if (owner.gprsCheckBox.isChecked()) {
            editor.putBoolean("MUMM_10020", true);
        } else {
            editor.putBoolean("MUMM_10020", false);
        }
        editor.commit();
    }
}
