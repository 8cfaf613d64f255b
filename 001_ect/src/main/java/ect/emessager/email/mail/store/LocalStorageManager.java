package ect.emessager.email.mail.store;

import android.app.Application;
import android.os.Environment;

import ect.emessager.email.Account;
import ect.emessager.email.AccountManager;
import ect.emessager.email.R;

import java.io.File;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The storage providers an account's local store can live on: internal storage (the app's
 * database directory) and external storage (the app's directory on the SD card). Knows where
 * each account's database and attachment files are, whether a provider can be used now, and
 * tells StoreListeners when external storage comes and goes.
 */
public class LocalStorageManager {

	private static LocalStorageManager sInstance;

	private final Application mApplication;

	private final List<StoreListener> mListeners = new CopyOnWriteArrayList<StoreListener>();

	/** Providers being unmounted or gone, until they are mounted again. */
	private final Set<String> mUnavailable = new HashSet<String>();

	private LocalStorageManager(Application application) {
		mApplication = application;
	}

	/** One a process: a new Application (a new process) gets a new one. */
	public static synchronized LocalStorageManager getInstance(Application application) {
		if (sInstance == null || sInstance.mApplication != application) {
			sInstance = new LocalStorageManager(application);
		}
		return sInstance;
	}

	/**
	 * Provider id -> label, internal storage first.
	 */
	public Map<String, String> getProviders() {
		Map<String, String> providers = new LinkedHashMap<String, String>();
		providers.put(Account.STORAGE_INTERNAL,
				mApplication.getString(R.string.local_storage_provider_internal_label));
		providers.put(Account.STORAGE_EXTERNAL,
				mApplication.getString(R.string.local_storage_provider_external_label));
		return providers;
	}

	private static boolean isExternal(String providerId) {
		return Account.STORAGE_EXTERNAL.equals(providerId);
	}

	private File getExternalRoot() {
		return new File(Environment.getExternalStorageDirectory(), "Android/data/"
				+ mApplication.getPackageName() + "/files");
	}

	/** The directory that holds an account's files on external storage. */
	File getDataDirectory(String accountUuid, String providerId) {
		if (isExternal(providerId)) {
			return new File(getExternalRoot(), accountUuid);
		}
		return mApplication.getDatabasePath(accountUuid + ".db").getParentFile();
	}

	public File getDatabase(String accountUuid, String providerId) {
		return new File(getDataDirectory(accountUuid, providerId), accountUuid + ".db");
	}

	/** The directory of the account's attachment files, each named by its attachments.id. */
	public File getAttachmentDirectory(String accountUuid, String providerId) {
		if (isExternal(providerId)) {
			return new File(getDataDirectory(accountUuid, providerId), "attachments");
		}
		return new File(getDataDirectory(accountUuid, providerId), accountUuid + ".db_att");
	}

	/** Whether stores on this provider can be opened now. */
	public synchronized boolean isReady(String providerId) {
		if (!isExternal(providerId)) {
			return true;
		}
		return !mUnavailable.contains(providerId)
				&& Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	/**
	 * The size in megabytes (rounded up) of the account stores kept on this provider: the room a
	 * move of them to another provider needs.
	 */
	public long getProviderSize(String providerId) {
		long bytes = 0;
		for (Account account : AccountManager.getInstance(mApplication).getAccounts()) {
			String id = account.getLocalStorageProviderId();
			if (isExternal(id) == isExternal(providerId)) {
				bytes += sizeOf(getDatabase(account.getUuid(), id));
				bytes += sizeOf(getAttachmentDirectory(account.getUuid(), id));
			}
		}
		return (bytes + (1 << 20) - 1) >> 20;
	}

	static long sizeOf(File file) {
		if (file.isDirectory()) {
			long size = 0;
			File[] children = file.listFiles();
			if (children != null) {
				for (File child : children) {
					size += sizeOf(child);
				}
			}
			return size;
		}
		return file.length();
	}

	public void addListener(StoreListener listener) {
		mListeners.add(listener);
	}

	public void removeListener(StoreListener listener) {
		mListeners.remove(listener);
	}

	/** The provider whose files lie under the mount point path, or null. */
	private String providerAt(String path) {
		String root = getExternalRoot().getAbsolutePath();
		if (path != null && (root + "/").startsWith(new File(path).getAbsolutePath() + "/")) {
			return Account.STORAGE_EXTERNAL;
		}
		return null;
	}

	/**
	 * A volume was mounted; a writable external storage makes its stores available again.
	 */
	public void onMount(String path, boolean readOnly) {
		String providerId = providerAt(path);
		if (providerId == null || readOnly) {
			return;
		}
		synchronized (this) {
			mUnavailable.remove(providerId);
		}
		for (StoreListener listener : mListeners) {
			listener.onAvailable(providerId);
		}
		for (StoreListener listener : mListeners) {
			listener.onStoreChanged(providerId);
		}
	}

	/**
	 * A volume is about to be unmounted: stores on it close (their listeners wait for running
	 * work) and refuse to open until it is mounted again.
	 */
	public void onBeforeUnmount(String path) {
		String providerId = providerAt(path);
		if (providerId == null) {
			return;
		}
		synchronized (this) {
			mUnavailable.add(providerId);
		}
		for (StoreListener listener : mListeners) {
			listener.onUnavailable(providerId);
		}
	}

	public void onAfterUnmount(String path) {
		String providerId = providerAt(path);
		if (providerId == null) {
			return;
		}
		synchronized (this) {
			mUnavailable.add(providerId);
		}
		for (StoreListener listener : mListeners) {
			listener.onStoreRemoved(providerId);
		}
	}
}
