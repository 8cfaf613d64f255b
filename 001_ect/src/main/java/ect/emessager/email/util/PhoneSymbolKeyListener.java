/*
 * Gives input fields a phone keypad and drops any typed character outside the shared SYMBOL array.
 */
package ect.emessager.email.util;

import android.text.InputType;
import android.text.method.NumberKeyListener;

import ect.emessager.email.BO.AcceptedCharsHolder;

/**
 * Phone keyboard that accepts only the characters in AcceptedCharsHolder.SYMBOL.
 */
class PhoneSymbolKeyListener extends NumberKeyListener {
    @Override
    public int getInputType() {
        // The input type only picks the keyboard layout; filtering comes from getAcceptedChars.
        return InputType.TYPE_CLASS_PHONE;
    }

    @Override
    protected char[] getAcceptedChars() {
        return AcceptedCharsHolder.SYMBOL;
    }
}
