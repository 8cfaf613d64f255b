/*
 * Runnable, run on a thread started by the storage settings handler, that applies the chosen
 * storage provider.
 */
package ect.emessager.email.activity.setup;

class StorageClearRunnable implements Runnable {

	StorageClearRunnable(StorageSettingsHandler settingsHandler) {
		handler = settingsHandler;
	}

	public void run() {
		SotrageSettings.applyStorageProvider(SotrageSettings.context,
				handler.settings.providerPref);
	}

	final StorageSettingsHandler handler;
}
