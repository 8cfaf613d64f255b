/*
 * Handles clicks on a row's star checkbox. It reads the row position from the view tag and toggles
 * the flag of the matching message item.
 */
package ect.emessager.email.activity;

import android.view.View;

class ItemClickListener2 implements View.OnClickListener {
	final MessageListAdapter2 adapter;

	ItemClickListener2(MessageListAdapter2 listener) {
		adapter = listener;
	}
	
	@Override
	public void onClick(View view) {
		// bindView sets this tag to the row position. getItem returns null when the position is
		// past the end of the list.
		MessageItem message = (MessageItem) adapter
				.getItem((Integer) view.getTag());
				adapter.messageList.toggleFlag(message);
	}
}
