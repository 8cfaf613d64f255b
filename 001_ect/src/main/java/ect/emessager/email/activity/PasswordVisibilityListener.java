/*
 * Toggle on the password dialog that switches the field between the owner's numeric and text key
 * listeners. It records the choice in keyListenerType, 3 for numeric and 1 for text; any other
 * value leaves the field unchanged.
 */
package ect.emessager.email.activity;

import android.view.View;
import android.widget.EditText;

class PasswordVisibilityListener implements View.OnClickListener {
    final PasswordDialogClickListener owner;
    private final EditText editText;

    PasswordVisibilityListener(PasswordDialogClickListener owner,
            EditText editText) {
        this.owner = owner;
        this.editText = editText;
    }

    @Override
    public void onClick(View v) {
        if (owner.owner.keyListenerType == 3) {
            editText
                    .setKeyListener(owner.owner.textKeyListener);
            owner.owner.keyListenerType = 1;
        } else if (owner.owner.keyListenerType == 1) {
            editText
                    .setKeyListener(owner.owner.numberKeyListener);
            owner.owner.keyListenerType = 3;
        }
    }
}
