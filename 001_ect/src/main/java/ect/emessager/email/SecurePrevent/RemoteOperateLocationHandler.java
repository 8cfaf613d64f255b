/*
 * Handler that starts a new thread running LocationFetchTask for each message, so the location
 * request runs off the thread this handler uses.
 */
package ect.emessager.email.SecurePrevent;

import android.os.Handler;
import android.os.Message;

class RemoteOperateLocationHandler extends Handler {

	final RemoteOperate operate;

	RemoteOperateLocationHandler(RemoteOperate remoteoperate) {
		operate = remoteoperate;
	}

	public void handleMessage(Message message) {
		(new Thread(new LocationFetchTask(this))).start();
		super.handleMessage(message);
	}

}
