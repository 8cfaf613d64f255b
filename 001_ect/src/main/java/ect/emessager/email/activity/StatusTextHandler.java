/*
 * Sets the check-update text to the String carried in msg.obj and requests a redraw. The message
 * must carry a String or the cast fails. Nothing changes while the text view is null.
 */
package ect.emessager.email.activity;

import android.os.Handler;
import android.os.Message;

class StatusTextHandler extends Handler {
    final PreferenceActivity_CheckUpdate owner;

    StatusTextHandler(final PreferenceActivity_CheckUpdate owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(final Message msg) {
        String text = (String) msg.obj;
        if (null != owner.checkUpdateText && null != owner.checkUpdateText) {
            owner.checkUpdateText.setText(text);
            owner.checkUpdateText.postInvalidate();
        }
        super.handleMessage(msg);
    }
}
