/*
 * Shows or hides the signature area of EditIdentity as its checkbox changes. Checking it reloads
 * the identity's stored signature into the field, replacing any text typed there; unchecking only
 * hides the area with GONE.
 */
package ect.emessager.email.activity;

import android.view.View;
import android.widget.CompoundButton;

class SignatureCheckListener implements CompoundButton.OnCheckedChangeListener {
	final EditIdentity	identity;

	SignatureCheckListener(final EditIdentity identity) {
		this.identity = identity;
	}

	@Override
    public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
		if (isChecked) {
			this.identity.signatureLayout.setVisibility(View.VISIBLE);
			this.identity.signatureField.setText(this.identity.identity.getSignature());
		} else {
			this.identity.signatureLayout.setVisibility(View.GONE);
		}
	}
}
