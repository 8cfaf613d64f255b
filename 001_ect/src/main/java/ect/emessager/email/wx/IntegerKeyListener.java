/*
 * Alternative key listener for the password field. It requests the text keyboard (TYPE_CLASS_TEXT)
 * but accepts the same AcceptedCharsHolder characters as DecimalKeyListener, so toggling between
 * the two changes only the keyboard shown.
 */
package ect.emessager.email.wx;

import android.text.InputType;
import android.text.method.NumberKeyListener;

import ect.emessager.email.BO.AcceptedCharsHolder;

class IntegerKeyListener extends NumberKeyListener{
	IntegerKeyListener(ShowFromWXActivity activity){
		this.activity = activity;
	}

	final ShowFromWXActivity activity;

	@Override
	public int getInputType() {
		return InputType.TYPE_CLASS_TEXT;
	}
	@Override
	protected char[] getAcceptedChars() {
		return AcceptedCharsHolder.acceptedChars;
	}
}
