/*
 * Dialog button handler that only closes the dialog, without touching the contact or any cached
 * list.
 */
package ect.emessager.email.view;

import android.content.DialogInterface;

class VipDismissListener implements DialogInterface.OnClickListener {
    final EMailContactListItem item;

    VipDismissListener(EMailContactListItem item) {
        this.item = item;
    }

    @Override
    public void onClick(DialogInterface dialog, int whichButton) {
        dialog.dismiss();
    }
}
