/*
 * Calls the handler's refresh on the UI thread; refresh has an empty body, so running it changes
 * nothing.
 */
package ect.emessager.email.activity;

class RefreshRunnable implements Runnable {
    final AccountsHandler handler;

    RefreshRunnable(AccountsHandler handler1)
    {
        super();
    	handler =  handler1;
    }

    @Override
    public void run()
    {
        handler.refresh();
    }
}
