/*
 * Runnable that filters the contacts by the search box text as it reads at the moment this runs.
 */
package ect.emessager.email.activity;

class SearchQueryTask implements Runnable {
    final EMailContactList activity;

    SearchQueryTask(EMailContactList activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.filterContacts(activity.searchEdit.getText().toString());
    }
}
