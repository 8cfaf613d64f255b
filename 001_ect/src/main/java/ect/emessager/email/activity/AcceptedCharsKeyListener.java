/*
 * Restricts typed input to the characters in AcceptedCharsHolder.acceptedChars, while reporting a
 * plain text input type so a text keyboard is offered rather than a numeric one.
 */
package ect.emessager.email.activity;

import android.text.InputType;
import android.text.method.NumberKeyListener;

import ect.emessager.email.BO.AcceptedCharsHolder;

class AcceptedCharsKeyListener extends NumberKeyListener {
	final EMailFunctionList	activity;

	AcceptedCharsKeyListener(final EMailFunctionList activity) {
		super();
		this.activity = activity;
	}

	@Override
    protected char[] getAcceptedChars() {
		return AcceptedCharsHolder.acceptedChars;
	}

	@Override
    public int getInputType() {
		return InputType.TYPE_CLASS_TEXT;
	}
}
