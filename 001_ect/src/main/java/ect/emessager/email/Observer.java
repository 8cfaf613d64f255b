package ect.emessager.email;

/**
 * Initialised once by MailApp.onCreate when added before it (MailApp.addObserver).
 */
public interface Observer {

	void init(MailApp app);
}
