package ect.emessager.main.store.ui;

import android.view.View;

/**
 * The action bar of AboutGetEmoneyActivity: closes the screen.
 */
class AboutGetEmoneyClickListener implements View.OnClickListener {
    final AboutGetEmoneyActivity activity;

    AboutGetEmoneyClickListener(AboutGetEmoneyActivity a) {
        this.activity = a;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
