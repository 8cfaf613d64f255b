package ect.emessager.email;

import ect.emessager.email.mail.Flag;

/**
 * A saved search: text, accounts and folders to look in, and flags the messages must or must not
 * have.
 */
public interface SearchSpecification {

	public String getQuery();

	public boolean isIntegrate();

	/** null = all accounts */
	public String[] getAccountUuids();

	/** null = all folders */
	public String[] getFolderNames();

	/** null = none */
	public Flag[] getRequiredFlags();

	/** null = none */
	public Flag[] getForbiddenFlags();
}
