/*
 * Forwards error logs unchanged to LogHelper.logError with the same tag and message.
 */
package ect.emessager.main.user;

import ect.emessager.serve.utils.LogHelper;

public class VipLog
{
	public static void logError(String tag, String message){
		LogHelper.logError(tag, message);
	}
}
