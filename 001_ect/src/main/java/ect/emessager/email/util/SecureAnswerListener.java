/*
 * OK-button listener for the find-password dialog. It compares the typed text with the stored
 * answer exactly, with case and spaces counted. A match opens the password settings dialog; any
 * other text shows a toast saying the answer is wrong.
 */
package ect.emessager.email.util;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

import ect.emessager.email.R;

class SecureAnswerListener implements DialogInterface.OnClickListener {
    private final String answer;
    private final EditText edt_answer;
    private final Context context;

    SecureAnswerListener(String answer, EditText edt_answer, Context context) {
        this.answer = answer;
        this.edt_answer = edt_answer;
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int whichButton) {
        // Example: stored "Blue" and typed "blue " do not match, so the toast is shown.
        if (answer.equals(edt_answer.getText().toString())) {
            AppHelper.showPasswordSettingsDialog(context);
        } else if (!answer.equals(edt_answer.getText().toString())) {
            Toast.makeText(context,
                    context.getString(R.string.esecure_answer_not_correct),
                    2000).show();
        }
    }
}
