/*
 * Callback registered on UpdateManager for check completion and download start.
 */
package ect.emessager.email.statistic;

import android.content.Context;

public interface UpdateListener {

	public void onCheckDone(Context context);
	public void onDownloadStart();

}
