/*
 * Passes the star list's pending items to moveToSpam, then sets the field to null.
 */
package ect.emessager.email.activity;

class SendPendingRunnable implements Runnable {
	final MessageStarList starList;


	SendPendingRunnable(MessageStarList starList2) {
		starList = starList2;
	}


	@Override
	public void run() {

		starList.moveToSpam(starList.pendingItems);

		starList.pendingItems = null;
	}
}
