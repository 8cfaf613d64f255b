package ect.emessager.main.store.ui;

import android.content.Intent;
import android.view.View;

/**
 * Opens the store to buy.
 */
class FreeProductPurchaseListener implements View.OnClickListener {
    final AboutFreeProductActivity activity;

    FreeProductPurchaseListener(AboutFreeProductActivity a) {
        this.activity = a;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, StoreActivity.class));
    }
}
