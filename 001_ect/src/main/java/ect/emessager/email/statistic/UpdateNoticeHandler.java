/*
 * Handler that shows a single-button notice dialog for any message, on the manager's current
 * context; UpdateManager posts to it when the server version is not newer. The dialog is built and
 * shown only while that context is an Activity that is not finishing, and its button only
 * dismisses it.
 */
package ect.emessager.email.statistic;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import ect.emessager.email.R;
import ect.emessager.email.util.CustomAlertDialog;
import ect.emessager.email.util.AlertDialogBuilder;

class UpdateNoticeHandler extends Handler {

	final UpdateManager manager;

	UpdateNoticeHandler(UpdateManager m) {
		manager = m;
	}

	@Override
	public void handleMessage(Message msg) {

		if(manager.context!=null && !((Activity)manager.context).isFinishing()){
			CustomAlertDialog dialog = new AlertDialogBuilder(manager.context).setTitle(manager.context.getString(R.string.action_show))
					.setMessage(manager.context.getString(R.string.new_soft))
					.setNegativeButton(manager.context.getResources().getString(R.string.okay_action), new DismissListener(this))
					.create();

			if(manager.context!=null && !((Activity)manager.context).isFinishing()){
				dialog.show();
			}
		}


	}

}
