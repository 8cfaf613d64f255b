/*
 * Later button of the yycall download prompt built by FunctionItemClickListener; it only dismisses
 * the dialog, so nothing is downloaded.
 */
package ect.emessager.email.activity;

import android.content.DialogInterface;

class YycallCancelListener
    implements
        DialogInterface.OnClickListener{
    final FunctionItemClickListener parentListener;
    YycallCancelListener(final FunctionItemClickListener parentListener){
        this.parentListener = parentListener;
    }
    @Override
    public void onClick(DialogInterface dialog, int which){
        dialog.dismiss();
    }
}
