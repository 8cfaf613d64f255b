/*
 * Shows a message's PGP state: the signer's key id and user id with an ok or error icon, plus a
 * button that decrypts or verifies. bindViews must be called before showCryptoStatus, because the
 * view fields stay null until then. showCryptoStatus decides from the PgpData, the message and the
 * CryptoPolicy whether the signature panel, the button and the whole view are shown.
 */
package ect.emessager.email.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import ect.emessager.email.R;
import ect.emessager.email.crypto.CryptoPolicy;
import ect.emessager.email.crypto.PgpData;
import ect.emessager.email.mail.Message;
import ect.emessager.email.mail.MessagingException;
import ect.emessager.email.mail.internet.MimeUtil;

public class MessageCryptoView extends LinearLayout {

    private Context context;

	private LinearLayout signatureLayout = null;
	private ImageView signatureStatusIcon = null;
	private TextView userIdView = null;
	private TextView userIdRestView = null;
	
	private Button decryptButton;
	Activity activity;
	public MessageCryptoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}
	
	public void bindViews(){
        signatureLayout = (LinearLayout) findViewById(R.id.crypto_signature);
        signatureStatusIcon = (ImageView) findViewById(R.id.ic_crypto_signature_status);
        userIdView = (TextView) findViewById(R.id.userId);
        userIdRestView = (TextView) findViewById(R.id.userIdRest);
        // INVISIBLE rather than GONE, so the panel keeps its space until a signature is known.
        signatureLayout.setVisibility(View.INVISIBLE);
        
        decryptButton = (Button) findViewById(R.id.btn_decrypt);
	}
	
	public void setActivity(Activity activity){
		this.activity = activity;
	}
	
	public void hide(){
		setVisibility(View.GONE);
	}
	
	public void showCryptoStatus(final CryptoPolicy cryptoPolicy, final PgpData pgpData, final Message message){
        if (pgpData.getSignatureKeyId() != 0) {
        	// Only the low 32 bits are shown, in lowercase hex; for example, key id
        	// 0x1234ABCD89EF0123 is shown as 89ef0123.
        	userIdRestView.setText(context.getString(R.string.key_id, Long.toHexString(pgpData.getSignatureKeyId() & 0xffffffffL)));
        	String userId = pgpData.getSignatureUserId();
            if (userId == null) {
                userId = context.getString(R.string.unknown_crypto_signature_user_id);
            }
            // Splits at the first " <", so "A <b>" shows "A" as the name and "<b>" in place of the
            // key id; without " <" the key id text stays.
            String[] chunks = userId.split(" <", 2);
            userId = chunks[0];
            if (chunks.length > 1) {
                userIdRestView.setText("<" + chunks[1]);
            }
            userIdView.setText(userId);
            
            if (pgpData.getSignatureSuccess()) {
                signatureStatusIcon.setImageResource(R.drawable.overlay_ok);
            } else if (pgpData.getSignatureUnknown()) {
                signatureStatusIcon.setImageResource(R.drawable.overlay_error);
            } else {
                signatureStatusIcon.setImageResource(R.drawable.overlay_error);
            }
            signatureLayout.setVisibility(View.VISIBLE);
            setVisibility(View.VISIBLE);
        } else {
            signatureLayout.setVisibility(View.INVISIBLE);
        }
        // Already decrypted data hides the button, or the whole view if there is no signature
        // either. Otherwise the button is wired to this message and labelled decrypt or verify by
        // the policy.
        if (message == null && pgpData.getDecryptedData() == null) {
        	setVisibility(View.GONE);
        } else if (pgpData.getDecryptedData() != null) {
        	if (pgpData.getSignatureKeyId() == 0) {
        		setVisibility(View.GONE);
        	} else {
        		decryptButton.setVisibility(View.GONE);
        	}
        } else {
        	decryptButton.setOnClickListener(new DecryptClickListener(this, message, cryptoPolicy, pgpData));
        	decryptButton.setVisibility(View.VISIBLE);
        	if (cryptoPolicy.isEncrypted(message)) {
        		decryptButton.setText(R.string.btn_decrypt);
        		setVisibility(View.VISIBLE);
        	} else if (cryptoPolicy.isSigned(message)) {
        		decryptButton.setText(R.string.btn_verify);
        		setVisibility(View.VISIBLE);
        	} else {
        		setVisibility(View.GONE);
        		// A message the policy treats as neither encrypted nor signed is still checked for
        		// a PGP/MIME part, to warn that it isn't supported. A MessagingException is
        		// ignored and the view stays hidden.
        		try {
        			if (MimeUtil.findPartByMimeType(message, "application/pgp-encrypted") != null) {
        				Toast.makeText(context, R.string.pgp_mime_unsupported, Toast.LENGTH_LONG).show();
        			}
        		} catch (MessagingException e) {
        		}
        	}
        }
	}

}
