/*
 * Validates text typed into an auto-complete address field. Text passes if it tokenizes into at
 * least one RFC 822 address. A single address can also be checked against a pattern.
 */
package ect.emessager.email;

import android.text.util.Rfc822Token;
import android.text.util.Rfc822Tokenizer;
import android.widget.AutoCompleteTextView;

import ect.emessager.email.helper.EmailPatterns;

public class EmailAddressValidator implements AutoCompleteTextView.Validator {

    /**
     * Invalid text is replaced with an empty string.
     */
    public CharSequence fixText(CharSequence invalidText) {
        return "";
    }

    public boolean isValid(CharSequence text) {
        Rfc822Token[] tokens = Rfc822Tokenizer.tokenize(text);
        return tokens.length > 0 ? true : false;
    }

    public boolean isValidEmail(CharSequence text) {
        return EmailPatterns.EMAIL_ADDRESS_PATTERN.matcher(text).matches();

    }

}
