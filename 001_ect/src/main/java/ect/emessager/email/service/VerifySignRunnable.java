/*
 * Runs the verify action for InitServerStart off the calling thread and reacts to its result code.
 */
package ect.emessager.email.service;

import android.content.Intent;

import ect.emessager.email.statistic.ActionExecutor;
import ect.emessager.email.view.VerifySignActivity;
import ect.emessager.serve.verify.VerifyResult;

class VerifySignRunnable implements Runnable {

	final InitServerStart service;

	VerifySignRunnable(InitServerStart initServerstart) {
		service = initServerstart;
	}

	@Override
	public void run() {
		ActionExecutor actionExecutor = new ActionExecutor();
		VerifyResult verifyResult = actionExecutor.executeAction(service);

		if (verifyResult != null) {
			switch (verifyResult.code) {
			// Codes 0, 2 and 3 open VerifySignActivity as a new task, since the context is a
			// service, passing the message and code as extras.
			case 0:
			case 2:
			case 3:

				Intent intent = new Intent();
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.putExtra("message", verifyResult.message);
				intent.putExtra("verify", verifyResult.code);
				intent.setClass(service, VerifySignActivity.class);
				service.startActivity(intent);

				break;
			// Code 1 only records "verify" in VerifySignActivity.lastAction; a null result or any
			// other code does nothing.
			case 1:
				VerifySignActivity.lastAction = "verify";
				break;
			default:
				break;
			}

		}
	}
}
