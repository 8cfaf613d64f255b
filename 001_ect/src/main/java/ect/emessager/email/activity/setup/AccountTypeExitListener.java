/*
 * Click listener that closes the account-type screen by finishing the activity it was built with.
 */
package ect.emessager.email.activity.setup;

import android.view.View;

class AccountTypeExitListener
  implements View.OnClickListener
{
  final AccountSetupAccountType activity;

  AccountTypeExitListener(AccountSetupAccountType activity)
  {
    this.activity = activity;
  }

  public void onClick(View view)
  {
    this.activity.finish();
  }
}
