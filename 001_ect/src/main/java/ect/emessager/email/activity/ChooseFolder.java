/*
 * Lets the user pick one folder of an account from a list. onCreate reads the account, the message
 * reference, the current and selected folder and three display flags from the intent extras,
 * attaches a FolderAdapter and asks MessagingController to list the account's folders, with
 * results reported to the FolderLoadListener held in listener. Row clicks go to a
 * FolderItemClickListener built with this activity. The options menu changes folderMode and reruns
 * the same listing, cancelling any pending task first.
 */
package ect.emessager.email.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;

import ect.emessager.email.Account;
import ect.emessager.email.Account.FolderMode;
import ect.emessager.email.AccountManager;
import ect.emessager.email.R;
import ect.emessager.email.controller.MessagingController;
import ect.emessager.email.controller.MessageCallback;
import ect.emessager.email.util.ActivityRegistry;
import ect.emessager.email.util.DebugLog;

/**
 * Activity to select a folder.
 */
public class ChooseFolder extends EmailListActivity {
    Account account;
    FolderMode folderMode;
    MessageReference message;
    String curFolder;
    String selectedFolder;
    ArrayAdapter<String> adapter;
    FolderHandler handler = new FolderHandler(this);
    String pendingFolder = null;
    boolean showCurrent = true;
    boolean showOptionNone = false;
    boolean showDisplayableOnly = false;

    /**
     * Read only in setFolderMode, where a non-null task is cancelled before a new listing request
     * is issued.
     */
    private CancelableTask<String> cancelable = null;

    /**
     * One listener per activity, passed to both listFolders calls, so the first load and every
     * reload after a mode change report to the same object.
     */
    private MessageCallback listener = new FolderLoadListener(this);

    @Override
    public void onCreate(Bundle icicle) {
        ActivityRegistry.getInstance().addActivity(this);
        super.onCreate(icicle);
        DebugLog.debugPrint("-------ChooseFolder----------");
        // The progress feature has to be requested before the first getListView call, because
        // getListView installs the list content view.
        requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
        getListView().setFastScrollEnabled(true);
        getListView().setItemsCanFocus(false);
        getListView().setChoiceMode(AbsListView.CHOICE_MODE_NONE);

        Intent intent = getIntent();
        String accountUuid = intent.getStringExtra("ect.emessager.email.ChooseFolder_account");
        account = AccountManager.getInstance(this).getAccount(accountUuid);
        message = intent.getParcelableExtra("ect.emessager.email.ChooseFolder_message");
        curFolder = intent.getStringExtra("ect.emessager.email.ChooseFolder_curfolder");
        selectedFolder = intent.getStringExtra("ect.emessager.email.ChooseFolder_selfolder");
        // Only the presence of this extra is tested, not its value, so any non-null string hides
        // the current folder.
        if (intent.getStringExtra("ect.emessager.email.ChooseFolder_showcurrent") != null) {
            showCurrent = false;
        }

        // Presence test again: any value for this extra turns the option on.
        if (intent.getStringExtra("ect.emessager.email.ChooseFolder_showOptionNone") != null) {
            showOptionNone = true;
        }

        if (intent.getStringExtra("ect.emessager.email.ChooseFolder_showDisplayableOnly") != null) {
            showDisplayableOnly = true;
        }

        if (curFolder == null) {
            curFolder = ""; // should use empty string, not null
        }
        adapter = new FolderAdapter(this, this, android.R.layout.simple_list_item_1);
        setListAdapter(adapter);
        // Starts from the account's display mode; the menu later changes only this field, never
        // the account's own setting.
        folderMode = account.getFolderDisplayMode();
        // The label string tells this first load apart from the reload in setFolderMode.
        MessagingController.getInstance(getApplication()).listFolders(account, false, listener, "LOAD ALL FOLDER 1");
        getListView().setOnItemClickListener(new FolderItemClickListener(this));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.folder_select_option, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean ret = true;
        int id = item.getItemId();
        // Four menu ids each map to one FolderMode; any other id goes to the superclass, and its
        // result is returned.
        switch (id) {
            case R.id.display_all:
                setFolderMode(FolderMode.ALL);
                break;
            case R.id.display_1st_class:
                setFolderMode(FolderMode.FIRST_CLASS);
                break;
            case R.id.display_1st_and_2nd_class:
                setFolderMode(FolderMode.FIRST_AND_SECOND_CLASS);
                break;
            case R.id.display_not_second_class:
                setFolderMode(FolderMode.NOT_SECOND_CLASS);
                break;
            default:
                ret = super.onOptionsItemSelected(item);
        }
        return ret;
    }

    /**
     * The new mode is stored before the request, and an outstanding cancelable task is cancelled
     * so that only the new listing continues.
     */
    private void setFolderMode(FolderMode newFolderMode) {
        this.folderMode = newFolderMode;
        if (cancelable != null) {
            cancelable.cancel();
        }
        MessagingController.getInstance(getApplication()).listFolders(account, false, listener,
                "LOAD ALL FOLDER 2");
    }

}
