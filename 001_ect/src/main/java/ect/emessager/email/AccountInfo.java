/*
 * Read-only contract exposing an account's identifier, description and email address.
 */
package ect.emessager.email;

public interface AccountInfo {
	public String getUuid();
	public String getDescription();
	public String getEmail();
}
