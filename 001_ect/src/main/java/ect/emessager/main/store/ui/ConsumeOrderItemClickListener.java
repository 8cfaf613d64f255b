/*
 * List item handler for the consume-order record screen: it looks up the tapped row's order in the
 * local database by its position and opens its detail view.
 */
package ect.emessager.main.store.ui;

import android.view.View;
import android.widget.AdapterView;

import ect.emessager.main.store.bean.ConsumeOrder;
import ect.emessager.main.user.db.USQLiteOption;

class ConsumeOrderItemClickListener implements AdapterView.OnItemClickListener {
    final AboutConsumeOrderRecordActivity activity;

    ConsumeOrderItemClickListener(AboutConsumeOrderRecordActivity a) {
        this.activity = a;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position,
                            long id) {
        ConsumeOrder mRecord = USQLiteOption.getConsumeOrder(activity.context,
                position);
        // A null order means no record was found for that position, and the tap is then ignored.
        if (mRecord != null)
            activity.openRecordDetail(mRecord);
    }
}
