/*
 * Routes a tap on an account list row by the row's UUID. The "secretary" row marks all broadcast
 * messages seen and opens BroadcastMessageList. The "star" row opens the star account through
 * Accounts.openDefaultAccount. Any other row is treated as an Account, and its storage type
 * decides how it is opened: internal-storage accounts open at once, while external-storage
 * accounts open only when external storage is mounted and the account's data directory exists
 * there, with a toast otherwise.
 */
package ect.emessager.email.activity;

import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import ect.emessager.email.Account;
import ect.emessager.email.AccountInfo;
import ect.emessager.email.AccountManager;
import ect.emessager.email.R;
import ect.emessager.email.mail.store.ExternalStorageHelper;
import ect.emessager.email.sqlate.BroadcastDataOperate;

class AccountItemClickListener2 implements android.widget.AdapterView.OnItemClickListener {

    /**
     * Owning Accounts activity, used for its context, its strings and to start activities.
     */
    final Accounts accountsActivity;

    AccountItemClickListener2(Accounts accounts) {
        super();
        this.accountsActivity = accounts;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        AccountInfo account = (AccountInfo) parent
                .getItemAtPosition(position);
        // The null check runs first, so a row without a UUID falls through to the storage-type
        // branch.
        if (account.getUuid() != null
                && account.getUuid().equals("secretary")) {
            // Messages are marked seen before the list opens.
            BroadcastDataOperate.getInstance(accountsActivity.context).markAllSeen();
            Intent intent = new Intent(accountsActivity.context,
                    BroadcastMessageList.class);
            accountsActivity.startActivity(intent);
        } else if (account.getUuid() != null
                && account.getUuid().equals("star")) {
        	Accounts.openDefaultAccount(accountsActivity, AccountManager.getInstance(accountsActivity.context)
                            .getStarAccount());
        } else {
            // Reached only for rows other than the two special UUIDs, and the cast requires such
            // rows to be Account instances.
            String storageType = ((Account) account)
                    .getStorageType();
            // A storage type other than these two strings leaves the tap without effect.
            if ("InternalStorage".equals(storageType)) {
                Accounts.openAccount(accountsActivity, account);
            } else if ("ExternalStorage".equals(storageType)) {
                // "mounted" is the state Environment reports when external storage is available
                // for reading and writing.
                if (!Environment.getExternalStorageState().equals(
                        "mounted")) {
                    Toast.makeText(accountsActivity.context,
                            accountsActivity.getString(R.string.no_sdcard), 2000).show();
                } else {
                    // init is called with the context before the helper is asked for the account's
                    // data directory.
                    ExternalStorageHelper helper = new ExternalStorageHelper();
                    helper.init(accountsActivity.context);
                    if (!helper.getDataDir(accountsActivity.context,
                            account.getUuid()).exists()) {
                        Toast.makeText(accountsActivity.context,
                                accountsActivity.getString(R.string.no_data_in_sd_card), 2000)
                                .show();
                    } else {
                        Accounts.openAccount(accountsActivity, account);
                    }
                }
            }
        }
    }
}
