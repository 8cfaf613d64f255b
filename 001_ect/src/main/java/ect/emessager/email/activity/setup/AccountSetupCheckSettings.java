package ect.emessager.email.activity.setup;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import ect.emessager.email.Account;
import ect.emessager.email.AccountManager;
import ect.emessager.email.R;
import ect.emessager.email.activity.EmailActivity;
import ect.emessager.email.mail.CertificateValidationException;
import ect.emessager.email.mail.store.TrustedCertStore;
import ect.emessager.email.util.AlertDialogBuilder;

import java.security.cert.X509Certificate;

/**
 * Checks the account's incoming and/or outgoing server (CheckSettingsThread) and returns
 * RESULT_OK to the screen that started it when every requested check passed. A refused login or
 * server error ends in a dialog; an untrusted certificate may be accepted, which starts the check
 * again.
 */
public class AccountSetupCheckSettings extends EmailActivity implements View.OnClickListener {

    private static final String EXTRA_ACCOUNT = "account";

    private static final String EXTRA_CHECK_INCOMING = "checkIncoming";

    private static final String EXTRA_CHECK_OUTGOING = "checkOutgoing";

    Account account;

    boolean checkIncoming;

    boolean checkOutgoing;

    volatile boolean canceled;

    volatile boolean finishRequested;

    Handler handler = new CheckSettingsHandler(this);

    ProgressBar progressBar;

    TextView statusText;

    /**
     * Started for a result (request code 1); RESULT_OK means the servers accepted the settings.
     */
    public static void actionCheckSettings(Activity context, Account account,
            boolean checkIncoming, boolean checkOutgoing) {
        Intent i = new Intent(context, AccountSetupCheckSettings.class);
        i.putExtra(EXTRA_ACCOUNT, account.getUuid());
        i.putExtra(EXTRA_CHECK_INCOMING, checkIncoming);
        i.putExtra(EXTRA_CHECK_OUTGOING, checkOutgoing);
        context.startActivityForResult(i, 1);
    }

    /**
     * An error dialog on the given screen, e.g. when an accepted certificate cannot be kept.
     */
    static void showCertificateError(Activity activity, int messageResId, Object[] args) {
        new AlertDialogBuilder(activity)
                .setTitle(activity.getString(R.string.account_setup_failed_dlg_title))
                .setMessage(activity.getString(messageResId, args))
                .setPositiveButton(activity.getString(R.string.okay_action), null).show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.account_setup_check_settings);
        statusText = (TextView) findViewById(R.id.message);
        progressBar = (ProgressBar) findViewById(R.id.progress);
        ((Button) findViewById(R.id.cancel)).setOnClickListener(this);
        progressBar.setIndeterminate(true);

        Intent intent = getIntent();
        account = AccountManager.getInstance(this).getAccount(
                intent.getStringExtra(EXTRA_ACCOUNT));
        checkIncoming = intent.getBooleanExtra(EXTRA_CHECK_INCOMING, false);
        checkOutgoing = intent.getBooleanExtra(EXTRA_CHECK_OUTGOING, false);
        TrustedCertStore.init(this);
        new CheckSettingsThread(this).start();
    }

    @Override
    public void onClick(View v) {
        canceled = true;
        setResult(RESULT_CANCELED);
        finish();
    }

    void showStatus(int messageResId) {
        runOnUiThread(new ShowStatusRunnable(this, messageResId));
    }

    void showErrorDialog(int messageResId, Object... args) {
        runOnUiThread(new FailureDialogRunnable(this, messageResId, args));
    }

    /**
     * args[0] is the CertificateValidationException; its chain is what the user may accept.
     */
    void showCertificateErrorDialog(final int messageResId, final Object... args) {
        runOnUiThread(new Runnable() {
            public void run() {
                if (canceled) {
                    return;
                }
                progressBar.setIndeterminate(false);
                CertificateValidationException e = (CertificateValidationException) args[0];
                X509Certificate[] chain = e.getCertChain();
                StringBuilder details = new StringBuilder(e.getMessage() == null ? "" : e
                        .getMessage());
                for (int i = 0; chain != null && i < chain.length; i++) {
                    details.append("\n").append(chain[i].getSubjectX500Principal().getName());
                }
                CheckSettingsHost host = new CheckSettingsHost(AccountSetupCheckSettings.this);
                AlertDialogBuilder builder = new AlertDialogBuilder(AccountSetupCheckSettings.this)
                        .setTitle(getString(R.string.account_setup_failed_dlg_title))
                        .setMessage(getString(messageResId, details.toString()))
                        .setCancelable(true)
                        .setNegativeButton(
                                getString(R.string.account_setup_failed_dlg_invalid_certificate_reject),
                                new FinishDialogListener(host));
                if (chain != null) {
                    builder.setPositiveButton(
                            getString(R.string.account_setup_failed_dlg_invalid_certificate_accept),
                            new CertificateAcceptListener(host, chain));
                }
                builder.show();
            }
        });
    }

    /**
     * The check started again after a certificate was accepted answers here; its result is this
     * screen's result.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        setResult(resultCode);
        finish();
    }
}
