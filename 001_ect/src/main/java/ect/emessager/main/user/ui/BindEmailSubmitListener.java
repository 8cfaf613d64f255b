/*
 * Handles the submit click on the email binding screen. It trims the input into the activity's
 * email field and shows the empty-input toast when the result is blank. Input containing "@" that
 * is not just "@" gets the bindEmailMessage toast. Any other input is logged and finishes the
 * activity.
 */
package ect.emessager.main.user.ui;

import android.view.View;
import android.widget.Toast;

import ect.emessager.serve.ResStrings;
import ect.emessager.serve.utils.LogHelper;

class BindEmailSubmitListener
	implements View.OnClickListener
{
	final BindEmailActivity activity;

	BindEmailSubmitListener(BindEmailActivity bindEmailActivity)
	{
		activity = bindEmailActivity;
	}

	@Override
	public void onClick(View view)
	{
		activity.email = activity.emailInput.getText().toString().trim();
		// toString never returns null, so only the empty check matters. For example, "  " trims to
		// "" and gets the empty-input toast.
		if (activity.email != null && !activity.email.equals(""))
			if (activity.email.contains("@") && !activity.email.equals("@"))
			{
				Toast toast = Toast.makeText(activity, activity.getString(ResStrings.bindEmailMessage), Toast.LENGTH_LONG);
				toast.show();
			} else
			{
				LogHelper.logInfo("eid", (new StringBuilder()).append("inputEmail:").append(activity.email).toString());
				activity.finish();
			}
		else
		{
			Toast toast1 = Toast.makeText(activity, activity.getString(ResStrings.emptyEmailMessage), Toast.LENGTH_LONG);
			toast1.show();
		}
	}
}
