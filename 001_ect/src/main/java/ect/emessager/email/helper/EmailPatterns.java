package ect.emessager.email.helper;

import android.util.Patterns;

import java.util.regex.Pattern;

/**
 * The pattern an e-mail address must match (the platform's).
 */
public final class EmailPatterns {

	public static final Pattern EMAIL_ADDRESS_PATTERN = Patterns.EMAIL_ADDRESS;

	private EmailPatterns() {
	}
}
