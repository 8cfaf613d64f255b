package ect.emessager.email.activity;

import android.content.Context;
import android.text.Editable;

/**
 * The composer as the handwriting screen (GraffitiEmailActivity) sees it: it takes the text back,
 * with whether it was in decrypt mode, and saves it as a draft.
 */
public interface EditCallback {
	void setContent(Editable text, boolean decrypted);

	/** Saves the text as a draft; whether that was started. */
	boolean saveDraft(Context context);
}
