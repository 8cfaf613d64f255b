package ect.emessager.main.store.ui;

/**
 * How PayInitThread sets PayPal up: the first time with a loading notice, or again after a
 * failure.
 */
enum InitType {
	FIRST_INIT, RELOAD_INIT
}
