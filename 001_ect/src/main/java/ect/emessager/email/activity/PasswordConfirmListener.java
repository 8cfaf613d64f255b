/*
 * Checks the password typed in the dialog against a stored setting. On a match it unlocks and
 * redisplays the current message, hides the confirm button and sets MessageList.forceRefresh.
 * Otherwise it shows a toast. The keyboard is hidden in both cases.
 */
package ect.emessager.email.activity;

import android.content.DialogInterface;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import ect.emessager.email.R;
import ect.emessager.email.util.SettingsHelper;

/**
 * Confirm password
 */
class PasswordConfirmListener implements  android.content.DialogInterface.OnClickListener {
    final PasswordDialogClickListener owner;

    private final EditText passwordField;
    private final Button confirmButton;
    private final InputMethodManager inputManager;

    PasswordConfirmListener(PasswordDialogClickListener owner, EditText passwordField, Button confirmButton,
                            InputMethodManager inputManager) {
        this.owner = owner;
        this.passwordField = passwordField;
        this.confirmButton = confirmButton;
        this.inputManager = inputManager;
    }

    public void onClick(DialogInterface dialog, int which) {
        String pswTemp = SettingsHelper.getStringSetting("ESEC10030", "");
        // A stored value that is empty never matches, so nothing unlocks when no password is
        // saved. The typed text is compared exactly, without trimming.
        if (!"".equals(pswTemp) && passwordField.getText().toString().equals(pswTemp)) {
            // Unlocking comes first. The message is then shown again using the view's current
            // account, folder name, uid and message.
            owner.owner.unlockMessage();
            owner.owner.showMessageLoaded(owner.owner.account, owner.owner.messageReference.folderName,
                    owner.owner.messageReference.uid, owner.owner.message);
            confirmButton.setVisibility(View.GONE);
            MessageList.forceRefresh  = true;
        }else {
            Toast.makeText(owner.owner, R.string.not_password,
                    2000).show();
        }
        // This runs after either branch, so the keyboard closes whether or not the password was
        // accepted.
        inputManager.hideSoftInputFromWindow(passwordField.getWindowToken(), 0);
    }
}
