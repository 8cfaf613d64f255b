package ect.emessager.email.activity.setup;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.method.DigitsKeyListener;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import ect.emessager.email.Account;
import ect.emessager.email.AccountManager;
import ect.emessager.email.R;
import ect.emessager.email.activity.EmailActivity;
import ect.emessager.email.util.TitleBarManager;

import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLDecoder;
import java.net.URLEncoder;

/**
 * Setup screen for the incoming POP3 or IMAP server, filled from the account's store URI. Next
 * writes the store URI and checks it; then manual setup goes on to AccountSetupOutgoing, while an
 * edit (from the sync settings) saves the account.
 */
public class AccountSetupIncoming extends EmailActivity implements View.OnClickListener {

    private static final String EXTRA_ACCOUNT = "account";

    private static final String EXTRA_MAKE_DEFAULT = "makeDefault";

    /** By security spinner value: none, SSL (any certificate), SSL, STARTTLS if offered, STARTTLS. */
    private static final String[] SECURITY = { "", "+ssl", "+ssl+", "+tls", "+tls+" };

    private static final int[] POP3_PORTS = { 110, 995, 995, 110, 110 };

    private static final int[] IMAP_PORTS = { 143, 993, 993, 143, 143 };

    private Account account;

    private boolean makeDefault;

    private String protocol;

    private EditText usernameView;

    private EditText passwordView;

    private EditText serverView;

    private EditText portView;

    private Spinner securityTypeView;

    private int securityTypeShown = -1;

    /**
     * Edits the incoming settings of an existing account.
     */
    public static void start(Activity context, Account account) {
        Intent i = new Intent(context, AccountSetupIncoming.class);
        i.setAction(Intent.ACTION_EDIT);
        i.putExtra(EXTRA_ACCOUNT, account.getUuid());
        context.startActivity(i);
    }

    static void start(Activity context, Account account, boolean makeDefault) {
        Intent i = new Intent(context, AccountSetupIncoming.class);
        i.putExtra(EXTRA_ACCOUNT, account.getUuid());
        i.putExtra(EXTRA_MAKE_DEFAULT, makeDefault);
        context.startActivity(i);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setTheme(R.style.pref_title_bar);
        setContentView(R.layout.account_setup_incoming);
        account = AccountManager.getInstance(this).getAccount(
                getIntent().getStringExtra(EXTRA_ACCOUNT));
        makeDefault = getIntent().getBooleanExtra(EXTRA_MAKE_DEFAULT, false);

        usernameView = (EditText) findViewById(R.id.account_username);
        passwordView = (EditText) findViewById(R.id.account_password);
        serverView = (EditText) findViewById(R.id.account_server);
        portView = (EditText) findViewById(R.id.account_port);
        securityTypeView = (Spinner) findViewById(R.id.account_security_type);
        ((Button) findViewById(R.id.next)).setOnClickListener(this);
        ((Button) findViewById(R.id.btn_finish)).setOnClickListener(new FinishClickListener(this));
        portView.setKeyListener(DigitsKeyListener.getInstance("0123456789"));

        SpinnerItem[] securityTypes = new SpinnerItem[] {
                new SpinnerItem(0, getString(R.string.account_setup_incoming_security_none_label)),
                new SpinnerItem(1, getString(R.string.account_setup_incoming_security_ssl_optional_label)),
                new SpinnerItem(2, getString(R.string.account_setup_incoming_security_ssl_label)),
                new SpinnerItem(3, getString(R.string.account_setup_incoming_security_tls_optional_label)),
                new SpinnerItem(4, getString(R.string.account_setup_incoming_security_tls_label)) };
        ArrayAdapter<SpinnerItem> securityTypesAdapter = new ArrayAdapter<SpinnerItem>(this,
                android.R.layout.simple_spinner_item, securityTypes);
        securityTypesAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        securityTypeView.setAdapter(securityTypesAdapter);

        try {
            URI uri = new URI(account.getStoreUri());
            String scheme = uri.getScheme();
            protocol = scheme.startsWith("imap") ? "imap" : "pop3";
            for (int i = 1; i < SECURITY.length; i++) {
                if (scheme.equals(protocol + SECURITY[i])) {
                    SpinnerItem.selectByValue(securityTypeView, i);
                }
            }
            if (uri.getUserInfo() != null) {
                String[] userInfoParts = uri.getUserInfo().split(":");
                usernameView.setText(URLDecoder.decode(userInfoParts[0], "UTF-8"));
                if (userInfoParts.length > 1) {
                    passwordView.setText(URLDecoder.decode(userInfoParts[1], "UTF-8"));
                }
            }
            if (uri.getHost() != null) {
                serverView.setText(uri.getHost());
            }
            if (uri.getPort() != -1) {
                portView.setText(Integer.toString(uri.getPort()));
                securityTypeShown = (Integer) ((SpinnerItem) securityTypeView.getSelectedItem()).value;
            } else {
                onIncomingTypeChanged();
            }
        } catch (Exception e) {
            showError(e);
        }
        securityTypeView.setOnItemSelectedListener(new IncomingSpinnerListener(this));
    }

    @Override
    public void onResume() {
        super.onResume();
        TitleBarManager.getInstance(this).setTitleResource(R.string.account_setup_incoming_title,
                true);
    }

    /**
     * A new security type brings its default port; the spinner's first report of the type shown
     * keeps the port filled in.
     */
    final void onIncomingTypeChanged() {
        int securityType = (Integer) ((SpinnerItem) securityTypeView.getSelectedItem()).value;
        if (securityType == securityTypeShown) {
            return;
        }
        securityTypeShown = securityType;
        int[] ports = "imap".equals(protocol) ? IMAP_PORTS : POP3_PORTS;
        portView.setText(Integer.toString(ports[securityType]));
    }

    @Override
    public void onClick(View v) {
        int securityType = (Integer) ((SpinnerItem) securityTypeView.getSelectedItem()).value;
        try {
            String userInfo = URLEncoder.encode(usernameView.getText().toString(), "UTF-8") + ":"
                    + URLEncoder.encode(passwordView.getText().toString(), "UTF-8");
            URI uri = new URI(protocol + SECURITY[securityType], userInfo, serverView.getText()
                    .toString(), Integer.parseInt(portView.getText().toString()), null, null, null);
            account.setStoreUri(uri.toString());
            AccountSetupCheckSettings.actionCheckSettings(this, account, true, false);
        } catch (Exception e) {
            showError(e);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            if (Intent.ACTION_EDIT.equals(getIntent().getAction())) {
                account.save(AccountManager.getInstance(this));
            } else {
                AccountSetupOutgoing.start(this, account, makeDefault);
            }
            finish();
        }
    }

    private void showError(Exception e) {
        Log.e("ECT_EMAIL", "Failure", e);
        Toast.makeText(getApplication(), getString(R.string.account_setup_bad_uri, e.getMessage()),
                Toast.LENGTH_LONG).show();
    }
}
