/*
 * Saves email addresses into the Android contacts provider and queues contact updates in the app's
 * own update provider. getInstance stores the context in a static field that the instance methods
 * read, so it must run before saveEmailToSystem or storeEmailUpdate. saveEmailToSystem asks
 * findRawContactByEmail for a code: if the address is found it does nothing; if there is no usable
 * match it creates a raw contact with name and email rows; if it gets a positive raw contact id it
 * attaches an email row to that contact. findRawContactByEmail falls back to findRawContactByName
 * when no email row matches, and saveContactInBackground runs a ContactDeleter on a new thread.
 */
package ect.emessager.email.mail.store;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;

import ect.emessager.email.Account;
import ect.emessager.email.AccountManager;
import ect.emessager.email.BO.SharedPrefsUtil;
import ect.emessager.email.util.DebugLog;
import ect.emessager.email.util.EMailUpdateContentProvider;
import ect.emessager.email.util.LogHelper;

public class EmailAddressStore {

	/**
	 * Data table URI, used both for the email lookup and for inserting email rows.
	 */
	private static Uri contentUri = ContactsContract.Data.CONTENT_URI;

	private EmailAddressStore() {
	}

	/**
	 * Overwritten on every getInstance call, so instance methods use the context from the latest
	 * call.
	 */
	private static Context appContext;

	private static EmailAddressStore instance = null;

	public static EmailAddressStore getInstance(Context context) {
		appContext = context;
		if (instance == null) {
			instance = new EmailAddressStore();
		}
		return instance;
	}

	/**
	 * Returns -1 when auto-save is off and forceSave is false, -2 if the address already exists, 1
	 * after creating a new contact, the raw contact id after adding the email to an existing
	 * contact, or -3 on any exception.
	 */
	public synchronized int saveEmailToSystem(String emailAddress,
			String emailAlia, boolean forceSave) {
		int result = -1;
		// The preference gates saving unless the caller forces it.
		if (SharedPrefsUtil.getBoolean(appContext, "auto_save_email_address",
				false) || forceSave) {
			boolean success = true;
			try {
				result = findRawContactByEmail(appContext, emailAddress,
						emailAlia);
				switch (result) {
				case -2:
					// 邮件地址已存在
					return result;
				case -1:
				case 0:
					ContentValues nullValue = new ContentValues();
					ContentValues dataValues = new ContentValues();
					// Inserting empty values creates a bare raw contact, and parseId takes the new
					// row id from the returned URI so the data rows below can reference it.
					Uri newContactUri = appContext.getContentResolver().insert(
							ContactsContract.RawContacts.CONTENT_URI, nullValue);
					long rawContactId = ContentUris.parseId(newContactUri);

					dataValues.clear();
					// 写入email所属的人的名称
					dataValues.put(
							ContactsContract.Data.RAW_CONTACT_ID,
							rawContactId);
					dataValues
					.put(ContactsContract.Data.MIMETYPE,
							ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE);
					dataValues
					.put(ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME,
							emailAlia);
					// The name row gives the new contact the alias as its display name.
					appContext
					.getContentResolver()
					.insert(ContactsContract.Data.CONTENT_URI,
							dataValues);
					// The same ContentValues is reused for the email row and tagged with the work
					// type.
					nullValue.clear();
					nullValue
					.put(ContactsContract.Data.RAW_CONTACT_ID,
							rawContactId);
					nullValue
					.put(ContactsContract.Data.MIMETYPE,
							ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE);
					nullValue
					.put(ContactsContract.CommonDataKinds.Email.ADDRESS,
							emailAddress);
					nullValue
					.put(ContactsContract.CommonDataKinds.Email.TYPE,
							ContactsContract.CommonDataKinds.Email.TYPE_WORK);
					appContext.getContentResolver().insert(
							contentUri, nullValue);
					break;
				// A positive code is the raw contact id found by display name, so only an email
				// row is added to that contact.
				default:
					nullValue = new ContentValues();
					nullValue.put(ContactsContract.Data.RAW_CONTACT_ID, result);
					nullValue
					.put(ContactsContract.Data.MIMETYPE,
							ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE);
					nullValue
					.put(ContactsContract.CommonDataKinds.Email.ADDRESS,
							emailAddress);
					nullValue
					.put(ContactsContract.CommonDataKinds.Email.TYPE,
							ContactsContract.CommonDataKinds.Email.TYPE_WORK);
					appContext.getContentResolver().insert(
							contentUri, nullValue);
					return result;
				}
				return 1;
			} catch (Exception e) {
				success = false;
				DebugLog
				.debugPrint("EMailAddressStore-storageEMailToSystem(..)>>>"
						+ e.toString());
				e.printStackTrace();
			} finally {
				if (null != null) {
					((Cursor) null).close();
				}
			}

			// Only reached after an exception, because every successful branch returns earlier.
			if (!success) {
				result = -3;
			}
		}
		return result;
	}

