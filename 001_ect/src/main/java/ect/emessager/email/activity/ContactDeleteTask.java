/*
 * Deletes the chosen contacts in the background. For each entry map, it picks the system email row
 * from fields that depend on the list's current type. It then removes the address from the common
 * and VIP provider tables and from the contact cache, deletes the system email row, and saves the
 * contact through EmailAddressStore. Progress goes to the activity's progress dialog, and one
 * final message to dialogHandler signals the end.
 */
package ect.emessager.email.activity;

import android.content.ContentUris;
import android.net.Uri;
import android.os.Message;
import android.provider.ContactsContract;

import ect.emessager.email.mail.store.EmailAddressStore;
import ect.emessager.email.service.SystemContactContentObserver;
import ect.emessager.email.util.EMailCommonContentProvider;
import ect.emessager.email.util.EMailVipContentProvider;
import ect.emessager.email.util.LogHelper;
import ect.emessager.email.view.ContactCache2;

import java.util.ArrayList;
import java.util.Map;

class ContactDeleteTask implements Runnable {
    final ContactDeleteHandler handler;

    private final ArrayList contacts;

    ContactDeleteTask(ContactDeleteHandler handler, ArrayList contacts) {
        this.handler = handler;
        this.contacts = contacts;
    }

    @Override
    public void run() {
        // The flag stays raised for the whole run. ContactListRefreshHandler sets it back to
        // false.
        SystemContactContentObserver.isRegistered = true;
        // The completion message is sent even for an empty list, so the refresh handler runs.
        if (contacts.size() != 0) {
            if (handler.activity.progressDialog != null) {
                handler.activity.progressDialog.setProgress(0);
                // The max is the entry count, and progress becomes i + 1 after each entry. So 3
                // contacts show 1, 2, then 3. A skipped entry does not advance the bar.
                handler.activity.progressDialog.setMax(contacts.size());
            }

            for (int i = 0; i < contacts.size(); i++) {
                Uri contactUri = null;
                Uri personUri = null;
                String contactId = "";

                // Type 1 uses the map's _id as the email row id. Types 2 and 3 use sys_id and skip
                // a null or empty one. Type 4 uses sys_id and skips only a null one.
                switch (EMailContactList.listType) {
                    case 1:
                        contactUri = ContactsContract.CommonDataKinds.Email.CONTENT_URI;
                        personUri = ContentUris.withAppendedId(contactUri,
                                Long.parseLong((String) ((Map) contacts.get(i)).get("_id")));
                        contactId = (String) ((Map) contacts.get(i)).get("contact_id");
                        break;
                    case 2:
                    case 3:
                        contactUri = ContactsContract.CommonDataKinds.Email.CONTENT_URI;
                        String idString = (String) ((Map) contacts.get(i)).get("sys_id");
                        contactId = (String) ((Map) contacts.get(i)).get("raw_contact_id");
                        // A contact with a missing id is skipped. Later contacts are still deleted,
                        // and the completion message is sent.
                        if (idString == null || "".equals(idString)) {
                            continue;
                        }
                        personUri = ContentUris.withAppendedId(contactUri, Long.parseLong(idString));
                        break;
                    case 4:
                        contactUri = ContactsContract.CommonDataKinds.Email.CONTENT_URI;
                        String idCon = (String) ((Map) contacts.get(i)).get("sys_id");
                        contactId = (String) ((Map) contacts.get(i)).get("raw_contact_id");
                        LogHelper.info("dev", "idCon============" + idCon);
                        if (idCon != null) {
                            personUri = ContentUris.withAppendedId(contactUri, Long.parseLong(idCon));
                        } else {
                            continue;
                        }
                        break;
                }

                //  Remove from the common contact database
                int result = handler.activity.getContentResolver().delete(
                        EMailCommonContentProvider.CONTENT_URI, " data1 = ? ",
                        new String[]{(String) ((Map) contacts.get(i)).get("data1")});
                // A positive count means the address was in that table, and only then is its cache
                // entry dropped.
                if (result > 0) {
                    //  Remove from the contact cache
                    ContactCache2.removeContactByAddress(4,
                            (String) ((Map) contacts.get(i)).get("data1"));
                }

                //  Remove from the VIP contact database
                result = handler.activity.getContentResolver().delete(
                        EMailVipContentProvider.CONTENT_URI, " data1 = ? ",
                        new String[]{(String) ((Map) contacts.get(i)).get("data1")});
                // Only when VIP rows were removed is the address cleared from cache groups 2 and
                // 3.
                if (result > 0) {
                    //  Remove from the contact cache
                    ContactCache2.removeContactByData(2,
                            (String) ((Map) contacts.get(i)).get("data1"));
                    ContactCache2.removeContactByData(3,
                            (String) ((Map) contacts.get(i)).get("data1"));
                }

                // The system email row is deleted whatever the two earlier deletes returned. The
                // mimetype filter limits the delete to email data rows.
                result = handler.activity.getContentResolver().delete(
                        personUri, "mimetype =  'vnd.android.cursor.item/email_v2' ", null);
                ContactCache2.removeDefaultContact((String) ((Map) contacts.get(i)).get("data1"));

                // Receives the display name, the address and the id chosen above. That id is
                // contact_id for type 1 and raw_contact_id for the other types.
                EmailAddressStore.saveContactInBackground(handler.activity.context,
                        (String) ((Map) contacts.get(i)).get("display_name"),
                        (String) ((Map) contacts.get(i)).get("data1"),
                        contactId);

                if (handler.activity.progressDialog != null) {
                    handler.activity.progressDialog.setProgress(i + 1);
                }
            }
        }

        // Sent once, after every entry has been handled or skipped, so the receiver gets a single
        // completion signal.
        Message dialogMsg = handler.activity.dialogHandler.obtainMessage();
        handler.activity.dialogHandler.sendMessage(dialogMsg);
    }
}
