/*
 * Callback interface through which a component reports a single int value to its listener.
 */
package ect.emessager.email.activity;

public interface ValueListener {
	public abstract void onValue(int paramInt);
}
