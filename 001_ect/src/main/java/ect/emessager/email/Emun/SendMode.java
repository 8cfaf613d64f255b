/*
 * Enum with a single constant, SEND_MESSAGE.
 */
package ect.emessager.email.Emun;

public enum SendMode {
    SEND_MESSAGE
}
