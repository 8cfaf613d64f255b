package ect.emessager.main.store;

/**
 * Told when an activation code was accepted by the server.
 */
public interface ActiveCodeCallback {
	/**
	 * @param b whether the activation reaches beyond today
	 */
	void verifyDispose(boolean b);
}
