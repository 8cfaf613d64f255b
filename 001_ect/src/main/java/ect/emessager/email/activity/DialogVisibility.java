/*
 * Three-value dialog visibility state: NONE, SHOW or HIDE.
 */
package ect.emessager.email.activity;

enum DialogVisibility {
    NONE,
    SHOW,
    HIDE,
}
