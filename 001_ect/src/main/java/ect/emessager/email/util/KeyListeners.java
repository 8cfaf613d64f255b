package ect.emessager.email.util;

import android.text.method.NumberKeyListener;

/**
 * Shared key listener instances that input fields can install to restrict typed characters; each
 * constant pairs one keyboard type with one accepted-character set.
 */
public interface KeyListeners {

    public static final NumberKeyListener phoneListener = new PhoneKeyListener();

    public static final NumberKeyListener textListener = new TextNumberKeyListener();

    public static final NumberKeyListener phoneSymbolListener = new PhoneSymbolKeyListener();

    public static final NumberKeyListener phoneDigitListener = new PhoneDigitKeyListener();

}
