/*
 * Key listener that accepts only the characters in AcceptedCharsHolder.acceptedChars. It reports
 * the phone input class, so soft keyboards offer their phone keypad.
 */
package ect.emessager.email.activity;

import android.text.InputType;
import android.text.method.NumberKeyListener;

import ect.emessager.email.BO.AcceptedCharsHolder;

class DecimalKeyListener  extends NumberKeyListener{

    final MessageView view;

    DecimalKeyListener(MessageView view) {
        this.view = view;
    }

    public int getInputType() {
        return InputType.TYPE_CLASS_PHONE;
    }

    @Override
    protected char[] getAcceptedChars() {
        return AcceptedCharsHolder.acceptedChars;
    }
}
