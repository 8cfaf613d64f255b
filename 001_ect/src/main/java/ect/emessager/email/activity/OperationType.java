/*
 * Distinguishes a copy operation from a move operation.
 */
package ect.emessager.email.activity;

enum OperationType {
    COPY,
    MOVE
}
