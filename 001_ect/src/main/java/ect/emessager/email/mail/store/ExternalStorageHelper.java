package ect.emessager.email.mail.store;

import android.app.Application;
import android.content.Context;

import ect.emessager.email.Account;

import java.io.File;

/**
 * Where an account's store lives on external storage (the same place LocalStorageManager uses).
 */
public class ExternalStorageHelper {

	private LocalStorageManager mManager;

	public void init(Context context) {
		mManager = LocalStorageManager.getInstance((Application) context.getApplicationContext());
	}

	/**
	 * The account's data directory on external storage; it exists once the store was kept there.
	 */
	public File getDataDir(Context context, String accountUuid) {
		if (mManager == null) {
			init(context);
		}
		return mManager.getDataDirectory(accountUuid, Account.STORAGE_EXTERNAL);
	}
}
