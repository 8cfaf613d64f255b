/*
 * Bridges message-list updates from other threads to the MessageStarList activity. Each public
 * change (add, remove, sort, refresh, title, progress) builds a small Runnable and posts it with
 * runOnUiThread, so the adapter's item list is changed on the UI thread. buildComparator supplies
 * the ordering used both for full sorts and for AddMessagesTask's binary-search inserts, so the
 * two stay consistent. updateStatus recounts unread items and drives the folder title and the
 * window progress bar.
 */
package ect.emessager.email.activity;

import android.view.Window;

import ect.emessager.email.R;
import ect.emessager.email.controller.MessagingController.SORT_TYPE;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

class MessageListRefresher {
    final MessageStarList activity;

    MessageListRefresher(MessageStarList activity) {
        this.activity = activity;
    }

    /**
     * An empty list posts nothing, so no refresh or resort is triggered.
     */
    public void removeMessages(List<MessageItem> messages) {

        if (!messages.isEmpty()) {
            activity.runOnUiThread(new RemoveMessagesTask2(this, messages));
        }
    }

    /**
     * An empty batch is ignored unless the folder is the localized drafts name. In that case the
     * list is cleared, and the call still falls through to post an AddMessagesTask that adds
     * nothing but refreshes the status.
     */
    public void addMessages(List<MessageItem> messages, String folder) {

        if (messages.isEmpty()
                && !folder.equals(activity.getResources().getString(R.string.special_mailbox_name_drafts))) {
            return;
        }

        if (messages.isEmpty()) {
            activity.runOnUiThread(new ClearMessagesTask2(
                    this));
        }

        // Drop the whole update if it holds a message of another account
        for (int i = 0; i < messages.size(); i++) {
            MessageItem m = messages.get(i);
            // Compares the item's account field with the description of the activity's account; a
            // null on either side lets the item pass.
            if (m != null && m.account != null && activity.account != null
                    && !m.account.equals(activity.account.getDescription())) {
                return;
            }
        }

        // wasEmpty is read here, before the posted task runs, so the first batch into an empty
        // list scrolls the view to the top.
        boolean wasEmpty = (activity.adapter.items.isEmpty()) ? true : false;

        activity.runOnUiThread(new AddMessagesTask(
                this, messages, wasEmpty));
    }

    final void refreshList()
    {
        activity.runOnUiThread(new RefreshListTask(this));
    }

    /**
     * With a search query, the unread count is recomputed under the items lock before the title is
     * updated; otherwise, the title changes only when a name is passed in.
     */
    void updateStatus(String mEmail) {

        if (activity.queryString != null) {

            int unreadMessageCount = 0;
            synchronized (activity.adapter.items) {
                for (MessageItem item : activity.adapter.items) {
                    unreadMessageCount += item.read ? 0 : 1;
                }
            }

            activity.unreadCount = unreadMessageCount;

            updateTitle(mEmail);

        } else if (mEmail != null) {
            updateTitle(mEmail);
        }

    }

    final void sortMessages()
    {
        Comparator<MessageItem> comparator = buildComparator();
        activity.runOnUiThread(new SortMessagesTask2(
                this, comparator));
    }

    /**
     * Chains the comparator for the current sort type, reversed when sortAscending is set. Unless
     * the sort is already by date, the date comparator follows it, reversed when sortByDate is
     * set. For example, a sender sort yields the list [sender, date], handed to ComparatorChain in
     * that order.
     */
    protected Comparator<MessageItem> buildComparator() {
        final List<Comparator<MessageItem>> chain =
                                            new ArrayList<Comparator<MessageItem>>(2);

        final Comparator<MessageItem> comparator =
        (Comparator<MessageItem>) MessageStarList.SORT_COMPARATORS
                .get(activity.sortType);

        if (activity.sortAscending) {
            chain.add(new ReverseComparator<MessageItem>(comparator));
        } else {
            chain.add(comparator);
        }

        if (activity.sortType != SORT_TYPE.SORT_DATE) {
            final Comparator<MessageItem> comparator2 =
            (Comparator<MessageItem>) MessageStarList.SORT_COMPARATORS
                    .get(SORT_TYPE.SORT_DATE);

            if (activity.sortByDate) {
                chain.add(new ReverseComparator<MessageItem>(comparator2));
            } else {
                chain.add(comparator2);
            }
        }

        return new ComparatorChain<MessageItem>(chain);
    }

