/*
 * List adapter over the broadcast records passed in, showing a date line and a body per row. The
 * list is held as given, not copied, so changes to it appear after notifyDataSetChanged.
 */
package ect.emessager.email.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import ect.emessager.email.R;
import ect.emessager.email.sqlate.BroadcastDataOperate;
import ect.emessager.email.util.AppHelper;

import java.util.List;

class BroadcastMessageAdapter extends BaseAdapter {

	private List<BroadcastDataOperate.BroastcastBO> items;
	final BroadcastMessageList activity;	
	
	public BroadcastMessageAdapter(
			BroadcastMessageList activity,
			List items) {
		super();
		this.activity = activity;
		this.items = items;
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
		// The row position doubles as the item id.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		BroadcastViewHolder holder;
		// New rows inflate the layout and cache their two text views in a holder tag; recycled
		// rows reuse that holder.
		if(convertView == null) {
			holder = new BroadcastViewHolder(this);
			convertView = activity.getLayoutInflater().inflate(R.layout.broadcast_message_list_item, null);
			holder.dateView = (TextView) convertView.findViewById(R.id.date);
			holder.bodyView = (TextView) convertView.findViewById(R.id.txt_body);
			convertView.setTag(holder);
		} else {
			holder = (BroadcastViewHolder) convertView.getTag();
		}
		// The fetch time text is parsed as a long before formatting, so a non-numeric value
		// throws.
		holder.dateView.setText(AppHelper.formatDateTime(Long.parseLong(((BroadcastDataOperate.BroastcastBO)getItem(position)).getFetch_time())));
		holder.bodyView.setText(((BroadcastDataOperate.BroastcastBO)getItem(position)).getBody());
		return convertView;
	}
}
