/*
 * Sets the activity window's progress feature to the given value on the UI thread, as posted by
 * AccountsHandler.setProgressFeature.
 */
package ect.emessager.email.activity;

import android.view.Window;

class FeatureRunnable implements Runnable {
	final AccountsHandler handler;
	private final int featureValue;

	FeatureRunnable(AccountsHandler handler1, int featrue) {
		super();
		handler = handler1;
		featureValue = featrue;
	}

	@Override
	public void run() {
		handler.activity.getWindow().setFeatureInt(
				Window.FEATURE_PROGRESS, featureValue);
	}
}
