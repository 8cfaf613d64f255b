/*
 * Tracks list scrolling to save the reading position and to load more messages. onScroll records
 * the first visible row while a touch scroll is active and sets the top and bottom flags. When
 * scrolling stops, the position and a date from a nearby item are stored for the account, and
 * reaching the bottom before sync finishes loads the next page.
 */
package ect.emessager.email.activity;

import android.view.View;
import android.widget.AbsListView;

import ect.emessager.email.MessageListPosition;
import ect.emessager.email.util.LogHelper;
import ect.emessager.main.paging.SyncState;

class ListScrollListener implements AbsListView.OnScrollListener {
	final MessageStarList starList;


	ListScrollListener(MessageStarList starList2) {
		starList = starList2;
	}


	@Override
	public void onScrollStateChanged(AbsListView lv, int scrollStateRule) {
		switch (scrollStateRule) {
			case SCROLL_STATE_IDLE:

				MessageListPosition.getInstance(starList.account).setFolderPosition(
						starList.folderName, MessageStarList.listPosition);
				long message_star_list_tmp_date = 0;
				if (starList.adapter != null) {
					if (starList.adapter.items.size() > 0) {
						// The item at listPosition minus SyncState.MAX_RETRIES supplies the date
						// when that index is in range; otherwise item 0 does, and an absent or
						// empty adapter leaves the date at 0.
						if ((MessageStarList.listPosition - SyncState.MAX_RETRIES) >= 0
								&& (MessageStarList.listPosition - SyncState.MAX_RETRIES) < starList.adapter.items.size()) {
							message_star_list_tmp_date = ((MessageItem) starList.adapter.items
									.get(MessageStarList.listPosition - SyncState.MAX_RETRIES)).message
									.getSentDate().getTime();
							LogHelper.info("quill", "select_which--------------------"
									+ MessageStarList.listPosition);
						} else {
							message_star_list_tmp_date = ((MessageItem) starList.adapter.items.get(0)).message
									.getSentDate().getTime();
						}
					}
				}

				starList.positionDate = message_star_list_tmp_date;
				MessageListPosition.getInstance(starList.account)
				.setPosition(starList.positionDate);
				starList.touchScrolling = false;

				if (starList.atBottom) {
					if (!starList.syncState.isFinished()) {
						LogHelper.info("quill", "...............");
						if (starList.progressFooter != null) {
							starList.progressFooter.setVisibility(View.VISIBLE);
						}
						starList.loadNextPage();
					}
				}
				else if (starList.atTop) {
					if (!starList.syncState.isInProgress()) {

					}
				}

				break;
			case SCROLL_STATE_TOUCH_SCROLL:
				starList.touchScrolling = true;
				break;
			default:
				break;
		}
	}


	@Override
	public void onScroll(AbsListView lv, int firstVisibleIndex, int visibleCount, int totalCount) {
		if (starList.touchScrolling) {
			MessageStarList.listPosition = firstVisibleIndex;
		}

		// Bottom is reached when first plus visible count is at least total minus one: with 50
		// rows, first 40 and 9 visible, 49 >= 49 sets atBottom.
		if (visibleCount + firstVisibleIndex >= totalCount - 1) {
			starList.atBottom = true;
		} else {
			starList.atBottom = false;
		}

		if (firstVisibleIndex == 0) {
			starList.atTop = true;
		} else {
			starList.atTop = false;
		}

	}
}
