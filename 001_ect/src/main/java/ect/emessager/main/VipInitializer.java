/*
 * Refreshes the user's VIP status and queues notices for NoticeActivity when that status changes.
 * init starts InitServeTask on a new thread when online, and that task calls initVip with state 0;
 * when offline, init may queue a single no-network notice. startWaitingInit starts WaitNetTask,
 * which calls initVip with state 1. initVip opens the database, makes sure an account id exists,
 * compares VIP data before and after VipInfoReader runs, and sends notices through NoticeHandler.
 * NoticeHandler reads the context field, so that field must be set before any notice is queued.
 */
package ect.emessager.main;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import ect.emessager.main.initConfig.NoticeType;
import ect.emessager.main.shareui.NoticeActivity;
import ect.emessager.main.store.ProductStoreService;
import ect.emessager.main.user.EidStore;
import ect.emessager.main.user.EidSynchronizer;
import ect.emessager.main.user.db.USQLiteOption;
import ect.emessager.main.user.vip.VipHelper;
import ect.emessager.main.user.vip.VipInfoReader;
import ect.emessager.serve.network.NetworkState;
import ect.emessager.serve.utils.AppHelper;
import ect.emessager.serve.utils.LogHelper;
import ect.emessager.serve.utils.SimInfo;
import ect.emessager.serve.vip.VipLogger;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class VipInitializer {

    /**
     * Static, so every instance shares it; initVip clears it after a change, which stops
     * startWaitingInit from starting further retries.
     */
    private static boolean initialized = false;

    /**
     * The no-argument Handler binds to the Looper of the thread that constructs this object, so
     * construction needs a thread with a Looper, and notices start on that thread rather than on
     * the worker thread that sends them.
     */
    private Handler handler = new NoticeHandler(this);

    public boolean getInitialized() {
        return initialized;
    }

    public void setInitialized(boolean value) {
        initialized = value;
    }
    /**
     * Read by NoticeHandler to start activities; init and initVip set it before they send notices.
     */
    Context context;

    /**
     * Retries only when the device is online and the initialized flag is still true; the retry
     * runs on its own thread, waits 5 s and uses state 1.
     */
    public void startWaitingInit(Context context) {
        if (NetworkState.isConnected(context) && getInitialized()) {
            new Thread(new WaitNetTask(this, context), "waitNetListenerInitServer").start();
        }
    }

    public void init(Context context) {
        if (NetworkState.isConnected(context)) {
            new Thread(new InitServeTask(this, context), "initServe").start();
        } else {//没网络
            // When offline, a notice is queued only if this package's activity is on top, the user
            // is a VIP and no notice has been shown. The flag is then set, so later offline starts
            // stay quiet.
            if (AppHelper.isTopActivityPackage(context)) {
                if (new VipHelper().isVip(context)) {//是vip
                    if (!initConfig.isNoticeShown(context)) {
                        this.context = context;
                        if (new VipHelper().isVip(context)) {
                            // State 0 delays the notice by 10 s, and type 2 goes into the intent's
                            // "type" extra.
                            this.sendNotice(context, 0, 2, new initConfig().getNoticeMessage(context, NoticeType.NOT_NETWORK_NOTICE, ""));
                            initConfig.setNoticeShown(context, true);
                        }
                    }
                }

            }
        }
    }

    public void initVip(Context context, int state) {
        // Looper.prepare throws if the thread already has a Looper, so initVip must run on a fresh
        // thread, as InitServeTask and WaitNetTask provide; the Looper is quit at the end.
        Looper.prepare();

        this.context = context;

        LogHelper.logInfo("vip", "init ect.emeesger.serve...");

        SimInfo.initSim(context);

        USQLiteOption.open(context);

        // Without an account id, no VIP data is read and only the update-failure check runs, with
        // isChanged false.
        if (this.hasUserAccount(context)) {
            if (this.checkVipChange(context, state)) {
                VipHelper.setIiusEnabled(context, true);

                VipHelper.setVipFlag(true);

                // Clearing the flag ends retries through startWaitingInit.
                if (this.getInitialized()) {
                    this.setInitialized(false);
                }

                LogHelper.logInfo("vip", "start logout init UserIdentity...");

                VipLogger.logVipInfo(context);

                LogHelper.logInfo("vip", "start logout init VipFunction...");

                VipLogger.logVipFunctions(context);

            }
            // Buy records are fetched whenever an account id exists, whether or not a change was
            // found.
            new ProductStoreService().fetchBuyRecords(context);
        } else
            this.notifyUpdateFail(context, false, state);

        // Runs in both branches; afterInit is protected, so a subclass can replace the store
        // fetch.
        this.afterInit(context);

        Looper.myLooper().quit();
    }

    public void release() {
        USQLiteOption.close();
    }

    // true when an account id is stored or can be synced
    private boolean hasUserAccount(Context context) {
        // A null or empty stored id triggers EidSynchronizer.syncEid, and its result decides; any
        // other stored id counts as present without a sync.
        if (EidStore.getEid(context) == null) {
            EidSynchronizer es = new EidSynchronizer();
            if (es.syncEid(context))
                return true;
            else
                return false;
        } else {
            if (EidStore.getEid(context).equals("")) {
                EidSynchronizer es = new EidSynchronizer();
                if (es.syncEid(context))
                    return true;
                else
                    return false;
            } else {
                return true;
            }
        }
    }


    /**
     * Reads type, label, valid days and date from VipHelper, runs VipInfoReader.getVipInfo, then
     * reads them again, so old and new differ only if that call changes what VipHelper returns.
     * Any result with type 1 marks a change, even when no branch below sends a notice.
     */
    private boolean checkVipChange(Context context, int state) {
        boolean isChanged = false;
        try {
            int vipTypeOld = VipHelper.getVipType(context);
            String VipTypeNameOld = VipHelper.getCurrentVipLabel(context);
            int isValidOld = new VipHelper().getVipValidDays(context);
            String vipDateOld = VipHelper.getVipDate(context);

            VipInfo vipInfo = new VipInfoReader().getVipInfo(context);
            if (vipInfo != null && vipInfo.getVipType() == 1) {
                isChanged = true;

                int vipTypeNew = VipHelper.getVipType(context);
                String VipTypeNameNew = VipHelper.getCurrentVipLabel(context);
                int isValidNew = new VipHelper().getVipValidDays(context);
                String vipDateNew = VipHelper.getVipDate(context);
                LogHelper.logInfo("vip", "vipTypeOld:" + vipTypeOld + " VipTypeNameOld:" + VipTypeNameOld + " isValidOld:" + isValidOld + "\n vipTypeNew:" + vipTypeNew + " VipTypeNameNew:" + VipTypeNameNew + "isValidNew:" + isValidNew);

                // Example: old type 0 with new valid days 1 sends BUY_VIP_SUCCESS with the new
                // label, while new valid days 0 only calls isVip.
                if (vipTypeOld == 0) {
                    if (isValidNew == 0) {
                        new VipHelper().isVip(context);
                        isChanged = true;
                    } else if (isValidNew == 1) {
                        this.sendNotice(context, state, vipInfo.getVipType(), new initConfig().getNoticeMessage(context, NoticeType.BUY_VIP_SUCCESS, VipTypeNameNew));
                        isChanged = true;
                    }
                }

                else if (vipTypeOld == 1201
                        || vipTypeOld == 1301
                        || vipTypeOld == 1401
                        || vipTypeOld == 2201
                        || vipTypeOld == 2301
                        || vipTypeOld == 2401
                        || vipTypeOld == 3201
                        || vipTypeOld == 3301
                        || vipTypeOld == 3401
                        || vipTypeOld == 4201
                        || vipTypeOld == 4301
                        || vipTypeOld == 4401
                        || vipTypeOld == 5201
                        || vipTypeOld == 5301
                        || vipTypeOld == 5401
                        || vipTypeOld == 6201
                        || vipTypeOld == 6301
                        || vipTypeOld == 6401) {

                    // Example: old 1201 and new 1101 with old valid days 1 send SERVICE_PERIOD_END
                    // with the old label; if both valid-day values are 0, TRIAL_PERIOD_END is sent
                    // instead.
                    if (vipTypeNew == 1101
                            || vipTypeNew == 2101
                            || vipTypeNew == 3101) {
                        if (isValidOld == 0 && isValidNew == 0) {
                            this.sendNotice(context, state, vipInfo.getVipType(), new initConfig().getNoticeMessage(context, NoticeType.TRIAL_PERIOD_END, VipTypeNameOld));
                            isChanged = true;
                        } else if (isValidOld == 1)
                        {
                            this.sendNotice(context, state, vipInfo.getVipType(), new initConfig().getNoticeMessage(context, NoticeType.SERVICE_PERIOD_END, VipTypeNameOld));
                            isChanged = true;
                        }
                    }
                    else if (vipTypeNew == 1201
                            || vipTypeNew == 1301
                            || vipTypeNew == 1401
                            || vipTypeNew == 2201
                            || vipTypeNew == 2301
                            || vipTypeNew == 2401
                            || vipTypeNew == 3201
                            || vipTypeNew == 3301
                            || vipTypeNew == 3401
                            || vipTypeNew == 4201
                            || vipTypeNew == 4301
                            || vipTypeNew == 4401
                            || vipTypeNew == 5201
                            || vipTypeNew == 5301
                            || vipTypeNew == 5401
                            || vipTypeNew == 6201
                            || vipTypeNew == 6301
                            || vipTypeNew == 6401) {
                        // Dates use the pattern yyyyMMddHHmmss, and only a newer date sends a
                        // notice: CONTINUE when the type is unchanged and SWAP when it differs. A
                        // parse failure jumps to the catch, which skips notifyUpdateFail but still
                        // returns true.
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
                        Date dateOld = simpleDateFormat.parse(vipDateOld);
                        Date dateNew = simpleDateFormat.parse(vipDateNew);
                        if (dateOld.compareTo(dateNew) < 0) {
                            this.sendNotice(context, state, vipInfo.getVipType(), vipTypeNew == vipTypeOld ? new initConfig().getNoticeMessage(context, NoticeType.SERVICE_PERIOD_CONTINUE, VipTypeNameNew) : new initConfig().getNoticeMessage(context, NoticeType.SERVICE_PERIOD_SWAP, VipTypeNameNew));
                        }
                    }
                }
            }
            this.notifyUpdateFail(context, isChanged, state);
        } catch (ParseException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isChanged;
    }

    /**
     * Shows the update-failure notice only when nothing changed, VipHelper.isIiusEnabled is false
     * and state is 0, so runs from WaitNetTask (state 1) never show it. The app must also be on
     * top, the shown flag unset and the user a VIP.
     */
    private void notifyUpdateFail(Context context, boolean isChanged, int state) {
        if (!isChanged) {
            if (!VipHelper.isIiusEnabled(context)) {
                switch (state) {
                case 0:
                    if (AppHelper.isTopActivityPackage(context)) {
                        if (!initConfig.isNoticeShown(context)) {
                            if (new VipHelper().isVip(context)) {
                                this.sendNotice(context, 0, 2, new initConfig().getNoticeMessage(context, NoticeType.UPDATE_VIP_FAIL, ""));
                                initConfig.setNoticeShown(context, true);
                            }

                        }
                    }
                    break;

                default:
                    break;
                }
            }
        }
    }

    /**
     * Wraps the text and type in an intent for NoticeActivity and posts it to NoticeHandler, which
     * adds the new-task flag and starts it.
     */
    private void sendNotice(Context context, int state, int vipType, String message) {
        Intent intent = new Intent();
        intent.putExtra("message", message);
        intent.putExtra("type", vipType);
        intent.setClass(context, NoticeActivity.class);

        Message msg;
        // state 0 shows the notice after a delay, other states show it at once
        if (state == 0) {
            msg = new Message();
            msg.obj = intent;
            // sendMessageDelayed sets this handler as the target of the new Message and posts it
            // 10 000 ms later.
            this.handler.sendMessageDelayed(msg, 10000);
            LogHelper.logInfo("vip", "vipTypeChangeNotice sendMessageDelayed...");
        } else {
            msg = handler.obtainMessage();
            msg.obj = intent;
            msg.sendToTarget();
            LogHelper.logInfo("vip", "vipTypeChangeNotice sendToTarget...");
        }
    }

    /**
     * Called at the end of every initVip run, after the account check.
     */
    protected void afterInit(Context context) {
        new ProductStoreService().fetchStoreData(context);
    }
}
