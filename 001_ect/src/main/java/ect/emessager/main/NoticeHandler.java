/*
 * Takes messages whose obj is an Intent, adds FLAG_ACTIVITY_NEW_TASK so the intent can start from
 * a non-activity context, and starts it with the owner's stored context field.
 */
package ect.emessager.main;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

class NoticeHandler extends Handler {

    final VipInitializer owner;

    NoticeHandler(VipInitializer owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message message) {
        Intent intent = (Intent) message.obj;
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        owner.context.startActivity(intent);
        super.handleMessage(message);
    }

}
