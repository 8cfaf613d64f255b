/*
 * Sets the owner's progress bar maximum and then its progress. The maximum goes first so the new
 * progress is not clamped against the old maximum.
 */
package ect.emessager.email.activity;

class ProgressUpdateRunnable implements Runnable{

    final PreferenceActivity_CheckUpdate owner;

    private final int max;

    private final int progress;

   ProgressUpdateRunnable(PreferenceActivity_CheckUpdate owner, int max, int progress) {
        this.owner = owner;
        this.max = max;
        this.progress = progress;
    }

    public void run() {
        owner.progressBar.setMax(max);
        owner.progressBar.setProgress(progress);
    }
}
