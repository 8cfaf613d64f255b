package ect.emessager.email.activity;

/**
 * Posted once the list screen is created: redraws the rows so they use the date and time formats
 * read in onCreate.
 */
class DelayedListRunnable implements Runnable {
    final EmailListActivity activity;

    DelayedListRunnable(EmailListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.getListView().invalidateViews();
    }
}
