/*
 * Click dispatcher for the contact list screen. It compares the clicked view with the activity's
 * buttons. In delete mode, the okay button asks to confirm deletion of the chosen contacts.
 * Otherwise it joins the chosen addresses into a "name <address>," string for the composer. That
 * string goes through the static contactCallback when the list was opened from the composer, and
 * through a new ComposeEMail intent otherwise. The other buttons switch the list type, toggle
 * search and delete mode, select every row, or open other screens.
 */
package ect.emessager.email.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import ect.emessager.email.AccountManager;
import ect.emessager.email.R;
import ect.emessager.email.view.ContactCache2;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Map;
import java.util.Set;

class ContactListClickListener implements View.OnClickListener {
    final EMailContactList activity;

    ContactListClickListener(EMailContactList activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (view == activity.newContactButton) {
            Intent intent = new Intent(activity.context, EMailContactEditActivity.class);
            intent.setAction("new_create");
            activity.startActivity(intent);
        } else if (view == activity.okButton) {
            // fromSource is read from the come_from extra on the first okay click and kept after
            // that.
            if (activity.fromSource == null) {
                activity.fromSource = activity.getIntent().getStringExtra("come_from");
            }

            if (activity.isSearching) {
                // Hashtable iteration follows no fixed order, so the order of contacts in the list
                // is arbitrary.
                Hashtable<Integer, Map<String, Object>> checkedItems =
                        ContactCache2.getChosenContacts(EMailContactList.listType);
                ArrayList<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
                for (Integer tempInt : checkedItems.keySet()) {
                    list.add(checkedItems.get(tempInt));
                }
                activity.selectionCount = checkedItems.size();
                // With nothing chosen, a prompt is shown instead of the confirmation dialog.
                if (activity.selectionCount == 0) {
                    Toast.makeText(activity.context, activity.getString(R.string.choice_address), 2000).show();
                } else {
                    activity.confirmDelete(list);
                }
            } else {
                // In compose mode, chosen contacts are fetched with 0 rather than the current
                // listType.
                Hashtable checkedItems = ContactCache2.getChosenContacts(0);
                // Without any configured account, nothing is sent. A message is shown, and the
                // search state is reset.
                if (AccountManager.getInstance(activity.context).getAccounts().length != 0) {
                    StringBuffer tempStringBuffer = new StringBuffer();
                    for (Integer tempInt : (Set<Integer>) checkedItems.keySet()) {
                        // Entries whose address equals "" are skipped. Every other entry appends
                        // "name <address>,", so two contacts give "N1 <A1>,N2 <A2>," with a
                        // trailing comma.
                        if (!"".equals(((Map) checkedItems.get(tempInt)).get("data1"))) {
                            tempStringBuffer.append(((Map) checkedItems.get(tempInt)).get("display_name").toString() + " <"
                                    + ((Map) checkedItems.get(tempInt)).get("data1").toString()
                                    + ">" + ",");
                        }
                    }
                    if (activity.fromSource != null) {
                        // A non-null fromSource other than "composeemail" sends nothing and leaves
                        // the screen open.
                        if (!"".equals(activity.fromSource) && activity.fromSource.equals("composeemail")) {

                            // The static contactCallback must be set before this screen is reached
                            // from the composer.
                            EMailContactList.contactCallback.accept(tempStringBuffer.toString());
                            activity.resetSearchState();
                            activity.finish();
                        }
                    } else {
                        Intent intent = new Intent();
                        intent.setClass(activity.context, ComposeEMail.class);
                        // The new-task flag is needed because the intent is started from the
                        // activity context with fresh extras. send_to carries the gathered
                        // recipient string.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("contact_jump", "contact_jump");
                        intent.putExtra("send_to", tempStringBuffer.toString());
                        activity.startActivity(intent);
                        activity.resetSearchState();
                        activity.finish();
                    }
                } else {
                    Toast.makeText(activity.context, activity.getResources().getString(R.string.no_accounts), 2000).show();
                    activity.resetSearchState();
                }
            }
        } else if (view == activity.cancelButton) {
            // Cancel leaves delete mode and hides the bar. It does not clear the contact_choice
            // flags on the rows.
            activity.setLoadingState(false);
            if (activity.isSearching) {
                activity.isSearching = false;
            }
            activity.finishedOkLayout.setVisibility(View.GONE);
        } else if (view == activity.clearSearchButton) {
            // Clearing the search restores the full contactList to the view and empties the stored
            // results.
            activity.resetSearchState();
            activity.clearSearchButton.setVisibility(View.GONE);
            activity.searchEdit.setText("");
            activity.showContacts(activity.contactList);
            if (!activity.searchResults.isEmpty()) {
                activity.searchResults.clear();
            }
        } else if (view == activity.deleteButton) {
            // Entering delete mode shows the hint only when the bar was hidden, so clicking again
            // while the bar is up shows no hint.
            activity.isSearching = true;
            if (activity.finishedOkLayout.getVisibility() == View.GONE) {
                Toast.makeText(activity.context, R.string.email_choice_contacts, 2000).show();
            }
            activity.finishedOkLayout.setVisibility(View.VISIBLE);
            activity.okButton.setText(activity.getString(R.string.delete));
            activity.cancelButton.setText(activity.getString(R.string.cancel_action));
        } else if (view == activity.homeButton) {
            Intent intent = new Intent(activity.context, EMailFunctionList.class);
            activity.startActivity(intent);
        } else if (view == activity.searchingButton) {
            // Opening the search box keeps the clear button hidden until SearchTextWatcher shows
            // it on the first edit.
            if (activity.searchBoxLayout.getVisibility() == View.GONE) {
                activity.searchBoxLayout.setVisibility(View.VISIBLE);
                activity.clearSearchButton.setVisibility(View.GONE);
            } else {
                activity.searchBoxLayout.setVisibility(View.GONE);
            }
        } else if (view == activity.visibleBoxButton) {
            Intent intent = new Intent(activity.context, Accounts.class);
            intent.setAction("just_return_contactlist");
            activity.startActivity(intent);
        } else if (view == activity.vipContactsButton) {
            // These four buttons pass 2, 1, 3 and 4 to setListType. ContactDeleteTask branches on
            // the same values through listType.
            activity.setListType(2);
        } else if (view == activity.allContactsButton) {
            activity.setListType(1);
        } else if (view == activity.selectAllButton) {
            // Select all sets contact_choice to true on every adapter row, then sets the same list
            // back and redraws. Unlike a tap, it does not touch the button bar.
            if (activity.contactAdapter.getItems() != null) {
            for (int i = 0; i < activity.contactAdapter.getItems().size(); i++) {
                ((Map) activity.contactAdapter.getItems().get(i)).remove("contact_choice");
                ((Map) activity.contactAdapter.getItems().get(i)).put("contact_choice", true);
            }
            if (activity.contactAdapter.getItems() != null) {
                activity.contactAdapter.setItems(activity.contactAdapter.getItems());
                activity.contactAdapter.notifyDataSetChanged();
            }
            }
        } else if (view == activity.companyContactsButton) {
            activity.setListType(3);
        } else if (view == activity.commonContactsButton) {
            activity.setListType(4);
        }
    }
}
