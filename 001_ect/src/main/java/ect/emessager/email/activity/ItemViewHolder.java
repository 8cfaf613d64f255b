/*
 * Holds the check box and text view of one list row, along with the AccountListAdapter3 that made
 * it.
 */
package ect.emessager.email.activity;

import android.widget.CheckBox;
import android.widget.TextView;

class ItemViewHolder
{

    public CheckBox checkBox;
    public TextView textView;
    final AccountListAdapter3 owner;

    ItemViewHolder(AccountListAdapter3 accountListAdapter3)
    {
        owner = accountListAdapter3;
    }
}
