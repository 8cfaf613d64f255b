/*
 * Dialog button listener used with PasswordDialogClickListener. It hides the soft keyboard for the
 * given input field and then dismisses the dialog.
 */
package ect.emessager.email.activity;

import android.content.DialogInterface;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * hide the keyboard and dismiss the dialog
 */
class HideKeyboardDismissListener implements android.content.DialogInterface.OnClickListener {
    final PasswordDialogClickListener owner;

    private final InputMethodManager inputManager;

    private final EditText inputField;

    HideKeyboardDismissListener(PasswordDialogClickListener owner, InputMethodManager inputManager, EditText inputField) {
        this.owner = owner;
        this.inputManager = inputManager;
        this.inputField = inputField;
    }

    public void onClick(DialogInterface dialog, int which) {
        // The keyboard is hidden using the field's window token before the dialog is dismissed,
        // while the field is still attached. Flag 0 asks for no special hide behaviour.
        inputManager.hideSoftInputFromWindow(inputField.getWindowToken(), 0);
        dialog.dismiss();
    }
}
