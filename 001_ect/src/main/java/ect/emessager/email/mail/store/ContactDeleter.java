/*
 * Runnable that deletes a contact from the Android contacts provider, but only when
 * EmailAddressStore.findRawContactByName returns a nonzero result for the lookup key and display
 * name; the contact itself is addressed by its numeric id.
 */
package ect.emessager.email.mail.store;

import android.content.ContentUris;
import android.content.Context;
import android.net.Uri;
import android.provider.ContactsContract;

class ContactDeleter implements Runnable {
    private final String lookupKey;
    private final String displayName;
    private final String contactId;
    private final Context context;

    ContactDeleter(final Context context, final String lookupKey,
            final String displayName, final String contactId) {
        this.context = context;
        this.lookupKey = lookupKey;
        this.displayName = displayName;
        this.contactId = contactId;
    }

    @Override
    public void run() {
        // Delete the contact unless the raw contact lookup returned 0.
        switch (EmailAddressStore.findRawContactByName(context, lookupKey, displayName)) {
            case 0:
                break;
            default:
                final Uri contactUri = ContentUris.withAppendedId(
                        ContactsContract.Contacts.CONTENT_URI,
                        Long.parseLong(contactId));
                // No selection is passed, so the id appended to the Contacts URI alone picks the
                // row to delete.
                context.getContentResolver()
                        .delete(contactUri, null, null);
                break;
        }
    }
}
