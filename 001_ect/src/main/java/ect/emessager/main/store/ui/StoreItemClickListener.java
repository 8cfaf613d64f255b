/*
 * Grid item handler that stores the tapped position in the static StoreActivity.selectedPosition,
 * which all StoreActivity instances share, and marks productGrid as selected.
 */
package ect.emessager.main.store.ui;

import android.view.View;
import android.widget.AdapterView;

class StoreItemClickListener implements AdapterView.OnItemClickListener {
    final StoreActivity activity;

    StoreItemClickListener(StoreActivity a) {
        this.activity = a;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position,
                            long id) {
        StoreActivity.selectedPosition = position;
        activity.productGrid.setSelected(true);
    }

}
