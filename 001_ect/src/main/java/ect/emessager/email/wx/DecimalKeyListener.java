/*
 * Key listener that the password field starts with. It asks for the phone keypad
 * (TYPE_CLASS_PHONE) but filters input to the shared AcceptedCharsHolder set, the same set
 * IntegerKeyListener uses.
 */
package ect.emessager.email.wx;

import android.text.InputType;
import android.text.method.NumberKeyListener;

import ect.emessager.email.BO.AcceptedCharsHolder;

/**
 * 密码输入框的按键监听器（电话号码键盘）
 */
class DecimalKeyListener extends NumberKeyListener{
	DecimalKeyListener(ShowFromWXActivity activity){
		this.activity = activity;
	}
	final ShowFromWXActivity activity;
	@Override
	public int getInputType() {
		return InputType.TYPE_CLASS_PHONE;
	}
	@Override
	protected char[] getAcceptedChars() {
		return AcceptedCharsHolder.acceptedChars;
	}
}
