/*
 * Shows accounts and their identities in an expandable list built by AccountIdentityAdapter, with
 * an IdentityChildClickListener for child taps. When the intent carries an account UUID, onCreate
 * finds that account's index among AccountManager's accounts, expands that group and selects a
 * child. The child is the identity passed under IDENTITY_EXTRA when it is found, or the first
 * child when none is passed. The account index is used as the group position, so the adapter must
 * list accounts in the same order.
 */
package ect.emessager.email.activity;

import android.os.Bundle;
import android.view.Window;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import ect.emessager.email.Account;
import ect.emessager.email.AccountManager;
import ect.emessager.email.Identity;
import ect.emessager.email.R;
import ect.emessager.email.util.ActivityRegistry;
import ect.emessager.email.util.DebugLog;

import java.util.List;

/**
 * Shows a list of the accounts available
 *
 *
 */
public class ChooseAccount extends EmailExpandableListActivity {
    /**
     * Both extra keys are built from the class name, which keeps them distinct from other screens'
     * keys.
     */
    public static final String ACCOUNT_EXTRA
            = ChooseAccount.class.getName() + "_account";
    public static final String IDENTITY_EXTRA
        = ChooseAccount.class.getName() + "_identity";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	ActivityRegistry.getInstance().addActivity(this);	//save quit 退出
        super.onCreate(savedInstanceState);
        DebugLog.debugPrint("-------ChooseAccount----------");
        // The progress feature is requested after super.onCreate but before setContentView, while
        // features can still be added.
        requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
        setContentView(R.layout.choose_account);

        ExpandableListView expandableListView = getExpandableListView();
        expandableListView.setItemsCanFocus(false);
        ExpandableListAdapter adapter = createAdapter();
        setListAdapter(adapter);
        expandableListView.setOnChildClickListener(new IdentityChildClickListener(this, adapter));

        // getExtras() is used without a null check, so the launching intent must carry an extras
        // bundle even when it names no account.
        Bundle extras = getIntent().getExtras();
        String accountUuid = extras.getString(ACCOUNT_EXTRA);

        if (accountUuid != null) {
            Account[] accounts = AccountManager.getInstance(this).getAccounts();

            for (int i = 0, count = accounts.length; i < count; i++) {
                Account account = accounts[i];

                if (accountUuid.equals(account.getUuid())) {
                    expandableListView.expandGroup(i);
                    List<Identity> identities = account.getIdentities();

                    Identity identity = (Identity)extras.getSerializable(IDENTITY_EXTRA);

                    // With no identity extra, the first child (index 0) is selected.
                    if (identity == null) {
                        expandableListView.setSelectedChild(i, 0, true);
                        break;
                    }

                    // For example, an account at index 2 whose matching identity is at index 1
                    // selects child (2, 1); if nothing matches, the group stays expanded with no
                    // child selected.
                    for (int j = 0, identitiesSize = identities.size(); j < identitiesSize; j++) {
                        if (identity.equals(identities.get(j))) {
                            expandableListView.setSelectedChild(i, j, true);
                            break;
                        }
                    }
                    // Stops at the first matching account, so later accounts are not checked.
                    break;
                }
            }
        }
    }


    private ExpandableListAdapter createAdapter() {
        return new AccountIdentityAdapter(this, getLayoutInflater());
    }

}
