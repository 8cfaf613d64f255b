/*
 * Dismisses the clicked dialog for any button; it serves as the cancel button of the find-password
 * dialog.
 */
package ect.emessager.email.util;

import android.content.DialogInterface;

class DismissButtonListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int whichButton) {
        dialog.dismiss();
    }
}
