/*
 * Key listener for PhoneLocking that reports input type 3, the platform's
 * InputType.TYPE_CLASS_PHONE, and accepts only the characters in
 * AcceptedCharsHolder.acceptedChars.
 */
package ect.emessager.email.SecurePrevent;

import android.text.method.NumberKeyListener;

import ect.emessager.email.BO.AcceptedCharsHolder;

class PhoneLockingNumericKeyListener extends NumberKeyListener {

	final PhoneLocking phoneLocking;

	PhoneLockingNumericKeyListener(PhoneLocking context) {
		phoneLocking = context;
	}

	@Override
	public int getInputType() {
		return 3;
	}

	@Override
	protected char[] getAcceptedChars() {
		return AcceptedCharsHolder.acceptedChars;
	}
}
