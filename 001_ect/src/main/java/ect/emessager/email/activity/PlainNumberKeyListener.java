/*
 * Key listener that, like DecimalKeyListener, accepts only AcceptedCharsHolder.acceptedChars. It
 * reports the text input class, so a general keyboard is requested instead of a phone keypad.
 */
package ect.emessager.email.activity;

import android.text.InputType;
import android.text.method.NumberKeyListener;

import ect.emessager.email.BO.AcceptedCharsHolder;

class PlainNumberKeyListener extends NumberKeyListener {
    final MessageView view;

    PlainNumberKeyListener(MessageView view) {
        this.view = view;
    }

    public int getInputType() {
        return InputType.TYPE_CLASS_TEXT;
    }

    @Override
    protected char[] getAcceptedChars() {
        return AcceptedCharsHolder.acceptedChars;
    }
}
