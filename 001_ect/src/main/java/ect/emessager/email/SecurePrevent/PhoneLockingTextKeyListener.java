/*
 * Key listener for PhoneLocking that reports input type 1, InputType.TYPE_CLASS_TEXT. It accepts
 * the same character set as the numeric listener, so only the keyboard type differs.
 */
package ect.emessager.email.SecurePrevent;

import android.text.method.NumberKeyListener;

import ect.emessager.email.BO.AcceptedCharsHolder;

class PhoneLockingTextKeyListener extends NumberKeyListener {

	final PhoneLocking phoneLocking;

	PhoneLockingTextKeyListener(PhoneLocking context) {
		phoneLocking = context;
	}

	@Override
	public int getInputType() {
		return 1;
	}

	@Override
	protected char[] getAcceptedChars() {
		return AcceptedCharsHolder.acceptedChars;
	}

}
