/*
 * Text watcher on the contact search box. On each change, it schedules a refresh on the UI handler
 * and shows the clear button.
 */
package ect.emessager.email.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class SearchTextWatcher implements TextWatcher {
    final EMailContactList activity;

    SearchTextWatcher(EMailContactList activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int j, int k) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int j, int k) {
        // Removing before posting keeps at most one pending refresh, so several quick edits
        // collapse into a single run.
        activity.uiHandler.removeCallbacks(activity.refreshRunnable);
        activity.uiHandler.post(activity.refreshRunnable);

        //  Show the button that allows canceling the search in the search box
        activity.clearSearchButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }
}
