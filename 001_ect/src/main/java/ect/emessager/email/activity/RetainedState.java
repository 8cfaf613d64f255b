package ect.emessager.email.activity;

import java.util.List;

/**
 * What the message lists keep across a configuration change: the loaded rows and the rows
 * waiting for a move, copy or spam confirmation.
 */
class RetainedState {
    List<MessageItem> items;
    List<MessageItem> pendingItems;
}
