package ect.emessager.main.store.ui;

import android.content.Intent;
import android.view.View;

/**
 * Opens the user's buy records.
 */
class SuperProductDetailListener implements View.OnClickListener {
    final AboutSuperProductActivity activity;

    SuperProductDetailListener(AboutSuperProductActivity a) {
        this.activity = a;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, AboutConsumeOrderRecordActivity.class));
    }
}
