package ect.emessager.email.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import ect.emessager.email.Account;
import ect.emessager.email.AccountManager;
import ect.emessager.email.Identity;

/**
 * The accounts as groups, in the order of getAccounts(), each with its identities as children.
 */
class AccountIdentityAdapter extends BaseExpandableListAdapter {
    private final Account[] accounts;
    private final LayoutInflater inflater;

    AccountIdentityAdapter(Context context, LayoutInflater inflater) {
        this.accounts = AccountManager.getInstance(context).getAccounts();
        this.inflater = inflater;
    }

    public int getGroupCount() {
        return accounts.length;
    }

    public int getChildrenCount(int groupPosition) {
        return accounts[groupPosition].getIdentities().size();
    }

    public Account getGroup(int groupPosition) {
        return accounts[groupPosition];
    }

    public Identity getChild(int groupPosition, int childPosition) {
        return accounts[groupPosition].getIdentities().get(childPosition);
    }

    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    public boolean hasStableIds() {
        return false;
    }

    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        Account account = getGroup(groupPosition);
        return row(android.R.layout.simple_expandable_list_item_1, convertView, parent,
                account.getDescription() != null ? account.getDescription() : account.getEmail());
    }

    public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
            View convertView, ViewGroup parent) {
        Identity identity = getChild(groupPosition, childPosition);
        return row(android.R.layout.simple_list_item_1, convertView, parent,
                identity.getName() + " <" + identity.getEmail() + ">");
    }

    private View row(int layout, View convertView, ViewGroup parent, String text) {
        View view = convertView != null ? convertView : inflater.inflate(layout, parent, false);
        ((TextView) view.findViewById(android.R.id.text1)).setText(text);
        return view;
    }

    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
