/*
 * Shows a normal text keyboard but drops any typed character outside the shared PHONECHARS array.
 */
package ect.emessager.email.util;

import android.text.InputType;
import android.text.method.NumberKeyListener;

import ect.emessager.email.BO.AcceptedCharsHolder;

/**
 * Text keyboard that still accepts only the AcceptedCharsHolder.PHONECHARS characters.
 */
class TextNumberKeyListener extends NumberKeyListener {

    @Override
    public int getInputType() {
        // Only the keyboard shown differs from PhoneKeyListener; both accept the same characters.
        return InputType.TYPE_CLASS_TEXT;
    }

    @Override
    protected char[] getAcceptedChars() {
        return AcceptedCharsHolder.PHONECHARS;
    }
}
