/*
 * Key listener that limits typing to AcceptedCharsHolder.acceptedChars and reports input type 1,
 * the text class in Android's InputType.
 */
package ect.emessager.email.SecurePrevent;

import android.text.method.NumberKeyListener;

import ect.emessager.email.BO.AcceptedCharsHolder;

class PasswordKeyListener extends NumberKeyListener {
    final EasyPreventTheft theft;

    PasswordKeyListener(EasyPreventTheft easypreventtheft) {
        theft = easypreventtheft;
    }

    @Override
    protected char[] getAcceptedChars() {
        return AcceptedCharsHolder.acceptedChars;
    }

    @Override
    public int getInputType() {
        return 1;
    }
}
