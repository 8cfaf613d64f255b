/*
 * Dialog button handler that just closes the dialog; no contact data or cached list is changed.
 */
package ect.emessager.email.view;

import android.content.DialogInterface;

class ContactDismissListener implements DialogInterface.OnClickListener {

    final EMailContactListItem item;

    ContactDismissListener(EMailContactListItem item) {
        this.item = item;
    }

    @Override
    public void onClick(DialogInterface dialog, int whichButton) {
        dialog.dismiss();
    }

}
