/*
 * Confirm-button handler that removes one contact from the company list: deletes its row by "_id"
 * through the VIP provider and, only if a row went, removes the cached list 3 entry and notifies
 * the shared listener. A toast reports the outcome, and the dialog closes either way.
 */
package ect.emessager.email.view;

import android.content.DialogInterface;
import android.widget.Toast;

import ect.emessager.email.R;
import ect.emessager.email.util.EMailVipContentProvider;

import java.util.Map;

class RemoveCompanyContactListener implements DialogInterface.OnClickListener {

    private final Map contact;
    final EMailContactListItem item;

    RemoveCompanyContactListener(EMailContactListItem item, Map map) {
        this.item = item;
        contact = map;
    }

    @Override
    public void onClick(DialogInterface dialog, int whichButton) {
        // Filter type 3 equals the company list key in ContactCache2; company and VIP rows share
        // this provider, and the filter is set before the delete.
        EMailVipContentProvider.setFilterType(3);
        // The entry's "_id" must be non-null, since toString is called on it before the null check
        // below.
        int count = item
                .getContext()
                .getContentResolver()
                .delete(EMailVipContentProvider.CONTENT_URI, " _id = ? ",
                        new String[] { contact.get("_id").toString() });
        if (count > 0) {
            // Runs only after the provider removed a row, so cache and table stay in step; a
            // company entry whose address is in the VIP table is dropped from it too.
            ContactCache2
                    .removeContactById(
                            3,
                            contact.get("_id") != null ? contact.get("_id")
                                    .toString() : "");
            if (EMailContactListItem.contactListener != null) {
                EMailContactListItem.contactListener.onContactsChanged();
            }
            Toast.makeText(
                    item.getContext(),
                    item.getContext().getString(
                            R.string.email_rem_company_contact_success), 2000)
                    .show();
        } else {
            Toast.makeText(
                    item.getContext(),
                    item.getContext().getString(
                            R.string.email_rem_company_contact_unsuccess), 2000)
                    .show();
        }
        dialog.dismiss();
    }
}
