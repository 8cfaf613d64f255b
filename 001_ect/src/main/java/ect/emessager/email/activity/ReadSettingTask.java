/*
 * Runs on a worker thread started by ReadSettingClickListener. It asks a new ConfigManager for a
 * config update for the Settings activity, passing the type "MB" and the local version read under
 * the key "MBVE_10030", both as they stand.
 */
package ect.emessager.email.activity;

class ReadSettingTask implements Runnable {

    final ReadSettingClickListener clickListener;

    ReadSettingTask(ReadSettingClickListener readsettingclicklistener) {
        super();
        clickListener = readsettingclicklistener;
    }

    public void run() {
        ect.emessager.email.statistic.ConfigManager vc = new ect.emessager.email.statistic.ConfigManager();
        vc.requestConfigUpdate(clickListener.settingsActivity, "MB",
                ect.emessager.email.statistic.ConfigManager.getLocalVersion(clickListener.settingsActivity, "MBVE_10030"));
    }
}
