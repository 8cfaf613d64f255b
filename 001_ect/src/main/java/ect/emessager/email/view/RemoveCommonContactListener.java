/*
 * Confirm-button handler that removes one contact from the common list: deletes its row by "_id"
 * through the common provider and, only if a row went, removes the cached list 4 entry and
 * notifies the shared listener. A toast reports success or failure, and the dialog closes either
 * way.
 */
package ect.emessager.email.view;

import android.content.DialogInterface;
import android.widget.Toast;

import ect.emessager.email.R;
import ect.emessager.email.util.EMailCommonContentProvider;
import ect.emessager.email.util.LogHelper;

import java.util.Map;

class RemoveCommonContactListener implements DialogInterface.OnClickListener {

    private final Map contact;
    final EMailContactListItem item;

    RemoveCommonContactListener(EMailContactListItem item, Map map) {
        this.item = item;
        contact = map;
    }

    @Override
    public void onClick(DialogInterface dialog, int arg1) {
        // Filter type 4 equals the common list key in ContactCache2 and is set on the provider
        // before the delete runs.
        EMailCommonContentProvider.setFilterType(4);
        LogHelper.info("emaillog", "移出的常用联系人ID="
                + contact.get("_id").toString());
        // The entry's "_id" must be non-null, since it is read with toString here and in the log
        // line above.
        int count = item
                .getContext()
                .getContentResolver()
                .delete(EMailCommonContentProvider.CONTENT_URI, " _id = ? ",
                        new String[] { contact.get("_id").toString() });
        if (count > 0) {
            // removeContactById also drops the address from the VIP table if it is listed there;
            // the common table is left as it is.
            ContactCache2
                    .removeContactById(
                            4,
                            contact.get("_id") != null ? contact.get("_id")
                                    .toString() : "");
            if (EMailContactListItem.contactListener != null) {
                EMailContactListItem.contactListener.onContactsChanged();
            }
            Toast.makeText(
                    item.getContext(),
                    item.getContext().getString(
                            R.string.rem_common_contact_success), 2000).show();
        } else {
            Toast.makeText(
                    item.getContext(),
                    item.getContext().getString(
                            R.string.rem_common_contact_unsuccess), 2000)
                    .show();
        }
        dialog.dismiss();
    }

}
