package ect.emessager.email.activity.setup;

import ect.emessager.email.activity.ValueListener;

class NotificationIndexListener
  implements ValueListener
{
  final NotificationSettings settings;

  NotificationIndexListener(NotificationSettings settings)
  {
    this.settings = settings;
  }

  /**
   * Stores the colour chosen in the LED colour picker on the account's notification setting.
   */
  public void onValue(int value)
  {
    this.settings.account.getNotificationSetting().setLedColor(value);
  }
}
