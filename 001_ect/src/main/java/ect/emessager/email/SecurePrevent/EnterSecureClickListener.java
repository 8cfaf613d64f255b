/*
 * Routes a click on the first-password row or the each-time row, or on that row's radio button, to
 * EnterSecureMode.saveChoice along with that radio and its preference key. Clicks on any other
 * view do nothing.
 */
package ect.emessager.email.SecurePrevent;

import android.view.View;

class EnterSecureClickListener implements View.OnClickListener {
    final EnterSecureMode enterMode;

    EnterSecureClickListener(EnterSecureMode entersecuremode) {
        enterMode = entersecuremode;
    }

    @Override
    public void onClick(View view) {
        if (view == enterMode.firstPasswordLayout || view == enterMode.firstPasswordRadio) {
            enterMode.saveChoice(enterMode.firstPasswordRadio, "EMAIL_KEY_10026");
        } else if (view == enterMode.eachTimeLayout || view == enterMode.eachTimeRadio) {
            enterMode.saveChoice(enterMode.eachTimeRadio, "EMAIL_KEY_10027");
        }
    }
}
