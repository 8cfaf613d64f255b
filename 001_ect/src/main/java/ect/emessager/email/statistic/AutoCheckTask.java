/*
 * Runnable that UpdateManager.startDelayedCheck posts; when a network is available it starts a
 * mode-0 check with show set to false.
 */
package ect.emessager.email.statistic;

import ect.emessager.email.util.NetworkUtil;

class AutoCheckTask implements Runnable {

	final UpdateManager owner;

	AutoCheckTask(UpdateManager m) {
		owner = m;
	}

	public void run() {

		if(NetworkUtil.isNetworkAvailable(owner.context)){
			owner.checkUpdate(owner.context, 0, false);
		}
	
	}
}
