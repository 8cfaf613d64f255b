/*
 * Runs on the thread that VipInitializer.init starts when the device is online: it loads SIM info
 * and then calls initVip with state 0, so any notices are shown after a delay.
 */
package ect.emessager.main;

import android.content.Context;

import ect.emessager.serve.utils.SimInfo;

class InitServeTask implements Runnable {

    final VipInitializer owner;

    private final Context context;

    InitServeTask(VipInitializer initializer, final Context context) {
        this.owner = initializer;
        this.context = context;
    }

    @Override
    public void run() {
        SimInfo.initSim(context);
        owner.initVip(context, 0);
    }

}
