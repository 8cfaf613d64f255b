/*
 * Click listener that simply finishes the basics setup screen.
 */
package ect.emessager.email.activity.setup;

import android.view.View;

class BasicsExitListener
  implements View.OnClickListener
{
  final AccountSetupBasics activity;

  BasicsExitListener(AccountSetupBasics activity)
  {
    this.activity = activity;
  }

  public void onClick(View view)
  {
    this.activity.finish();
  }
}
