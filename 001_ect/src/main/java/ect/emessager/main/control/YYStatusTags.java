/*
 * Holds shared string tags and a package name as public static fields, which any code may
 * reassign.
 */
package ect.emessager.main.control;

public class YYStatusTags {

    public static String PREFIX_EMPTY = "";
    public static String START_TAG = "YYSTART";
    public static String SUFFIX_EMPTY = "";
    public static String DANGER_TAG = "YYDANGER";
    public static String MAIN_PACKAGE = "ect.emessager.main";

}
