package ect.emessager.email.mail;

import java.util.ArrayList;

/**
 * What a fetch loads for each message.
 */
public class FetchProfile extends ArrayList<FetchProfile.Item> {

	private static final long serialVersionUID = 1L;

	public enum Item {
		FLAGS, ENVELOPE, STRUCTURE, BODY
	}
}
