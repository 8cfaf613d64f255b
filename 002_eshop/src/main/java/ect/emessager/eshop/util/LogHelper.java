/*
 * Holds logEmpty, whose body is empty, so each call to it does nothing.
 */
package ect.emessager.eshop.util;

public final class LogHelper {
	private static String logTag = "LogHelper";

	public static void logEmpty() {
	}

	private static String log = "  :   ";
}
