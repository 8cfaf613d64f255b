/*
 * Builds an action URL from the directory part of the app's download URL, has SignChecker check it
 * and returns that VerifyResult; e.g. a/b/c gives a/b/softUpdateAction!exeAction.
 */
package ect.emessager.email.statistic;

import android.content.Context;

import ect.emessager.email.util.AppUpdater;
import ect.emessager.serve.verify.SignChecker;
import ect.emessager.serve.verify.VerifyResult;

public class ActionExecutor {
	
	public VerifyResult executeAction(Context context) {

		String tempUrl = AppUpdater.getDownloadUrl(context);
		String baseUrl = tempUrl.substring(0, tempUrl.lastIndexOf("/") + 1);
		String url = baseUrl +"softUpdateAction!exeAction";
		SignChecker verifyTask = new SignChecker();
		VerifyResult result = verifyTask.checkSign(context, url);

		return result;
	}



}
