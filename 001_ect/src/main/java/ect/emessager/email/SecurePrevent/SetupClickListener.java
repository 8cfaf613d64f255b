/*
 * Handles EasyPreventTheft's send and change-code buttons. Send validates the phone number and
 * password fields and tags the password with the spinner's letter. It then sends both through
 * RemoteCommandHelper and sets EasyPreventTheft.initialized. Change-code switches both inputs
 * between two key listeners, tracked by inputMode.
 */
package ect.emessager.email.SecurePrevent;

import android.view.View;
import android.widget.Toast;

import ect.emessager.email.R;
import ect.emessager.email.util.AppHelper;
import ect.emessager.email.util.TagUtil;

class SetupClickListener implements View.OnClickListener {
    final EasyPreventTheft theft;

    SetupClickListener(EasyPreventTheft easypreventtheft) {
        theft = easypreventtheft;
    }

    @Override
    public void onClick(View view) {
        if (view == theft.sendButton) {
            // Nothing happens, not even a toast, when AppHelper.isSecureEnabled returns false.
            if (!AppHelper.isSecureEnabled(theft.context))
                return;
            String s = theft.phoneInput.getText().toString();
            String s1 = theft.passwordInput.getText().toString();
            if (s.equals("") || !RemoteCommandHelper.isPhoneNumber(s)) {
                Toast.makeText(theft.context, theft.getString(R.string.phone_number_can_not_none), 2000).show();
                return;
            }
            if (s1.equals("")) {
                Toast.makeText(theft.context, theft.getString(R.string.security_password_can_not_none), 2000).show();
                return;
            }
            // An empty theft.password leaves the typed password unchanged. Any other value is
            // added to it through TagUtil.appendTag before sending.
            if (!"".equals(theft.password)) {
                s1 = TagUtil.appendTag(s1, theft.password);
            }
            Toast.makeText(theft.context, (new StringBuilder(String.valueOf(theft.kindSpinner.getSelectedItem().toString()))).append(theft.getString(R.string.command_send_success)).toString(), 2000).show();
            RemoteCommandHelper.sendCommand(theft.context, s, s1);
            EasyPreventTheft.initialized = true;
            return;
        }
        if (view == theft.changeCodeButton) {
            // Mode 3 switches both fields to textListener and sets mode 1. Mode 1 switches them to
            // digitListener and sets mode 3. Any other inputMode value leaves the listeners as
            // they are.
            if (theft.inputMode == 3) {
                theft.phoneInput.setKeyListener(theft.textListener);
                theft.passwordInput.setKeyListener(theft.textListener);
                theft.inputMode = 1;
                return;
            }
            if (theft.inputMode == 1) {
                theft.phoneInput.setKeyListener(theft.digitListener);
                theft.passwordInput.setKeyListener(theft.digitListener);
                theft.inputMode = 3;
                return;
            }
        }
    }
}
