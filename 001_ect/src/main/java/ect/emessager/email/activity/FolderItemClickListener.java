package ect.emessager.email.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * Returns the tapped folder, with the message it was chosen for, to the screen that asked.
 */
class FolderItemClickListener implements AdapterView.OnItemClickListener {
    final ChooseFolder chooser;

    FolderItemClickListener(ChooseFolder chooser) {
        this.chooser = chooser;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent result = new Intent();
        result.putExtra("ect.emessager.email.ChooseFolder_account", chooser.account.getUuid());
        result.putExtra("ect.emessager.email.ChooseFolder_message", chooser.message);
        result.putExtra("ect.emessager.email.ChooseFolder_newfolder", chooser.adapter.getItem(position));
        chooser.setResult(Activity.RESULT_OK, result);
        chooser.finish();
    }
}
