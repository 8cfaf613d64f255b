/*
 * Formats dates and keeps two once-per-period gates in settings. The send-mail gate opens when its
 * stored day is before today; the update gate opens when its stored day is more than about
 * fourteen days back. Each gate's day is written as three integer settings by its save method and
 * read back by its expired check, where all three being zero means never saved. Today's date
 * always comes from getTodayYmd, so both gates follow the device clock and default time zone.
 */
package ect.emessager.email.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtil {

    /**
     * HH:mm yyyy-MM-dd
     */
    public static String formatTimeAndDate(Date date) {
        // A new formatter per call, so no SimpleDateFormat instance is shared between threads;
        // output uses the default locale and time zone.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm yyyy-MM-dd");
        return simpleDateFormat.format(date);
    }

    /**
     * @return "MM/dd HH:mm"
     */
    public static String formatShortDateTime(Date date) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM/dd HH:mm");
        return simpleDateFormat.format(date);
    }

    /**
     * @return "yyyy-MM-dd HH:mm"
     */
    public static String formatDateTime(Date date) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return simpleDateFormat.format(date);
    }

    /**
     * @return 一年前的那一天
     */
    public static Date getDateOneYearAgo() {
        Date d = new Date();
        // Deprecated Date API where the year counts from 1900; subtracting one moves back a year
        // and keeps month, day and time of day.
        d.setYear(d.getYear() - 1);
        return d;
    }

    /**
     * @return new int[]{year, month, day}
     */
    public static int[] getTodayYmd() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String todayStr = sdf.format(new Date());
        // Offsets follow the yyyy-MM-dd layout: characters 0-3 are the year, 5-6 the month
        // (1-based), 8-9 the day.
        int year = Integer.parseInt(todayStr.substring(0, 4));
        int month = Integer.parseInt(todayStr.substring(5, 7));
        int day = Integer.parseInt(todayStr.substring(8, 10));
        int[] result = new int[]{year, month, day};
        return result;
    }

    /**
     * Returns true only when the given day is strictly before today; today or any later day gives
     * false. E.g. same year and month, given day 9 and today 10 gives true, given day 10 gives
     * false.
     */
    public static boolean isFutureDate(int year, int month, int day) {
        boolean isFutureDay = true;

        int[] ymd = DateUtil.getTodayYmd();
        int todayYear = ymd[0];
        int todayMonth = ymd[1];
        int todayDay = ymd[2];

        if (todayYear == year) {
            if (todayMonth == month) {
                if (todayDay <= day) {
                    isFutureDay = false;
                }
            } else if (todayMonth > month) {
            } else {
                isFutureDay = false;
            }
        } else if (todayYear > year) {
        } else {
            isFutureDay = false;
        }
        return isFutureDay;
    }

    /**
     * Returns true when the given day lies more than 14 days before today. Within one month days
     * are compared directly; across months of one year each month counts as 30 days, e.g. given
     * month 3 day 25, today month 4 day 5: 4*30+5=125 is at most 3*30+25+14=129, so false. Any
     * earlier year gives true.
     */
    public static boolean isBeyondTwoWeeks(int year, int month, int day) {
        boolean isFutureDay = true;
        int[] ymd = DateUtil.getTodayYmd();
        int todayYear = ymd[0];
        int todayMonth = ymd[1];
        int todayDay = ymd[2];

        if (todayYear == year) {
            if (todayMonth == month) {
                if (todayDay <= day+14) {
                    isFutureDay = false;
                }
            } else if (todayMonth > month) {
                if(todayDay+todayMonth*30 <= month*30 + day + 14){
                    isFutureDay = false;
                }
            } else {
                isFutureDay = false;
            }
        } else if (todayYear > year) {
        } else {
            isFutureDay = false;
        }
        return isFutureDay;
    }

    public static boolean isSendMailExpired() {
        int year = SettingsHelper.getIntSetting("ESECSY", 0);
        int month = SettingsHelper.getIntSetting("ESECSM", 0);
        int day = SettingsHelper.getIntSetting("ESECSD", 0);
        // All three settings at 0 means saveSendMailDate has never run, so the first check reports
        // expired.
        boolean isFirestTimeUseSendMail = (year == 0 && month == 0 && day == 0);
        return isFirestTimeUseSendMail || isFutureDate(year, month, day);
    }

    public static boolean isUpdateExpired() {
        int year = SettingsHelper.getIntSetting("ESECUY", 0);
        int month = SettingsHelper.getIntSetting("ESECUM", 0);
        int day = SettingsHelper.getIntSetting("ESECUD", 0);
        boolean isFirestTimeUseUpdate = (year == 0 && month == 0 && day == 0);
        // Same zero check for the update gate; a stored day later than today gives false.
        return isFirestTimeUseUpdate || isBeyondTwoWeeks(year, month, day);
    }

    /**
     * After this runs, isSendMailExpired stays false until the day changes.
     */
    public static void saveSendMailDate() {
        int[] ymd = getTodayYmd();
        SettingsHelper.putIntSetting("ESECSY", ymd[0]);
        SettingsHelper.putIntSetting("ESECSM", ymd[1]);
        SettingsHelper.putIntSetting("ESECSD", ymd[2]);
    }

    public static void saveUpdateDate() {

        int[] ymd = getTodayYmd();
        SettingsHelper.putIntSetting("ESECUY", ymd[0]);
        SettingsHelper.putIntSetting("ESECUM", ymd[1]);
        SettingsHelper.putIntSetting("ESECUD", ymd[2]);
    }
}
