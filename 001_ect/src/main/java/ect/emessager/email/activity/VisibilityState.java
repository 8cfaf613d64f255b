/*
 * Three states for a visibility setting: none, shown or hidden.
 */
package ect.emessager.email.activity;

enum VisibilityState {
    NONE, SHOW, HIDE
}
