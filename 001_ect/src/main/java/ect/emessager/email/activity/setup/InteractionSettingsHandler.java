/*
 * Handler that limits the two password entry fields of InteractionSettings to ten characters.
 * Message code 0x01 carries the first field's text and 0x02 the confirmation field's; any other
 * code is only passed on to super.
 */
package ect.emessager.email.activity.setup;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import ect.emessager.email.R;

class InteractionSettingsHandler extends Handler {
    final InteractionSettings screen;

    InteractionSettingsHandler(InteractionSettings screen) {
        this.screen = screen;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        case 0x01:
            // msg.obj must be non-null, because toString is called on it directly.
            String temp = msg.obj.toString();

            // Example: a 12-character text shows the maximum-length toast and the field is reset
            // to its first 10 characters. Ten or fewer characters leave the field untouched.
            if (temp.length() > 10) {
                Toast.makeText(this.screen,
                        this.screen.getResources().getString(R.string.input_max_lenght),
                        2000).show();
                this.screen.passwordFirsttInput.setText(temp.substring(0, 10));
            }

            break;

        case 0x02:
            temp = msg.obj.toString();

            if (temp.length() > 10) {
                Toast.makeText(this.screen,
                        this.screen.getResources().getString(R.string.input_max_lenght),
                        2000).show();
                this.screen.passwordAgainInput.setText(temp.substring(0, 10));
            }

            break;

        default:
            break;
        }

        super.handleMessage(msg);
    }
}
