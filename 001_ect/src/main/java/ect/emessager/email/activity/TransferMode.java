/*
 * Names the two transfer kinds: copy or move.
 */
package ect.emessager.email.activity;

enum TransferMode
{
    COPY, MOVE        
}
