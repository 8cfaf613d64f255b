/*
 * Background sign-in reward request. It calls EMoneyApi.fetchCoinsForItem with the user's stored
 * eid and fixed EMoneyConfig values, then reports to the owner's handler: what 2 for success and
 * what 3 for every failure. Success needs a non-null result whose item list holds exactly one item
 * with a subtitle equal to EMoneyConfig.successCode. Only then is the send-mail date saved through
 * DateUtil.
 */
package ect.emessager.email.activity;

import android.os.Message;

import ect.emessager.email.util.DateUtil;
import ect.emessager.email.util.LogHelper;
import ect.emessager.main.emoney.EMoneyApi;
import ect.emessager.main.emoney.EMoneyConfig;
import ect.emessager.main.emoney.EMoneyItem;
import ect.emessager.main.emoney.EMoneyResult;
import ect.emessager.main.user.EidStore;

import java.util.List;

class EmoneySignInTask implements Runnable {
    final SignInClickListener owner;

    EmoneySignInTask(SignInClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        EMoneyResult result = EMoneyApi.getInstance().fetchCoinsForItem(owner.owner.context,
                EidStore.readEid(owner.owner.context), EMoneyConfig.openTypeEight,
                EMoneyConfig.buyTypeSix, EMoneyConfig.statusOne, 0);
        // A null result takes the failure path directly, without looking at any items.
        if (null == result) {
            // 获取积分失败
            Message msg = owner.owner.handler.obtainMessage();
            msg.what = 3;
            owner.owner.handler.sendMessage(msg);
            LogHelper.info("dev", "签到获取积分---失败");
        } else {
            List<EMoneyItem> resultList = result.getJifenItems();
            // If the list is null or does not hold exactly one item, it counts as failure.
            if (null != resultList && resultList.size() == 1) {
                EMoneyItem item = resultList.get(0);
                // Exactly one item is returned, and its subtitle alone decides success.
                if (item.getSubtitle().equals(EMoneyConfig.successCode)) {
                    Message mms = owner.owner.handler.obtainMessage();
                    mms.what = 2;
                    owner.owner.handler.sendMessage(mms);
                    LogHelper.info("dev", "签到获取积分---成功");
                    // The date is saved only on success, after the message is sent. Every failure
                    // path leaves it unchanged.
                    DateUtil.saveSendMailDate();
                } else {
                    Message msg = owner.owner.handler.obtainMessage();
                    msg.what = 3;
                    owner.owner.handler.sendMessage(msg);
                    LogHelper.info("dev", "签到获取积分---失败");
                }
            } else {
                Message msg = owner.owner.handler.obtainMessage();
                msg.what = 3;
                owner.owner.handler.sendMessage(msg);
                LogHelper.info("dev", "签到获取积分---失败");
            }
        }
    }
}
