/*
 * Runnable started by startWaitingInit: it sleeps 5 s and then calls initVip with state 1, so
 * notices are shown at once and the update-failure notice never is. An interrupt only prints the
 * trace and the call goes ahead.
 */
package ect.emessager.main;

import android.content.Context;

import ect.emessager.serve.utils.LogHelper;

class WaitNetTask implements Runnable {

    final VipInitializer initializer;

    private final Context context;

    WaitNetTask(VipInitializer initializer, Context context) {
        this.initializer = initializer;
        this.context = context;
    }

    @Override
    public void run() {
        // short delay before initialising
        try {
            Thread.sleep(5000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        LogHelper.logInfo("vip", "waitNetListenerInitServer yet start...");
        initializer.initVip(context, 1);
    }

}
