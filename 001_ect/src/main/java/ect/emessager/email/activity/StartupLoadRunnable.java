package ect.emessager.email.activity;

class StartupLoadRunnable implements Runnable {
	final MessageStarList starList;


	StartupLoadRunnable(MessageStarList starList2) {
		starList = starList2;
	}


	@Override
	public void run() {
		// Negative counts are clamped to 0 and treated as an empty list.
		if (starList.loadedCount < 0) {
			starList.loadedCount = 0;
		}
		if (starList.loadedCount == 0) {
			starList.showEmptyList();
		} else {
			// The list is hidden and then shown before the loaded list is displayed.
			starList.updateListVisibility(false);
			starList.updateListVisibility(true);
			starList.showLoadedList();
		}
	}

}
