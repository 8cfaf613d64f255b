package ect.emessager.email.SecurePrevent;

import android.text.method.NumberKeyListener;

import ect.emessager.email.BO.AcceptedCharsHolder;

class PreventThiefPhoneNumericKeyListener extends NumberKeyListener {

	final PreventThiefPhone phone;

	PreventThiefPhoneNumericKeyListener(PreventThiefPhone thiefphone) {
		phone = thiefphone;
	}

	@Override
	public int getInputType() {
		// 3 is InputType.TYPE_CLASS_PHONE, so the soft keyboard shows the phone keypad.
		return 3;
	}

	@Override
	protected char[] getAcceptedChars() {
		return AcceptedCharsHolder.acceptedChars;
	}
}
