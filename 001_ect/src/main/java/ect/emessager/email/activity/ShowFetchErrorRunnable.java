/*
 * Reports a message fetch error. It stops the title progress indicator and shows an invalid-id
 * toast for an IllegalArgumentException, or a network error toast for any other throwable.
 */
package ect.emessager.email.activity;

import android.view.View;

import ect.emessager.email.mail.Flag;

class ShowFetchErrorRunnable implements Runnable {
    final MessageViewControllerListener owner;

    private final Throwable t;

    ShowFetchErrorRunnable(MessageViewControllerListener owner, Throwable t) {
        this.owner = owner;
        this.t = t;
    }

    public void run() {
        owner.owner.setProgressBarIndeterminateVisibility(false);
        if (t instanceof IllegalArgumentException) {
            owner.owner.toastHandler.showInvalidIdError();
        } else {
            owner.owner.toastHandler.showNetworkError();
        }

        // If no message is held, or the held message lacks the partial-download flag, the content
        // is replaced by the bundled empty page and a visible loading indicator is hidden. A
        // partially downloaded message stays on screen.
        if (owner.owner.message == null || !owner.owner.message.hasFlag(Flag.X_DOWNLOADED_PARTIAL)) {
            owner.owner.messageContent.loadUrl("file:///android_asset/empty.html");

            if (null != owner.owner.loadingIndicator && View.VISIBLE == owner.owner.loadingIndicator.getVisibility()) {
                owner.owner.loadingIndicator.setVisibility(View.GONE);
            }
        }
    }
}
