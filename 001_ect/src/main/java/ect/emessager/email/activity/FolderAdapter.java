package ect.emessager.email.activity;

import android.content.Context;
import android.widget.ArrayAdapter;

/**
 * The folder names ChooseFolder offers, one text row each.
 */
class FolderAdapter extends ArrayAdapter<String> {
    final ChooseFolder chooser;

    FolderAdapter(ChooseFolder chooser, Context context, int layout) {
        super(context, layout);
        this.chooser = chooser;
    }
}
