/*
 * Drops the star list's pending items by setting that shared field to null.
 */
package ect.emessager.email.activity;

class ClearPendingTaskRunnable implements Runnable {
	final MessageStarList starList;


	ClearPendingTaskRunnable(MessageStarList starList2) {
		starList = starList2;
	}


	@Override
	public void run() {
		starList.pendingItems = null;
	}
}
