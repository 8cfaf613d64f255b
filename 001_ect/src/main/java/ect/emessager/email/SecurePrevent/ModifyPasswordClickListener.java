/*
 * Opens follow-up screens from two buttons on ModifySecurePassword. Each activity is started from
 * that screen, and then the shared setting transition is played on its context.
 */
package ect.emessager.email.SecurePrevent;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import ect.emessager.email.R;
import ect.emessager.email.activity.FWConfirmationActivity;
import ect.emessager.email.activity.ModifyPWAnswerActivity;
import ect.emessager.email.util.AnimationHelper;
import ect.emessager.email.util.SettingsHelper;

class ModifyPasswordClickListener implements View.OnClickListener {
    final ModifySecurePassword password;

    ModifyPasswordClickListener(ModifySecurePassword modifysecurepassword) {
        password = modifysecurepassword;
    }

    @Override
    public void onClick(View view) {
        // A view with any other id falls through the switch, and nothing happens.
        switch (view.getId()) {
            case R.id.btn_setting_pw_guard:
                Intent intent1 = new Intent(password.context, FWConfirmationActivity.class);
                password.startActivity(intent1);
                AnimationHelper.playTransition(password.context, AnimationHelper.setAnimIds);
                break;
            case R.id.btn_modify_pw_question:
                // The question screen opens only when ESEC1048 holds a non-empty string. A missing
                // setting reads as the default empty string, so it also shows the toast instead of
                // starting the activity.
                if ("".equals(SettingsHelper.getStringSetting("ESEC1048", ""))) {
                    Toast.makeText(password.context, R.string.esecure_had_no_question, 2000).show();
                } else {
                    Intent intent2 = new Intent(password.context, ModifyPWAnswerActivity.class);
                    password.startActivity(intent2);
                    AnimationHelper.playTransition(password.context, AnimationHelper.setAnimIds);
                }
                break;
        }
    }
}
