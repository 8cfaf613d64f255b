/*
 * Trims locally stored mail through a started service. startMomentService starts it, and each
 * start command with a non-null intent spawns a new thread running ExistMomentRunnable with this
 * service. trimInbox and trimAllOutboxes are package-visible and take an account array. Every trim
 * loop catches and logs its own exceptions, so failures never escape to the caller.
 */
package ect.emessager.email.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.preference.PreferenceManager;

import ect.emessager.email.Account;
import ect.emessager.email.MailApp;
import ect.emessager.email.mail.Flag;
import ect.emessager.email.mail.Folder.OpenMode;
import ect.emessager.email.mail.Message;
import ect.emessager.email.mail.store.LocalStore;
import ect.emessager.email.util.LogHelper;

public class ExistMomentService extends Service {

    public static void startMomentService(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, ExistMomentService.class);
        context.startService(intent);
    }

    @Override
    public IBinder onBind(Intent arg0) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            // trim local mails that are beyond the configured limits
            // in a background thread.
            new Thread(new ExistMomentRunnable(this)).start();
            return super.onStartCommand(intent, flags, startId);
        }
        // START_NOT_STICKY tells the system not to recreate the service for this request after it
        // is killed.
        return START_NOT_STICKY;
    }


    /**
     * purgeToVisibleLimit runs on each account's INBOX, and when it returns true the visible limit
     * is reset from "local_mails_setting", default 400. A non-numeric setting throws, and the
     * catch below then skips the remaining accounts.
     */
    void trimInbox(Account[] accounts) {
        try {
            for (int i = 0; i < accounts.length; ++i) {
                LocalStore.LocalFolder inBoX = accounts[i]
                        .getLocalStore().getFolder("INBOX");
                if (inBoX.purgeToVisibleLimit(null, true, accounts[i])) {
                    SharedPreferences prefs = PreferenceManager
                            .getDefaultSharedPreferences(MailApp.getApp());
                    String messageNumber = prefs.getString(
                            "local_mails_setting", "400");
                    inBoX.setVisibleLimit(Integer.parseInt(messageNumber));
                }
            }
        } catch (Exception e) {
            LogHelper.logStackTrace("EMAIL", e.getStackTrace());
        }
    }

    /**
     * Only accounts with outbox trimming enabled are trimmed; trimOutbox catches its own errors,
     * so one failing account does not stop the rest.
     */
    final void trimAllOutboxes(final Account[] accounts) {
        try {
            for (int i = 0; i < accounts.length; i++) {
                if (accounts[i].isOutboxTrimEnabled()) {
                    Account account = accounts[i];
                    trimOutbox(account);
                }
            }
        } catch (Exception e) {
            LogHelper.logStackTrace("EMAIL", e.getStackTrace());
        }
    }

    private void trimOutbox(final Account account) {
        try {
            LocalStore.LocalFolder outBoX = account
                    .getLocalStore().getFolder("NONE");
            // Opened read-write before messages are read and deleted.
            outBoX.open(null, OpenMode.READ_WRITE);
            SharedPreferences prefs = PreferenceManager
                    .getDefaultSharedPreferences(MailApp.getApp());
            String messageNumber = prefs.getString(
                    "send_mails_setting", "400");
            // Example: a setting of 400 with 450 messages examines indices 400 to 449 and deletes
            // each one that is not flagged. Flagged messages survive, so the folder can stay above
            // the limit, and with 400 or fewer messages nothing is deleted.
            int startPosition = Integer.parseInt(messageNumber);
            Message[] messages = outBoX
                    .getEctLocalMessages("NONE");
            if (startPosition < messages.length) {
                for (int i = startPosition; i < messages.length; i++) {
                    if (!messages[i].isSet(Flag.FLAGGED)) {
                        messages[i].delete();
                    }
                }
            }
        } catch (Exception e) {
            LogHelper.logStackTrace("EMAIL", e.getStackTrace());
        }
    }
}
