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
   * Stores the chosen pattern index directly on the account's notification setting.
   */
  public void onValue(int value)
  {
    this.settings.account.getNotificationSetting().setVibratePattern(value);
  }
}
