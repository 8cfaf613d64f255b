/*
 * Keeps the normal and concise mode buttons of MessagelistShowMode mutually exclusive. Checking
 * either one unchecks the other, while unchecking a button leaves its partner unchanged.
 */
package ect.emessager.email.activity.setup;

import android.widget.CompoundButton;

class MessageListShowModeCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final MessagelistShowMode screen;

    MessageListShowModeCheckedListener(MessagelistShowMode screen) {
        this.screen = screen;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Buttons are matched by identity against the screen's two fields; events from any other
        // button are ignored.
        if (buttonView == screen.normalModeButton) {
            if (isChecked) {
                screen.conciseModeButton.setChecked(false);
            }
        } else if (buttonView == screen.conciseModeButton) {
            if (isChecked) {
                screen.normalModeButton.setChecked(false);
            }
        }
    }
}
