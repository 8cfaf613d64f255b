/*
 * Click listener that closes the given InputInviteEidActivity; it is attached to that activity's
 * noVerifyButton.
 */
package ect.emessager.main.emoney;

import android.view.View;

class FinishOnClickListener implements View.OnClickListener{
    final InputInviteEidActivity activity;

    FinishOnClickListener(InputInviteEidActivity activity1){
        activity = activity1;
    }

    @Override
    public void onClick(View v){
        activity.finish();
    }
}
