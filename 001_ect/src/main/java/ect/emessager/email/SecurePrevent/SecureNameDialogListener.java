/*
 * Dialog button handler for entering a secure name. A non-empty name from the text field is saved
 * as an encoded string under EMAIL_KEY_10033, and an empty field shows a toast instead.
 */
package ect.emessager.email.SecurePrevent;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

import ect.emessager.email.Preferences;
import ect.emessager.email.R;

class SecureNameDialogListener implements DialogInterface.OnClickListener {
    final ModifySecurePassword password;
    private final EditText text;

    SecureNameDialogListener(ModifySecurePassword modifysecurepassword, EditText edittext) {
        password = modifysecurepassword;
        text = edittext;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i) {
        if (!text.getText().toString().equals("")) {
            Preferences.putEncodedString("EMAIL_KEY_10033", text.getText().toString());
        }
        else if (text.getText().toString().equals("")) {
                Toast.makeText(password.context, password.getString(R.string.input_secure_name_can_none), 2000).show();
        }
        // The dialog is dismissed in both cases, so an empty entry is rejected without leaving the
        // dialog open for another try.
        dialoginterface.dismiss();
    }
}