    public void setFolderProgress(String folder, boolean mRefreshRemote) {
        if (activity.currentFolder != null) {
            activity.currentFolder.loading = mRefreshRemote;
        }

        activity.runOnUiThread(new RefreshMenuTask(this));
    }

    private void updateTitle(String mEmail) {
        updateFolderTitle(mEmail);
        updateProgress();
    }

    private void updateProgress() {
        // Progress uses a 0 to 10000 scale and is full when nothing is loading. The integer
        // division happens first: with a total of 300 and 150 done, 10000 / 300 = 33, and 33 times
        // 150 gives 4950, not 5000. The result is capped at 10000.
        int windowProgress = 10000;
        if ( activity.currentFolder != null && activity.currentFolder.loading && activity.adapter.listener.getFolderTotal() > 0) {
            int divisor = activity.adapter.listener.getFolderTotal();
            if (divisor != 0) {
                windowProgress =
                        (10000 / divisor)
                                * (activity.adapter.listener.getFolderCompleted());

                if (windowProgress > 10000) {
                    windowProgress = 10000;
                }
            }
        }

        activity.getWindow().setFeatureInt(
                Window.FEATURE_PROGRESS,
                windowProgress);
    }

    /**
     * With a folder shown and no name passed, the activity's folder is mapped to a display name:
     * NONE becomes the all-messages search title, INBOX and OUTBOX become localized mailbox names,
     * and anything else is shown as is. A passed name gets the same mapping and falls back to
     * itself. With no folder but a query, the title comes from formatHeader or reads the
     * search-results label plus the query.
     */
    private void updateFolderTitle(String folder) {

        if (activity.folderName != null) {

            if (folder == null) {
                String displayMessage = activity.folderName;

                if (activity.folderName.equals("NONE")) {
                    displayMessage = activity
                            .getString(R.string.search_all_messages_title);
                }

                if (activity.folderName.equals("INBOX")) {
                    displayMessage = activity
                            .getString(R.string.special_mailbox_name_inbox);
                }
                if (activity.folderName.equals("OUTBOX")) {
                    displayMessage = activity
                            .getString(R.string.special_mailbox_name_outbox);
                }
                // These re-checks look at the text already chosen, so a localized string that
                // itself equals INBOX or OUTBOX is remapped; OUTBOX then uses the separate out_box
                // string.
                if ("INBOX".equals(displayMessage)) {
                    displayMessage = activity
                            .getString(R.string.special_mailbox_name_inbox);
                }
                if ("OUTBOX".equals(displayMessage)) {
                    displayMessage = activity
                            .getString(R.string.special_mailbox_name_out_box);
                }

                setFolderNames(displayMessage, null);

            } else {

                String displayMessage = null;

                if (folder.equals("NONE")) {
                    displayMessage = activity
                            .getString(R.string.search_all_messages_title);
                }

                if (folder.equals("INBOX")) {
                    displayMessage = activity
                            .getString(R.string.special_mailbox_name_inbox);
                }

                if (folder.equals("OUTBOX")) {
                    displayMessage = activity
                            .getString(R.string.special_mailbox_name_outbox);
                }

                if ("INBOX".equals(displayMessage)) {
                    displayMessage = activity
                            .getString(R.string.special_mailbox_name_inbox);
                }

                if ("OUTBOX".equals(displayMessage)) {
                    displayMessage = activity
                            .getString(R.string.special_mailbox_name_out_box);
                }

                if (displayMessage != null) {
                    setFolderNames(displayMessage, null);
                } else {
                    setFolderNames(folder, null);
                }

            }

        } else if (activity.queryString != null) {

            String displayMessage = null;

            if (activity.title != null) {
                displayMessage = activity.adapter.listener.formatHeader(
                        activity, activity.title,
                        activity.unreadCount, activity.getTimeFormat());

                activity.setTitle(displayMessage);
            } else {
                activity.setTitle(activity
                        .getString(R.string.search_results)
                        + ":"
                        + activity.queryString);
            }

        }
    }

    public void setFolderNames(String displayName, String message) {
        activity.runOnUiThread(new SetFolderTitleTask(this, displayName, message));
    }

    public void setProgress(boolean can) {
        activity.runOnUiThread(new SetListStateTask(this, can));
    }
}
