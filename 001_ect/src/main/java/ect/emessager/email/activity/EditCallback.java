package ect.emessager.email.activity;

import android.text.Editable;

/**
 * Receives the text the handwriting screen (GraffitiEmailActivity) hands back, and whether it was
 * in decrypt mode.
 */
public interface EditCallback {
	void setContent(Editable text, boolean decrypted);
}
