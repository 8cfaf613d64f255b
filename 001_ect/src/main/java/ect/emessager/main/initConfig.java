/*
 * Builds the VIP notice texts and keeps notice settings in the Prefs2 preferences. VipInitializer
 * calls getNoticeMessage with a NoticeType and a VIP label and passes the result to sendNotice.
 * The static helpers read and write single preference keys. The shown flag read by isNoticeShown
 * gates the no-network and update-failure notices.
 */
package ect.emessager.main;

import android.content.Context;
import android.content.SharedPreferences;

import ect.emessager.main.user.vip.VipHelper;
import ect.emessager.serve.Prefs2;
import ect.emessager.serve.ResStrings;
import ect.emessager.serve.utils.DeviceInfo;
import ect.emessager.serve.utils.MyLocal;

public class initConfig {

    //获取提示信息
    public String getNoticeMessage(Context context, NoticeType noticeType, String typeName) {
        // Starts empty, so a type with no case in the chosen branch returns an empty string; for
        // example, TRIAL_PERIOD_WILL_END has a case only in the en_US branch.
        String message = "";
        // Only the exact value en_US from MyLocal.getLanguage2 selects the English texts, which
        // are literal English placed between resource strings; any other value takes the
        // resource-string branch.
        if (MyLocal.getLanguage2().equals("en_US"))//语言为en_US
        {
            switch (noticeType) {
            case NOT_NETWORK_NOTICE:
                message = context.getString(ResStrings.noNetworkNotice);
                break;
            case UPDATE_VIP_FAIL:
                message = context.getString(ResStrings.updateVipFailNotice);
                break;
            case TRIAL_PERIOD:
                // English texts put the label between "VIP" and "Grade", after the app label from
                // DeviceInfo.getAppLabel.
                message = context.getString(ResStrings.noticeOpening) + ", " + "it is now free trial period with all features of " + DeviceInfo.getAppLabel(context) + " VIP " + typeName + " Grade, " + context.getString(ResStrings.noticeClosing);
                break;
            case BUY_VIP_SUCCESS:
                message = context.getString(ResStrings.noticeOpening) + ", " + " you have activated the service of " + DeviceInfo.getAppLabel(context) + " VIP " + typeName + " Grade, " + "enjoy it! " + context.getString(ResStrings.noticeClosing);
                break;
            case TRIAL_PERIOD_END:
                message = context.getString(ResStrings.noticeOpening) + ", " + " Free trial period for " + DeviceInfo.getAppLabel(context) + " VIP " + typeName + " Grade has expired. "
                        + "you can use VIP function by exchanging your score," + "or You should purchase service via in-app purchases." + context.getString(ResStrings.noticeClosing);
                break;
            case TRIAL_PERIOD_WILL_END:
                // The day count comes from getTrialDays, 7 when nothing is stored; unlike the
                // other texts this one has no opening resource.
                message = "There are only " + getTrialDays(context) + "days left for free trial, you should purchase corresponding VIP service in time. " + context.getString(ResStrings.noticeClosing);
                break;
            case SERVICE_PERIOD_END:
                message = context.getString(ResStrings.noticeOpening) + ", " + "Service for " + DeviceInfo.getAppLabel(context) + " VIP " + typeName + " Grade is obsolete, " + "you should purchase and extend service via in-app purchases. " + context.getString(ResStrings.noticeClosing);
                break;
            // SERVICE_PERIOD_CONTINUE, SERVICE_PERIOD_SWAP and BUY_SERVICE_PERIOD build the same
            // English text; only the non-English branch tells them apart.
            case SERVICE_PERIOD_CONTINUE:
                message = context.getString(ResStrings.noticeOpening) + ", " + "your have purchased the service of " + DeviceInfo.getAppLabel(context) + " VIP " + typeName + " Grade successfully.";
                break;
            case SERVICE_PERIOD_SWAP:
                message = context.getString(ResStrings.noticeOpening) + ", " + "your have purchased the service of " + DeviceInfo.getAppLabel(context) + " VIP " + typeName + " Grade successfully.";
                break;
            case BUY_SERVICE_PERIOD:
                message = context.getString(ResStrings.noticeOpening) + ", " + "your have purchased the service of " + DeviceInfo.getAppLabel(context) + " VIP " + typeName + " Grade successfully.";
                break;
            default:
                break;
            }
        }else {
            // Non-English texts are joined from resource strings, and typeName is appended right
            // after the app label or purchase text with no separator.
            switch (noticeType) {
            case NOT_NETWORK_NOTICE:
            {//没有网络提示 
                String msgEnd = "";
                // The suffix depends on the package name. The three email-style packages get the
                // email suffix, esms the SMS suffix and main the main suffix. Any other package
                // gets none, so the text is just the base notice.
                if(DeviceInfo.getPackageName(context).equals("ect.emessager.email")
                        ||DeviceInfo.getPackageName(context).equals("ect.emessager.emailpad") 
                        ||DeviceInfo.getPackageName(context).equals("ect.emessager.esecurepad")
                        )
                {
                    msgEnd = context.getString(ResStrings.emailAppSuffix);
                    }else if(DeviceInfo.getPackageName(context).equals("ect.emessager.esms"))
                {
                    msgEnd = context.getString(ResStrings.smsAppSuffix);}
                else if(DeviceInfo.getPackageName(context).equals("ect.emessager.main"))
                {
                    msgEnd = context.getString(ResStrings.mainAppSuffix);
                    }
                
                message = context.getString(ResStrings.noNetworkNotice)+msgEnd;
                break;
            }
            case UPDATE_VIP_FAIL:
            {//更新VIP失败
                String msgEnd = "";
                if(DeviceInfo.getPackageName(context).equals("ect.emessager.email")
                        ||DeviceInfo.getPackageName(context).equals("ect.emessager.emailpad") 
                        ||DeviceInfo.getPackageName(context).equals("ect.emessager.esecurepad")
                        )
                {
                    msgEnd = context.getString(ResStrings.emailAppSuffix);
                    }else if(DeviceInfo.getPackageName(context).equals("ect.emessager.esms"))
                {
                    msgEnd = context.getString(ResStrings.smsAppSuffix);}
                else if(DeviceInfo.getPackageName(context).equals("ect.emessager.main"))
                {
                    msgEnd = context.getString(ResStrings.mainAppSuffix);
                    }
                
            	message = context.getString(ResStrings.updateVipFailNotice)+msgEnd;
                break;
            }
            case TRIAL_PERIOD:
                message = context.getString(ResStrings.trialPeriodNotice) + DeviceInfo.getAppLabel(context) + typeName + ", " + context.getString(ResStrings.noticeClosing) + "。";
                break;
            case BUY_VIP_SUCCESS:
                message = context.getString(ResStrings.noticeOpening) + "! " + context.getString(ResStrings.buyVipSuccessNotice) + DeviceInfo.getAppLabel(context) + typeName + ", " + context.getString(ResStrings.buyVipSuccessDetail) + ", " + context.getString(ResStrings.noticeClosing) + "。";
                break;
            case TRIAL_PERIOD_END:
                message = context.getString(ResStrings.noticeOpening) + "! " + DeviceInfo.getAppLabel(context) + typeName + context.getString(ResStrings.trialPeriodEndNotice) + context.getString(ResStrings.periodEndDetail) + ", " + context.getString(ResStrings.periodEndTail);
                break;
            case SERVICE_PERIOD_END:
                message = context.getString(ResStrings.noticeOpening) + "! " + DeviceInfo.getAppLabel(context) + typeName + context.getString(ResStrings.servicePeriodEndNotice) + context.getString(ResStrings.periodEndDetail) + ", " + context.getString(ResStrings.periodEndTail);
                break;
            case SERVICE_PERIOD_CONTINUE:
                // The three purchase texts end with the VIP date text from VipHelper; SWAP adds
                // the swap detail, and SWAP and BUY_SERVICE_PERIOD have no opening greeting.
                message = context.getString(ResStrings.noticeOpening) + "! " + context.getString(ResStrings.servicePurchaseNotice) + typeName + context.getString(ResStrings.servicePurchaseDetail) + context.getString(ResStrings.vipDateLabel) + VipHelper.getVipDateText(context);
                break;
            case SERVICE_PERIOD_SWAP:
                message = context.getString(ResStrings.servicePurchaseNotice) + typeName + context.getString(ResStrings.servicePurchaseDetail) + context.getString(ResStrings.serviceSwapDetail) + context.getString(ResStrings.vipDateLabel) + VipHelper.getVipDateText(context);
                break;
            case BUY_SERVICE_PERIOD:
                message = context.getString(ResStrings.servicePurchaseNotice) + typeName + context.getString(ResStrings.servicePurchaseDetail) + context.getString(ResStrings.vipDateLabel) + VipHelper.getVipDateText(context);
                break;
            default:
                break;
            }
        }

        return message;
    }

