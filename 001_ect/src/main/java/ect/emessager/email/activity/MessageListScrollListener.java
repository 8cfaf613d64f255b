/*
 * Drives paging of the message list from scrolling. onScroll records the first visible row while
 * the user drags and flags whether the list is at its top or bottom. When scrolling stops, the
 * position and a sent date are saved for the account, and then the next page or search page is
 * loaded at the bottom, or an older page at the top.
 */
package ect.emessager.email.activity;

import android.view.View;
import android.widget.AbsListView;

import ect.emessager.email.MessageListPosition;
import ect.emessager.email.util.LogHelper;
import ect.emessager.main.paging.SyncState;

class MessageListScrollListener implements AbsListView.OnScrollListener {

	final MessageList list;
	MessageListScrollListener(MessageList list){
		this.list = list;
	}
	
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		switch (scrollState) {
		case SCROLL_STATE_IDLE:
			
			MessageListPosition.getInstance(list.currentAccount).setFolderPosition(list.folderName, MessageList.listPosition);
			long select_which = 0;
			if(list.messageAdapter != null && list.messageAdapter.items.size() > 0){
				// The row MAX_RETRIES above listPosition supplies the date when that index lies
				// inside the items; otherwise the first row's date is used. With no items,
				// selectDate becomes 0.
				if((MessageList.listPosition-SyncState.MAX_RETRIES)>=0 && (MessageList.listPosition-SyncState.MAX_RETRIES)<list.messageAdapter.items.size()){
					MessageItem test_message_item = (MessageItem) list.messageAdapter.items.get(MessageList.listPosition-SyncState.MAX_RETRIES);
					select_which = test_message_item.message.getSentDate().getTime();
					LogHelper.info("sun", "select_which--------------------" + MessageList.listPosition);
				}else{
					select_which = ((MessageItem) list.messageAdapter.items.get(0)).message.getSentDate().getTime();
				}
			}
			list.selectDate = select_which;
			
			MessageListPosition.getInstance(list.currentAccount).setPosition(list.selectDate);
			
			list.userScrolling = false;
			if (list.scrolledToBottom) {
				if (list.isSearching()) {
					
					if(list.searchPagination!=null){
						if (!list.searchPagination.isFinished()) {
							// The flag is set before the request so later idle events cannot ask
							// for the same page; MessageListResetHandler clears it.
							if(!list.loadingSearchPage){
								list.loadingSearchPage = true;
								list.refreshSearch();
							}
						}
					}
				} else {
					if (list.pagination != null) {

						if (!list.pagination.isFinished()) {
							// loadingNextPage blocks repeat requests in the same way; this
							// listener never clears it.
							if(!list.loadingNextPage){
								LogHelper.info("sun", "...............");
								if (list.progressFooter != null) {
									list.progressFooter.setVisibility(View.VISIBLE);
								}
								list.loadingNextPage = true;
								list.loadNextPage();
							}
						}

					}
				}
			} else if (list.scrolledToTop) {

				if (!list.isSearching()) {
					if (list.pagination != null) {

						// An older page loads only when more than one page exists and the list is
						// not the home view.
						if (list.pagination.getCount() > 1) {

							if(!list.isHome){
								list.loadOlderPage();
								
							}
						}

					}
				}
			}

			break;

		case SCROLL_STATE_TOUCH_SCROLL:
			list.userScrolling = true;
			break;
		}
	}

	@Override
	public void onScroll(final AbsListView view, final int first, final int visible, final int total) {
		if (list.userScrolling) {
			MessageList.listPosition = first;
		}
		// The bottom counts from the second-to-last item: first 10, visible 9 and total 20 give 19
		// >= 19, so it is true.
		if (first + visible >= total - 1) {
			list.scrolledToBottom = true;
		} else {
			list.scrolledToBottom = false;
		}
		
		if (first == 0) {
			list.scrolledToTop = true;
		} else {
			list.scrolledToTop = false;
		}
		
	}
}
