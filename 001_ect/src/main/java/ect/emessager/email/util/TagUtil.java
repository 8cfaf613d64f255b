/*
 * Appends a tag wrapped in '#' to the end of a text.
 */
package ect.emessager.email.util;

public class TagUtil {

    /**
     * 给String text添加后缀tag
     */
    public static String appendTag(String tag, String text) {
        // Null or empty input on either side returns null; e.g. tag "a" and text "hi" give
        // "hi#a#".
        if (tag == null || tag.length() == 0 || text == null || text.length() == 0) {
            return null;
        }
        String tagFull = "#" + tag + "#";
        StringBuilder sb = new StringBuilder(text);
        sb.append(tagFull);
        return sb.toString();
    }
}
