package ect.emessager.email.activity;

import android.view.View;

/**
 * Remembers the text range selected in the editor; a drawing coming back from the graffiti editor
 * replaces that range (see ActivityRefresher).
 */
class EditTextClickListener implements View.OnClickListener {

	final GraffitiEmailActivity activity;

	EditTextClickListener(GraffitiEmailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		int start = activity.editText.getSelectionStart();
		int end = activity.editText.getSelectionEnd();
		if (start >= 0 && start != end) {
			activity.selectionStartPos = Math.min(start, end);
			activity.selectionEndPos = Math.max(start, end);
		} else {
			activity.selectionStartPos = -1;
			activity.selectionEndPos = -1;
		}
	}
}
