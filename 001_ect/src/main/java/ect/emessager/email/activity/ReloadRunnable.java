/*
 * Runnable whose only job is to start UpdateManager's delayed check using the EMailFunctionList
 * context.
 */
package ect.emessager.email.activity;

import ect.emessager.email.statistic.UpdateManager;

class ReloadRunnable implements Runnable {
	final EMailFunctionList	functionList;

	ReloadRunnable(final EMailFunctionList activity) {
		this.functionList = activity;
	}

	@Override
    public void run() {
			UpdateManager.getInstance().startDelayedCheck(this.functionList.context);
	}
}
