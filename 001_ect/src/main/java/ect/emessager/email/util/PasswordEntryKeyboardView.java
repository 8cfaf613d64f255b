/*
 * Adds no behavior to KeyboardView. Its two constructors pass the context, attributes and default
 * style straight to the superclass so layouts can inflate it.
 */
package ect.emessager.email.util;

import android.content.Context;
import android.inputmethodservice.KeyboardView;
import android.util.AttributeSet;

/**
 * Keyboard view used for password entry.
 */
public class PasswordEntryKeyboardView extends KeyboardView {

    public PasswordEntryKeyboardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public PasswordEntryKeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
