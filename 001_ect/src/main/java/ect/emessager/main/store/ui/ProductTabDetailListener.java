package ect.emessager.main.store.ui;

import android.content.Intent;
import android.view.View;

/**
 * Opens the user's buy records.
 */
class ProductTabDetailListener implements View.OnClickListener {
    final AboutProductActivity activity;

    ProductTabDetailListener(AboutProductActivity a) {
        this.activity = a;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity.context, AboutConsumeOrderRecordActivity.class));
    }
}
