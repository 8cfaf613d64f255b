package ect.emessager.email.activity;

import android.os.Handler;
import android.widget.Toast;

import ect.emessager.email.R;

/**
 * 
 * This handler handles message that requires a toast popup.
 * 
 */
class ToastHandler extends Handler {
    final MessageView view;

    ToastHandler(MessageView view) {
        this.view = view;
    }

    /**
     * Goes through runOnUiThread, so these methods may be called from any thread. On the UI thread
     * the toast shows at once; otherwise it is queued.
     */
    private void showToast(String msg, int duration) {
        view.runOnUiThread(new ShowToastRunnable(this, msg, duration));
    }

    /**
     * Show a network error message
     */
    public void showNetworkError() {
        showToast(view.getString(R.string.status_network_error), Toast.LENGTH_LONG);
    }

    /**
     * Show an invalid id error message
     */
    public void showInvalidIdError() {
        showToast(view.getString(R.string.status_invalid_id_error), Toast.LENGTH_LONG);
    }

    /**
     * Show a toast to tell user we are fetching attachment
     */
    public void showFetchingAttachmentToast() {
        showToast(view.getString(R.string.message_view_fetching_attachment_toast),
                Toast.LENGTH_SHORT);
    }

}
