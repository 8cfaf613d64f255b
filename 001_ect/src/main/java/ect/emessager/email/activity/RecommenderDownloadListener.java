/*
 * Positive-button handler for the install prompt. A click asks Recommender to fetch the app for
 * its FunctionTarget and shows a download toast. MAIN maps to Presentee.E_SECURE, ESMS to E_SMS,
 * and ESECURE to E_SECURE_SPACE with its own toast text. PHONE has no case, so it falls to default
 * and does nothing.
 */
package ect.emessager.email.activity;

import android.content.DialogInterface;
import android.widget.Toast;

import ect.emessager.email.R;
import ect.emessager.serve.update.Recommender;
import ect.emessager.serve.update.Recommender.Presentee;

class RecommenderDownloadListener implements DialogInterface.OnClickListener {
	private final FunctionTarget target;
	final EMailFunctionList functionList;

	RecommenderDownloadListener(final EMailFunctionList activity, final FunctionTarget target) {
		this.functionList = activity;
		this.target = target;
	}

	@Override
    public void onClick(final DialogInterface dialog, final int which) {
		 switch(this.target){
			case MAIN : new Recommender().recommend(this.functionList.context,Presentee.E_SECURE);
				Toast.makeText(this.functionList.context, R.string.email_download, 2000).show();
				break;

			case ESMS : new Recommender().recommend(this.functionList.context,Presentee.E_SMS);
				Toast.makeText(this.functionList.context, R.string.email_download, 2000).show();
				break;

			case ESECURE : new Recommender().recommend(this.functionList.context,Presentee.E_SECURE_SPACE);
				Toast.makeText(this.functionList.context, R.string.esecure_download, 2000).show();
				break;

			default:
				break;
		 }
	}
}
