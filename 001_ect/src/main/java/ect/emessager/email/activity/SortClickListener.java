/*
 * Click handler that opens the sort menu of MessageStarList.
 */
package ect.emessager.email.activity;

import android.view.View;

class SortClickListener implements View.OnClickListener {
    final MessageStarList starList;

    SortClickListener(MessageStarList starList) {
        this.starList = starList;
    }

    @Override
    public void onClick(View v) {
        starList.showSortMenu();
    }
}
