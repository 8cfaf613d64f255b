/*
 * Posted by AccountsHandler to redraw the account list on the UI thread; it does nothing while the
 * adapter is still null.
 */
package ect.emessager.email.activity;

class DataChangedRunnable implements Runnable {
    final AccountsHandler handler;

    DataChangedRunnable(AccountsHandler handler1)
    {
        super();
    	handler  = handler1;
    }

    @Override
    public void run()
    {
        if (handler.activity.accountsAdapter != null)
            handler.activity.accountsAdapter.notifyDataSetChanged();
    }
}
