/*
 * Handles clicks on HandleMode's send-alarm and delete rows, each made of a check box inside a
 * clickable layout.
 */
package ect.emessager.email.SecurePrevent;

import android.view.View;

class HandleModeClickListener implements View.OnClickListener {
    final HandleMode handleMode;

    HandleModeClickListener(HandleMode handlemode) {
        handleMode = handlemode;
    }

    @Override
    public void onClick(View view) {
        if (view == handleMode.sendAlarmCheckBox || view == handleMode.sendAlarmLayout) {
            // Only a click on the check box itself inverts its state here; a click on the
            // surrounding layout skips the toggle. In both cases the matching restore method runs
            // afterwards.
            if (view == handleMode.sendAlarmCheckBox)
                handleMode.sendAlarmCheckBox.setChecked(!handleMode.sendAlarmCheckBox.isChecked());
            handleMode.restoreSendAlarmState();
        } else if (view == handleMode.deleteCheckBox || view == handleMode.deleteLayout) {
            if (view == handleMode.deleteCheckBox)
                handleMode.deleteCheckBox.setChecked(!handleMode.deleteCheckBox.isChecked());
            handleMode.restoreDeleteState();
        }
    }
}
