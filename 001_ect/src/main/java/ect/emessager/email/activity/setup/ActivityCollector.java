/*
 * Static registry that lets every registered activity be closed in one call; each entry stays
 * referenced until finishAll clears the list.
 */
package ect.emessager.email.activity.setup;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;

public class ActivityCollector {

	private static ArrayList<Context> activities;
	static {
		activities = new ArrayList<Context>();
	}

	public static void register(Context context) {
		if (activities.contains(context))
			return;
		activities.add(context);
	}

	public static void finishAll() {
		if (activities.isEmpty())
			return;
		// Each registered context must be an Activity, because this cast throws for any other
		// Context.
		for (int i = 0; i < activities.size(); i++) {
			((Activity) activities.get(i)).finish();
		}
		activities.clear();
	}
}