	/**
	 * Returns 0 when skipped for an own account, 1 after the insert call, and -1 if the insert
	 * throws.
	 */
	public synchronized int storeEmailUpdate(String cuid, String email) {
		int result = 0;
		Account[] accounts = AccountManager.getInstance(appContext).getAccounts();
		Account incognitoAccount = AccountManager.getInstance(appContext)
				.getIncognitoAccount();
		for (int i = 0; i < accounts.length; i++) {
			String acEmail = accounts[i].getEmail();
			// Skips only when cuid equals a configured account's email, an incognito account
			// exists, and cuid is not the incognito account's email.
			if (acEmail.equals(cuid)
					&& incognitoAccount != null
					&& !incognitoAccount.getEmail().equals(cuid)) {
				return result;
			}
		}

		try {
			ContentValues values;
			values = new ContentValues();
			// The update row stores the email in v1, the cuid in v2, and 0 in v3.
			values.put("v1", email);
			values.put("v2", cuid);
			values.put("v3", 0);
			Uri uri = appContext.getContentResolver().insert(
					EMailUpdateContentProvider.CONTENT_URI, values);
			// A null URI is only not logged, and the method still returns 1.
			if (uri != null) {
				LogHelper.info("eCloud",
						"新增联系人保存成功------上传表");
			}

			return 1;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return -1;
	}

	/**
	 * 通过邮件地址查找个人地址薄中的联系人
	 * 
	 * @param emailAlia
	 * @param emailAddress
	 * @return int 通过邮件找到返回-2, 不存在则查看同名, 返回
	 *         rawContactId、0或-1;
	 */
	public synchronized static int findRawContactByEmail(Context appContext,
			String emailAddress, String emailAlia) {
		Cursor rCursor = null;
		try {
			// Matches Data rows whose data1 equals the address and whose mimetype is the email
			// type.
			rCursor = appContext.getContentResolver().query(contentUri, null,
					" data1 = ? and mimetype =  'vnd.android.cursor.item/email_v2' ",
					new String[] { emailAddress }, null);
			if (rCursor == null) {
				return -1;
			}
			rCursor.moveToFirst();
			// Any matching email row means the address is already stored.
			if (rCursor.getCount() > 0) {
				return -2;
			}
			// The name lookup's code is returned unchanged: -1, 0, or a raw contact id.
			int byName = findRawContactByName(appContext, emailAlia, emailAddress);
			switch (byName) {
			case -1:
				return -1;
			case 0:
				return 0;
			default:
				return byName;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return -1;
		} finally {
			if (rCursor != null) {
				rCursor.close();
			}
		}
	}

	/**
	 * 按显示名称查找个人地址薄中的联系人
	 * 
	 * @param number
	 * @return int 找到非姓名数据返回0, 否则返回最后一行的rawContactId, 不存在返回-1
	 */
	public synchronized static int findRawContactByName(Context appContext,
			String name, String number) {
		Cursor rCursor = null;
		try {
			// Matches every Data row whose display_name equals the alias, whatever its mimetype.
			rCursor = appContext.getContentResolver().query(
					ContactsContract.Data.CONTENT_URI, null, " display_name = ? ",
					new String[] { name }, null);
			if (rCursor == null) {
				return -1;
			}
			if (rCursor.getCount() == 0) {
				return -1;
			}
			rCursor.moveToFirst();
			int rc = -1;
			// Scans rows in order; rc keeps the raw_contact_id of the last row visited, so with
			// only name rows for contact 7 the result is 7.
			while (!rCursor.isAfterLast()) {
				String mobile = rCursor.getString(rCursor
						.getColumnIndex("data1"));

				rc = rCursor.getInt(rCursor.getColumnIndex("raw_contact_id"));
				// A name row's data1 holds the name itself, so such rows are excluded; a row for
				// contact 7 with a non-empty email in data1 makes the method return 0 at once.
				if (mobile != null
						&& !mobile.equals("")
						&& !"vnd.android.cursor.item/name".equals(rCursor
								.getString(rCursor.getColumnIndex("mimetype")))) {
					return 0;
				}
				rCursor.moveToNext();
			}
			return rc;
		} catch (Exception e) {
			e.printStackTrace();
			return -1;
		} finally {
			if (rCursor != null) {
				rCursor.close();
			}
		}
	}

	/**
	 * The catch covers only creating and starting the thread; exceptions thrown inside the
	 * ContactDeleter's run are not seen here.
	 */
	public synchronized static void saveContactInBackground(Context context,
			String contactName, String number, String nItems) {
		try {
			new Thread(new ContactDeleter(context, contactName, number, nItems))
			.start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
