/*
 * Click listener that closes the screen shown after an unsuccessful setup by finishing its
 * activity.
 */
package ect.emessager.email.activity.setup;

import android.view.View;

class SetupUnsuccessExitListener
  implements View.OnClickListener
{
  final QQEmailSetupUnSuccess activity;

  SetupUnsuccessExitListener(QQEmailSetupUnSuccess activity)
  {
    this.activity = activity;
  }

  public void onClick(View view)
  {
    this.activity.finish();
  }
}
