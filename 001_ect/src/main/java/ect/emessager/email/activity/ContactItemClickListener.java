/*
 * Toggles the selection flag of a tapped contact row, then updates the bottom button bar to match.
 * Each row map carries a Boolean under contact_choice. After the flip, the list is redrawn, and
 * ContactCache2.hasChosenContact decides whether the bar shows. In delete mode (isSearching) the
 * bar offers delete and cancel. Otherwise it offers okay when the screen was opened from the
 * composer, and compose when not.
 */
package ect.emessager.email.activity;

import android.view.View;
import android.widget.AdapterView;

import ect.emessager.email.R;
import ect.emessager.email.view.ContactCache2;
import ect.emessager.email.view.ContactListAdapter;

import java.util.Map;

class ContactItemClickListener implements AdapterView.OnItemClickListener {
    final EMailContactList activity;

    ContactItemClickListener(EMailContactList activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long rowId) {
        Map<String, Object> chosenObj = (Map<String, Object>)
                activity.contactAdapter.getItems().get(position);
        // The value is unboxed, so every row map must hold a non-null Boolean under
        // contact_choice. A false value becomes true, and a true one becomes false.
        if (!(Boolean) chosenObj.get("contact_choice")) {
            ((Map) activity.contactAdapter.getItems().get(position))
                    .remove("contact_choice");
            ((Map) activity.contactAdapter.getItems().get(position))
                    .put("contact_choice", true);
        } else {
            if ((Boolean) chosenObj.get("contact_choice")) {
                ((Map) activity.contactAdapter.getItems().get(position))
                        .remove("contact_choice");
                ((Map) activity.contactAdapter.getItems().get(position))
                        .put("contact_choice", false);
            }
        }
        // Redrawing the list makes the flipped checkbox visible.
        ContactListAdapter handler = (ContactListAdapter) activity.listView.getAdapter();
        if (handler != null) {
            handler.notifyDataSetChanged();
        }

        //  If we are in searching mode, update the button box
        if (activity.isSearching) {
            //  If any item is selected and the box is currently not visible, set it visible and change text
            if (ContactCache2.hasChosenContact() && activity.finishedOkLayout.getVisibility() == View.GONE) {
                activity.okButton.setText(activity.getString(R.string.delete));
                activity.cancelButton.setText(activity.getString(R.string.cancel_action));
                activity.finishedOkLayout.setVisibility(View.VISIBLE);
            } else
            //  Else if no item is selected and the box is visible, set it to non-visible
            if (!ContactCache2.hasChosenContact() && activity.finishedOkLayout.getVisibility() == View.VISIBLE) {
                //  Set to not searching
                activity.isSearching = false;
                activity.finishedOkLayout.setVisibility(View.GONE);
            }
        } else {
            if (ContactCache2.hasChosenContact()) {
                // A fromSource of "composeemail" means ContactListClickListener returns the picked
                // addresses to the composer, so the button reads okay rather than compose.
                if (activity.fromSource != null && !"".equals(activity.fromSource) && activity.fromSource.equals("composeemail")) {
                    activity.okButton.setText(activity.getString(R.string.okay_action));
                } else {
                    activity.okButton.setText(activity.getString(R.string.compose_action));
                }
                activity.cancelButton.setText(activity.getString(R.string.cancel_action));
                activity.finishedOkLayout.setVisibility(View.VISIBLE);
            } else if (!ContactCache2.hasChosenContact()) {
                // Outside delete mode, the bar is hidden whenever nothing is chosen, whether or
                // not it is visible.
                activity.finishedOkLayout.setVisibility(View.GONE);
            }
        }
    }
}
