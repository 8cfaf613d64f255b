package ect.emessager.main.store.ui;

import android.content.Intent;
import android.view.View;

/**
 * Opens the store to buy.
 */
class EliteProductPurchaseListener implements View.OnClickListener {
    final AboutEliteProductActivity activity;

    EliteProductPurchaseListener(AboutEliteProductActivity a) {
        this.activity = a;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, StoreActivity.class));
    }
}
