/*
 * Shows the String in a message's obj as a short toast, so the download thread can report errors
 * and cancellations on the handler's thread.
 */
package ect.emessager.email.util;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class ToastHandler extends Handler {
    final AppUpdater owner;

    ToastHandler(AppUpdater owner) {
        super();
        this.owner = owner;
    }

    public void handleMessage(Message msg) {
        String message = (String) msg.obj;
        Toast toast = Toast.makeText(owner.context, message, Toast.LENGTH_SHORT);
        toast.show();
    }
}
