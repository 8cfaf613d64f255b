/*
 * Reads the EID typed on the invite page and, only when it is non-empty, starts a background
 * PointsFetchTask that later reports back through the page's handler.
 */
package ect.emessager.main.emoney;

import android.view.View;

class InviteClickListener implements View.OnClickListener
{
	final InputInviteEidActivity activity;

	InviteClickListener(InputInviteEidActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		// 获取eid号
		activity.eidText = activity.eidInput.getText().toString();

		if (!activity.eidText.equals(""))
		{
			new Thread(new PointsFetchTask(this)).start();
		}
	}
}
