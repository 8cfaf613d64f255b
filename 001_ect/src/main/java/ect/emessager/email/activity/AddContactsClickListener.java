/*
 * Click handler that puts MessageStarList into batch mode. It shows the batch footer and the
 * select-all button, relabels the batch delete button with the add-all text, and redraws the list.
 */
package ect.emessager.email.activity;

import android.view.View;

import ect.emessager.email.R;

class AddContactsClickListener implements View.OnClickListener {
    final MessageStarList starList;

    AddContactsClickListener(MessageStarList starList) {
        this.starList = starList;
    }

    @Override
    public void onClick(View v) {

        starList.batchMode = true;
        (starList.batchFooter)
                .setVisibility(View.VISIBLE);
        (starList.selectAllButton)
                .setVisibility(View.VISIBLE);
        (starList.batchDeleteButton)
                .setText(starList
                        .getString(R.string.add_all));


        // Runs last so the rows are redrawn with batch mode already on.
        starList.notifyAdapterChanged();
    }
}
