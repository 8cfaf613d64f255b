package ect.emessager.email.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import java.util.ArrayList;

import ect.emessager.email.Account;
import ect.emessager.email.AccountManager;
import ect.emessager.email.activity.setup.FolderSettings;
import ect.emessager.email.controller.MessageCallback;
import ect.emessager.email.controller.MessagingController;

/**
 * Lists an account's folders; a tap opens the folder's messages. Started with an initial folder,
 * it opens that folder at once. A long press opens the folder's settings.
 */
public class FolderList extends EmailListActivity implements AdapterView.OnItemClickListener,
        AdapterView.OnItemLongClickListener {
    private static final String EXTRA_ACCOUNT = "account";
    private static final String EXTRA_INITIAL_FOLDER = "initialFolder";
    private static final String EXTRA_FROM_SHORTCUT = "fromShortcut";

    Account account;
    ArrayAdapter<String> adapter;

    public static void open(Context context, Account account) {
        context.startActivity(actionHandleAccountIntent(context, account, null, false));
    }

    public static Intent actionHandleAccountIntent(Context context, Account account, String initialFolder,
            boolean fromShortcut) {
        Intent intent = new Intent(context, FolderList.class);
        intent.putExtra(EXTRA_ACCOUNT, account.getUuid());
        if (initialFolder != null) {
            intent.putExtra(EXTRA_INITIAL_FOLDER, initialFolder);
        }
        if (fromShortcut) {
            intent.putExtra(EXTRA_FROM_SHORTCUT, true);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        return intent;
    }

    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        account = AccountManager.getInstance(this).getAccount(getIntent().getStringExtra(EXTRA_ACCOUNT));
        if (account == null) {
            finish();
            return;
        }
        String initialFolder = getIntent().getStringExtra(EXTRA_INITIAL_FOLDER);
        if (initialFolder != null) {
            MessageList.openFolder(this, account, initialFolder);
            finish();
            return;
        }
        adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
        setListAdapter(adapter);
        getListView().setOnItemClickListener(this);
        getListView().setOnItemLongClickListener(this);
        MessagingController.getInstance(getApplication()).listFolders(account, false, new MessageCallback() {
            @Override
            public void onFoldersUpdated(Account updated, final ArrayList<String> folders) {
                runOnUiThread(new Runnable() {
                    public void run() {
                        adapter.clear();
                        adapter.addAll(folders);
                    }
                });
            }
        }, "FolderList");
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        MessageList.openFolder(this, account, adapter.getItem(position));
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        FolderSettings.actionSettings(this, account, adapter.getItem(position));
        return true;
    }
}
