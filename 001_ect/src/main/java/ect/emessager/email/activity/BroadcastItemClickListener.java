/*
 * Opens a notice dialog for the tapped broadcast, showing a localized date label with the date
 * part of its fetch time, then a blank line and the body.
 */
package ect.emessager.email.activity;

import android.view.View;
import android.widget.AdapterView;

import ect.emessager.email.R;
import ect.emessager.email.sqlate.BroadcastDataOperate;
import ect.emessager.email.util.AppHelper;

class BroadcastItemClickListener implements AdapterView.OnItemClickListener {
	final BroadcastMessageList activity;
	BroadcastItemClickListener(BroadcastMessageList mBroadcastMessageList) {
		super();
		activity = mBroadcastMessageList;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		BroadcastDataOperate.BroastcastBO bo = (BroadcastDataOperate.BroastcastBO) activity.broadcasts.get(position);
		// The fetch time is stored as text and parsed as a long, so non-numeric text throws
		// NumberFormatException. Only the text before the first space of the formatted date is
		// kept.
		String message = activity.getString(R.string.font_size_message_view_date) + ": " + AppHelper.formatCalendarDate(Long.parseLong(bo.getFetch_time())).split(" ")[0];
		message += "\n\n"+bo.getBody();
		activity.showNoticeDialog(activity.context, message);
	}
}
