/*
 * Reloads the email contact cache whenever the system contacts provider reports a change, reading
 * its context, registration flag and callback from static fields of SystemContactContentObserver.
 */
package ect.emessager.email.service;

import android.database.ContentObserver;
import android.database.Cursor;
import android.os.Handler;
import android.provider.ContactsContract;
import android.util.Log;

import ect.emessager.email.view.ContactCache2;

class ContactChangeObserver extends ContentObserver {

	ContactChangeObserver(Handler handler) {
		super(handler);
	}

	@Override
	public void onChange(boolean selfChange) {
		super.onChange(selfChange);
		try {
			Cursor cur = SystemContactContentObserver.observerContext.getContentResolver().query(
					ContactsContract.CommonDataKinds.Email.CONTENT_URI, null, null, null, null);

			// The cache is cleared and rebuilt only while isRegistered is false; a null cursor
			// skips the reload.
			if (cur != null && SystemContactContentObserver.isRegistered == false) {
				ContactCache2.setContacts(null);
				ContactCache2.parseContacts(cur);
				if (SystemContactContentObserver.observerCallback != null) {
					SystemContactContentObserver.observerCallback.onContactsChanged2();
				}
			}
			if (cur != null) {
				cur.close();
			}
		} catch (Exception e) {
			// Any failure, including a null observerContext, is logged and that change is dropped.
			Log.e("ContactChangeObserver", "Failed to reload contacts", e);
		}

	}

}
