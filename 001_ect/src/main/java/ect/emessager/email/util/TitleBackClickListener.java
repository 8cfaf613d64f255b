package ect.emessager.email.util;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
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
				owner.backHandler = null;
			} else {
				Context c = v.getContext();
				while (!(c instanceof Activity) && c instanceof ContextWrapper) {
					c = ((ContextWrapper) c).getBaseContext();
				}
				((Activity) (c instanceof Activity ? c : TitleBarManager.context)).finish();
			}
		}
}
