/*
 * Dialog button listener that only dismisses the dialog it belongs to, whatever button index is
 * passed; the RemoteLocationResultHandler it keeps plays no part in the click.
 */
package ect.emessager.email.SecurePrevent;

import android.content.DialogInterface;

class LocationDialogCancelListener implements DialogInterface.OnClickListener {
	
    final RemoteLocationResultHandler handler;

    LocationDialogCancelListener(RemoteLocationResultHandler remotelocationresulthandler) {
        handler = remotelocationresulthandler;
    }

    public void onClick(DialogInterface dialoginterface, int which) {
        dialoginterface.dismiss();
    }
}
