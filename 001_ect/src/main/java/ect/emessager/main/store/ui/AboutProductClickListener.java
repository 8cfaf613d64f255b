/*
 * Click handler that opens StoreActivity from AboutProductActivity, building an explicit intent
 * against the activity's context field and starting it through the activity itself.
 */
package ect.emessager.main.store.ui;

import android.content.Intent;
import android.view.View;

class AboutProductClickListener implements View.OnClickListener {
    final AboutProductActivity activity;

    AboutProductClickListener(AboutProductActivity a) {
        super();
        this.activity = a;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(activity.context, StoreActivity.class);
        activity.startActivity(intent);
    }
}
