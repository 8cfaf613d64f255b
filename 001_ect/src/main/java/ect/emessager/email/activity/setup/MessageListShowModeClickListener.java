/*
 * Routes clicks on either mode's row layout or its button to MessagelistShowMode.selectMode. It
 * passes that mode's button and the key string of the MessageListMode stored as the button's tag.
 */
package ect.emessager.email.activity.setup;

import android.view.View;

import ect.emessager.email.Emun.MessageListMode;

class MessageListShowModeClickListener implements View.OnClickListener {
    final MessagelistShowMode screen;

    MessageListShowModeClickListener(MessagelistShowMode screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View v) {
        // A click on the row is handled the same way as a click on the button inside it.
        if (v == screen.normalModeLayout || v == screen.normalModeButton) {
            // The button's tag must hold a MessageListMode; any other object fails the cast.
            screen.selectMode(screen.normalModeButton, ((MessageListMode)screen.normalModeButton.getTag()).getKey_str());
        } else if (v == screen.conciseModeLayout || v == screen.conciseModeButton) {
            screen.selectMode(screen.conciseModeButton, ((MessageListMode) screen.conciseModeButton.getTag()).getKey_str());
        }
    }
}
