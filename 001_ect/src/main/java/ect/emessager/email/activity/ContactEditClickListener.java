/*
 * Click handler for the contact edit screen. Return and discard both close the screen without
 * saving, the add-mail button does nothing, and done saves according to the intent action before
 * closing.
 */
package ect.emessager.email.activity;

import android.view.View;

class ContactEditClickListener implements View.OnClickListener {
    final EMailContactEditActivity activity;

    ContactEditClickListener(EMailContactEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View choice) {
        if (choice == activity.returnButton) {
            activity.finish();
        } else if (choice == activity.discardButton) {
            activity.finish();
        } else if (choice == activity.addMailButton) {
        } else if (choice == activity.doneButton) {
            // Action "new_create" saves a new address, and "modify" updates the contact. With any
            // other action, done just closes.
            if ("new_create".equals(activity.getIntent().getAction())) {
                activity.saveNewAddress();
            } else if ("modify".equals(activity.getIntent().getAction())) {
                activity.updateContact();
            }
            activity.finish();
        }
    }
}
