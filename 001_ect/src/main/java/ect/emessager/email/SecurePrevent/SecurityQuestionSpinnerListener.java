/*
 * Reacts to a choice in EasyPreventTheft's kind spinner. It clears the password field, sets the
 * hint for the chosen item, and records both the chosen index and its option letter on the screen.
 */
package ect.emessager.email.SecurePrevent;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import ect.emessager.email.R;
import ect.emessager.email.util.SettingsHelper;

class SecurityQuestionSpinnerListener implements AdapterView.OnItemSelectedListener {
    final EasyPreventTheft theft;

    SecurityQuestionSpinnerListener(EasyPreventTheft easypreventtheft) {
        theft = easypreventtheft;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterview, View view, int i, long l) {
        // Until ESEC1047 is set, the spinner is moved back to item 0 and a toast is shown. The
        // rest of the method still runs with the index i it received.
        if (!SettingsHelper.getBooleanSetting("ESEC1047", false)) {
            Toast.makeText(theft.context, theft.getString(R.string.private_lock_phone_first), 2000).show();
            theft.kindSpinner.setSelection(0);
            theft.passwordInput.setHint(R.string.private_input_password_theft);
        }
        if (i == 0) {
            theft.passwordInput.setHint(R.string.private_input_password_theft);
            theft.passwordInput.setText("");
        } else {
            theft.passwordInput.setHint(R.string.private_input_password_theft_control);
            theft.passwordInput.setText("");
        }
        theft.selectedKind = i;
        // The index i must be valid for optionLetters, so the spinner may not offer more items
        // than that array holds. SetupClickListener later reads this letter as the tag for the
        // password.
        theft.password = EasyPreventTheft.optionLetters[i];
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterview) {
    }
}
