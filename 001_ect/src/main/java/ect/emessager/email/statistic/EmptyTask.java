/*
 * Runnable with an empty body, posted by UpdateManager.postNoop to its UI handler.
 */
package ect.emessager.email.statistic;

class EmptyTask implements Runnable {

	final UpdateManager owner;

	EmptyTask(UpdateManager m) {
		owner = m;
	}

	public void run() {
		// 无操作
	}

}
