/*
 * Receives the total length, bytes read and percent text for each update, then a completion call.
 */
package ect.emessager.serve.update;

public abstract interface ProgressListener
{
  public abstract void onProgress(int paramInt1, int paramInt2, String paramString);

  public abstract void onFinish();
}
