/*
 * Runs the first screen of email account setup, where the user gives an address and a password and
 * picks either automatic or manual setup. The address is built from the typed text and the static
 * emailHint taken from the launching intent. Both buttons first drop any stored account with the
 * same address. The next button then looks up the domain in the bundled providers XML. When a
 * provider is found, finishAutomaticSetup builds incoming and outgoing URIs from its templates and
 * opens the settings check; otherwise configureManualAccount guesses a server host and opens the
 * account type screen. The account, provider and matchedAccount fields carry state between these
 * steps, and onActivityResult saves the account and moves on to naming it.
 */
package ect.emessager.email.activity.setup;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.XmlResourceParser;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import ect.emessager.email.Account;
import ect.emessager.email.AccountManager;
import ect.emessager.email.EmailAddressValidator;
import ect.emessager.email.MailApp;
import ect.emessager.email.R;
import ect.emessager.email.activity.EMailCreateAccounts;
import ect.emessager.email.activity.EmailActivity;
import ect.emessager.email.controller.MessagingController;
import ect.emessager.email.helper.FileUtil;
import ect.emessager.email.util.AlertDialogBuilder;
import ect.emessager.email.util.DebugLog;
import ect.emessager.email.util.TitleBarManager;

import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLEncoder;

/**
 * Acts as the TextWatcher for the password field and as the click listener for the next and manual
 * setup buttons.
 */
