/*
 * Shows or hides the activity's indeterminate progress indicator on the UI thread for
 * AccountsHandler.setProgressVisible.
 */
package ect.emessager.email.activity;

class ProgressRunnable implements Runnable {
	final AccountsHandler handler;
	private final boolean visible;

	ProgressRunnable(AccountsHandler handler1, boolean flag) {
		super();
		handler =  handler1;
		visible = flag;
	}

	@Override
	public void run() {
		 handler.activity.setProgressBarIndeterminateVisibility(visible);
	}
}
