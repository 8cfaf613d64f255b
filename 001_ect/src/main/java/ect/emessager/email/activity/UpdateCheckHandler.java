/*
 * For message code 1, ends the check on the owner and, if an UpdateManager exists, tells it to
 * suppress its notice. Other codes do nothing. Any pending messages with the same code are then
 * removed.
 */
package ect.emessager.email.activity;

import android.os.Handler;
import android.os.Message;

class UpdateCheckHandler extends Handler {
    final PreferenceActivity_CheckUpdate owner;

    UpdateCheckHandler(PreferenceActivity_CheckUpdate owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        case 1:
            owner.finishCheck();
            if (null != owner.updateManager) {
                owner.updateManager.setSuppressNotice(true);
            }
            break;
        default:
            break;
        }
        removeMessages(msg.what);
        super.handleMessage(msg);
    }
}
