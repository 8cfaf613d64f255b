/*
 * Handles clicks on the UID type choice screen. Each of the three type buttons starts
 * retrievePwdActivity with the uidType extra set to 1, 2 or 3. Every click, on any view, then
 * finishes the choosing activity.
 */
package ect.emessager.main.user.ui;

import android.content.Intent;
import android.view.View;

import ect.emessager.serve.IdResources;

class RetrieveUidChooseListener
	implements View.OnClickListener
{
	final retrievePwdChooseUidActivity activity;

	RetrieveUidChooseListener(retrievePwdChooseUidActivity retrievepwdchooseuidactivity)
	{
		activity = retrievepwdchooseuidactivity;
	}

	@Override
	public void onClick(View view)
	{
		int retrievepwdActivity;
		int id = view.getId();
		// Button ids map to uidType values, so uidType2Button sends 2. The cancel id only sets 0
		// locally and starts nothing.
		if (id == IdResources.uidType1Button)
		{
			retrievepwdActivity = 1;
			Intent intent = new Intent();
			intent.setClass(activity, retrievePwdActivity.class);
			intent.putExtra("uidType", retrievepwdActivity);
			activity.startActivity(intent);
		} else
		if (id == IdResources.uidType2Button)
		{
			retrievepwdActivity = 2;
			Intent intent1 = new Intent();
			intent1.setClass(activity, retrievePwdActivity.class);
			intent1.putExtra("uidType", retrievepwdActivity);
			activity.startActivity(intent1);
		} else
		if (id == IdResources.uidType3Button)
		{
			retrievepwdActivity = 3;
			Intent intent2 = new Intent();
			intent2.setClass(activity, retrievePwdActivity.class);
			intent2.putExtra("uidType", retrievepwdActivity);
			activity.startActivity(intent2);
		} else
		if (id == IdResources.chooseUidCancelButton)
			retrievepwdActivity = 0;
		// finish runs after any startActivity call, so the chooser leaves the back stack and Back
		// from the retrieval form skips past it.
		activity.finish();
	}
}
