/*
 * Watches the answer field. Once its text is longer than 8 characters, it posts message code 1 to
 * the activity's handler, which does the truncation after this callback returns.
 */
package ect.emessager.email.activity;

import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;

class AnswerTextWatcher implements TextWatcher {

	final ModifyPWAnswerActivity activity;

    AnswerTextWatcher(ModifyPWAnswerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
            int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // For example, typing a ninth character gives length 9, which is more than 8, so a message
        // is sent. At 8 or fewer characters nothing is posted.
        if (s.length() > 8) {
            Message msg = activity.handler.obtainMessage();
            msg.what = 1;
            activity.handler.sendMessage(msg);
        }
    }

}
