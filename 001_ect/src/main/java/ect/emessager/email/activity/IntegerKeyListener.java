/*
 * Key listener that accepts only the characters in AcceptedCharsHolder.acceptedChars while
 * reporting a plain text input type, so the regular keyboard is requested rather than a number
 * pad.
 */
package ect.emessager.email.activity;

import android.app.Activity;
import android.text.InputType;
import android.text.method.NumberKeyListener;

import ect.emessager.email.BO.AcceptedCharsHolder;

class IntegerKeyListener extends NumberKeyListener{

	final Activity preventPassword;
	IntegerKeyListener(Activity preventPassword){
		this.preventPassword = preventPassword;
	}
	public int getInputType(){
		return InputType.TYPE_CLASS_TEXT;
	}
	
	protected char[] getAcceptedChars() {
		return AcceptedCharsHolder.acceptedChars;
	}
}
