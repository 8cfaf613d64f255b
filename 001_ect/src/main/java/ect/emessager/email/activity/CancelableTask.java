package ect.emessager.email.activity;

/**
 * A piece of background work that can be told to stop; the work checks isCanceled().
 */
class CancelableTask<T> {
    private volatile boolean canceled = false;

    public void cancel() {
        canceled = true;
    }

    public boolean isCanceled() {
        return canceled;
    }
}
