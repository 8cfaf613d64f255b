/*
 * Close button handler for DownActivity: it only finishes the activity and leaves any running
 * download going.
 */
package ect.emessager.serve.update;

import android.view.View;

class CloseClickListener implements View.OnClickListener
{
  final DownActivity activity;

  CloseClickListener(DownActivity paramDownActivity)
  {
    this.activity = paramDownActivity;
  }

  public void onClick(View paramView)
  {
    this.activity.finish();
  }
}
