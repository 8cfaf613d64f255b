/*
 * Positive button of the delete confirmation. It reads the TEMailBO tagged on the parent of the
 * clicked view and deletes the stored row with that _id through PublicDataOperate. On success it
 * calls TimeEmail.complete, notifies the list's CursorAdapter and shows a success toast. On
 * failure it shows only a failure toast.
 */
package ect.emessager.email.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.CursorAdapter;
import android.widget.Toast;

import ect.emessager.email.BO.TEMailBO;
import ect.emessager.email.R;
import ect.emessager.email.sqlate.PublicDataOperate;

class ConfirmDeleteClickListener implements android.content.DialogInterface.OnClickListener {

    final RemoveTimeEmailClickListener removeListener;
    private final View itemView;
    private final Context context;

    ConfirmDeleteClickListener(RemoveTimeEmailClickListener removetimeemailclicklistener, View v, Context context) {
        super();
        removeListener = removetimeemailclicklistener;
        itemView = v;
        this.context = context;
    }

    public void onClick(DialogInterface dialog, int which) {
        // bindView tags the row view, so the clicked remove button must be a direct child of that
        // row, or the tag is missing or of another type.
        TEMailBO tag = (TEMailBO) ((View) itemView.getParent()).getTag();
        // The id is bound as a selection argument and is not spliced into the where clause.
        if (PublicDataOperate.getInstance(context).deleteEmails(" _id = ? ", new String[]{tag.get_id()})) {
            // complete runs before the adapter is notified, and the list is refreshed only after a
            // successful delete.
            removeListener.adapter.timeEmailActivity.complete();
            ((CursorAdapter) removeListener.adapter.timeEmailActivity.emailList.getAdapter()).notifyDataSetChanged();
            Toast.makeText(context, removeListener.adapter.timeEmailActivity.getString(R.string.delete_time_email_success), 2000).show();
        } else {
            Toast.makeText(context, removeListener.adapter.timeEmailActivity.getString(R.string.delete_time_email_unsuccess), 2000).show();
        }
    }
}
