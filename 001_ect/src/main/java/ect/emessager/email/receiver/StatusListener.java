package ect.emessager.email.receiver;

/**
 * Told by {@link ShakeHandReceiver} when a shake was seen.
 */
public interface StatusListener {

	void onStatusChanged();
}
