/*
 * Countdown timer that clears EMailFunctionList.backPressCount when it expires. Ticks do nothing,
 * so the count is reset only once millisInFuture has elapsed.
 */
package ect.emessager.email.activity;

import android.os.CountDownTimer;

class ResetCountTimer extends CountDownTimer {
	final EMailFunctionList	functionList;

	ResetCountTimer(final EMailFunctionList activity, final long millisInFuture, final long countDownInterval) {
		super(millisInFuture, countDownInterval);
		this.functionList = activity;
	}

	@Override
    public void onFinish() {
		this.functionList.backPressCount = 0;
	}

	@Override
    public void onTick(final long millisUntilFinished) {
		;
	}
}
