/*
 * Answers the launcher's create-shortcut request by listing the accounts and returning a shortcut
 * for the one tapped. The shortcut wraps FolderList's account intent and uses the logo icon. It is
 * named after the account description, or after the email address when the description is empty.
 * The activity then sets RESULT_OK and finishes.
 */
package ect.emessager.email.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import ect.emessager.email.Account;
import ect.emessager.email.AccountManager;
import ect.emessager.email.AppState;
import ect.emessager.email.MailApp;
import ect.emessager.email.R;
import ect.emessager.email.util.ActivityRegistry;
import ect.emessager.email.util.DebugLog;

public class LauncherShortcuts extends EmailListActivity implements
        AdapterView.OnItemClickListener {
	private AccountListAdapter2 accountAdapter;

	AppState mailController = MailApp.getSettingsStore();

    @Override
    public void onCreate(Bundle save) {
        ActivityRegistry.getInstance().addActivity(this);
        super.onCreate(save);
        
        DebugLog.debugPrint("-------LauncherShortcuts----------");
        
        final Intent intent = getIntent();
        // Under any other action, no layout or list is set up, so the activity shows nothing of
        // its own.
        if (Intent.ACTION_CREATE_SHORTCUT.equals(intent.getAction())) {
        	setContentView(R.layout.launcher_shortcuts);
        	ListView lv = getListView();
        	lv.setOnItemClickListener(this);
        	lv.setItemsCanFocus(false);
        	onContactsChanged2();
        }
    }
        
    private void onContactsChanged2()
    {
        // The adapter is built from the account array as read at this moment, so it must be
        // rebuilt to show accounts added later.
        Account[] accounts = AccountManager.getInstance(this).getAccounts();

        accountAdapter = new AccountListAdapter2(this, accounts);
        getListView().setAdapter(accountAdapter);
    }
    
    private void sendShortcutResult(Account account) {
        Intent i = FolderList.actionHandleAccountIntent(this, account, null, true);
        Intent shortcutIntent = new Intent();
        shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, i);
        String description = account.getDescription();
        // Example: a description of null or "" falls back to the address from getEmail().
        if (description == null || description.length() == 0) {
            description = account.getEmail();
        }
        shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, description);
        Parcelable iconResource = Intent.ShortcutIconResource.fromContext(this,
                R.drawable.logo_show);
        shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE,
                iconResource);
        // The result intent carries only the shortcut extras, and the launcher creates the
        // shortcut from them.
        setResult(RESULT_OK, shortcutIntent);
        finish();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        // The adapter must return Account objects from getItemAtPosition, because the item is cast
        // directly.
        sendShortcutResult((Account) parent.getItemAtPosition(position));
    }
}
