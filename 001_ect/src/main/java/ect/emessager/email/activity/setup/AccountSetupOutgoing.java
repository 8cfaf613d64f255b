/*
 * Shows and edits an account's outgoing SMTP settings, prefilling the form from the account's
 * transport URI and adjusting server name, port and security by domain substring tables. onCreate
 * loads the account by its uuid extra, fills the widgets and calls complete(), which the text
 * watcher and login checkbox rerun to enable or disable Next. Next rebuilds the transport URI from
 * the fields and hands the account to AccountSetupCheckSettings. Its RESULT_OK comes back in
 * onActivityResult, which saves the account in edit mode or moves on to AccountSetupOptions
 * otherwise. WebDAV accounts start the settings check straight from onCreate.
 */
package ect.emessager.email.activity.setup;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.method.DigitsKeyListener;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import ect.emessager.email.Account;
import ect.emessager.email.AccountManager;
import ect.emessager.email.R;
import ect.emessager.email.activity.EmailActivity;
import ect.emessager.email.helper.Utility;
import ect.emessager.email.util.DebugLog;
import ect.emessager.email.util.TitleBarManager;

import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLDecoder;
import java.net.URLEncoder;

/**
 * Handles the Next click and login checkbox callbacks itself; the finish button, security spinner
 * and text fields use separate listener classes that are given this activity.
 */