    /**
     * commit writes synchronously before it returns; its result is not checked.
     */
    public static void saveString(Context context, String key, String value) {
        SharedPreferences.Editor editor = Prefs2.getPrefs(context).edit();
        editor.putString(key, value);
        editor.commit();
    }

    /**
     * Preference key shared by setNoticeShown and isNoticeShown.
     */
    private static final String HAS_SHOWN_NOTICE = "KIIS_1539";

    /**
     * Returns 7 when no trial-day count is stored under its key.
     */
    public static int getTrialDays(Context context) {
        SharedPreferences prefs = Prefs2.getPrefs(context);
        return prefs.getInt("NTEW_1538", 7);
    }


    /**
     * VipInitializer sets this to true after it queues a no-network or update-failure notice.
     */
    public static void setNoticeShown(Context context, boolean isShow) {
        SharedPreferences.Editor editor = Prefs2.getPrefs(context).edit();
        editor.putBoolean(HAS_SHOWN_NOTICE, isShow);
        editor.commit();
    }

    /**
     * Defaults to false, so the first eligible notice is shown when nothing has been stored yet.
     */
    public static boolean isNoticeShown(Context context)
    {
        SharedPreferences prefs = Prefs2.getPrefs(context);
        return prefs.getBoolean(HAS_SHOWN_NOTICE, false);
    }

    //通知类型
    static public enum NoticeType {
        /**
         * Chooses the text in getNoticeMessage; each branch there switches on these values.
         */
        NOT_NETWORK_NOTICE, UPDATE_VIP_FAIL, TRIAL_PERIOD, BUY_VIP_SUCCESS, TRIAL_PERIOD_END, TRIAL_PERIOD_WILL_END, SERVICE_PERIOD_END, SERVICE_PERIOD_CONTINUE, SERVICE_PERIOD_SWAP, BUY_SERVICE_PERIOD
    }

}
