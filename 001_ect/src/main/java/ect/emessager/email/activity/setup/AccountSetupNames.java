package ect.emessager.email.activity.setup;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import ect.emessager.email.Account;
import ect.emessager.email.AccountManager;
import ect.emessager.email.activity.EmailActivity;
import ect.emessager.email.R;

/**
 * After setup: the account's description and the sender name shown on its mail. Done saves them;
 * an empty description falls back to the address.
 */
public class AccountSetupNames extends EmailActivity implements View.OnClickListener {

    private static final String EXTRA_ACCOUNT = "account";

    private Account account;

    private EditText descriptionView;

    private EditText nameView;

    public static void actionSetupNames(Activity context, Account account) {
        Intent i = new Intent(context, AccountSetupNames.class);
        i.putExtra(EXTRA_ACCOUNT, account.getUuid());
        context.startActivity(i);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.account_setup_names);
        account = AccountManager.getInstance(this).getAccount(
                getIntent().getStringExtra(EXTRA_ACCOUNT));
        descriptionView = (EditText) findViewById(R.id.account_description);
        nameView = (EditText) findViewById(R.id.account_name);
        ((Button) findViewById(R.id.done)).setOnClickListener(this);
        if (account.getDescription() != null) {
            descriptionView.setText(account.getDescription());
        }
        if (account.getName() != null) {
            nameView.setText(account.getName());
        }
    }

    @Override
    public void onClick(View v) {
        String description = descriptionView.getText().toString().trim();
        account.setDescription(description.length() == 0 ? account.getEmail() : description);
        account.setName(nameView.getText().toString().trim());
        account.save(AccountManager.getInstance(this));
        finish();
    }
}
