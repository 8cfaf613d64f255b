/*
 * Item click listener for the TimeEmail list whose handler does nothing. Row taps are handled by
 * TimeEmailItemClickListener2, which TimeEmailAdapter sets on each row view.
 */
package ect.emessager.email.activity;

import android.view.View;
import android.widget.AdapterView;

class TimeEmailItemClickListener implements android.widget.AdapterView.OnItemClickListener {

    final TimeEmail timeEmailActivity;

    TimeEmailItemClickListener(TimeEmail timeemail) {
        super();
        timeEmailActivity = timeemail;
    }

    public void onItemClick(AdapterView<?> adapterview, View view, int position, long id) {
    }
}
