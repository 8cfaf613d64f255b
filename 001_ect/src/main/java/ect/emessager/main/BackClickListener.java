package ect.emessager.main;

import android.app.Activity;
import android.view.View;

import ect.emessager.email.util.AppHelper;
import ect.emessager.main.store.ui.widget.MessageDialog;

class BackClickListener implements View.OnClickListener {

    final TitleBarHelper owner;

    BackClickListener(TitleBarHelper titleBarHelper) {
        this.owner = titleBarHelper;
    }

    @Override
    public void onClick(View v) {
        Activity activity = AppHelper.findActivity(v.getContext(), TitleBarHelper.context);
        activity.finish();
        // Uses the activity that owns the clicked view. The owner field is not read.
        MessageDialog.show(activity, MessageDialog.MESSAGE_TYPE);
    }

}
