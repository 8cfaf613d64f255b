/*
 * Dialog button listener that completes the automatic account setup on the basics screen,
 * whichever button was pressed.
 */
package ect.emessager.email.activity.setup;

import android.content.DialogInterface;

class BasicsDialogListener
  implements DialogInterface.OnClickListener
{
  final AccountSetupBasics activity;

  BasicsDialogListener(AccountSetupBasics activity)
  {
    this.activity = activity;
  }

  public void onClick(DialogInterface dialog, int which)
  {
    this.activity.finishAutomaticSetup();
  }
}
