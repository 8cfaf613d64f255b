/*
 * Chooses whether the user content goes at the header or the footer insertion point.
 */
package ect.emessager.email.activity;

public enum InsertionLocation { BEFORE_QUOTE, AFTER_QUOTE }
