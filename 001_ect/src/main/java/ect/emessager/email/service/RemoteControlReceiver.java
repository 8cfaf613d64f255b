package ect.emessager.email.service;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import ect.emessager.email.Account;
import ect.emessager.email.AccountManager;
import ect.emessager.email.MailApp;

public class RemoteControlReceiver extends CoreReceiver {
    @Override
    public Integer onReceiveCommand(Context context, Intent intent, Integer tmpWakeLockId) {
        if (MailApp.enableDebugLogging)
            Log.i("ECT_EMAIL", "RemoteControlReceiver.onReceive" + intent);

        if ("ect.emessager.email.ECTRemoteControl.set".equals(intent.getAction())) {
            RemoteControlService.set(context, intent, tmpWakeLockId);
            tmpWakeLockId = null;
        } else if ("ect.emessager.email.ECTRemoteControl.requestAccounts".equals(intent.getAction())) {

            try {
                AccountManager accountManager = AccountManager.getInstance(context);
                Account[] accounts = accountManager.getAccounts();
                String[] uuids = new String[accounts.length];
                String[] descriptions = new String[accounts.length];
                for (int i = 0; i < accounts.length; i++) {
                    Account account = accounts[i];
                    uuids[i] = account.getUuid();
                    descriptions[i] = account.getDescription();
                }

                Bundle answer = getResultExtras(true);
                answer.putStringArray("ect.emessager.email.ECTRemoteControl.accountUuids", uuids);
                answer.putStringArray("ect.emessager.email.ECTRemoteControl.accountDescriptions", descriptions);
            } catch (Exception e) {
                Log.e("ECT_EMAIL", "Could not handle ECT_RESPONSE_INTENT", e);
            }
        }
        return tmpWakeLockId;
    }
}
