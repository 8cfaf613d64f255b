package ect.emessager.email.activity;

import android.text.InputType;
import android.text.method.NumberKeyListener;

import ect.emessager.email.BO.AcceptedCharsHolder;

/**
 * Limits input to AcceptedCharsHolder.ACCEPTED_CHARS and reports TYPE_CLASS_PHONE, so the phone
 * keypad is requested.
 */
class NumericKeyListener extends NumberKeyListener{


	final MPreventPassword preventPassword;
	NumericKeyListener(MPreventPassword preventPassword){
		this.preventPassword = preventPassword;
	}
	
	public int getInputType(){
		return InputType.TYPE_CLASS_PHONE;
	}
	
    @Override
    protected char[] getAcceptedChars() {
        return AcceptedCharsHolder.ACCEPTED_CHARS;
    }
}
