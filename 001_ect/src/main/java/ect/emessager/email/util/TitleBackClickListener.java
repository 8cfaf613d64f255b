/*
 * Back-button click handler for the title bar: it runs a pending RemoveDataCallback once, or, if
 * none is set, finishes the activity found through AppHelper.
 */
package ect.emessager.email.util;

import android.view.View;

class TitleBackClickListener implements View.OnClickListener
{
    final TitleBarManager owner;

    TitleBackClickListener(TitleBarManager titlebarmanager)
    {
      this.owner = titlebarmanager;
    }
		@Override
					
		public void onClick(View v) {
			if (owner.backHandler != null) {
				owner.backHandler.onRemoveData();
				// Cleared after use, so the next click finishes the activity unless a new handler
				// is set.
				owner.backHandler = null;
			} else {
				AppHelper.findActivity(v.getContext(), TitleBarManager.context).finish();
			}
		}
}
