/*
 * Single-method callback for work that signals it has finished.
 */
package ect.emessager.email.activity;

public interface Completable {
    void complete();
}
