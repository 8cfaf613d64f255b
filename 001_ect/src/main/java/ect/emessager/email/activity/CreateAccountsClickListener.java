/*
 * Click handler for the account creation screen. Only the back button is handled: it finishes the
 * activity, then plays the return transition.
 */
package ect.emessager.email.activity;

import android.view.View;

import ect.emessager.email.util.AnimationHelper;

class CreateAccountsClickListener implements View.OnClickListener {
    final EMailCreateAccounts activity;

    CreateAccountsClickListener(EMailCreateAccounts activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (view == activity.backButton) {
            activity.finish();
            AnimationHelper.playTransition(activity.context, AnimationHelper.setReturnAnimIds);
        }
    }
}
