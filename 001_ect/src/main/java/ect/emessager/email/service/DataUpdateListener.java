/*
 * Receives the recent-mail table built by TackovereMessagerEmailReceiver.publishRecentData.
 */
package ect.emessager.email.service;

import java.util.Hashtable;

public interface DataUpdateListener {
	void onDataUpdated(Hashtable<String,Object> dataTab);
}