public class AccountSetupOutgoing extends EmailActivity implements
        View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    private Button mNextButton;
  
    private Button mFinish;

    private EditText mUsernameView;

    private EditText mPasswordView;

    private EditText mServerView;

    private EditText mPortView;

    private CheckBox mRequireLoginCheckBox;

    private ViewGroup mRequireLoginSettingsView;

    /**
     * Indexed by the security spinner value, in step with SCHEMES: value 0 (no security) gives 25,
     * values 1 and 2 give 465, and values 3 and 4 give 587. Reordering either array without the
     * other pairs a scheme with the wrong default port.
     */
    private static final int[] DEFAULT_PORTS = new int[] { 25, 465, 465, 587,
            587 };

    /**
     * Entry i is the URI scheme written for security value i, so the spinner value is used
     * directly as an index here and in DEFAULT_PORTS; onCreate also searches this array by scheme
     * to select the spinner for an existing URI.
     */
    private static final String[] SCHEMES = { "smtp", "smtp+ssl", "smtp+ssl+",
            "smtp+tls", "smtp+tls+" };

    private Spinner mSecurityTypeView;

    private Spinner mAuthTypeView;

    private Account mAccount;

    /**
     * Both the intent extra and the saved-state key hold the account uuid, not the account itself.
     */
    private final static String EXTRA_ACCOUNT = "account";

    /**
     * Read into mMakeDefault and passed on to AccountSetupOptions after a successful check.
     */
    private final static String EXTRA_MAKE_DEFAULT = "makeDefault";

    private boolean mMakeDefault;

    /**
     * Auth types offered for the outgoing server.
     */
    private static final String[] AUTH_TYPES = new String[] { "AUTOMATIC",
            "LOGIN", "PLAIN", "CRAM_MD5" };

    /**
     * Starts the new-account flow: without ACTION_EDIT, a successful check continues to
     * AccountSetupOptions with the given makeDefault flag.
     */
    public static void start(Context context, Account account, boolean makeDefault) {
        Intent i = new Intent(context, AccountSetupOutgoing.class);
        i.putExtra(EXTRA_ACCOUNT, account.getUuid());
        i.putExtra(EXTRA_MAKE_DEFAULT, makeDefault);
        context.startActivity(i);
    }

    /**
     * Alternate entry point that opens the screen for editing the outgoing
     * settings of an existing account.
     */
    public static void startEdit(Context context, Account account) {
        Intent i = new Intent(context, AccountSetupOutgoing.class);
        // onActivityResult tests for ACTION_EDIT to save the account instead of continuing the
        // setup flow; makeDefault is absent, so it reads as false.
        i.setAction(Intent.ACTION_EDIT);
        i.putExtra(EXTRA_ACCOUNT, account.getUuid());
        context.startActivity(i);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The custom title must be requested before setContentView, or the platform throws when
        // the feature is requested.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setTheme(R.style.pref_title_bar);
        setContentView(R.layout.account_setup_outgoing);
        DebugLog.debugPrint("-----------AccountSetupOutgoing-----------");
        final String accountUuid = getIntent().getStringExtra(EXTRA_ACCOUNT);
        // This lookup serves only the WebDAV check below; the account is looked up again further
        // down, where a saved uuid may replace it.
        mAccount = AccountManager.getInstance(this).getAccount(accountUuid);
        
        /*
         * webdav账户直接完成检查服务器配置
         */
        try {
            // When the store URI scheme starts with webdav, the store URI is passed to setUri, the
            // same setter Next uses for the outgoing URI, and the settings check starts at once.
            // The form below is still built afterwards.
            URI uri = new URI(mAccount.getStoreUri());
            String scheme = uri.getScheme();
            if (scheme.startsWith("webdav")) {
                mAccount.setUri(mAccount.getStoreUri());
                AccountSetupCheckSettings.actionCheckSettings(AccountSetupOutgoing.this,
                        mAccount, false, true);
            }
            
        } catch (URISyntaxException use) {
            // A store URI that cannot be parsed is only logged, and the form is built as usual.
            use.printStackTrace();
        }
        
        mUsernameView = (EditText)findViewById(R.id.account_username);
        mPasswordView = (EditText)findViewById(R.id.account_password);
        mServerView = (EditText)findViewById(R.id.account_server);
        mPortView = (EditText)findViewById(R.id.account_port);
        mRequireLoginCheckBox = (CheckBox)findViewById(R.id.account_require_login);
        mRequireLoginSettingsView = (ViewGroup)findViewById(R.id.account_require_login_settings);
        mSecurityTypeView = (Spinner)findViewById(R.id.account_security_type);
        mAuthTypeView = (Spinner)findViewById(R.id.account_auth_type);
        mNextButton = (Button)findViewById(R.id.next);
        mNextButton.setOnClickListener(this);
        mRequireLoginCheckBox.setOnCheckedChangeListener(this);

        mFinish = (Button)findViewById(R.id.btn_finish);
        mFinish.setOnClickListener(new AccountSetupOutgoingFinishListener(this));

        // Item values 0 to 4 index SCHEMES and DEFAULT_PORTS. The labels reuse the incoming-setup
        // strings.
        SpinnerItem[] securityTypes = new SpinnerItem[] {
                new SpinnerItem(0,
                        getString(R.string.account_setup_incoming_security_none_label)),
                new SpinnerItem(1,
                        getString(R.string.account_setup_incoming_security_ssl_optional_label)),
                new SpinnerItem(2,
                        getString(R.string.account_setup_incoming_security_ssl_label)),
                new SpinnerItem(3,
                        getString(R.string.account_setup_incoming_security_tls_optional_label)),
                new SpinnerItem(4,
                        getString(R.string.account_setup_incoming_security_tls_label)),

        };

        // Item i carries value i and label AUTH_TYPES[i], so the selected item's label is exactly
        // the string stored in the transport URI.
        SpinnerItem[] authTypes = new SpinnerItem[AUTH_TYPES.length];

        for (int i = 0; i < AUTH_TYPES.length; i++) {
            authTypes[i] = new SpinnerItem(i, AUTH_TYPES[i]);
        }

        ArrayAdapter<SpinnerItem> securityTypesAdapter = new ArrayAdapter<SpinnerItem>(
                this, android.R.layout.simple_spinner_item, securityTypes);
        securityTypesAdapter
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        mSecurityTypeView.setAdapter(securityTypesAdapter);

        ArrayAdapter<SpinnerItem> authTypesAdapter = new ArrayAdapter<SpinnerItem>(
                this, android.R.layout.simple_spinner_item, authTypes);
        authTypesAdapter
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mAuthTypeView.setAdapter(authTypesAdapter);

        mSecurityTypeView.setOnItemSelectedListener(new AccountSetupOutgoingItemSelectedListener(
                this));
        // Validate the input whenever one of the fields changes
        FieldTextWatcher validationTextWatcher = new FieldTextWatcher(this);

        mUsernameView.addTextChangedListener(validationTextWatcher);
        mPasswordView.addTextChangedListener(validationTextWatcher);
        mServerView.addTextChangedListener(validationTextWatcher);
        mPortView.addTextChangedListener(validationTextWatcher);

        // Only digits can be typed. An empty port is caught by complete(), which disables Next,
        // and a value beyond int range would throw in Integer.parseInt and reach showError.
        mPortView.setKeyListener(DigitsKeyListener.getInstance("0123456789"));
        final Intent intent = getIntent();
        final String uuid = intent.getStringExtra(EXTRA_ACCOUNT);
        // The account is looked up again from the same extra. A uuid from saved state takes
        // precedence, so a recreated activity keeps showing the same account.
        mAccount = AccountManager.getInstance(this).getAccount(uuid);
        mMakeDefault = intent.getBooleanExtra(EXTRA_MAKE_DEFAULT, false);
        if (savedInstanceState != null && savedInstanceState.containsKey(EXTRA_ACCOUNT)) {
            String acct = savedInstanceState.getString(EXTRA_ACCOUNT);
            mAccount = AccountManager.getInstance(this).getAccount(acct);
        }
        
        // The store URI host sets the first security choice. With no host, value 0 is selected; a
        // host containing the domain tested in the next branch selects 4; any other host leaves
        // the spinner on its first item.
        String host = null;
        
        try {
            URI recieveUri = new URI(mAccount.getStoreUri());
            host = recieveUri.getHost();
        }
        catch (URISyntaxException use) {
        	use.printStackTrace();
        }
        
        if (host == null) {
        	mSecurityTypeView.setSelection(0);
        }
        else if (host != null && host.indexOf("hotmail.com") > -1) {
        	mSecurityTypeView.setSelection(4);
        }

        try {
        	String username = null;
        	String password = null;
        	String authType = null;
            // Any exception from here on, such as a bad URI or a decoding failure, skips the rest
            // of the prefill, including complete(), and is reported through showError.
            URI uri = new URI(mAccount.getTransportUri());

            if (uri.getUserInfo() != null) {
                // User info has the form user:password:authtype, as onVisibilityChanged writes it.
                // For example, bob:secret:PLAIN gives username bob and password secret and selects
                // auth value 2; with fewer parts, password or auth type stays null.
                String[] userInfoParts = uri.getUserInfo().split(":");
                username = URLDecoder.decode(userInfoParts[0], "UTF-8");

                if (userInfoParts.length > 1) {
                    password = URLDecoder.decode(userInfoParts[1], "UTF-8");
                }
                if (userInfoParts.length > 2) {
                    authType = userInfoParts[2];
                }
            }

            if (username != null) {
                mUsernameView.setText(username);
                // A stored username means login was required, so the box is checked, and its
                // listener shows the login fields and reruns complete().
                mRequireLoginCheckBox.setChecked(true);
            }

            if (password != null) {
                mPasswordView.setText(password);
            }

            if (authType != null) {
                // An auth string that matches no entry leaves the auth spinner on its first item.
                for (int i = 0; i < AUTH_TYPES.length; i++) {
                    if (AUTH_TYPES[i].equals(authType)) {
                        SpinnerItem.selectByValue(mAuthTypeView, i);
                    }
                }
            }

            // Selects the security value whose scheme equals the transport scheme. A transport URI
            // whose text contains the tested domain is treated as smtp+tls+, value 4, whatever its
            // scheme. An unknown scheme selects nothing, so the choice made from the store host
            // stays.
            for (int i = 0, end = SCHEMES.length; i < end; i++) {
                String scheme = uri.getScheme();
                if (uri.toString().indexOf("hotmail.com") > -1) {
                	scheme = "smtp+tls+";
                }
                if (SCHEMES[i].equals(scheme)) {
                    SpinnerItem.selectByValue(mSecurityTypeView, i);
                }
            }

            // Picks the server by testing the transport host against domain substrings in order,
            // and the first match wins. Any other host gets pop3 replaced with smtp:
            // pop3.example.org becomes smtp.example.org, and a host without pop3 is kept
            // unchanged.
            if (uri != null && uri.getHost() != null) {
                if (uri.getHost().indexOf("qq") > -1) {
                    mServerView.setText("smtp.qq.com");
                }
                else if (uri.getHost().indexOf("sina.cn") > -1) {
                    mServerView.setText("smtp.sina.cn");
                }
                else if (uri.getHost().indexOf("foxmail.com") > -1) {
                    mServerView.setText("smtp.foxmail.com");
                }
                else if (uri.getHost().indexOf("tom.com") > -1) {
                    mServerView.setText("smtp.tom.com");
                }
                else if (uri.getHost().indexOf("139.com") > -1) {
                    mServerView.setText("smtp.139.com");
                }
                else if (uri.getHost().indexOf("yahoo.cn") > -1) {
                    mServerView.setText("smtp.mail.yahoo.cn");
                }
                else if (uri.getHost().indexOf("hotmail.com") > -1) {
                    mServerView.setText("smtp.live.com");
                }
                else if (uri.getHost().indexOf("yahoo.com.cn") > -1) {
                    mServerView.setText("smtp.mail.yahoo.com.cn");
                }
                else if (uri.getHost().indexOf("sohu.com") > -1) {
                    mServerView.setText("smtp.sohu.com");
                }
                else if (uri.getHost().indexOf("21cn.com") > -1) {
                    mServerView.setText("smtp.21cn.com");
                }
                else if (uri.getHost().indexOf("sina.com") > -1) {
                    mServerView.setText("smtp.sina.com");
                }
                else if (uri.getHost().indexOf("163.com") > -1) {
                    mServerView.setText("smtp.163.com");
                }
                else if (uri.getHost().indexOf("126.com") > -1) {
                    mServerView.setText("smtp.126.com");
                }
                else if (uri.getHost().indexOf("189.cn") > -1) {
                    mServerView.setText("smtp.189.cn");
                }
                else if (uri.getHost().indexOf("263.net") > -1) {
                    mServerView.setText("smtp.263xmail.com");
                }
                else if (uri.getHost().indexOf("yeah.net") > -1) {
                    mServerView.setText("smtp.yeah.net");
                }
                else if (uri.getHost().indexOf("wo.com.cn") > -1) {
                    mServerView.setText("smtp.wo.com.cn");
                }
                else if (uri.getHost().indexOf("188.cn") > -1) {
                    mServerView.setText("smtp.189.cn");
                }
                else if (uri.getHost().indexOf("vip.sina.com") > -1) {
                    mServerView.setText("vip.sina.com");
                }
                else {
                    mServerView.setText(uri.getHost().replace("pop3", "smtp"));
                }
            }

            // An explicit port in the transport URI wins. Otherwise the domain table is tried, and
            // only a host matching none of it falls back to the default for the security value
            // already selected; for example, value 3 gives 587.
            if (uri.getPort() != -1) {
                mPortView.setText(Integer.toString(uri.getPort()));
            }
            else {
                if (uri.getHost().indexOf("qq") > -1) {
                    mPortView.setText("43");
                }
                else if (uri.getHost().indexOf("sina.cn") > -1) {
                    mPortView.setText("25");
                }
                else if (uri.getHost().indexOf("tom.com") > -1) {
                    mPortView.setText("25");
                }
                else if (uri.getHost().indexOf("139.com") > -1) {
                    mPortView.setText("25");
                }
                else if (uri.getHost().indexOf("yahoo.cn") > -1) {
                    mPortView.setText("587");
                }
                else if (uri.getHost().indexOf("hotmail.com") > -1) {
                    mPortView.setText("110");
                }
                else if (uri.getHost().indexOf("yahoo.com.cn") > -1) {
                    mPortView.setText("587");
                }
                else if (uri.getHost().indexOf("sohu.com") > -1) {
                    mPortView.setText("25");
                }
                else if (uri.getHost().indexOf("21cn.com") > -1) {
                    mPortView.setText("25");
                }
                else if (uri.getHost().indexOf("sina.com") > -1) {
                    mPortView.setText("25");
                }
                else if (uri.getHost().indexOf("hotmail.com") > -1) {
                    mPortView.setText("25");
                }
                else if (uri.getHost().indexOf("189.cn") > -1) {
                    mPortView.setText("25");
                }
                else if (uri.getHost().indexOf("263.net") > -1) {
                    mPortView.setText("25");
                }
                else if (uri.getHost().indexOf("yeah.net") > -1) {
                    mPortView.setText("25");
                }
                else if (uri.getHost().indexOf("wo.com.cn") > -1) {
                    mPortView.setText("25");
                }
                else if (uri.getHost().indexOf("188.cn") > -1) {
                    mPortView.setText("25");
                }
                else if (uri.getHost().indexOf("vip.sina.com") > -1) {
                    mPortView.setText("25");
                }
                else {
                    updatePortFromSecurityType();
                }
            }
            
            // Runs once after the prefill, so Next reflects the loaded values before any text
            // changes.
            complete();
        } catch (Exception e) {
            showError(e);
        }
        
    }

    @Override
    public void onResume() {
        super.onResume();
        TitleBarManager.getInstance(this).setTitleResource(R.string.account_setup_outgoing_title,true);
     
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the uuid is stored; onCreate reloads the account from AccountManager with it.
        outState.putString(EXTRA_ACCOUNT, mAccount.getUuid());
    }

    /**
     * Next is enabled only when server and port have text, and, while login is required, username
     * and password too. With the box unchecked, empty credentials still pass.
     */
    final void complete() {
        boolean valid = Utility.hasText(mServerView)
                && Utility.hasText(mPortView);

        boolean requireLogin = mRequireLoginCheckBox.isChecked();
        if (requireLogin) {
            valid = valid && Utility.hasText(mUsernameView) && Utility.hasText(mPasswordView);
        }

        mNextButton.setEnabled(valid);

        /*
         * Dim the next button's icon to 50% if the button is disabled.
         */
        Utility.setAlpha(mNextButton, mNextButton.isEnabled() ? 255 : 128);
        
    }

    /**
     * Writes the DEFAULT_PORTS entry for the selected security value, replacing whatever port is
     * in the field; for example, value 1 writes 465.
     */
    final void updatePortFromSecurityType() {
        int securityType = (Integer)((SpinnerItem)mSecurityTypeView.getSelectedItem()).value;
        mPortView.setText(Integer.toString(DEFAULT_PORTS[securityType]));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any RESULT_OK counts, whatever the request code. In edit mode the account is saved;
        // otherwise the flow continues to AccountSetupOptions with mMakeDefault. The activity does
        // not finish itself in either case.
        if (resultCode == Activity.RESULT_OK) {
            // If we've successfully set up the outgoing server, we can mark the account
            // as successfully set up.
            if (Intent.ACTION_EDIT.equals(getIntent().getAction())) {
                mAccount.save(AccountManager.getInstance(this));
            } else {
                AccountSetupOptions.start(this, mAccount, mMakeDefault);
            }
            
        }
    }

    @Override
    protected void onVisibilityChanged(boolean visible){

        int securityType = (Integer)((SpinnerItem)mSecurityTypeView.getSelectedItem()).value;

        try {
            // Username and password are URL-encoded before being joined with colons; onCreate
            // URL-decodes each part after splitting.
            String usernameBufferStr = URLEncoder.encode(mUsernameView
                    .getText().toString(), "UTF-8");
            String passwordFieldStr = URLEncoder.encode(mPasswordView
                    .getText().toString(), "UTF-8");
            // The label is the auth string itself, because the auth items were built with
            // AUTH_TYPES entries as labels.
            String authTypeStr = ((SpinnerItem)mAuthTypeView.getSelectedItem()).label;
            String userName = null;
            if (mRequireLoginCheckBox.isChecked()) {
                userName = usernameBufferStr + ":" + passwordFieldStr + ":"
                        + authTypeStr;
            }
            URI uri = new URI(SCHEMES[securityType], userName, mServerView
                    .getText().toString(), Integer.parseInt(mPortView
                    .getText().toString()), null, null, null);
            // Only the in-memory account gets the new URI before the check; onActivityResult saves
            // it in edit mode.
            mAccount.setUri(uri.toString());
            AccountSetupCheckSettings.actionCheckSettings(this, mAccount, false, true);

        } catch (UnsupportedEncodingException enc) {
            // This really should not happen since every implementation of the
            // Java platform is required
            // to support UTF-8.
            Log.e("ECT_EMAIL", "Couldn't urlencode username or password.", enc);
        } catch (Exception e) {
            // A port that cannot be parsed or a URI that cannot be built ends up here as a toast,
            // and no check is started.
            showError(e);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.next:
                onVisibilityChanged(true);
                break;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton view, boolean checked) {
        // Hiding the login fields also drops the credential requirement in complete(), so
        // validation reruns on every toggle.
        mRequireLoginSettingsView.setVisibility(checked ? View.VISIBLE
                : View.GONE);
        complete();
    }

    private void showError(Exception e) {
        Log.e("ECT_EMAIL", "Failure", e);
        // The exception message is formatted into the bad-URI string, logged together with the
        // full exception and shown as a long toast.
        String errorMessage = getString(R.string.account_setup_bad_uri,
                e.getMessage());
        Toast.makeText(this.getApplication(), errorMessage, Toast.LENGTH_LONG).show();
    }

}
