/*
 * Forwards a row click to itemClickListener with the row position. It then dismisses the dialog
 * unless the list is single choice, where the dialog stays open.
 */
package ect.emessager.email.util;

import android.view.View;
import android.widget.AdapterView;

class SingleChoiceItemClickListener implements AdapterView.OnItemClickListener {
    final AlertParams parentParams;
    private final AlertController dialog;

    SingleChoiceItemClickListener(AlertParams parentParams, AlertController dialog) {
        this.parentParams = parentParams;
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView parent, View v, int position, long id) {
        parentParams.itemClickListener.onClick(dialog.dialogInterface, position);
        if (!parentParams.singleChoice) {
            dialog.dialogInterface.dismiss();
        }
    }

}
