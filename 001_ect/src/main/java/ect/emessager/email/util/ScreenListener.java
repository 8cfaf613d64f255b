/*
 * Callback contract for the screen turning on and off, implemented by ScreenServiceListener and
 * invoked by ScreenStateReceiver.
 */
package ect.emessager.email.util;

import android.content.Context;

public abstract interface ScreenListener
{
  public abstract void onScreenOn(Context paramContext);

  public abstract void onScreenOff(Context paramContext);
}
