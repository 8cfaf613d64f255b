package ect.emessager.email.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import ect.emessager.email.Account;
import ect.emessager.email.Identity;

/**
 * Returns the tapped identity and its account's uuid to the caller and closes the chooser.
 */
class IdentityChildClickListener implements ExpandableListView.OnChildClickListener {
    private final ChooseAccount activity;
    private final ExpandableListAdapter adapter;

    IdentityChildClickListener(ChooseAccount activity, ExpandableListAdapter adapter) {
        this.activity = activity;
        this.adapter = adapter;
    }

    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition,
            int childPosition, long id) {
        Account account = (Account) adapter.getGroup(groupPosition);
        Identity identity = (Identity) adapter.getChild(groupPosition, childPosition);
        Intent result = new Intent();
        result.putExtra(ChooseAccount.ACCOUNT_EXTRA, account.getUuid());
        result.putExtra(ChooseAccount.IDENTITY_EXTRA, identity);
        activity.setResult(Activity.RESULT_OK, result);
        activity.finish();
        return true;
    }
}
