/*
 * On any message, whatever its content, starts EMailFunctionList as a new task and then finishes
 * the Accounts screen.
 */
package ect.emessager.email.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

class RedirectHandler extends Handler {
    final Accounts owner;

    RedirectHandler(Accounts owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        Intent intent = new Intent();
        intent.setClass(owner.context, EMailFunctionList.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        owner.startActivity(intent);
        owner.finish();
        super.handleMessage(msg);
    }
}
