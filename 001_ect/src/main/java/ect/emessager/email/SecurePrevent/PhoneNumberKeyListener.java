/*
 * Key listener with the same accepted characters as PasswordKeyListener but input type 3. That is
 * the phone class in Android's InputType, which affects the soft keyboard offered.
 */
package ect.emessager.email.SecurePrevent;

import android.text.method.NumberKeyListener;

import ect.emessager.email.BO.AcceptedCharsHolder;

class PhoneNumberKeyListener extends NumberKeyListener {
    final EasyPreventTheft theft;

    PhoneNumberKeyListener(EasyPreventTheft easypreventtheft) {
        theft = easypreventtheft;
    }

    @Override
    protected char[] getAcceptedChars() {
        return AcceptedCharsHolder.acceptedChars;
    }

    @Override
    public int getInputType() {
        return 3;
    }
}
