/*
 * Runnable that calls enableKeyguardWindow on the PhoneLocking screen it holds whenever it runs.
 */
package ect.emessager.email.SecurePrevent;

class PhoneLockingTask implements Runnable {

	final PhoneLocking phoneLocking;

	PhoneLockingTask(PhoneLocking context) {
		phoneLocking = context;
	}

	@Override
	public void run() {
		phoneLocking.enableKeyguardWindow();
	}
}
