/*
 * Wraps android.util.Log behind one static switch so logging can be turned off for the whole
 * process. Every log method, including logCallerLocation, checks that switch before writing
 * anything.
 */
package ect.emessager.serve.utils;

import android.util.Log;

/**
 * 自定义日志助手类<br>
 */
public class LogHelper {

	/**
	 * Only ever set to true. setDisabled is private and disableLogging forwards only true, so once
	 * disabled, logging stays off until the process restarts.
	 */
	private static boolean disabled = false;

	@SuppressWarnings("unused")
	private static String separator = "  :   ";

	private static String defaultTag = "LogHelper";

	private static boolean isDisabled() {
		return disabled;
	}

	private static void setDisabled(boolean disable) {
		LogHelper.disabled = disable;
	}

	/**
	 * 禁用日志信息，传入false时不做任何改变
	 */
	public static void disableLogging(boolean disable) {
		if (disable) {
			setDisabled(disable);
		}
	}

	public static void logVerbose(String tag, String msg) {
		if (!isDisabled()) {
			Log.v(tag, msg);
		}
	}

	public static void logDebug(String tag, String msg) {
		if (!isDisabled()) {
			Log.d(tag, msg);
		}
	}

	public static void logInfo(String tag, String msg) {
		if (!isDisabled()) {
			Log.i(tag, msg);
		}
	}

	public static void logWarn(String tag, String msg) {
		if (!isDisabled()) {
			Log.w(tag, msg);
		}
	}

	public static void logError(String tag, String msg) {
		if (!isDisabled()) {
			Log.e(tag, msg);
		}
	}

	public static void logCallerLocation() {
		if (!isDisabled()) {
			// The fixed index 3 picks a frame counted from the top of the stack walk. Calling this
			// through another helper shifts which method gets reported.
			StackTraceElement el = Thread.currentThread().getStackTrace()[3]; 
			Log.d(defaultTag, String.format(
					"%s.%s()  Line:%d  (%s)",
					el.getClassName(),
					el.getMethodName(),
					el.getLineNumber(),
					el.getFileName()));
		}
	}

}
