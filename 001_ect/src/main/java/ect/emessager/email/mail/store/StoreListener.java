package ect.emessager.email.mail.store;

/**
 * Storage and store events sent by LocalStorageManager. The arguments are storage provider ids,
 * account uuids or folder names as the method names say; every method does nothing by default.
 */
public interface StoreListener {

	/** The storage provider can be used again (mounted). */
	default void onAvailable(String providerId) {
	}

	/** The storage provider is about to go away (unmount); stores on it are closed. */
	default void onUnavailable(String providerId) {
	}

	/** Stores on this provider came back. */
	default void onStoreChanged(String providerId) {
	}

	/** Stores on this provider are gone. */
	default void onStoreRemoved(String providerId) {
	}

	default void onAccountChanged(String accountUuid) {
	}

	default void onFolderChanged(String folderName) {
	}

	default void onFolderRemoved(String folderName) {
	}
}
