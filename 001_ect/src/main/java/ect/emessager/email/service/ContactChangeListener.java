/*
 * Callback fired once ContactChangeObserver has rebuilt the email contact cache.
 */
package ect.emessager.email.service;

public interface ContactChangeListener {
	void onContactsChanged2();
}
