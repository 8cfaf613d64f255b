/*
 * Supplies one row per entry of EMailCreateAccounts.portValues. Each row shows that icon with the
 * matching emailNames label, and an AccountItemClickListener is set on the icon. Rows are recycled
 * through an AccountViewHolder2 stored as the view's tag.
 */
package ect.emessager.email.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import ect.emessager.email.R;

class AccountListAdapter extends BaseAdapter {
	LayoutInflater              inflater;
	/**
	 * Shared across getView calls; it only refers to the holder of the row currently being bound.
	 */
	AccountViewHolder2          holder;
	final EMailCreateAccounts   createAccounts;

	AccountListAdapter(final EMailCreateAccounts createAccounts) {
		this.createAccounts = createAccounts;
		this.inflater = LayoutInflater.from(this.createAccounts.context);
		this.holder = null;
	}

	@Override
    public int getCount() {
		// The count comes from portValues, so emailNames and accountTypeNames need at least this
		// many entries or binding a row throws ArrayIndexOutOfBoundsException.
		return EMailCreateAccounts.portValues.length;
	}

	@Override
    public Object getItem(final int position) {
		return EMailCreateAccounts.portValues[position];
	}

	@Override
    public long getItemId(final int position) {
		return position;
	}

	@Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        if (null == convertView) {
            this.holder = new AccountViewHolder2(this);
            convertView = this.inflater.inflate(R.layout.email_create_accounts, null);
            this.holder.icon = (ImageView) convertView.findViewById(R.id.img_email_image);
            this.holder.label = (TextView) convertView.findViewById(R.id.txt_email_name);
            convertView.setTag(this.holder);
        } else {
            this.holder = (AccountViewHolder2) convertView.getTag();
        }
        this.holder.icon.setImageResource(EMailCreateAccounts.portValues[position]);
        this.holder.label.setText(EMailCreateAccounts.emailNames[position]);
        // A fresh listener is built on every bind because a recycled row may now show a different
        // position; only the icon, not the whole row, reacts to taps.
        this.holder.icon.setOnClickListener(new AccountItemClickListener(this,position));
        return convertView;
    }
}
