/*
 * Finishes asynchronous contact lookups for a badge: the token picks how a result row is used, the
 * first row becomes a contact lookup URI stored on the badge, and then either that contact is
 * shown or, for email and phone lookups with no match, a show-or-create-contact activity is
 * started for the address.
 */
package ect.emessager.email.util;

import android.content.AsyncQueryHandler;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract.Contacts;

class ContactQueryHandler extends AsyncQueryHandler {
	/**
	 * Target of every result; its contactUri is overwritten on each completed query.
	 */
	final QuickContactBadge badge;

	public ContactQueryHandler(QuickContactBadge badge, ContentResolver cr) {
		super(cr);
		this.badge = badge;
	}

	@Override
	protected void onQueryComplete(int token, Object cookie, Cursor cursor) {
		Uri lookupUri = null;
		Uri createUri = null;
		// Set when a found contact should be shown, not only recorded.
		boolean trigger = false;

		try {
			switch (token) {
			case 0:
				// Column 0 is read as the contact id and column 1 as the lookup key, so the query
				// behind each token must project them in that order.
				if (cursor != null && cursor.moveToFirst()) {
					lookupUri = Contacts.getLookupUri(cursor.getLong(0),
							cursor.getString(1));
					trigger = true;
				}
				break;
			// Token 1 only records the found contact; trigger stays false, so nothing is opened.
			case 1:
				if (cursor != null && cursor.moveToFirst()) {
					lookupUri = Contacts.getLookupUri(cursor.getLong(0),
							cursor.getString(1));
				}
				break;
			case 2:
				// The cookie must be the email address string, or the cast throws
				// ClassCastException; the finally block still closes the cursor.
				String emailAddress = (String) cookie;

				createUri = Uri.fromParts("mailto", emailAddress, null);
				if (cursor != null && cursor.moveToFirst()) {
					lookupUri = Contacts.getLookupUri(cursor.getLong(0),
							cursor.getString(1));
				}
				// Set even when no row matched, so a missing contact leads to the create-contact
				// fallback below.
				trigger = true;
				break;
			case 3:
				String phoneNumber = (String) cookie;

				createUri = Uri.fromParts("tel", phoneNumber, null);
				if (cursor != null && cursor.moveToFirst()) {
					lookupUri = Contacts.getLookupUri(cursor.getLong(0),
							cursor.getString(1));
				}
				trigger = true;
				break;
			case 4:
				if (cursor != null && cursor.moveToFirst()) {
					lookupUri = Contacts.getLookupUri(cursor.getLong(0),
							cursor.getString(1));
					trigger = true;
				}
				break;
			}
		} finally {
			// The cursor is closed before the badge is touched; the URIs were already built from
			// copied values.
			if (cursor != null) {
				cursor.close();
			}
		}

		// Any token, including one not handled above, overwrites contactUri, possibly with null.
		badge.contactUri = lookupUri;
		badge.updateBackground();
		// Token 2 with a match shows the contact; token 2 with no row starts the activity with the
		// mailto URI; token 1 neither shows nor starts anything.
		if ((trigger) && (lookupUri != null))
			badge.showQuickContact(lookupUri);
		else if (createUri != null) {
			Intent intent = new Intent(
					"com.android.contacts.action.SHOW_OR_CREATE_CONTACT",
					createUri);
			badge.getContext().startActivity(intent);
		}
	}
}
