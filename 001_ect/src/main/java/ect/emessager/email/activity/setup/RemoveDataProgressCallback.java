/*
 * Callback that shows a blocking progress dialog while stored data is removed and posts a message
 * to cleanupHandler.
 */
package ect.emessager.email.activity.setup;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Message;

import ect.emessager.email.R;

class RemoveDataProgressCallback extends RemoveDataCallback
{
  final SotrageSettings settings;

  RemoveDataProgressCallback(SotrageSettings settings)
  {
    this.settings = settings;
  }

  public void onRemoveData()
  {
    // Kept in a static field so StorageDialogHandler can dismiss it; skipped if the activity is
    // finishing, though the message is still sent.
    if ((SotrageSettings.context != null) && (!((Activity)SotrageSettings.context).isFinishing()))
      SotrageSettings.progressDialog = ProgressDialog.show(SotrageSettings.context, SotrageSettings.context.getString(R.string.action_show), SotrageSettings.context.getString(R.string.please_wait_remove_data_file), true, false);
    Message message = this.settings.cleanupHandler.obtainMessage();
    this.settings.cleanupHandler.sendMessage(message);
  }
}
