/*
 * Plain holder for two lists of message items, selected and other.
 */
package ect.emessager.email.activity;

import java.util.List;

class ItemPartition {
    public List<MessageItem> otherItems;
    public List<MessageItem> selectedItems;

    ItemPartition() {
    }
}
