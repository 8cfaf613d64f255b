/*
 * Handles the positive button of a certificate prompt during the settings check. It stores the
 * presented chain under an alias built from the account and the checked directions, then reruns
 * the check. A CertificateException from the store is reported through showCertificateError, and
 * the check restarts either way.
 */
package ect.emessager.email.activity.setup;

import android.content.DialogInterface;

import ect.emessager.email.R;
import ect.emessager.email.mail.store.TrustedCertStore;

import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

class CertificateAcceptListener implements DialogInterface.OnClickListener {
    final CheckSettingsHost owner;
    private final X509Certificate[] certificates;

    CertificateAcceptListener(CheckSettingsHost host, X509Certificate[] chain) {
        this.owner = host;
        this.certificates = chain;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String alias = null;
        try {
            // The alias starts as the account UUID and gains a suffix for each checked direction;
            // with both flags set it becomes uuid.incoming.outgoing.
            alias = owner.activity.account.getUuid();
            if (owner.activity.checkIncoming) {
                alias = alias + ".incoming";
            }
            if (owner.activity.checkOutgoing) {
                alias = alias + ".outgoing";
            }

            TrustedCertStore.addCertificates(alias, certificates);
        } catch (CertificateException e1) {
            AccountSetupCheckSettings.showCertificateError(owner.activity,
                    R.string.account_setup_failed_dlg_certificate_message_fmt,
                    new Object[]{e1.getMessage() == null ? "" : e1.getMessage()});
        }
        AccountSetupCheckSettings.actionCheckSettings(
                owner.activity, owner.activity.account, owner.activity.checkIncoming,
                owner.activity.checkOutgoing);
    }
}
