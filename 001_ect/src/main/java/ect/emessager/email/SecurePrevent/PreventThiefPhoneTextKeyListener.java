package ect.emessager.email.SecurePrevent;

import android.text.method.NumberKeyListener;

import ect.emessager.email.BO.AcceptedCharsHolder;

class PreventThiefPhoneTextKeyListener extends NumberKeyListener {

	final PreventThiefPhone phone;

	PreventThiefPhoneTextKeyListener(PreventThiefPhone thiefphone) {
		phone = thiefphone;
	}

	@Override
	public int getInputType() {
		// 1 is InputType.TYPE_CLASS_TEXT, giving a full text keyboard over the same accepted
		// characters.
		return 1;
	}

	@Override
	protected char[] getAcceptedChars() {
		return AcceptedCharsHolder.acceptedChars;
	}

}
