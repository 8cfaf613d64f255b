/*
 * Starts the Intent carried in a message's obj on the owner's context, so the download thread can
 * open an activity through this handler's thread.
 */
package ect.emessager.email.util;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

class ActivityStartHandler extends Handler {
    final AppUpdater owner;

    ActivityStartHandler(AppUpdater owner) {
        super();
        this.owner = owner;
    }

    public void handleMessage(Message msg) {
        Intent intent = (Intent) msg.obj;
        // setFlags replaces any flags the sender set, so only FLAG_ACTIVITY_NEW_TASK remains.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        owner.context.startActivity(intent);
        super.handleMessage(msg);
    }
}
