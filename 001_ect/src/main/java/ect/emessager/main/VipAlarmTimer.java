/*
 * One-shot countdown created by ServerService. When it ends, it passes the service and its stored
 * product and pay type ids to VipExpiryHandler.handleExpiry; ticks only log the remaining time.
 */
package ect.emessager.main;

import android.os.CountDownTimer;

import ect.emessager.main.store.VipExpiryHandler;
import ect.emessager.serve.utils.LogHelper;

class VipAlarmTimer extends CountDownTimer {

    VipAlarmTimer(ServerService service, long mmsDownAutoTimer, long timeoutMs,
                  int productTypeId, int payType) {
        // The first argument is the total duration and the second the tick interval, so 15 000 and
        // 60 000 from ServerService finish after 15 s.
        super(mmsDownAutoTimer, timeoutMs);
        this.service = service;
        this.productTypeId = productTypeId;
        this.payType = payType;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        LogHelper.logInfo("timer", "getVipAlarmClock onTick:" + millisUntilFinished);
    }

    @Override
    public void onFinish() {
        new VipExpiryHandler().handleExpiry(service, productTypeId,
                payType);
    }

    final ServerService service;
    private final int productTypeId;
    private final int payType;
}
