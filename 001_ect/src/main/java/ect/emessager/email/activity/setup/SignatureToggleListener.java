/*
 * Shows or hides the signature editor as the use-signature switch changes.
 */
package ect.emessager.email.activity.setup;

import android.view.View;
import android.widget.CompoundButton;

class SignatureToggleListener implements CompoundButton.OnCheckedChangeListener {
    final AccountSetupComposition owner;

    SignatureToggleListener(AccountSetupComposition host) {
        this.owner = host;
    }

    @Override
    public void onCheckedChanged(CompoundButton view, boolean useSignature) {
        if (useSignature) {
            owner.signatureLayout.setVisibility(View.VISIBLE);
            // On enabling, the field is refilled from the account, overwriting whatever it held,
            // and noSignatureCheck is set to the inverse of isSignatureSuppressed.
            owner.signatureText.setText(owner.account.getSignature());
            boolean noSignature = owner.account.isSignatureSuppressed();
            owner.noSignatureCheck.setChecked(!noSignature);
        } else {
            // GONE also frees the layout space; the text field is left as it is.
            owner.signatureLayout.setVisibility(View.GONE);
        }
    }
}
