/*
 * Lets other code refresh the graffiti email activity; here that only clears its selection.
 */
package ect.emessager.email.activity;

public class ActivityRefresher {

	final GraffitiEmailActivity activity;

	public ActivityRefresher(GraffitiEmailActivity activity) {
		this.activity = activity;
	}

	public void refresh() {
		activity.clearSelection();
	}

}
