/*
 * Keeps a password EditText within ChangeEntry's maximum length, which is read from
 * getPasswordLength()[1]; each message carries the field in obj. Codes 1 and 2 run the same check.
 * If the trimmed text is longer than the maximum, it is cut and a toast names the limit. Text at
 * the limit, or one character over before trimming, is replaced by its trimmed form. Any other
 * code goes straight to the base Handler.
 */
package ect.emessager.email.SecurePrevent;

import android.os.Handler;
import android.os.Message;
import android.widget.EditText;
import android.widget.Toast;

import ect.emessager.email.R;

class PasswordLengthHandler extends Handler {
    final ChangeEntry entry;

    PasswordLengthHandler(ChangeEntry changeentry) {
        entry = changeentry;
    }

    public void handleMessage(Message message) {
        // Only what 1 and 2 are handled, and obj must be an EditText or the cast throws. Example
        // with a maximum of 6: "1234567" trims to 7 characters, so it becomes "123456" and the
        // toast shows 6.
        switch (message.what) {
        case 1: 
            EditText edittext = (EditText) message.obj;
            if (edittext.getText().toString().trim().length() > ChangeEntry
                    .getPasswordLength()[1]) {
                // The cut takes the first characters of the untrimmed text, so leading spaces
                // count toward the limit.
                edittext.setText(edittext.getText().toString()
                        .subSequence(0, ChangeEntry.getPasswordLength()[1]));
                // After setText, the cursor is put back at the end of the new text so typing
                // continues from there.
                edittext.setSelection(edittext.getText().toString().length());
                Toast.makeText(
                        entry.context,
                        entry.getString(
                                R.string.p_too_long,
                                new Object[] { Integer.valueOf(ChangeEntry
                                        .getPasswordLength()[1]) }), 2000)
                        .show();
            } else if (edittext.getText().toString().trim().length() == ChangeEntry
                    .getPasswordLength()[1]
                    || edittext.getText().toString().length() == ChangeEntry
                            .getPasswordLength()[1] + 1) {
                // Reached when the trimmed length equals the maximum or the raw length is one
                // more. For example, with 6, the trailing space in "123456 " is dropped and the
                // field keeps 6 characters.
                edittext.setText(edittext.getText().toString().trim());
                edittext.setSelection(edittext.getText().toString().length());
            }
        	break;
        case 2:
        	// Same handling as code 1, for a field sent with code 2.
        	EditText edittext1 = (EditText) message.obj;
            if (edittext1.getText().toString().trim().length() > ChangeEntry
                    .getPasswordLength()[1]) {
            	edittext1.setText(edittext1.getText().toString()
                        .subSequence(0, ChangeEntry.getPasswordLength()[1]));
            	edittext1.setSelection(edittext1.getText().toString().length());
                Toast.makeText(
                        entry.context,
                        entry.getString(
                                R.string.p_too_long,
                                new Object[] { Integer.valueOf(ChangeEntry
                                        .getPasswordLength()[1]) }), 2000)
                        .show();
            } else if (edittext1.getText().toString().trim().length() == ChangeEntry
                    .getPasswordLength()[1]
                    || edittext1.getText().toString().length() == ChangeEntry
                            .getPasswordLength()[1] + 1) {
            	edittext1.setText(edittext1.getText().toString().trim());
            	edittext1.setSelection(edittext1.getText().toString().length());
            }
        	break;
        }
        super.handleMessage(message);
    }
}
