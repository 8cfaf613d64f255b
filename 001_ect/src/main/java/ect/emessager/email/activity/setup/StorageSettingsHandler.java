/*
 * Handler that answers every message by starting a new thread running StorageClearRunnable,
 * keeping the provider work off the handler's thread.
 */
package ect.emessager.email.activity.setup;

import android.os.Handler;
import android.os.Message;

class StorageSettingsHandler extends Handler {

	StorageSettingsHandler(SotrageSettings storageSettings) {
		settings = storageSettings;
	}

	public void handleMessage(Message message) {
		(new Thread(new StorageClearRunnable(this))).start();
		super.handleMessage(message);
	}

	final SotrageSettings settings;
}
