/*
 * Checkbox listener for one MessageList row. When the selection box changes, it updates that row
 * item's checked flag and the list's selectedCount, then refreshes the UI.
 */
package ect.emessager.email.activity;

import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

class ReadCheckChangeListener implements CompoundButton.OnCheckedChangeListener {

    public CheckBox readCheckBox;
    public TextView toView;
    public CheckBox selectCheckBox;
    public TextView previewView;
    public TextView sizeView;
    public TextView subjectView;
    public TextView fromView;
    public TextView dateView;
    /**
     * Adapter position of the row; -1, set in the constructor, makes the listener ignore changes.
     */
    public int position;
    public CheckBox flaggedCheckBox;


    final MessageList messageList;

    ReadCheckChangeListener(MessageList messageList) {
        this.messageList = messageList;
        position = -1;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (position != -1) {
            MessageItem mi = (MessageItem) messageList.messageAdapter.getItem(position);
            // Only a real flip is counted, so setting the box to the state it already has leaves
            // selectedCount alone; the count is not decremented below zero.
            if (mi != null && mi.checked != isChecked) {

                if (isChecked) {
                    messageList.selectedCount++;
                } else {
                    if (messageList.selectedCount > 0)
                        messageList.selectedCount--;
                }
                mi.checked = isChecked;

                messageList.refreshOnUi();
            }
        }

    }
}
