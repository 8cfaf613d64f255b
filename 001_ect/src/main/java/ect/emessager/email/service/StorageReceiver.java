package ect.emessager.email.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import ect.emessager.email.MailApp;
import ect.emessager.email.mail.store.LocalStorageManager;

public class StorageReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null)
            return;
        String action = intent.getAction();
        Uri uri = intent.getData();

        if (uri == null)
            return;

        String path = uri.getPath();

        if (path == null)
            return;

        if (MailApp.enableDebugLogging)
            Log.v("ECT_EMAIL", "StorageReceiver: " + intent.toString());

        if (Intent.ACTION_MEDIA_MOUNTED.equals(action)) {
            LocalStorageManager.getInstance(MailApp.getApp()).onMount(path, intent.getBooleanExtra("read-only", true));
        }
    }
}
