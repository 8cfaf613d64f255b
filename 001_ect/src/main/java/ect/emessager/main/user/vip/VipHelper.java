/*
 * Reads membership facts from VipManager's cached record and turns them into labels, date text and
 * flags. When no record is loaded it falls back to VipPresets' product id or fixed defaults. It
 * also stores four independent settings in the Prefs2 preferences under the keys below, each
 * written with a synchronous commit. Type codes are checked in groups: the codes ending in 101,
 * 201, 301 and 401, across six leading digits, map to four label resources.
 */
package ect.emessager.main.user.vip;

import android.content.SharedPreferences;
import android.content.Context;

import ect.emessager.main.user.model.VipInfo;
import ect.emessager.serve.Prefs2;
import ect.emessager.serve.ResStrings;
import ect.emessager.serve.utils.DateUtil;

public class VipHelper {
    private static final String KCIVA = "KCIVA_1528";
    private static final String KISF = "KISF_1514";
    private static final String KBC = "KBC_1530";
    private static final String KIIUS = "KIIUS_1532";

    /**
     * Static and process-wide; only the two accessors below touch it, and nothing persists it.
     */
    private static boolean vipFlag = false;

    public static boolean getVipFlag() {
        return vipFlag;
    }

    public static void setVipFlag(boolean vipFlag) {
        VipHelper.vipFlag = vipFlag;
    }

    /**
     * True for type 1101, 2101, 3101 or 0. With no record loaded and no preset product id set,
     * getVipType returns the preset default 0, so this returns true.
     */
    public boolean isVip(Context context) {
        return getVipType(context) == 1101
                || getVipType(context) == 2101
                || getVipType(context) == 3101
                || getVipType(context) == 0;
    }

    /**
     * Uses the cached record's type if one exists, else VipPresets' product id, which stays 0
     * until setProductId is called.
     */
    public static int getVipType(Context context) {
        VipInfo vipInfo = VipManager.getVipInfo(context);
        return (vipInfo != null) ? vipInfo.vipType : VipPresets.getInstance().getProductId();
    }

    public static String getCurrentVipLabel(Context context) {
        return getVipLabel(context, getVipType(context));
    }

    /**
     * Any code outside the four groups, including 0, falls back to the basic label. Example: 2301
     * matches the third group and returns the vipTypeSvip string.
     */
    public static String getVipLabel(Context context, int vipType) {
        String vipTypeName;

        if (vipType == 1101 || vipType == 2101 || vipType == 3101 || vipType == 4101 || vipType == 5101
                || vipType == 6101) {
            vipTypeName = context.getString(ResStrings.vipTypeBasic);
        } else if (vipType == 1201 || vipType == 2201 || vipType == 3201 || vipType == 4201 || vipType == 5201
                || vipType == 6201) {
            vipTypeName = context.getString(ResStrings.vipTypeVip);
        } else if (vipType == 1301 || vipType == 2301 || vipType == 3301 || vipType == 4301 || vipType == 5301
                || vipType == 6301) {
            vipTypeName = context.getString(ResStrings.vipTypeSvip);
        } else if (vipType == 1401 || vipType == 2401 || vipType == 3401 || vipType == 4401 || vipType == 5401
                || vipType == 6401) {
            vipTypeName = context.getString(ResStrings.vipTypeSsvip);
        } else {
            vipTypeName = context.getString(ResStrings.vipTypeBasic);
        }

        return vipTypeName;
    }

    public static String getVipDate(Context context) {
        VipInfo vipInfo = VipManager.getVipInfo(context);
        return (vipInfo != null) ? vipInfo.vipDate : "";
    }

    /**
     * Text shorter than eight characters, including the empty string returned when no record
     * exists, comes back unchanged. Otherwise only the first eight characters go to
     * DateUtil.formatCompactDate, and the result is placed after the expire-prefix resource and
     * one space.
     */
    public static String getVipDateText(Context context) {
        String vipDate = VipHelper.getVipDate(context);
        String vipDateText = vipDate;

        if (vipDate.length() >= 8) {
            String dt = vipDate.substring(0, 8);
            String fmtDate = DateUtil.formatCompactDate(dt);

            vipDateText = context.getString(ResStrings.vipExpirePrefix) + " "
                    + fmtDate;
        }
        return vipDateText;
    }

    /**
     * Without a record this returns a fixed fallback string instead of null or empty.
     */
    public static String getVipUpdateTime(Context context) {
        VipInfo vipInfo = VipManager.getVipInfo(context);
        return (vipInfo != null) ? vipInfo.updateTime : "20100706194513";
    }

    /**
     * Returns 0 without a record; otherwise isValid must hold a decimal integer, or parseInt
     * throws NumberFormatException.
     */
    public int getVipValidDays(Context context) {
        VipInfo vipInfo = VipManager.getVipInfo(context);
        return (vipInfo != null) ? Integer.parseInt(vipInfo.isValid) : 0;
    }

    public static void setCivaEnabled(Context context, boolean enabled) {
        SharedPreferences.Editor editor = Prefs2.getPrefs(context).edit();
        editor.putBoolean(KCIVA, enabled);
        editor.commit();
    }

    public static boolean isCivaEnabled(Context context) {
        return Prefs2.getPrefs(context).getBoolean(KCIVA, false);
    }

    public static void setFirstGetVip(Context context, boolean enabled) {
        SharedPreferences.Editor editor = Prefs2.getPrefs(context).edit();
        editor.putBoolean(KISF, enabled);
        editor.commit();
    }

    /**
     * Defaults to true until false is stored; VipResponseParser.saveVip reads it to choose between
     * inserting and updating the database record.
     */
    public static boolean isFirstGetVip(Context context) {
        return Prefs2.getPrefs(context).getBoolean(KISF, true);
    }

    public static void setBuyCount(Context context, int count) {
        SharedPreferences.Editor editor = Prefs2.getPrefs(context).edit();
        editor.putInt(KBC, count);
        editor.commit();
    }

    public static int getBuyCount(Context context) {
        return Prefs2.getPrefs(context).getInt(KBC, 0);
    }

    public static void setIiusEnabled(Context context, boolean enabled) {
        SharedPreferences.Editor editor = Prefs2.getPrefs(context).edit();
        editor.putBoolean(KIIUS, enabled);
        editor.commit();
    }

    /**
     * Gates VipManager: while this is false, VipManager neither loads the record nor consults the
     * function map built from server data. Defaults to false.
     */
    public static boolean isIiusEnabled(Context context) {
        return  Prefs2.getPrefs(context).getBoolean(KIIUS, false);
    }
}
