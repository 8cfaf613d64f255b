/*
 * Click handler that opens StoreActivity from StoreNaviActivity with an explicit intent, using the
 * activity itself as the context.
 */
package ect.emessager.main.store.ui;

import android.content.Intent;
import android.view.View;

class StoreNaviClickListener implements View.OnClickListener {
    final StoreNaviActivity activity;

    StoreNaviClickListener(StoreNaviActivity a) {
        this.activity = a;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, StoreActivity.class);
        activity.startActivity(intent);
    }
}
