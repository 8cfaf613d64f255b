package ect.emessager.email.util;

import android.app.Activity;

import ect.emessager.email.activity.setup.ActivityCollector;

/**
 * The screens register themselves here under three names; all of them go to the one list kept
 * by {@link ActivityCollector}.
 */
public class ActivityRegistry {

	private static ActivityRegistry instance = null;

	public static synchronized ActivityRegistry getInstance() {
		if (instance == null) {
			instance = new ActivityRegistry();
		}
		return instance;
	}

	public void addActivity(Activity activity) {
		ActivityCollector.register(activity);
	}

	public void add(Activity activity) {
		addActivity(activity);
	}

	public void register(Activity activity) {
		addActivity(activity);
	}
}
