/*
 * Single-method callback taking one string. The contact list passes its gathered recipient string
 * through it.
 */
package ect.emessager.email.activity;

public interface StringCallback {
    void accept( String s );
}
