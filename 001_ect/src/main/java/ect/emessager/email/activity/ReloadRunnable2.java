/*
 * Runnable that reloads the star list's messages by calling loadMessages.
 */
package ect.emessager.email.activity;

class ReloadRunnable2 implements Runnable {
	final MessageStarList starList;


	ReloadRunnable2(MessageStarList starList2) {
		starList = starList2;
	}


	@Override
	public void run() {
		starList.loadMessages();
	}
}
