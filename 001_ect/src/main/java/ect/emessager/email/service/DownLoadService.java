/*
 * Forwards download requests carried by start intents to the AppUpdater singleton, with the
 * service as context.
 */
package ect.emessager.email.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import ect.emessager.email.util.AppUpdater;

/**
 * 
 *@ClassName		DownLoadService.java 
 */
public class DownLoadService extends Service {

  public IBinder onBind(Intent intent) {
    return null;
  }

  public int onStartCommand(Intent intent, int flags, int startId) {
    // Only an intent whose "download" extra equals "download" triggers a download; updateType
    // defaults to -1 when the extra is absent.
    if(intent != null && "download".equals(intent.getStringExtra("download"))) {
      AppUpdater.getInstance(this).startDownload(intent.getStringExtra("apkUrl"),intent.getStringExtra("newVersionPath"),intent.getIntExtra("updateType", -1));
    }
    return super.onStartCommand(intent, flags, startId);
  }
}
