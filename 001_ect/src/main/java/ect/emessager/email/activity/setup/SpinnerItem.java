/*
 * Spinner entry pairing a label with a value; toString returns the label, which an adapter
 * displays.
 */
package ect.emessager.email.activity.setup;

import android.widget.Spinner;

public class SpinnerItem
{
  public String label;
  public Object value;

  /**
   * Selects the first item whose value equals the given one and leaves the selection unchanged on
   * no match; every item must be a non-null-valued SpinnerItem.
   */
  public static void selectByValue(Spinner spinner, Object value)
  {
    int i = spinner.getCount();
    int j = 0;
    while (true)
    {
      if (j < i)
      {
        if (((SpinnerItem)spinner.getItemAtPosition(j)).value.equals(value))
        {
          spinner.setSelection(j, true);
          return;
        }
      }
      else
        return;
      j++;
    }
  }

  public SpinnerItem(Object value, String label)
  {
    this.value = value;
    this.label = label;
  }

  public String toString()
  {
    return this.label;
  }
}
