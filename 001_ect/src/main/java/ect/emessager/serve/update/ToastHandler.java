/*
 * Shows the String carried in a message's obj as a short toast, letting the download thread report
 * results through a handler on the thread that created DownloadManager.
 */
package ect.emessager.serve.update;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class ToastHandler extends Handler
{
  final DownloadManager manager;

  ToastHandler(DownloadManager paramDownloadManager)
  {
    this.manager = paramDownloadManager;
  }

  public void handleMessage(Message paramMessage)
  {
    String str = (String)paramMessage.obj;
    Toast.makeText(DownloadManager.context, str, Toast.LENGTH_SHORT).show();
  }
}
