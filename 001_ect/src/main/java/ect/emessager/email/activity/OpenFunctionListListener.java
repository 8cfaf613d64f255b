/*
 * On click, starts the EMailFunctionList activity from the message list and then finishes the
 * list, so it leaves the back stack.
 */
package ect.emessager.email.activity;

import android.content.Intent;
import android.view.View;

class OpenFunctionListListener implements View.OnClickListener {
    final MessageList messageList;

    OpenFunctionListListener(MessageList list) {
        this.messageList = list;
    }

    @Override
    public void onClick(View v) {
        this.messageList.startActivity(new Intent(this.messageList, EMailFunctionList.class));
        this.messageList.finish();
    }
}
