/*
 * Cuts the focused EditText down to its first 8 characters when a message arrives.
 * AnswerTextWatcher posts that message whenever the text grows past 8 characters.
 */
package ect.emessager.email.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.EditText;

class AnswerLengthHandler extends Handler {
    final ModifyPWAnswerActivity activity;

    AnswerLengthHandler(ModifyPWAnswerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (activity.getCurrentFocus() instanceof EditText) {
            EditText et = (EditText) activity.getCurrentFocus();
            if (et.getText().toString().length() > 8) {
                et.setText(et.getText().toString().substring(0, 8));
            }
            // Clears any other queued messages with the same code, so a burst of typing that
            // posted several truncation requests is handled once.
            removeMessages(msg.what);
            super.handleMessage(msg);
        }
    }

}
