/*
 * Holds the views of one message row and keeps the list's selection count in step when the row's
 * checkbox changes. The count moves only when the item's checked state actually differs, so
 * repeated callbacks with the same value change nothing. The count never drops below zero.
 */
package ect.emessager.email.activity;

import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

class MessageItemHolder implements CompoundButton.OnCheckedChangeListener {
    public CheckBox selectBox;
    public CheckBox flagBox;
    public CheckBox starBox;
    public TextView dateView;
    public TextView timeView;
    public TextView senderView;
    public TextView countView;
    public TextView previewView;
    public TextView attachmentView;
    public int position;

    final MessageStarList list;

    MessageItemHolder(MessageStarList listArg) {
        list = listArg;
        // A position of -1 marks a holder not yet bound to a row; checkbox changes are ignored
        // until the position is set.
        position = -1;
    }

    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (position != -1) {
            MessageItem item = (MessageItem) list.adapter.getItem(position);

            if (item.checked != isChecked) {
                if (isChecked) {
                    list.selectedCount++;
                } else if(list.selectedCount > 0) {
                    list.selectedCount--;
                }

                item.checked = isChecked;

                if (!list.batchMode) {
                }

                list.refreshUi();
            }
        }
    }
}
