/*
 * Reuses all of MessageList's behaviour under a separate activity class.
 */
package ect.emessager.email.activity;

public class Search extends MessageList {
}
