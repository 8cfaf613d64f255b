/*
 * Handles the remove button on a timed-email row by showing a confirmation dialog on the TimeEmail
 * activity. The positive button hands this listener, the clicked view and the context to
 * ConfirmDeleteClickListener, which does the delete. The negative button only closes the dialog
 * through CancelDeleteClickListener.
 */
package ect.emessager.email.activity;

import android.content.Context;
import android.view.View;

import ect.emessager.email.R;

class RemoveTimeEmailClickListener implements android.view.View.OnClickListener {

    /**
     * Adapter whose timeEmailActivity supplies the dialog's parent and strings and, in
     * ConfirmDeleteClickListener, the list to refresh.
     */
    final TimeEmailAdapter adapter;
    private final Context context;

    RemoveTimeEmailClickListener(TimeEmailAdapter timeemailadapter, Context context) {
        super();
        adapter = timeemailadapter;
        this.context = context;
    }

    public void onClick(View v) {
        (new ect.emessager.email.util.AlertDialogBuilder(adapter.timeEmailActivity))
                .setTitle(adapter.timeEmailActivity.getString(R.string.action_show))
                .setMessage(adapter.timeEmailActivity.getString(R.string.sure_delete_time_email))
                .setPositiveButton(adapter.timeEmailActivity.getString(R.string.okay_action), 
                        new ConfirmDeleteClickListener(this, v, context))
                .setNegativeButton(adapter.timeEmailActivity.getString(R.string.cancel_action), 
                        new CancelDeleteClickListener(this)).create().show();
    }
}
