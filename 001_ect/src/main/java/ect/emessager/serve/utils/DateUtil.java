/*
 * Converts between compact timestamp strings and dash-separated display forms with
 * SimpleDateFormat. Each method builds its own formatter, so no formatter is shared between calls,
 * and each uses the device's default time zone and locale.
 */
package ect.emessager.serve.utils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtil {

	  public static String datePattern = "yyyy-MM-dd";
	  
	  public static String timeZone = "GMT+8";
	  
	  
	  public static String getCurrentTimestamp()
	  {
		  SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmss"); 
		 
		  
		  String format = df.format(new Date()).toString();
		  
		  return format;
	  }

	  /**
	   * Turns yyyyMMdd into yyyy-MM-dd. When parsing fails the input is returned unchanged, so the
	   * result alone does not show whether conversion happened.
	   */
	  public static String formatCompactDate(String strDate) {
	    SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd");
	    Date date = null;
	    try {
	      date = df.parse(strDate);
	    } catch (ParseException e) {
	      e.printStackTrace();
	    }
	    if (date != null) {
	      return formatDate("yyyy-MM-dd", date);
	    }
	    return strDate;
	  }
	  
	  /**
	   * Same approach as formatCompactDate, turning yyyyMMddHHmmss input into yyyy-MM-dd HH:mm:ss.
	   */
	  public static String formatCompactDateTime(String strDate) {
		    SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmss");
		    Date date = null;
		    try {
		      date = df.parse(strDate);
		    } catch (ParseException e) {
		      e.printStackTrace();
		    }
		    if (date != null) {
		      return formatDate("yyyy-MM-dd HH:mm:ss", date);
		    }
		    return strDate;
		  }

	  public static Date parseDateTime(String strDate) {
	    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
	    // Parsing with a ParsePosition returns null on bad input instead of throwing, and it
	    // ignores any text after the matched minutes.
	    return sdf.parse(strDate, new ParsePosition(0));
	  }

	  public static String formatDateTime(Date date) {
	    SimpleDateFormat.getDateInstance(DateFormat.LONG, Locale.CHINA);
	    return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(date);
	  }

	  public static String formatDate(String pattern, Date date) {
	    // Returns null for a null or empty pattern or a null date. An invalid pattern makes the
	    // SimpleDateFormat constructor throw IllegalArgumentException.
	    if (pattern == null || "".equals(pattern)) {
	      return null;
	    }
	    if (date == null) {
	      return null;
	    }
	    SimpleDateFormat sdf = new SimpleDateFormat(pattern);
	    return sdf.format(date);
	  }
}
