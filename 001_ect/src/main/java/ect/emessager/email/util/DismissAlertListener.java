/*
 * Dismisses the dialog the click came from, whatever the button; it serves as the OK button of the
 * password settings dialog.
 */
package ect.emessager.email.util;

import android.content.DialogInterface;

class DismissAlertListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int whichButton) {
        dialog.dismiss();
    }
}
