/*
 * Text watcher that passes typed text containing an at sign to the basics handler when the domain
 * view already shows one.
 */
package ect.emessager.email.activity.setup;

import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;

class EmailAddressTextWatcher
  implements TextWatcher
{
  final AccountSetupBasics activity;

  EmailAddressTextWatcher(AccountSetupBasics activity)
  {
    this.activity = activity;
  }

  public void afterTextChanged(Editable editable)
  {
  }

  public void beforeTextChanged(CharSequence text, int start, int count, int after)
  {
  }

  public void onTextChanged(CharSequence text, int start, int before, int count)
  {
    if ((text.toString().indexOf("@") > -1) && (this.activity.emailActionView.getText().toString().indexOf("@") > -1))
    {
      // The handler strips the at sign and calls setText, which fires this method again, but the
      // new text has no at sign, so it doesn't loop.
      Message message = this.activity.handler.obtainMessage();
      message.what = 1;
      message.obj = text;
      this.activity.handler.sendMessage(message);
    }
  }
}
