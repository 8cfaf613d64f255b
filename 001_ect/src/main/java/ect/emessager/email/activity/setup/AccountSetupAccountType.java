package ect.emessager.email.activity.setup;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import ect.emessager.email.Account;
import ect.emessager.email.AccountManager;
import ect.emessager.email.R;
import ect.emessager.email.activity.EmailActivity;
import ect.emessager.email.util.TitleBarManager;

import java.net.URI;
import java.net.URISyntaxException;

/**
 * Manual setup, first step: POP3 or IMAP. The choice replaces the placeholder scheme of the store
 * URI that AccountSetupBasics wrote (an IMAP server is guessed as imap.<domain> on the default
 * port) and continues with AccountSetupIncoming.
 */
public class AccountSetupAccountType extends EmailActivity implements View.OnClickListener {

    private static final String EXTRA_ACCOUNT = "account";

    private static final String EXTRA_MAKE_DEFAULT = "makeDefault";

    private Account account;

    private boolean makeDefault;

    public static void actionSetupAccountType(Activity context, Account account,
            boolean makeDefault) {
        Intent i = new Intent(context, AccountSetupAccountType.class);
        i.putExtra(EXTRA_ACCOUNT, account.getUuid());
        i.putExtra(EXTRA_MAKE_DEFAULT, makeDefault);
        context.startActivity(i);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.account_setup_account_type);
        account = AccountManager.getInstance(this).getAccount(
                getIntent().getStringExtra(EXTRA_ACCOUNT));
        makeDefault = getIntent().getBooleanExtra(EXTRA_MAKE_DEFAULT, false);
        Button exit = (Button) findViewById(R.id.activity_break);
        exit.setBackgroundResource(TitleBarManager.getBackIconResource());
        exit.setOnClickListener(new AccountTypeExitListener(this));
        findViewById(R.id.pop).setOnClickListener(this);
        findViewById(R.id.imap).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        try {
            URI uri = new URI(account.getStoreUri());
            String host = uri.getHost();
            int port = uri.getPort();
            String scheme;
            if (v.getId() == R.id.imap) {
                scheme = "imap";
                port = -1;
                if (host != null) {
                    host = host.replaceFirst("^pop3?\\.", "imap.");
                }
            } else {
                scheme = "pop3";
            }
            account.setStoreUri(new URI(scheme, uri.getUserInfo(), host, port, null, null, null)
                    .toString());
            AccountSetupIncoming.start(this, account, makeDefault);
            finish();
        } catch (URISyntaxException use) {
            Log.e("ECT_EMAIL", "Invalid store URI", use);
        }
    }
}
