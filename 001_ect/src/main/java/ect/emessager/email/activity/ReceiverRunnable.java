/*
 * Background task that parses three address strings with the composer's parseAddresses and passes
 * each result to TackovereMessagerEmailReceiver.addContacts. All three calls share one try block,
 * so an exception in any of them skips the calls after it and is swallowed.
 */
package ect.emessager.email.activity;

import ect.emessager.email.service.TackovereMessagerEmailReceiver;

class ReceiverRunnable implements Runnable {
	final ComposeEMail composer;
	private final String firstAddress;
	private final String secondAddress;
	private final String thirdAddress;

	ReceiverRunnable(ComposeEMail arg1,
			String arg2, String arg3, String arg4) {
		this.composer = arg1;
		this.firstAddress = arg2;
		this.secondAddress = arg3;
		this.thirdAddress = arg4;
	}

	public void run() {
		try {
			TackovereMessagerEmailReceiver
					.addContacts(this.composer.context, this.composer.parseAddresses(this.firstAddress));
			TackovereMessagerEmailReceiver
					.addContacts(this.composer.context, this.composer.parseAddresses(this.secondAddress));
			TackovereMessagerEmailReceiver
					.addContacts(this.composer.context, this.composer.parseAddresses(this.thirdAddress));
		} catch (Exception e) {
			e.fillInStackTrace();
		}
	}
}
