/*
 * On click, takes the message's text/plain body, or its text/html body when there is none, and
 * hands that text to the CryptoPolicy along with the crypto view's activity and the PGP data. A
 * MessagingException is logged and ends the click with no further effect.
 */
package ect.emessager.email.view;

import android.util.Log;
import android.view.View;

import ect.emessager.email.crypto.CryptoPolicy;
import ect.emessager.email.crypto.PgpData;
import ect.emessager.email.mail.MessageBody;
import ect.emessager.email.mail.Message;
import ect.emessager.email.mail.MessagingException;
import ect.emessager.email.mail.internet.MimeUtil;

class DecryptClickListener implements View.OnClickListener {
    private final Message message;
    private final CryptoPolicy decrypter;
    private final PgpData pgpData;
    final MessageCryptoView messageCryptoView;

    DecryptClickListener(MessageCryptoView messageCryptoView, Message message, CryptoPolicy decrypter, PgpData pgpData) {
        this.messageCryptoView = messageCryptoView;
        this.message = message;
        this.decrypter = decrypter;
        this.pgpData = pgpData;
    }

    @Override
    public void onClick(View view) {
        try {
            MessageBody part = MimeUtil.findBody(message, "text/plain");
            if (part == null) {
                part = MimeUtil.findBody(message, "text/html");
            }
            String encryptedData = null;
            // With neither body found, encryptedData stays null and null is what decrypt receives.
            if (part != null) {
                encryptedData = MimeUtil.getTextContent(part);
            }

            decrypter.decrypt(messageCryptoView.activity, encryptedData, pgpData);

        } catch (MessagingException me) {
            Log.e("ECT_EMAIL", "Unable to decrypt email.", me);
        }
    }
}
