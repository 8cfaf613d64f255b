/*
 * Prints an object to standard output only while MailApp.enableDebugLogging is set.
 */
package ect.emessager.email.util;

import ect.emessager.email.MailApp;

public class DebugLog {
	public static void debugPrint(Object o){
		   if (MailApp.enableDebugLogging)
			   System.out.println(o);
	}

}
