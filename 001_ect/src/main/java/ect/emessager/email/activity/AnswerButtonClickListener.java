/*
 * Handles the OK and Cancel buttons of ModifyPWAnswerActivity. OK compares the typed answer with a
 * stored setting and, on a match, opens FWConfirmationActivity and closes the current screen.
 * Cancel closes the screen and plays the return transition.
 */
package ect.emessager.email.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import ect.emessager.email.R;
import ect.emessager.email.util.AnimationHelper;
import ect.emessager.email.util.SettingsHelper;

class AnswerButtonClickListener implements View.OnClickListener {
	final ModifyPWAnswerActivity activity;

    AnswerButtonClickListener(ModifyPWAnswerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.btn_ok:
            // The typed text is trimmed before each check, so leading or trailing spaces never
            // affect the match. Blank input is rejected before any comparison is made.
            String answer = SettingsHelper.getStringSetting("ESEC1049", "");
            if (activity.answerEdit.getText().toString().trim().length() == 0) {
                Toast.makeText(activity.context, R.string.esecure_answer_not_none, 2000).show();
            } else if (!answer.equals(activity.answerEdit.getText().toString().trim())) {
                Toast.makeText(activity.context, R.string.esecure_answer_not_correct, 2000).show();
            } else if (answer.equals(activity.answerEdit.getText().toString().trim())) {

                Intent intent = new Intent(activity.context, FWConfirmationActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent);
                // The answer screen is finished after the next screen starts, so pressing back
                // does not return to it.
                activity.finish();
            }
            break;
        case R.id.btn_cancel:
            activity.finish();
            AnimationHelper.playTransition(activity, AnimationHelper.setReturnAnimIds);
            break;
        }
    }

}
