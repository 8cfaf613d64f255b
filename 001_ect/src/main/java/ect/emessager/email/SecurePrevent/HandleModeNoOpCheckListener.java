/*
 * Check-change listener for HandleMode whose callback is empty, so attaching it changes no
 * preference or view.
 */
package ect.emessager.email.SecurePrevent;

import android.widget.CompoundButton;

class HandleModeNoOpCheckListener implements CompoundButton.OnCheckedChangeListener {
    final HandleMode handleMode;

    HandleModeNoOpCheckListener(HandleMode handlemode) {
        handleMode = handlemode;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundbutton, boolean flag) {
    }
}
