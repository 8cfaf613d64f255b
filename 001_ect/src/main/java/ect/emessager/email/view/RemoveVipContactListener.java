/*
 * Confirm-button handler that removes one contact from the VIP list: deletes its row by "_id"
 * through the VIP provider and, only if a row went, removes the cached list 2 entry, which also
 * clears its VIP-table entry, and notifies the shared listener. A toast reports the outcome, and
 * the dialog closes either way.
 */
package ect.emessager.email.view;

import android.content.DialogInterface;
import android.widget.Toast;

import ect.emessager.email.R;
import ect.emessager.email.util.EMailVipContentProvider;

import java.util.Map;

class RemoveVipContactListener implements DialogInterface.OnClickListener {

    private final Map contact;
    final EMailContactListItem item;

    RemoveVipContactListener(EMailContactListItem item, Map map) {
        this.item = item;
        contact = map;
    }

    @Override
    public void onClick(DialogInterface dialog, int whichButton) {
        EMailVipContentProvider.setFilterType(2);// 放到重要联系人表的联系人数据
        // The entry's "_id" must be non-null, since toString is called on it before the null check
        // below.
        int count = item
                .getContext()
                .getContentResolver()
                .delete(EMailVipContentProvider.CONTENT_URI, " _id = ? ",
                        new String[] { contact.get("_id").toString() });
        if (count > 0) {
            // Runs only after the provider removed a row, so the cached list and the VIP table
            // never lose an entry that the provider still holds.
            ContactCache2
                    .removeContactById(
                            2,
                            contact.get("_id") != null ? contact.get("_id")
                                    .toString() : "");
            if (EMailContactListItem.contactListener != null) {
                EMailContactListItem.contactListener.onContactsChanged();
            }
            Toast.makeText(
                    item.getContext(),
                    item.getContext().getString(
                            R.string.rem_vip_contact_success), 2000).show();
        } else {
            Toast.makeText(
                    item.getContext(),
                    item.getContext().getString(
                            R.string.rem_vip_contact_unsuccess), 2000).show();
        }
        dialog.dismiss();
    }
}
