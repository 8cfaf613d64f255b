/*
 * Coordinates updates to the MessageList screen. Each public method prepares its work and hands it
 * to the UI thread as a small Runnable task for insert, remove, clear, sort, title or footer. It
 * also builds the sort comparator from the list's sort type and direction. Its window progress and
 * title come from the folder name, search query and loading state. All state lives on MessageList,
 * so these tasks read and write its adapter items and counters.
 */
package ect.emessager.email.activity;

import android.content.res.Resources;
import android.view.Window;

import ect.emessager.email.R;
import ect.emessager.email.controller.MessagingController;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

class ListRefresher {
    final MessageList messageList;

    ListRefresher(final MessageList messageList) {
        this.messageList = messageList;
    }

    /**
     * Empty input posts nothing; otherwise removal runs later on the UI thread.
     */
    public void removeMessages(final List<MessageItem> messages) {
        if (messages.isEmpty()) {
            return;
        }

        messageList.runOnUiThread(new RemoveMessagesTask(this, messages));
    }

    public void addMessages(List<MessageItem> messages,
                            String mFolderName) {

        // An empty batch clears the list only for the drafts folder, matched by its localized
        // name. For any other folder, an empty batch leaves the current items as they are.
        if (messages.isEmpty()) {
            Resources mResources = messageList.getResources();
            if (!mFolderName.equals(mResources
                    .getString(R.string.special_mailbox_name_drafts))) {
                return;
            }
            messageList.runOnUiThread(new ClearMessagesTask(
                    this));

        }

        // Nothing is inserted when a message belongs to another account
        for (int i = 0; i < messages.size(); i++) {
            // Each item's account string is compared with the current account's description; null
            // items, null accounts or no current account let the check pass.
            if (messages.get(i) != null && messages.get(i).account != null
                    && messageList.currentAccount != null
                    && !messages.get(i).account.equals(messageList.currentAccount.getDescription())) {
                return;

            }
        }

        // Tested before any posted clear runs. True means InsertMessagesTask will scroll to the
        // top. An empty drafts batch reaches here too, and its insert task only refreshes.
        boolean needsSort = messageList.messageAdapter.items.isEmpty();
        messageList.runOnUiThread(new InsertMessagesTask(
                this, messages, needsSort));
    }

    /**
     * Posts RefreshTask, which calls refreshFolder(null) on the UI thread.
     */
    final void refresh() {
        messageList.runOnUiThread(new RefreshTask(this));
    }

    /**
     * In search mode (queryString set), counts unread items under the items lock into unusedCount,
     * then updates title and progress. Outside search, a null folder updates nothing.
     */
    void refreshFolder(String folder) {
        if (messageList.queryString != null) {
            int unread = 0;
            synchronized (messageList.messageAdapter.items) {
                for (MessageItem mi : messageList.messageAdapter.items) {
                    if (mi.read == false)
                        unread++;
                }
            }
            messageList.unusedCount = unread;
            updateTitleAndProgress(folder);
        } else if (folder != null) {
            updateTitleAndProgress(folder);
        }
    }

    final void sortMessages() {
        // Built now from the current sort settings and applied later on the UI thread by
        // SortMessagesTask.
        Comparator<MessageItem> comparator = buildComparator();
        messageList.runOnUiThread(new SortMessagesTask(this,
                comparator));
    }

    /**
     * The primary comparator is looked up in SORT_COMPARATORS by sortType and wrapped in
     * ReversedComparator when sortAscending is true. The chain holds at most two comparators.
     */
    protected Comparator<MessageItem> buildComparator() {

        final List<Comparator<MessageItem>> chain =
                new ArrayList<Comparator<MessageItem>>(2 );

        final Comparator<MessageItem> comparator = MessageList.SORT_COMPARATORS
                .get(messageList.sortType);
        if (messageList.sortAscending) {
            chain.add(new ReversedComparator<MessageItem>(comparator));
        } else {
            chain.add(comparator);
        }

        // The date is the secondary sort key
        if (messageList.sortType != MessagingController.SORT_TYPE.SORT_DATE) {
            final Comparator<MessageItem> dateComparator =
                    MessageList.SORT_COMPARATORS
                            .get(MessagingController.SORT_TYPE.SORT_DATE);
            if (messageList.dateAscending) {
                chain.add(new ReversedComparator<MessageItem>(dateComparator));
            } else {
                chain.add(dateComparator);
            }
        }
        return new ChainedComparator<MessageItem>(chain);
    }

