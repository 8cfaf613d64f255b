package ect.emessager.email.activity.setup;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.Spinner;

import ect.emessager.email.Account;
import ect.emessager.email.AccountManager;
import ect.emessager.email.MailApp;
import ect.emessager.email.R;
import ect.emessager.email.activity.EmailActivity;
import ect.emessager.email.util.TitleBarManager;

/**
 * Last step of manual setup, after both servers passed the check: how often to check mail, how
 * many messages to show, notifications and whether the account is the default. Next saves the
 * account and goes on to AccountSetupNames.
 */
public class AccountSetupOptions extends EmailActivity implements View.OnClickListener {

    private static final String EXTRA_ACCOUNT = "account";

    private static final String EXTRA_MAKE_DEFAULT = "makeDefault";

    private Account account;

    private Spinner checkFrequencyView;

    private Spinner displayCountView;

    private CheckBox notifyView;

    private CheckBox defaultView;

    public static void start(Activity context, Account account, boolean makeDefault) {
        Intent i = new Intent(context, AccountSetupOptions.class);
        i.putExtra(EXTRA_ACCOUNT, account.getUuid());
        i.putExtra(EXTRA_MAKE_DEFAULT, makeDefault);
        context.startActivity(i);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setTheme(R.style.pref_title_bar);
        setContentView(R.layout.account_setup_options);
        account = AccountManager.getInstance(this).getAccount(
                getIntent().getStringExtra(EXTRA_ACCOUNT));

        checkFrequencyView = (Spinner) findViewById(R.id.account_check_frequency);
        displayCountView = (Spinner) findViewById(R.id.account_display_count);
        notifyView = (CheckBox) findViewById(R.id.account_notify);
        defaultView = (CheckBox) findViewById(R.id.account_default);
        ((Button) findViewById(R.id.next)).setOnClickListener(this);
        ((Button) findViewById(R.id.btn_finish))
                .setOnClickListener(new AccountSetupOptionsFinishListener(this));

        fill(checkFrequencyView, R.array.account_check_frequency_entries,
                R.array.account_check_frequency_values, account.getCheckFrequency());
        fill(displayCountView, R.array.account_display_count_entries,
                R.array.account_display_count_values, account.getDisplayCount());
        notifyView.setChecked(account.isNotifyNewMail());
        defaultView.setChecked(getIntent().getBooleanExtra(EXTRA_MAKE_DEFAULT, false)
                || AccountManager.getInstance(this).getAccounts().length == 0);
    }

    @Override
    public void onResume() {
        super.onResume();
        TitleBarManager.getInstance(this).setTitleResource(R.string.account_setup_options_title,
                true);
    }

    /**
     * One SpinnerItem a preference entry, its value the entry value as an int.
     */
    private void fill(Spinner spinner, int entriesId, int valuesId, int current) {
        String[] entries = getResources().getStringArray(entriesId);
        String[] values = getResources().getStringArray(valuesId);
        SpinnerItem[] items = new SpinnerItem[entries.length];
        for (int i = 0; i < entries.length; i++) {
            items[i] = new SpinnerItem(Integer.parseInt(values[i]), entries[i]);
        }
        ArrayAdapter<SpinnerItem> adapter = new ArrayAdapter<SpinnerItem>(this,
                android.R.layout.simple_spinner_item, items);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        SpinnerItem.selectByValue(spinner, current);
    }

    @Override
    public void onClick(View v) {
        account.setCheckFrequency((Integer) ((SpinnerItem) checkFrequencyView.getSelectedItem()).value);
        account.setDisplayCount((Integer) ((SpinnerItem) displayCountView.getSelectedItem()).value);
        account.setNotifyNewMail(notifyView.isChecked());
        account.save(AccountManager.getInstance(this));
        if (defaultView.isChecked()) {
            AccountManager.getInstance(this).setDefaultAccount(account);
        }
        MailApp.updateComponentEnabled(this);
        AccountSetupNames.actionSetupNames(this, account);
        finish();
    }
}
