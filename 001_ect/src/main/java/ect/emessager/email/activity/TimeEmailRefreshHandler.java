/*
 * On every message, waits 100 ms on the handler's thread and then tells the list's CursorAdapter
 * that its data changed so the rows redraw. emailList must already hold a CursorAdapter when a
 * message arrives.
 */
package ect.emessager.email.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.CursorAdapter;

class TimeEmailRefreshHandler extends Handler {

    final TimeEmail timeEmailActivity;

    TimeEmailRefreshHandler(TimeEmail timeemail) {
        super();
        timeEmailActivity = timeemail;
    }

    public void handleMessage(Message msg) {
        try {
            // An interruption only prints the stack trace, and the notify still runs afterwards.
            Thread.sleep(100L);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        ((CursorAdapter) timeEmailActivity.emailList.getAdapter()).notifyDataSetChanged();
        super.handleMessage(msg);
    }
}
