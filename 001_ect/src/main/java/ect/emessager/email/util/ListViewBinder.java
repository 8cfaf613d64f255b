package ect.emessager.email.util;

import android.widget.ListView;

/**
 * Callback that receives the dialog's list view while the list is being
 * set up.
 */
public interface ListViewBinder {
    /**
     * Callback to allow list view binding.
     * @param listView the dialog's list view
     */
    void bindListView(ListView listView);
}
