/*
 * Item click handler for multi-choice lists. It copies the clicked row's checked state from the
 * list view into the params' checkedItems, then reports the position and state to
 * multiChoiceListener together with the controller's dialog interface.
 */
package ect.emessager.email.util;

import android.view.View;
import android.widget.AdapterView;

class MultiChoiceItemClickListener
        implements AdapterView.OnItemClickListener {
    final AlertParams parentParams;
    private final AlertController.RecycleListView listView;
    private final AlertController dialog;

    MultiChoiceItemClickListener(AlertParams alertParams, AlertController.RecycleListView lv,
                                 AlertController builder) {
        this.parentParams = alertParams;
        this.listView = lv;
        this.dialog = builder;
    }

    @Override
    public void onItemClick(AdapterView parent, View v, int position, long id) {
        // checkedItems may be null or shorter than the list; in both cases only the callback runs.
        if (parentParams.checkedItems != null) {
            if (parentParams.checkedItems.length > position) {
                parentParams.checkedItems[position] = listView.isItemChecked(position);
            }
        }
        // multiChoiceListener must be non-null; AlertParams only installs this handler when it is
        // set.
        parentParams.multiChoiceListener.onClick(dialog.dialogInterface, position,
                listView.isItemChecked(position));
    }
}
