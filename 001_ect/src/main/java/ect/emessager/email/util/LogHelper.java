/*
 * Wraps console and Android logging behind one gate, isLoggable; every method checks it first and
 * does nothing when it is false.
 */
package ect.emessager.email.util;

import android.util.Log;

public class LogHelper {

    private static String separator = "  :   ";

    private static String defaultTag = "LogHelper";

    /**
     * The local flag is fixed at false, so this returns false and none of the logging methods
     * write anything; output depends only on this value.
     */
    private static boolean isLoggable() {
        boolean isLoggable = false;
        if (isLoggable) {
            return true;
        } else {
            return false;
        }
    }

    public static void print(String content) {
        if (LogHelper.isLoggable()) {
            System.out.println(content);
        }
    }

    public static void verbose(String tag, String content) {
        if (LogHelper.isLoggable()) {
            Log.v(tag, content);
        }
    }

    public static void info(String tag, String content) {
        if (LogHelper.isLoggable()) {
            Log.i(tag, content);
        }
    }

    public static void error(String tag, String content) {
        if (LogHelper.isLoggable()) {
            Log.e(tag, content);
        }
    }

    /**
     * The exception is passed along so its stack trace is attached to the error entry.
     */
    public static void logException(String flag, String name, Exception e) {
        if (LogHelper.isLoggable()) {
            Log.e(flag, name, e);
        }
    }

    /**
     * Writes each stack frame as its own error line under the given tag; a null array logs
     * nothing.
     */
    public static void logStackTrace(String flag, StackTraceElement[] stretlist) {
        if (LogHelper.isLoggable()) {
            if (stretlist != null) {
                for (int i = 0; i < stretlist.length; i++) {
                    Log.e(flag, stretlist[i].toString());
                }
            }
        }
    }

}
