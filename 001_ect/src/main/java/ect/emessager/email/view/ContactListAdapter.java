/*
 * SimpleAdapter for contact maps that builds each row as an EMailContactListItem, tagged with its
 * map, given the source key and bound to the contact. Count, items and rows come from the items
 * field, which setItems can swap.
 */
package ect.emessager.email.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SimpleAdapter;

import java.util.List;
import java.util.Map;

public class ContactListAdapter extends SimpleAdapter {

	private Context context = null;

	private int itemLayoutId = 0;
	private String itemKey = null;
	private List<? extends Map<String, Object>> items;

	/**
	 * Changes only what getCount, getItem and getView read; the list passed to SimpleAdapter stays
	 * as it was, and the list view redraws only after notifyDataSetChanged.
	 */
	public void setItems(List<? extends Map<String, Object>> items) {
	    this.items = items;
	}
	
	public List<? extends Map<String, Object>> getItems() {
		return items;
	}

	public ContactListAdapter(Context context,
			List<? extends Map<String, Object>> items, int resource,
			String[] from, int[] to, String itemKey) {
		super(context, items, resource, from, to);
		this.items = items;
		this.itemLayoutId = resource;
		this.context = context;
		this.itemKey = itemKey;
 	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is simply the position.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated for every position, ignoring convertView; the layout's root must
		// be an EMailContactListItem, or the cast below fails.
		View view = LayoutInflater.from(context)
				.inflate(itemLayoutId, null);
		EMailContactListItem contactListItem = (EMailContactListItem) view;
		contactListItem.setTag(getItem(position));
		contactListItem.setSource(itemKey);
		Map<String, Object> contact = items.get(position);
		contactListItem.bindContact(contact);		
		return contactListItem;
	}
	
}
