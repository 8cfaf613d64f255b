/*
 * Base list activity that applies the app's locale and theme before super.onCreate and caches date
 * and time formats on create and resume. It posts DelayedListRunnable one second after creation.
 * Volume keys move the list selection up or down when their settings allow it.
 */
package ect.emessager.email.activity;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.ListView;

import ect.emessager.email.MailApp;
import ect.emessager.email.SuperListActivity;
import ect.emessager.email.BO.SharedPrefsUtil;
import ect.emessager.email.helper.DateFormats;

import java.text.DateFormat;

public class EmailListActivity extends SuperListActivity
{
  private DateFormat dateFormat;
  private DateFormat timeFormat;

  public void onCreate(Bundle icicle)
  {
    EmailActivity.setLocale(this, MailApp.getLanguage());
    setTheme(MailApp.getAppTheme());
    super.onCreate(icicle);
    onContactsChanged2();
    // Runs 1000 ms later on the thread that called onCreate, after the list is set up.
    new Handler().postDelayed(new DelayedListRunnable(this), 1000L);
  }

  public void onResume()
  {
    super.onResume();
    onContactsChanged2();
  }

  private void onContactsChanged2() {
    this.dateFormat = DateFormats.getDateFormat(this);
    this.timeFormat = android.text.format.DateFormat.getTimeFormat(this);
  }

  public DateFormat getTimeFormat()
  {
    return this.timeFormat;
  }

  public DateFormat getDateFormat() {
    return this.dateFormat;
  }

  public boolean onKeyDown(int keyCode, KeyEvent event)
  {
    boolean handled = false;
    // 24 and 25 are Android's KEYCODE_VOLUME_UP and KEYCODE_VOLUME_DOWN.
    switch (keyCode) {
    // Volume up moves the selection up only when ECT_MAIL_0001 is on; when it is off, the key
    // is left unhandled.
    case 24:
      if (SharedPrefsUtil.getBoolean(this, "ECT_MAIL_0001", false)) {
        handled = true;

        ListView lv = getListView();
        int position = lv.getSelectedItemPosition();
        // With no selection, or in touch mode, movement starts from the first visible row: first
        // visible 5 selects 4. At row 0 nothing moves, but the key is still consumed.
        if ((position == -1) || (lv.isInTouchMode())) {
          position = lv.getFirstVisiblePosition();
        }
        if (position <= 0) {
          break;
        }
        position--;
        lv.setSelection(position);
        break;
      }
      break;
    // Volume down depends on MailApp.isUseVolumeKeysForListNavigation, a separate switch from the
    // one that controls volume up.
    case 25:
      ListView lv = getListView();
      if (MailApp.isUseVolumeKeysForListNavigation()) {
        handled = true;

        int position = lv.getSelectedItemPosition();
        if ((position == -1) || (lv.isInTouchMode())) {
          position = lv.getFirstVisiblePosition();
        }
        if (position >= lv.getCount()) {
          break;
        }
        // Example: with no selection and row 5 the first visible, the selection moves to 6.
        position++;
        lv.setSelection(position);
      }
    }
    return handled ? true : super.onKeyDown(keyCode, event);
  }

  public boolean onKeyUp(int keyCode, KeyEvent event)
  {
    // Key-up for both volume keys is swallowed only when ECT_MAIL_0001 is on, whatever the
    // volume-down switch is set to.
    if ((SharedPrefsUtil.getBoolean(this, "ECT_MAIL_0001", false)) && ((keyCode == 24) || (keyCode == 25)))
    {
      if (MailApp.enableDebugLogging)
      {
        Log.v("ECT_EMAIL", "Swallowed key up.");
      }
      return true;
    }
    return super.onKeyUp(keyCode, event);
  }
}
