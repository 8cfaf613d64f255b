/*
 * Holds a count, a path and a name as public fields with no logic.
 */
package ect.emessager.email.mail.store;

public class StoreEntry {
		public int count;
		public String path;
		public String name;
	}
