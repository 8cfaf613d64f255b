package ect.emessager.email.activity;

import android.app.Activity;
import android.text.InputType;
import android.text.method.NumberKeyListener;

import ect.emessager.email.BO.AcceptedCharsHolder;

/**
 * Limits input to AcceptedCharsHolder.acceptedChars and reports TYPE_CLASS_PHONE, so the phone
 * keypad is requested.
 */
class NumericKeyListener extends NumberKeyListener{


	final Activity preventPassword;
	NumericKeyListener(Activity preventPassword){
		this.preventPassword = preventPassword;
	}
	
	public int getInputType(){
		return InputType.TYPE_CLASS_PHONE;
	}
	
    @Override
    protected char[] getAcceptedChars() {
        return AcceptedCharsHolder.acceptedChars;
    }
}
