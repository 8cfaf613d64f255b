/*
 * Button listener for the location result dialog built when the location suffix option is on; a
 * click dismisses the dialog, and the stored handler is not consulted.
 */
package ect.emessager.email.SecurePrevent;

import android.content.DialogInterface;

class LocationDialogDismissListener implements DialogInterface.OnClickListener {
	
    final RemoteLocationResultHandler handler;

    LocationDialogDismissListener(RemoteLocationResultHandler remotelocationresulthandler) {
        handler = remotelocationresulthandler;
    }

    public void onClick(DialogInterface dialoginterface, int which) {
        dialoginterface.dismiss();
    }
}
