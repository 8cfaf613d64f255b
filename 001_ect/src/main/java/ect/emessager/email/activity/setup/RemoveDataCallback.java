/*
 * Base callback whose onRemoveData does nothing; subclasses override it.
 */
package ect.emessager.email.activity.setup;

public class RemoveDataCallback
{
  public void onRemoveData()
  {
  }
}
