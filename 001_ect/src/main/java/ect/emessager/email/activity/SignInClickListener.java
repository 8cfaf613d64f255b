package ect.emessager.email.activity;

import android.view.View;

/**
 * The sign-in button of the account list's sign-in dialog: requests the sign-in points in the
 * background; EmoneySignInTask reports the outcome to the account list's handler.
 */
class SignInClickListener implements View.OnClickListener {
    final Accounts owner;

    SignInClickListener(Accounts owner) {
        this.owner = owner;
    }

    public void onClick(View v) {
        new Thread(new EmoneySignInTask(this)).start();
    }
}
