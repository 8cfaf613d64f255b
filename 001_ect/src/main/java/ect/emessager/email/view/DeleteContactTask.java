/*
 * Deletes a contact after the delete is confirmed. Ids, name and address come from the map tagged
 * on the list item: the system e-mail row and its list 1 cache entry are removed, and name,
 * address and the chosen id go to EmailAddressStore. The address from the constructor's map is
 * then removed from the common and VIP provider tables and the matching cached lists. Finally the
 * shared contact listener is notified and the item's update handler is messaged, with toasts
 * reporting each outcome.
 */
package ect.emessager.email.view;

import android.content.ContentUris;
import android.net.Uri;
import android.os.Message;
import android.provider.ContactsContract;
import android.widget.Toast;

import ect.emessager.email.R;
import ect.emessager.email.activity.EMailContactList;
import ect.emessager.email.mail.store.EmailAddressStore;
import ect.emessager.email.util.EMailCommonContentProvider;
import ect.emessager.email.util.EMailVipContentProvider;
import ect.emessager.email.util.LogHelper;

import java.util.Map;

class DeleteContactTask implements Runnable {

    private final Map contact;
    final DeleteContactConfirmListener owner;

    DeleteContactTask(DeleteContactConfirmListener owner, Map map) {
        this.owner = owner;
        contact = map;
    }

    @Override
    public void run() {
        // Without a tag nothing is deleted; only a log line records it.
        if (((Map) owner.item.getTag()) == null) {
            LogHelper.print("(Map<String, Object>) EMailContactListItem.this.getTag() : "
                    + (((Map) owner.item.getTag()) == null));
        } else {
            Uri uri = null;
            long id = 0;
            String rawContactId = null;

            // In lists 2 and 4 an entry's own "_id" is its row in the app's provider, so the
            // system e-mail row id comes from "sys_id" and the raw id from "raw_contact_id"; other
            // lists hold system rows and use "_id" and "contact_id". A "sys_id" of "57" gives the
            // e-mail content URI with 57 appended.
            if (EMailContactList.listType == 2
                    || EMailContactList.listType == 4) {
                id = Long.parseLong(((Map) owner.item.getTag()).get("sys_id")
                        .toString());
                rawContactId = (String) ((Map) owner.item.getTag())
                        .get("raw_contact_id");
            } else {
                id = Long.parseLong(((Map) owner.item.getTag()).get("_id")
                        .toString());
                rawContactId = (String) ((Map) owner.item.getTag())
                        .get("contact_id");
            }
            uri = ContentUris.withAppendedId(ContactsContract.CommonDataKinds.Email.CONTENT_URI, id);

            // The cache entry is removed before the provider delete, so it is gone even if that
            // delete removes no row.
            ContactCache2.removeContactById(1, String.valueOf(id));

            // The where clause limits the delete to rows of the e-mail MIME type.
            int num = owner.item
                    .context
                    .getContentResolver()
                    .delete(uri,
                            ContactsContract.CommonDataKinds.Email.MIMETYPE
                                    + " =  'vnd.android.cursor.item/email_v2' ",
                            null);
            EmailAddressStore.saveContactInBackground(owner.item.context,
                    (String) ((Map) owner.item.getTag()).get("display_name"),
                    (String) ((Map) owner.item.getTag()).get("data1"),
                    rawContactId);
            // what = 1 is the code ItemDeleteHandler acts on.
            Message dismissMsg = owner.item.deleteHandler.obtainMessage();
            dismissMsg.what = 1;
            owner.item.deleteHandler.sendMessage(dismissMsg);

            // num counts rows the provider deleted; zero gives the failure toast.
            if (num > 0) {
                Toast.makeText(
                        owner.item.context,
                        owner.item.context
                                .getString(R.string.delete_contact_success),
                        2000).show();
            } else {
                Toast.makeText(
                        owner.item.context,
                        owner.item.context
                                .getString(R.string.delete_contact_unsuccess),
                        2000).show();
            }
            /* 删除联系人后也要从常用联系人分类中删除 */
            if (owner.item
                    .getContext()
                    .getContentResolver()
                    .delete(EMailCommonContentProvider.CONTENT_URI,
                            " data1 = ? ",
                            new String[] { contact.get("data1").toString() }) > 0) {
                /* 从缓存中删除常用联系人 */
                ContactCache2
                        .removeContactByData(
                                4,
                                contact.get("data1").toString() != null ? contact
                                        .get("data1").toString() : "");
                // Reached only when the common table lost at least one row for the address;
                // removeContactByData above removed the list 4 entries and the address's VIP-table
                // entry.
                Toast.makeText(
                        owner.item.getContext(),
                        owner.item.getContext().getString(
                                R.string.rem_common_contact_success), 2000)
                        .show();
            }
            /* 删除联系人后也要从重要联系人表中删除 */
            if (owner.item
                    .getContext()
                    .getContentResolver()
                    .delete(EMailVipContentProvider.CONTENT_URI,
                            " data1 = ? ",
                            new String[] { contact.get("data1").toString() }) > 0) {
                /* 从缓存中删除联系人 */
                ContactCache2
                        .removeContactByData(
                                2,
                                contact.get("data1").toString() != null ? contact
                                        .get("data1").toString() : "");
                // VIP and company rows share this provider (RemoveCompanyContactListener deletes
                // from it too), so lists 2 and 3 are both purged of the address.
                ContactCache2
                        .removeContactByData(
                                3,
                                contact.get("data1").toString() != null ? contact
                                        .get("data1").toString() : "");
                Toast.makeText(
                        owner.item.getContext(),
                        owner.item.getContext().getString(
                                R.string.rem_vip_contact_success), 2000).show();
            }

            // Fired only after providers and caches have changed, so the listener reads the new
            // state.
            if (EMailContactListItem.contactListener != null) {
                EMailContactListItem.contactListener.onContactsChanged();
            }
            // Sent last, with no code set, after every provider and cache step.
            Message updateMsg = owner.item.updateHandler.obtainMessage();
            owner.item.updateHandler.sendMessage(updateMsg);

        }
    }

}
