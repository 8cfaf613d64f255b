package ect.emessager.main;

import android.app.Activity;
import android.view.View;

import ect.emessager.main.store.ui.widget.MessageDialog;

class BackClickListener implements View.OnClickListener {

    final TitleBarHelper owner;

    BackClickListener(TitleBarHelper titleBarHelper) {
        this.owner = titleBarHelper;
    }

    @Override
    public void onClick(View v) {
        ((Activity) TitleBarHelper.context).finish();
        // Uses the static TitleBarHelper.context, the activity last passed to getInstance. The
        // owner field is not read.
        MessageDialog.show(TitleBarHelper.context, MessageDialog.MESSAGE_TYPE);
    }

}
