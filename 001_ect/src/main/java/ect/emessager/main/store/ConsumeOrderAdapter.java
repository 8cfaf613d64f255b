package ect.emessager.main.store;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.TextView;

import ect.emessager.email.R;
import ect.emessager.main.pay.PayStatusUtil;
import ect.emessager.main.store.bean.ConsumeOrder;
import ect.emessager.main.user.db.USQLiteOption;
import ect.emessager.serve.utils.DateUtil;

/**
 * Shows the orders of USQLiteOption.queryConsumeOrders: item, time and state.
 */
public class ConsumeOrderAdapter extends CursorAdapter {
	private final LayoutInflater inflater;

	public ConsumeOrderAdapter(Context context, Cursor c) {
		super(context, c);
		inflater = LayoutInflater.from(context);
	}

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		return inflater.inflate(R.layout.consume_order_item, parent, false);
	}

	@Override
	public void bindView(View view, Context context, Cursor cursor) {
		ConsumeOrder order = USQLiteOption.readOrder(cursor);
		((TextView) view.findViewById(R.id.consume_order_item_name)).setText(order.item);
		((TextView) view.findViewById(R.id.consume_order_item_time))
				.setText(order.time == null ? "" : DateUtil.formatCompactDateTime(order.time));
		int channel;
		try {
			channel = Integer.parseInt(order.payChannelID);
		} catch (NumberFormatException e) {
			channel = 0;
		}
		((TextView) view.findViewById(R.id.consume_order_item_state))
				.setText(new PayStatusUtil().getPayStatusText(context, channel,
						order.state == null ? "" : order.state));
	}
}
