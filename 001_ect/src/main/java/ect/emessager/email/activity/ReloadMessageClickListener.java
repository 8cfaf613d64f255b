/*
 * Reload listener that UpdateMessageUiRunnable attaches to the message content. A click reloads
 * the MessageView reached through the chain of owners.
 */
package ect.emessager.email.activity;

import android.view.View;

class ReloadMessageClickListener  implements View.OnClickListener {
    final UpdateMessageUiRunnable owner;

    ReloadMessageClickListener(UpdateMessageUiRunnable owner) {
        this.owner = owner;
    }

    public void onClick(View v) {
        owner.owner.owner.reload();
    }
}
