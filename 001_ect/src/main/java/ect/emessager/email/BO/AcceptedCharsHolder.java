package ect.emessager.email.BO;

/**
 * Characters the key listeners accept: digits for the passwords, digits with the phone signs for
 * phone numbers.
 */
public class AcceptedCharsHolder {

	public static final char[] acceptedChars = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9' };

	public static final char[] PHONECHARS = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', '+' };

	public static final char[] SYMBOL = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', '+', '*', '#',
			'-', ',', ';' };
}
