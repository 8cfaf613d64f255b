package ect.emessager.main;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;

import ect.emessager.main.store.ui.widget.MessageDialog;

class BackClickListener implements View.OnClickListener {

    final TitleBarHelper owner;

    BackClickListener(TitleBarHelper titleBarHelper) {
        this.owner = titleBarHelper;
    }

    @Override
    public void onClick(View v) {
        Activity activity = findActivity(v.getContext());
        activity.finish();
        // Uses the activity that owns the clicked view. The
        // owner field is not read.
        MessageDialog.show(activity, MessageDialog.MESSAGE_TYPE);
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        if (context instanceof Activity) {
            return (Activity) context;
        }
        return (Activity) TitleBarHelper.context;
    }

}
