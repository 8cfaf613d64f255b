/*
 * Touch listener on the search box. It shows the search directions only while lastAction is 0. It
 * returns false so the box still handles the touch itself.
 */
package ect.emessager.email.activity;

import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import ect.emessager.email.R;

class SearchTouchListener implements View.OnTouchListener {
    final EMailContactList activity;

    SearchTouchListener(EMailContactList activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (view == activity.searchEdit) {
            if (activity.lastAction == 0) {
                Toast.makeText(activity.context, activity.getString(R.string.search_directions), 2000).show();
            }
            // Every touch event counts, including down, move and up, so only the first event of
            // the first touch shows the directions.
            activity.lastAction += 1;
        }
        return false;
    }
}
