/*
 * Install-now button of the yycall download prompt. It reaches the activity through the parent
 * FunctionItemClickListener's functionList field, starts the download with downloadYcall, and
 * shows a long toast.
 */
package ect.emessager.email.activity;

import android.content.DialogInterface;
import android.widget.Toast;

import ect.emessager.email.R;

class YycallDownloadListener
    implements
        DialogInterface.OnClickListener{
    final FunctionItemClickListener parentListener;
    YycallDownloadListener(final FunctionItemClickListener parentListener){
        this.parentListener = parentListener;
    }
    @Override
    public void onClick(DialogInterface dialog, int which){
        this.parentListener.functionList.downloadYcall();
        Toast.makeText(this.parentListener.functionList.context, R.string.yycall_download, Toast.LENGTH_LONG).show();
    }
}
