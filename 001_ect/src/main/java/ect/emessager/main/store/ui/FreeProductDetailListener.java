package ect.emessager.main.store.ui;

import android.content.Intent;
import android.view.View;

/**
 * Opens the user's buy records.
 */
class FreeProductDetailListener implements View.OnClickListener {
    final AboutFreeProductActivity activity;

    FreeProductDetailListener(AboutFreeProductActivity a) {
        this.activity = a;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, AboutConsumeOrderRecordActivity.class));
    }
}
