package ect.emessager.main.store.ui;

import android.view.View;

/**
 * The action bar of AboutConsumeEmoneyActivity: closes the screen.
 */
class AboutConsumeEmoneyClickListener implements View.OnClickListener {
    final AboutConsumeEmoneyActivity activity;

    AboutConsumeEmoneyClickListener(AboutConsumeEmoneyActivity a) {
        this.activity = a;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
