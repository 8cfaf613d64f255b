/*
 * Dialog button listener used with PasswordDialogClickListener. It opens the find-password dialog
 * for that listener's owner, hides the keyboard for the input field and closes the current dialog.
 */
package ect.emessager.email.activity;

import android.content.DialogInterface;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import ect.emessager.email.util.AppHelper;

/**
 * Re-set Password
 */
class ResetAndDismissListener implements  android.content.DialogInterface.OnClickListener {
    final PasswordDialogClickListener owner;

    private final InputMethodManager inputManager;
    private final EditText inputField;

    ResetAndDismissListener(PasswordDialogClickListener owner, InputMethodManager inputManager, EditText inputField) {
        this.owner = owner;
        this.inputManager = inputManager;
        this.inputField = inputField;
    }

    public void onClick(DialogInterface dialog, int which) {
        // The find-password dialog is requested first. The keyboard is then hidden and this dialog
        // dismissed.
        AppHelper.showFindPasswordDialog(owner.owner);
        inputManager.hideSoftInputFromWindow(inputField.getWindowToken(), 0);
        dialog.dismiss();
    }
}
