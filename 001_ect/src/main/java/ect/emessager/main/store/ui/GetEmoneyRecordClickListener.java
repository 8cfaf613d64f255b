package ect.emessager.main.store.ui;

import android.view.View;

/**
 * The action bar of AboutGetEmoneyRecordActivity: closes the screen.
 */
class GetEmoneyRecordClickListener implements View.OnClickListener {
    final AboutGetEmoneyRecordActivity activity;

    GetEmoneyRecordClickListener(AboutGetEmoneyRecordActivity a) {
        this.activity = a;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
