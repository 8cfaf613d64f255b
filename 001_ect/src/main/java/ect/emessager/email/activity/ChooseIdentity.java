/*
 * Lists an account's identities so the user can pick one. onCreate resolves the account from the
 * intent extra and attaches an empty ArrayAdapter, and onResume refills it from
 * account.getIdentities() each time the activity returns, so changes made elsewhere appear. Rows
 * are added in the same order as the identities field, so a row position also indexes that list
 * for the click listener.
 */
package ect.emessager.email.activity;

import android.os.Bundle;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;

import ect.emessager.email.Account;
import ect.emessager.email.AccountManager;
import ect.emessager.email.Identity;
import ect.emessager.email.R;
import ect.emessager.email.util.ActivityRegistry;
import ect.emessager.email.util.DebugLog;

import java.util.List;

public class ChooseIdentity extends EmailListActivity {
    Account account;
    ArrayAdapter<String> adapter;
    /**
     * Stays null until the first onResume fills it.
     */
    protected List<Identity> identities = null;

    /**
     * Called when the activity is first created.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        ActivityRegistry.getInstance().addActivity(this);
        super.onCreate(savedInstanceState);
        DebugLog.debugPrint("-------ChooseIdentity----------");
        this.requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
        getListView().setTextFilterEnabled(true);
        getListView().setItemsCanFocus(false);
        getListView().setChoiceMode(AbsListView.CHOICE_MODE_NONE);

        String accountUuid = getIntent().getStringExtra("ect.emessager.email.ChooseIdentity_account");
        account = AccountManager.getInstance(this).getAccount(accountUuid);
        adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
        setListAdapter(adapter);
        setItemClickListener();

    }

    @Override
    public void onResume() {
        super.onResume();
        onContactsChanged2();
    }

    protected void onContactsChanged2() {
        // Notification is turned off so that clear and each add do not trigger a redraw; one
        // notifyDataSetChanged at the end refreshes the list once.
        adapter.setNotifyOnChange(false);
        adapter.clear();
        identities = account.getIdentities();
        for (Identity ident : identities) {
            String desc = ident.getDescription();
            // A null, empty or whitespace-only description falls back to the name and email
            // formatted through message_view_from_format.
            if (desc == null || desc.trim().length() == 0) {

                desc = getString(R.string.message_view_from_format, ident.getName(),
                        ident.getEmail());
            }
            adapter.add(desc);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Protected so a subclass can install a different click handler.
     */
    protected void setItemClickListener() {
        getListView().setOnItemClickListener(new IdentityItemClickListener(this));
    }
}
