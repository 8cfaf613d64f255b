/*
 * Requests points off the UI thread for both the invited EID and the current user's stored EID in
 * one fetchCoinsForItems call, then judges the outcome from the returned items. It posts message 1
 * on success or 2 on failure to the activity's handler, which InviteResultHandler shows as a
 * toast. It also writes a boolean setting recording the outcome, so the activity's autoVerify
 * field and that setting are shared state written from this worker thread.
 */
package ect.emessager.main.emoney;

import android.os.Message;

import ect.emessager.email.util.LogHelper;
import ect.emessager.email.util.SettingsHelper;
import ect.emessager.main.user.EidStore;

import java.util.List;

class PointsFetchTask implements Runnable {
    final InviteClickListener owner;

    PointsFetchTask(InviteClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // 调用获取积分接口方法
        EMoneyResult emoEmItem = EMoneyApi.getInstance().fetchCoinsForItems(owner.activity.activityContext, owner.activity.eidText, EMoneyConfig.openTypeFour, EMoneyConfig.buyTypeOne, 0, 0, EidStore.readEid(owner.activity.activityContext), EMoneyConfig.openTypeSix, EMoneyConfig.buyTypeFive, 0, 0);
        // A null result is reported as failure without touching autoVerify or the setting.
        if (emoEmItem == null) {
            Message re_msg = owner.activity.handler.obtainMessage(2);
            owner.activity.handler.sendMessage(re_msg);
        } else {
            List<EMoneyItem> list = emoEmItem.getJifenItems();
            if (list != null) {
                // autoVerify starts true, and any item with a non-empty footer turns it false, so
                // an empty item list counts as success; for example footers "" and "" give message
                // 1, while "" and "x" give message 2.
                owner.activity.autoVerify = true;
                for (int i = 0; i < list.size(); i++) {
                    if (!list.get(i).getFooter().equals("")) {
                        owner.activity.autoVerify = false;
                        LogHelper.info("", "");
                    }
                }
                if (owner.activity.autoVerify) {
                    Message re_msg = owner.activity.handler.obtainMessage(1);
                    owner.activity.handler.sendMessage(re_msg);
                    LogHelper.info("", "");
                    // The setting is written false on success and true on failure, the inverse of
                    // autoVerify.
                    SettingsHelper.putBooleanSetting(EMoneyConfig.legacyPrefsName, false);
                } else {
                    Message re_msg = owner.activity.handler.obtainMessage(2);
                    owner.activity.handler.sendMessage(re_msg);
                    LogHelper.info("", "");
                    SettingsHelper.putBooleanSetting(EMoneyConfig.legacyPrefsName, true);
                }
            } else {
                // A result without an item list is also a failure, and the setting is left
                // unchanged.
                Message re_msg = owner.activity.handler.obtainMessage(2);
                owner.activity.handler.sendMessage(re_msg);
            }
        }
    }
}
