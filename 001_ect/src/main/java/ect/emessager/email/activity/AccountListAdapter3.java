/*
 * Backs a list of accounts, one checkbox row each, where checked rows mark the accounts being
 * filtered on and their number is capped by AppHelper.getAccountLimitCount(). getView binds each
 * AccountFilterState to a row and attaches a RowClickListener and a CheckBoxClickListener. Both
 * listeners call updateSelection, which edits the shared list in place and then redraws the
 * activity's list.
 */
package ect.emessager.email.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import ect.emessager.email.R;
import ect.emessager.email.util.AppHelper;

import java.util.ArrayList;

class AccountListAdapter3 extends BaseAdapter {
	
	final Accounts activity;
	/**
	 * Held by reference, so getAccountItems returns the same list that updateSelection changes.
	 */
	private ArrayList<AccountFilterState> accountItems;
	
	public ArrayList<AccountFilterState> getAccountItems() {
		return accountItems;
	}
	public AccountListAdapter3(Accounts activity, ArrayList accounts) {
		this.activity = activity;
		this.accountItems = accounts;
	}
	
	@Override
	public int getCount() {
		return accountItems.size();
	}

	@Override
	public Object getItem(int position) {
		return accountItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position ;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ItemViewHolder holder = null;
		if(convertView == null)
		{
			holder = new ItemViewHolder(this);
			convertView = activity.getLayoutInflater().inflate(R.layout.accounts_list_item, null);
			holder.textView = (TextView)convertView.findViewById(R.id.txt_email);
			holder.checkBox = (CheckBox)convertView.findViewById(R.id.ckb_choice);
			convertView.setTag(holder);
		}
		else
		{
			holder = (ItemViewHolder)convertView.getTag();
		}
		convertView.setOnClickListener(new RowClickListener(this));
		holder.textView.setText(((AccountFilterState)getItem(position)).getFilterText());
		holder.checkBox.setChecked(((AccountFilterState)getItem(position)).isFiltering()) ;
		// The listeners read the address from the row at click time, so they stay correct when a
		// row is reused for another position.
		holder.checkBox.setOnClickListener(new CheckBoxClickListener(this));
		return convertView;
	
	}
	/**
	 * Acts on every item whose text equals email, with isChecked as the pre-tap state. With a
	 * limit of 3 and 2 checked, the item flips. With 3 checked, a checked item is cleared, while
	 * an unchecked one stays off and a toast shows.
	 */
	final synchronized void updateSelection(String email,boolean isChecked)
	{
		int total = 0;
		for (int i = 0; i < accountItems.size(); i++)
		{
			if(accountItems.get(i).isFiltering())
			{
				total ++;
			}
		}
		for (int i = 0; i < accountItems.size(); i++) 
		{
			if (accountItems.get(i).getFilterText()
					.equals(email))
			{
				if(total < AppHelper.getAccountLimitCount())
				{
					accountItems.get(i).setFiltering(!isChecked);
				} 
				else	
				{
					if(accountItems.get(i).isFiltering())
					{
						accountItems.get(i).setFiltering(false);
						
					}
					else
					{
						accountItems.get(i).setFiltering(isChecked);
						Toast.makeText(activity.context, activity.getString(R.string.only_use_current_accounts,AppHelper.getAccountLimitCount()), 2000).show() ;
					}
				}
			}
		}
		
		((BaseAdapter)activity.accountListView.getAdapter()).notifyDataSetChanged() ;
	}
}
