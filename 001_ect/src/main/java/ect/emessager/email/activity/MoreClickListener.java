/*
 * Click handler that asks MessageStarList to toggle its extra buttons through toggleMoreButtons.
 */
package ect.emessager.email.activity;

import android.view.View;

class MoreClickListener implements View.OnClickListener {
    final MessageStarList starList;

    MoreClickListener(MessageStarList starList) {
        this.starList = starList;
    }

    @Override
    public void onClick(View v) {
        starList.toggleMoreButtons();
    }
}