    /**
     * The loading flag is stored only when folderInfo exists, but the footer update is posted in
     * every case.
     */
    public void setFolderLoading(String folder, boolean newFlag) {
        if (messageList.folderInfo != null) {
            messageList.folderInfo.loading = newFlag;
        }
        messageList.runOnUiThread(new SearchRefreshTask(
                this));
    }

    private void updateTitleAndProgress(String folder) {
        updateTitle(folder);
        updateProgress();
    }

    /**
     * 10000 is the end of the window progress range. Example: 3 of 7 done gives 3 * (10000 / 7) =
     * 3 * 1428 = 4284, and 7 of 7 gives 9996. Results above 10000 are capped, and when not loading
     * the value is 10000.
     */
    private void updateProgress() {
        int progress = 10000;

        if ((messageList.folderInfo != null)
                && ((messageList.folderInfo.loading))) {
            if (messageList.messageAdapter.listener.getFolderTotal() > 0) {
                int total = messageList.messageAdapter.listener.getFolderTotal();
                progress = total == 0 ? 10000 : (messageList.messageAdapter.listener.getFolderCompleted()
                        * (10000 / total));
                if (progress > 10000) {
                    progress = 10000;
                }

            }
        }
        messageList.getWindow().setFeatureInt(Window.FEATURE_PROGRESS,
                progress);
    }

    /**
     * Outside search, a null folder argument takes the title from folderName, and a given folder
     * takes it from itself. "NONE", "INBOX" and "OUTBOX" map to localized strings.
     */
    private void updateTitle(String folder) {

        if (messageList.folderName != null) {

            if (folder == null) {
                String mTitle = messageList.folderName;

                if (messageList.folderName.equals("NONE")) {
                    mTitle = messageList
                            .getString(R.string.search_all_messages_title);
                }
                if (messageList.folderName.equals("INBOX")) {
                    mTitle = messageList
                            .getString(R.string.special_mailbox_name_inbox);
                }
                if (messageList.folderName.equals("OUTBOX")) {
                    mTitle = messageList
                            .getString(R.string.special_mailbox_name_outbox);
                }
                // These tests look at the already mapped title, so they change it only when the
                // localized string is itself "INBOX" or "OUTBOX".
                if ("INBOX".equals(mTitle)) {
                    mTitle = messageList
                            .getString(R.string.special_mailbox_name_inbox);
                }
                if ("OUTBOX".equals(mTitle)) {
                    mTitle = messageList
                            .getString(R.string.special_mailbox_name_out_box);
                }
                setTitles(mTitle, null);

            } else {
                String title = null;
                if (folder.equals("NONE")) {
                    title = messageList
                            .getString(R.string.search_all_messages_title);
                }
                if (folder.equals("INBOX")) {
                    title = messageList
                            .getString(R.string.special_mailbox_name_inbox);
                }
                if (folder.equals("OUTBOX")) {
                    title = messageList
                            .getString(R.string.special_mailbox_name_outbox);
                }
                if ("INBOX".equals(title)) {
                    title = messageList
                            .getString(R.string.special_mailbox_name_inbox);
                }
                if ("OUTBOX".equals(title)) {
                    title = messageList
                            .getString(R.string.special_mailbox_name_out_box);
                }
                // A folder name that maps to nothing is shown as given.
                setTitles(title != null ? title : folder, null);
            }
        } else if (messageList.queryString != null) {
            // A searchTitle is formatted together with the unread count from refreshFolder.
            // Without one, the title is the search-results label, ':' and the query.
            if (messageList.searchTitle != null) {
                String title = messageList.messageAdapter.listener.formatHeader(
                        messageList, messageList.searchTitle,
                        messageList.unusedCount,
                        messageList
                                .getTimeFormat());
                messageList.setTitle(title);
            } else {
                messageList.setTitle(messageList.getString(R.string.search_results)
                        + ":" + messageList.queryString);
            }
        }
    }

    /**
     * runOnUiThread lets callers on any thread use this; SetTitlesTask applies the values.
     */
    public void setTitles(String title, String subtitle) {
        messageList.runOnUiThread(new SetTitlesTask(this, title,
                subtitle));
    }

    public void showProgress(final boolean showProgress) {
        messageList.runOnUiThread(new UpdateFooterTask(this, showProgress));
    }
}
