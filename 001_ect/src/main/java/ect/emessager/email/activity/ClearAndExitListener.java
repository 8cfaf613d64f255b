/*
 * Dialog button handler that ends the whole process: it starts the Smts service through AppHelper,
 * shuts down services through EMailFunctionList.shutdownServices, then calls System.exit(0).
 */
package ect.emessager.email.activity;

import android.content.DialogInterface;

import ect.emessager.email.util.AppHelper;

class ClearAndExitListener implements DialogInterface.OnClickListener {
    final EMailFunctionList functionList;
    ClearAndExitListener(EMailFunctionList activity) {
        functionList = activity;
    }

    /* (non-Javadoc)
     * @see android.content.DialogInterface.OnClickListener#onClick(android.content.DialogInterface, int)
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Both calls must come before System.exit, which kills the process so no later statement
        // would run.
        AppHelper.startSmtsService(functionList.context);
        EMailFunctionList.shutdownServices(functionList.context);
        System.exit(0);
    }
}
