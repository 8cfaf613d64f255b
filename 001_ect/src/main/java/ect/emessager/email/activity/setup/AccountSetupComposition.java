package ect.emessager.email.activity.setup;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

import ect.emessager.email.Account;
import ect.emessager.email.AccountManager;
import ect.emessager.email.BO.SharedPrefsUtil;
import ect.emessager.email.R;
import ect.emessager.email.activity.EmailActivity;

/**
 * The account's signature: whether one is used, its text, whether it is added to new mail, and
 * whether the signature typed here (ECT_MAIL_0006/0007) or each account's own goes out. Done saves.
 */
public class AccountSetupComposition extends EmailActivity implements View.OnClickListener {

    private static final String EXTRA_ACCOUNT = "account";

    Account account;

    CheckBox signatureUseCheck;

    LinearLayout signatureLayout;

    EditText signatureText;

    /** Checked: the signature is added to new mail. */
    CheckBox noSignatureCheck;

    /** Checked: no signature is added; cleared when noSignatureCheck is checked. */
    CheckBox exclusiveCheck;

    /** The signature typed here, for every account. */
    CheckBox optionOneCheck;

    /** Each account's own signature. */
    CheckBox optionTwoCheck;

    public static void start(Activity context, Account account) {
        Intent i = new Intent(context, AccountSetupComposition.class);
        i.putExtra(EXTRA_ACCOUNT, account.getUuid());
        context.startActivity(i);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.account_setup_composition);
        account = AccountManager.getInstance(this).getAccount(
                getIntent().getStringExtra(EXTRA_ACCOUNT));
        signatureUseCheck = (CheckBox) findViewById(R.id.account_signature_use);
        signatureLayout = (LinearLayout) findViewById(R.id.account_signature_layout);
        signatureText = (EditText) findViewById(R.id.account_signature);
        noSignatureCheck = (CheckBox) findViewById(R.id.account_signature_append);
        exclusiveCheck = (CheckBox) findViewById(R.id.account_signature_never);
        optionOneCheck = (CheckBox) findViewById(R.id.account_signature_custom);
        optionTwoCheck = (CheckBox) findViewById(R.id.account_signature_own);
        ((Button) findViewById(R.id.done)).setOnClickListener(this);

        exclusiveCheck.setChecked(account.isSignatureSuppressed());
        noSignatureCheck.setOnCheckedChangeListener(new ExclusiveCheckListener(this));
        boolean custom = SharedPrefsUtil.getBoolean(this, "ECT_MAIL_0006", true);
        optionOneCheck.setChecked(custom);
        optionTwoCheck.setChecked(!custom);
        optionOneCheck.setOnCheckedChangeListener(new OptionTwoCheckListener(this));
        optionTwoCheck.setOnCheckedChangeListener(new OptionOneCheckListener(this));
        signatureUseCheck.setOnCheckedChangeListener(new SignatureToggleListener(this));
        signatureUseCheck.setChecked(account.getSignatureUse());
        signatureLayout.setVisibility(account.getSignatureUse() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        account.getIdentity(0).setSignatureUse(signatureUseCheck.isChecked());
        if (signatureUseCheck.isChecked()) {
            account.setSignature(signatureText.getText().toString());
            account.setSignatureSuppressed(exclusiveCheck.isChecked());
            if (optionOneCheck.isChecked()) {
                SharedPrefsUtil.putEncryptedString(this, "ECT_MAIL_0007", signatureText.getText()
                        .toString());
            }
        }
        account.save(AccountManager.getInstance(this));
        finish();
    }
}
