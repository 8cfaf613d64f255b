/*
 * Keeps the batch footer in step with the selection count. A negative count is reset to 0, and
 * zero hides the footer. Any other count runs both hasMatchingItem checks before showing the
 * footer.
 */
package ect.emessager.email.activity;

class StartupLoadRunnable implements Runnable {
	final MessageStarList starList;


	StartupLoadRunnable(MessageStarList starList2) {
		starList = starList2;
	}


	@Override
	public void run() {
		if (starList.selectedCount < 0) {
			starList.selectedCount = 0;
		}
		if (starList.selectedCount == 0) {
			starList.hideBatchFooter();
		} else {
			starList.hasMatchingItem(false);
			starList.hasMatchingItem(true);
			starList.showBatchFooter();
		}
	}

}
