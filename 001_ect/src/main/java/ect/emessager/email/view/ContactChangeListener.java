/*
 * Callback fired after contacts are removed or deleted, so views can refresh.
 */
package ect.emessager.email.view;

public interface ContactChangeListener {

	void onContactsChanged();

}
