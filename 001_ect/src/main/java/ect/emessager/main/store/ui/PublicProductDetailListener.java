package ect.emessager.main.store.ui;

import android.content.Intent;
import android.view.View;

/**
 * Opens the user's buy records.
 */
class PublicProductDetailListener implements View.OnClickListener {
    final AboutPublicProductActivity activity;

    PublicProductDetailListener(AboutPublicProductActivity a) {
        this.activity = a;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, AboutConsumeOrderRecordActivity.class));
    }
}