public class AccountSetupBasics extends EmailActivity implements TextWatcher,
        View.OnClickListener {


    /**
     * The account being built. finishAutomaticSetup or configureManualAccount creates it, onCreate
     * can restore it by UUID, and onActivityResult saves it.
     */
    private Account account;

    private AccountManager accountManager;
    public static String emailHint = "";
    private static String placeholderText = "";
    private EmailAddressValidator emailValidator = new EmailAddressValidator();

    private EditText passwordInput;
    AutoCompleteTextView emailInput;
    private Button nextButton;
    private Button manualSetupButton;
    TextView emailActionView;

    private CheckBox defaultCheckBox;

    /**
     * Server settings found for the address's domain, or null when the providers XML has no entry
     * for it; it is kept in the saved state so dialog 1 can still be built after recreation.
     */
    private AccountConfig provider;

    Handler handler = new BasicsHandler(this);
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires requestWindowFeature before setContentView; the layout supplies its own
        // title row instead.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.account_setup_basics);
        accountManager = AccountManager.getInstance(this);
        emailInput = (AutoCompleteTextView)findViewById(R.id.account_email);
        passwordInput = (EditText)findViewById(R.id.account_password);
        defaultCheckBox = (CheckBox)findViewById(R.id.account_default);
        nextButton = (Button)findViewById(R.id.next);
        manualSetupButton = (Button)findViewById(R.id.manual_setup);
        emailActionView = (TextView) findViewById(R.id.txt_email_action);


        // The title bar's back button just closes this screen without creating anything.
        Button exit = (Button) findViewById(R.id.activity_break);
        exit.setBackgroundResource(TitleBarManager.getBackIconResource());
        exit.setOnClickListener(new Button.OnClickListener() {

            public void onClick(View v) {
                finish();
            }
        });
        TextView title = (TextView) findViewById(R.id.activity_title);
        title.setText(getString(R.string.account_setup_basics_title));

        nextButton.setOnClickListener(this);
        manualSetupButton.setOnClickListener(this);
        // Any password edit calls afterTextChanged, which refreshes the buttons through
        // complete().
        passwordInput.addTextChangedListener(this);

        // The default account checkbox is made visible only when at least one account already
        // exists.
        if (accountManager.getAccounts().length > 0) {
            defaultCheckBox.setVisibility(View.VISIBLE);
        }

        // If we're being reloaded we override the original account with the one
        // we saved
        if (savedInstanceState != null
                && savedInstanceState
                        .containsKey("ect.emessager.email.AccountSetupBasics.account")) {
            // On recreation the account is looked up again by the UUID that onSaveInstanceState
            // stored under this key.
            String accountUuid = savedInstanceState
                    .getString("ect.emessager.email.AccountSetupBasics.account");
            account = AccountManager.getInstance(this).getAccountByUuid(
                    accountUuid);
        }

        if (savedInstanceState != null
                && savedInstanceState
                        .containsKey("ect.emessager.email.AccountSetupBasics.provider")) {
            // The provider is restored as a Serializable so onCreateDialog can rebuild the note
            // dialog, which needs a non-null provider.
            provider = (AccountConfig) savedInstanceState
                    .getSerializable("ect.emessager.email.AccountSetupBasics.provider");
        }
        emailHint = "";
        // The extra decides the address format for the whole screen; each address-building method
        // reads it again.
        emailHint = getIntent().getStringExtra("email");
        // A specific suffix is shown next to the input, "@any" and "@any_other" hide the label,
        // and an empty string leaves the view as it is.
        if (!"@any".equals(emailHint) && !"@any_other".equals(emailHint) && !"".equals(emailHint)) {
            emailActionView.setText(emailHint);
        } else if ("@any".equals(emailHint) || "@any_other".equals(emailHint)) {
            emailActionView.setVisibility(View.GONE);
        }

        // The email field gets its own watcher object rather than this activity's
        // afterTextChanged.
        emailInput
                .addTextChangedListener(new EmailAddressTextWatcher(
                        AccountSetupBasics.this));
    }

    @Override
    public void onResume() {
        super.onResume();
            // Repeats the label logic from onCreate and also hides manual setup when the domain is
            // fixed by the suffix.
            if(!"@any".equals(emailHint) && !"@any_other".equals(emailHint) && !"".equals(emailHint)){
                emailActionView.setText(emailHint);
                manualSetupButton.setVisibility(View.GONE);
            }else if ("@any".equals(emailHint) || "@any_other".equals(emailHint)){
                emailActionView.setVisibility(View.GONE);
            }
        SharedPreferences prefs=PreferenceManager.getDefaultSharedPreferences(this);
        // A "has_check" flag in the default preferences opens QQEmailSetupUnSuccess once; it is
        // cleared right away with commit so the next resume does not open it again.
        if (prefs.getBoolean("has_check",false))
        {
                startActivity(new Intent(this,QQEmailSetupUnSuccess.class));
            SharedPreferences.Editor editor=prefs.edit();
            editor.putBoolean("has_check",false);
            editor.commit();

        }
        // Refreshes the button state each time the screen comes back.
        complete();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only non-null values are stored, so onCreate checks containsKey before reading either
        // one.
        if (account != null) {
            outState.putString(
                    "ect.emessager.email.AccountSetupBasics.account",
                    account.getUuid());
        }
        if (provider != null) {
            outState.putSerializable(
                    "ect.emessager.email.AccountSetupBasics.provider", provider);
        }
    }

    // Public methods for TextWatcher

    public void afterTextChanged(Editable s) {
        // Called for password edits, so the button state follows the latest input.
        complete();
    }

    public void beforeTextChanged(CharSequence s, int start, int count,
            int after) {
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    /**
     * Updates the setup buttons; they stay enabled whatever the input check gives.
     */
    private void complete() {
        String eAddress = "";
        if(!"".equals(emailHint)&&(!emailHint.equals("@any") && !emailHint.equals("@any_other"))){
            eAddress = emailInput.getText().toString() + emailHint;
        }else if(!"".equals(emailHint)&&( emailHint.equals("@any") || emailHint.equals("@any_other") )){
            eAddress = emailInput.getText().toString();
        }
        if (FileUtil.hasText(emailInput) && FileUtil.hasText(passwordInput)
                && emailValidator.isValidEmail(eAddress)) {
        }
        nextButton.setEnabled(true);
        manualSetupButton.setEnabled(true);
        // Alpha follows the enabled state, with 255 when enabled and 128 when disabled.
        FileUtil
                .setViewAlpha(nextButton, nextButton.isEnabled() ? 255 : 128);
    }

    /**
     * Gives new accounts the current default account's name; it falls back to "" when there is no
     * default or reading it throws, so callers never get null.
     */
    private String getDefaultAccountName() {
        String defaultAccountName = null;
        try {
            defaultAccountName = readDefaultAccountName();
        } catch (Exception e) {
            Log.e("ECT_EMAIL",
                    "Could not get default account name", e);
        }
        if (defaultAccountName == null) {
            defaultAccountName = "";
        }
        return defaultAccountName;
    }

    private String readDefaultAccountName() {
        final AccountManager manager = AccountManager.getInstance(this);
        // Returns null when no default account is set, and getDefaultAccountName turns that into
        // "".
        Account defaultAccount = manager.getDefaultAccount();
        String name = null;
        if (defaultAccount != null) {
            name = defaultAccount.getName();
        }
        return name;
    }

    @Override
    public Dialog onCreateDialog(int id) {
        // Dialog 1 shows the provider's note. OK continues automatic setup, Cancel only dismisses,
        // and any other id or a missing note returns null.
        if (id == 1 && provider != null && provider.note != null) {
            return new AlertDialogBuilder(this)
                    .setMessage(provider.note)
                    .setPositiveButton(getString(R.string.okay_action),
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    AccountSetupBasics.this
                                            .finishAutomaticSetup();
                                }

                            }).setNegativeButton(getString(R.string.cancel_action), null).create();
        }
        return null;
    }

    /**
     * Needs provider to be set, either by lookupProviderAndSetup or by restored state, because its
     * URIs and username templates are read here without a null check.
     */
    final void finishAutomaticSetup() {
        String eAddress = "";
        if(!"".equals(emailHint)&&(!emailHint.equals("@any") && !emailHint.equals("@any_other"))){
            eAddress = emailInput.getText().toString() + emailHint;
        }else if(!"".equals(emailHint)&&( emailHint.equals("@any") || emailHint.equals("@any_other") )){
            eAddress = emailInput.getText().toString();
        }
        final String email = eAddress;
        final String password = passwordInput.getText().toString();
        final String[] emailParts = splitEmailAddress(email);
        final String user = emailParts[0];
        final String domain = emailParts[1];
        try {
            // URL-encoding keeps characters such as ':' and '@' in the user or password from
            // breaking the "user:password" userinfo of the URI.
            String userEnc = URLEncoder.encode(user, "UTF-8");
            String passwordEnc = URLEncoder.encode(password, "UTF-8");
            String userInfo = provider.senderName.replaceAll("\\$email",
                    email).replaceAll("\\$user", userEnc).replaceAll(
                    "\\$domain", domain);
            URI uri = provider.storeUri;
            // Keeps only the scheme, host and port of the provider URI and adds the credentials;
            // path, query and fragment are dropped.
            URI incomingUri = new URI(uri.getScheme(), userInfo
                    + ":" + passwordEnc, uri.getHost(), uri.getPort(), null, null, null);

            String transportUserInfoString = provider.emailAddress;
            URI outgoingUri;
            // With an outgoing username template the transport URI carries credentials; without
            // one it carries only scheme, host and port.
            if (transportUserInfoString != null)
            {
                String transportUserInfo = transportUserInfoString
                        .replaceAll("\\$email", email).replaceAll("\\$user",
                                userEnc).replaceAll("\\$domain", domain);
                uri = provider.transportUri;
                outgoingUri = new URI(uri.getScheme(), transportUserInfo
                        + ":" + passwordEnc, uri.getHost(), uri.getPort(), null, null, null);
            } else {
                uri = provider.transportUri;
                outgoingUri = new URI(uri.getScheme(), null, uri
                        .getHost(), uri.getPort(), null, null, null);
            }

            // The account is created and filled here but not saved; onActivityResult saves it only
            // after a RESULT_OK result.
            account = AccountManager.getInstance(this).newAccount();
            account.setName(getDefaultAccountName());
            account.setEmail(email);
            account.setStoreUri(incomingUri.toString());
            account.setTransportUri(outgoingUri.toString());
            account.setDraftsFolderName(getString(R.string.special_mailbox_name_drafts));
            account.setTrashFolderName(getString(R.string.special_mailbox_name_trash));
            account.setArchiveFolderName(getString(R.string.special_mailbox_name_archive));
            account.setSpamFolderName(getString(R.string.special_mailbox_name_spam));
            account.setSentFolderName(getString(R.string.special_mailbox_name_sent));
            account.setNeedGuide(false);

            // Passes the filled account on to the settings check screen.
            AccountSetupCheckSettings.actionCheckSettings(this,
                    account, true, true);
        } catch (UnsupportedEncodingException enc) {
            // This really shouldn't happen since the encoding is hardcoded to
            // UTF-8
            Log.e("ECT_EMAIL", "Couldn't urlencode username or password.",
                    enc);
        } catch (URISyntaxException use) {
            // Fall back to the manual setup
            configureManualAccount();
        }
    }

    /**
     * Chooses among three paths: manual setup when no provider matches, the note dialog when the
     * provider has a note, and direct automatic setup otherwise.
     */
    protected void lookupProviderAndSetup(boolean next) {

        String eAddress = "";
        if (!"".equals(emailHint)
                && (!emailHint.equals("@any") && !emailHint.equals("@any_other"))) {
            eAddress = emailInput.getText().toString() + emailHint;
        } else if (!"".equals(emailHint)
                && (emailHint.equals("@any") || emailHint.equals("@any_other"))) {
            eAddress = emailInput.getText().toString();
        }
        final String email = eAddress;
        final String[] emailParts = splitEmailAddress(email);
        final String domain = emailParts[1];
        // Stored in the field because the note dialog and finishAutomaticSetup read it later.
        provider = findProviderForDomain(domain);

        if (provider == null) {
            /*
             * We don't have default settings for this account, start the manual
             * setup process.
             */
            configureManualAccount();
        } else if (provider.note != null) {
            // Setup waits for the user here and continues only through the dialog's OK button.
            showDialog(1);
        } else {
            finishAutomaticSetup();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Ignores any result other than RESULT_OK, and also any result when no account has been
        // built.
        if (resultCode == Activity.RESULT_OK && account != null) {
            // Sets the description to the address before the first save.
            account.setDescription(account.getEmail());
            account.save(AccountManager.getInstance(this));
            boolean checked = defaultCheckBox.isChecked();
            if (checked) {
                // The default account changes only when the user ticked the checkbox.
                AccountManager.getInstance(this).setDefaultAccount(account);
            }
            MailApp.updateComponentEnabled(this);

            // Finishes this screen before it opens the naming screen.
            finish();
            DebugLog.debugPrint("===========================");
            AccountSetupNames.actionSetupNames(this, account);
        }
    }

    /**
     * Builds an account whose incoming server is guessed from the domain, then hands it to the
     * account type screen for the user to complete.
     */
    private void configureManualAccount() {
        String eAddress = "";
        if (!"".equals(emailHint)
                && (!emailHint.equals("@any") && !emailHint.equals("@any_other"))) {
            eAddress = emailInput.getText().toString() + emailHint;
        } else if (!"".equals(emailHint)
                && (emailHint.equals("@any") || emailHint.equals("@any_other"))) {
            eAddress = emailInput.getText().toString();
        }
        final String email = eAddress;
        final String password = passwordInput.getText().toString();
        String[] emailParts = splitEmailAddress(email);
        String username = emailParts[0];
        String domain = emailParts[1];

        // The account is created before the URI is built, so if building fails it still reaches
        // the next screen, only without URIs.
        account = AccountManager.getInstance(this).newAccount();
        account.setName(getDefaultAccountName());
        account.setEmail(email);

        try {
            String userEnc = URLEncoder.encode(username, "UTF-8");
            String passwordEnc = URLEncoder.encode(password, "UTF-8");
            URI uri;
            // Matches by substring, so the first branch that matches wins and order matters;
            // "mail.163.com" takes the 163.com branch. Most branches use host "pop." plus the
            // domain with port 110; yahoo uses "pop.mail.", sohu uses "mail.", and 126.com and
            // 163.com leave the port unset (-1). Any other domain, for example "example.org", gets
            // host "pop3.example.org" with no port.
            if (domain.indexOf("qq") > -1) {
                uri = new URI("placeholder", userEnc + ":" + passwordEnc,
                        "pop." + domain, 110, null, null, null);
            } else if (domain.indexOf("sina.cn") > -1
                    || domain.equals("sina.cn")) {
                uri = new URI("placeholder", userEnc + ":" + passwordEnc,
                        "pop." + domain, 110, null, null, null);
            } else if (domain.indexOf("tom.com") > -1
                    || domain.equals("tom.com")) {
                uri = new URI("placeholder", userEnc + ":" + passwordEnc,
                        "pop." + domain, 110, null, null, null);
            } else if (domain.indexOf("139.com") > -1
                    || domain.equals("139.com")) {
                uri = new URI("placeholder", userEnc + ":" + passwordEnc,
                        "pop." + domain, 110, null, null, null);
            } else if (domain.indexOf("yahoo.cn") > -1
                    || domain.equals("yahoo.cn")) {
                uri = new URI("placeholder", userEnc + ":" + passwordEnc,
                        "pop.mail." + domain, 110, null, null, null);
            } else if (domain.indexOf("yahoo.com.cn") > -1
                    || domain.equals("yahoo.com.cn")) {
                uri = new URI("placeholder", userEnc + ":" + passwordEnc,
                        "pop.mail." + domain, 110, null, null, null);
            } else if (domain.indexOf("sohu.com") > -1
                    || domain.equals("sohu.com")) {
                uri = new URI("placeholder", userEnc + ":" + passwordEnc,
                        "mail." + domain, 110, null, null, null);
            } else if (domain.indexOf("21cn.com") > -1
                    || domain.equals("21cn.com")) {
                uri = new URI("placeholder", userEnc + ":" + passwordEnc,
                        "pop." + domain, 110, null, null, null);
            } else if (domain.indexOf("sina.com") > -1
                    || domain.equals("sina.com")) {
                uri = new URI("placeholder", userEnc + ":" + passwordEnc,
                        "pop." + domain, 110, null, null, null);
            } else if (domain.indexOf("foxmail.com") > -1
                    || domain.equals("foxmail.com")) {
                uri = new URI("placeholder", userEnc + ":" + passwordEnc,
                        "pop." + domain, 110, null, null, null);
            } else if (domain.indexOf("126.com") > -1
                    || domain.equals("126.com")) {
                uri = new URI("placeholder", userEnc + ":" + passwordEnc,
                        "pop." + domain, -1, null, null, null);
            } else if (domain.indexOf("163.com") > -1
                    || domain.equals("163.com")) {
                uri = new URI("placeholder", userEnc + ":" + passwordEnc,
                        "pop." + domain, -1, null, null, null);
            } else if (domain.indexOf("189.cn") > -1
                    || domain.equals("189.cn")) {
                uri = new URI("placeholder", userEnc + ":" + passwordEnc,
                        "pop." + domain, 110, null, null, null);
            } else if (domain.indexOf("263.net") > -1
                    || domain.equals("263.net")) {
                uri = new URI("placeholder", userEnc + ":" + passwordEnc,
                        "pop." + domain, 110, null, null, null);
            } else if (domain.indexOf("yeah.net") > -1
                    || domain.equals("yeah.net")) {
                uri = new URI("placeholder", userEnc + ":" + passwordEnc,
                        "pop." + domain, 110, null, null, null);
            } else if (domain.indexOf("wo.com.cn") > -1
                    || domain.equals("wo.com.cn")) {
                uri = new URI("placeholder", userEnc + ":" + passwordEnc,
                        "pop." + domain, 110, null, null, null);
            } else if (domain.indexOf("188.cn") > -1
                    || domain.equals("188.cn")) {
                uri = new URI("placeholder", userEnc + ":" + passwordEnc,
                        "pop." + domain, 110, null, null, null);
            } else if (domain.indexOf("vip.sina.com") > -1
                    || domain.equals("vip.sina.com")) {
                uri = new URI("placeholder", userEnc + ":" + passwordEnc,
                        "pop." + domain, 110, null, null, null);
            } else {
                uri = new URI("placeholder", userEnc + ":" + passwordEnc,
                        "pop3." + domain, -1, null, null, null);
            }

            // The same URI is stored as both store and transport URI, for the next screen to
            // adjust.
            account.setStoreUri(uri.toString());
            account.setTransportUri(uri.toString());
        } catch (UnsupportedEncodingException enc) {
            // This really shouldn't happen since the encoding is hardcoded to
            // UTF-8
            Log.e("ECT_EMAIL", "Couldn't urlencode username or password.",
                    enc);
        } catch (URISyntaxException use) {
        }

        // Only the drafts, trash and sent folder names are set here, while the automatic path also
        // sets archive and spam.
        account.setDraftsFolderName(getString(R.string.special_mailbox_name_drafts));
        account.setTrashFolderName(getString(R.string.special_mailbox_name_trash));
        account.setSentFolderName(getString(R.string.special_mailbox_name_sent));

        // Passes on whether the default checkbox is ticked, since this screen does not save the
        // account.
        AccountSetupAccountType.actionSetupAccountType(this,
                account, defaultCheckBox.isChecked());
    }

    /**
     * Both buttons run the same steps: check the suffix is allowed, remove stored accounts with
     * the same address, then go to automatic or manual setup.
     */
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.next:

            // When the suffix is not allowed, the click does nothing and shows no message.
            if (isAllowedDomain()) {
                findUncheckedAccount();
                // findUncheckedAccount may already have deleted one match; this second search
                // finds any account with the address, checked or not, so entering an existing
                // address again replaces that account.
                if (findExistingAccount()) {
                    deleteMatchedAccount();
                }
                lookupProviderAndSetup(true);
            }
            break;
        case R.id.manual_setup:

            if (isAllowedDomain()) {
                findUncheckedAccount();
                if (findExistingAccount()) {
                    deleteMatchedAccount();
                }
                configureManualAccount();
            }
            break;
        default:
            break;
        }
    }

    /**
     * The suffix must be among the values returned by EMailCreateAccounts.complete().
     */
    private boolean isAllowedDomain() {
        return EMailCreateAccounts.complete().contains(emailHint);
    }

    /**
     * Set by findUncheckedAccount and findExistingAccount and read by deleteMatchedAccount.
     */
    private Account matchedAccount;

    /**
     * Deletes the first account with the same address whose "<uuid>.isCheckToServer" preference is
     * false or unset, and stops there.
     */
    private void findUncheckedAccount() {
        String eAddress = "";
        if (!"".equals(emailHint)
                && (!emailHint.equals("@any") && !emailHint.equals("@any_other"))) {
            eAddress = emailInput.getText().toString() + emailHint;
        } else if (!"".equals(emailHint) && (emailHint.equals("@any") || emailHint.equals("@any_other"))) {
            eAddress = emailInput.getText().toString();
        }
        String email = eAddress;
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        Account[] accounts = AccountManager.getInstance(this).getAccounts();
        for (int i = 0; i < accounts.length; i++) {
            String accountUuid = accounts[i].getUuid();
            // The preference key is built from the account UUID, and a missing entry counts as
            // unchecked.
            boolean status = preferences.getBoolean(accountUuid + ".isCheckToServer", false);
            if (!status) {
                if (email.equals(accounts[i].getEmail())) {
                    matchedAccount = accounts[i];
                    deleteMatchedAccount();
                    break;
                }
            }
        }
    }

    /**
     * Removes the matched account in order: its local store (errors ignored so deletion still goes
     * on), then through MessagingController, then from AccountManager, and finally refreshes
     * component state.
     */
    private void deleteMatchedAccount() {
        if (this.matchedAccount != null
                && this.matchedAccount instanceof Account) {
            Account account = this.matchedAccount;

            try {
                account.getLocalStore().delete();
            } catch (Exception e) {
                // Ignore
            }

            final MessagingController mc = MessagingController
                    .getInstance(getApplication());
            mc.deleteAccount(this, account);

            AccountManager.getInstance(this).deleteAccount(account);

            MailApp.updateComponentEnabled(this);
        }
    }

    /**
     * Returns true for the first non-null account whose address equals the built one;
     * String.equals is case-sensitive, so "Alice@x" and "alice@x" do not match.
     */
    private boolean findExistingAccount() {
        String eAddress = "";
        if (!"".equals(emailHint)
                && (!emailHint.equals("@any") && !emailHint.equals("@any_other"))) {
            eAddress = emailInput.getText().toString() + emailHint;
        } else if (!"".equals(emailHint)
                && (emailHint.equals("@any") || emailHint.equals("@any_other"))) {
            eAddress = emailInput.getText().toString();
        }

        String email = eAddress;
        Account[] accounts = AccountManager.getInstance(this).getAccounts();
        for (int i = 0; i < accounts.length; i++) {
            if (accounts[i] != null) {
                if (email.equals(accounts[i].getEmail())) {
                    matchedAccount = accounts[i];
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * A resource reference attribute returns its string resource, while a plain value is returned
     * as written; a missing attribute gives null.
     */
    private String getXmlAttribute(XmlResourceParser xml, String name) {
        int resId = xml.getAttributeResourceValue(null, name, 0);
        if (resId == 0) {
            return xml.getAttributeValue(null, name);
        } else {
            return getString(resId);
        }
    }

    /**
     * Scans the providers XML in order. A provider tag whose domain matches (case-insensitive)
     * starts a new config; its incoming and outgoing tags fill the URIs and username templates,
     * and its closing tag returns it. Tags of providers that do not match are skipped, because
     * provider is still null for them.
     */
    private AccountConfig findProviderForDomain(String domain) {
        try {
            XmlResourceParser xml = getResources().getXml(R.xml.providers);
            int xmlEventType;
            AccountConfig provider = null;
            while ((xmlEventType = xml.next()) != XmlResourceParser.END_DOCUMENT) {
                if (xmlEventType == XmlResourceParser.START_TAG
                        && "provider".equals(xml.getName())
                        && domain.equalsIgnoreCase(getXmlAttribute(xml,
                                "domain"))) {
                    provider = new AccountConfig();
                    provider.accountName = getXmlAttribute(xml, "id");
                    // Fields are filled from the attributes exactly as assigned here: "label" goes
                    // into password and "domain" into serverHost.
                    provider.password = getXmlAttribute(xml, "label");
                    provider.serverHost = getXmlAttribute(xml, "domain");
                    provider.note = getXmlAttribute(xml, "note");
                } else if (xmlEventType == XmlResourceParser.START_TAG
                        && "incoming".equals(xml.getName()) && provider != null) {
                    // A malformed uri attribute throws and is caught below, so the lookup returns
                    // null and the caller falls back to manual setup.
                    provider.storeUri = new URI(getXmlAttribute(xml, "uri"));
                    provider.senderName = getXmlAttribute(xml, "username");
                } else if (xmlEventType == XmlResourceParser.START_TAG
                        && "outgoing".equals(xml.getName()) && provider != null) {
                    provider.transportUri = new URI(getXmlAttribute(xml, "uri"));
                    provider.emailAddress = getXmlAttribute(xml, "username");
                } else if (xmlEventType == XmlResourceParser.END_TAG
                        && "provider".equals(xml.getName()) && provider != null) {
                    return provider;
                }
            }
        } catch (Exception e) {
            // Any parse or URI error is logged and the method returns null, as if no provider
            // matched.
            Log.e("ECT_EMAIL",
                    "Error while trying to load provider settings.", e);
        }
        return null;
    }

    private String[] splitEmailAddress(String email) {
        String[] retParts = new String[2];
        String[] emailParts = email.split("@");
        retParts[0] = (emailParts.length > 0) ? emailParts[0] : "";
        retParts[1] = (emailParts.length > 1) ? emailParts[1] : "";
        return retParts;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
        // The search key is consumed so it has no effect on this screen.
        case KeyEvent.KEYCODE_SEARCH:
            return true;
        default:
            return super.onKeyDown(keyCode, event);
        }
    }

}
